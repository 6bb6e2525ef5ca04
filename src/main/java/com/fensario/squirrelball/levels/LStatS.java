/*
 * Holds one level's target time, nut count and score, and fills all three from a fixed table keyed
 * by level numbers 1 to 30.
 */
package com.fensario.squirrelball.levels;

public class LStatS {
	/**
	 * Defaults that stay in place when getStats is never called or only gets level numbers outside
	 * 1 to 30.
	 */
	public float time = 60f;
	public int nuts = 0;
	public int score = 0;

	/**
	 * Each level number matches at most one branch, which overwrites all three fields. Any other
	 * number, such as 0 or 31, changes nothing, so the object keeps the values of the last matched
	 * level or the defaults. For example, getStats(14) leaves time 40, nuts 30 and score 35000.
	 */
	public void getStats(int level) {
		if (level == 1) {
			time = 15f; nuts = 10; score = 20000;
		}
		if (level == 2) {
			time = 15f; nuts = 10; score = 20000;
		}
		if (level == 3) {
			time = 15f; nuts = 20; score = 25000;
		}
		if (level == 4) {
			time = 20f; nuts = 20; score = 25000;
		}
		if (level == 5) {
			time = 15f; nuts = 20; score = 40000;
		}
		if (level == 6) {
			time = 10f; nuts = 20; score = 40000;
		}
		if (level == 7) {
			time = 15f; nuts = 10; score = 55000;
		}
		if (level == 8) {
			time = 15f; nuts = 20; score = 35000;
		}
		if (level == 9) {
			time = 20f; nuts = 15; score = 40000;
		}
		if (level == 10) {
			time = 20f; nuts = 25; score = 60000;
		}
		if (level == 11) {
			time = 10f; nuts = 20; score = 70000;
		}
		if (level == 12) {
			time = 20f; nuts = 20; score = 50000;
		}
		if (level == 13) {
			time = 30f; nuts = 20; score = 65000;
		}
		if (level == 14) {
			time = 40f; nuts = 30; score = 35000;
		}
		if (level == 15) {
			time = 15f; nuts = 5; score = 60000;
		}
		if (level == 16) {
			time = 15f; nuts = 10; score = 30000;
		}
		if (level == 17) {
			time = 20f; nuts = 15; score = 45000;
		}
		if (level == 18) {
			time = 20f; nuts = 20; score = 45000;
		}
		if (level == 19) {
			time = 20f; nuts = 10; score = 60000;
		}
		if (level == 20) {
			time = 20f; nuts = 10; score = 75000;
		}
		if (level == 21) {
			time = 30f; nuts = 10; score = 30000;
		}
		if (level == 22) {
			time = 30f; nuts = 20; score = 80000;
		}
		if (level == 23) {
			time = 20f; nuts = 20; score = 40000;
		}
		if (level == 24) {
			time = 20f; nuts = 20; score = 50000;
		}
		if (level == 25) {
			time = 30f; nuts = 20; score = 80000;
		}
		if (level == 26) {
			time = 30f; nuts = 20; score = 45000;
		}
		if (level == 27) {
			time = 20f; nuts = 15; score = 45000;
		}
		if (level == 28) {
			time = 20f; nuts = 10; score = 40000;
		}
		if (level == 29) {
			time = 30f; nuts = 20; score = 85000;
		}
		// Level 30 has the largest entries in the table: 40 seconds, 40 nuts and a score of
		// 140000.
		if (level == 30) {
			time = 40f; nuts = 40; score = 140000;
		}

	}
	
}
