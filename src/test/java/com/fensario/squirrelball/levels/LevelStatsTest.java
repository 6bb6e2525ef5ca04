package com.fensario.squirrelball.levels;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Per-season level targets and the star thresholds drawn from them. */
public class LevelStatsTest {

	static void assertStats(LevelStats s, float time, int nuts, int score) {
		assertEquals(time, s.time, 0);
		assertEquals(nuts, s.nuts);
		assertEquals(score, s.score);
	}

	@Test
	public void starThresholdsAreTheScoreFiveEighthsAndAQuarter() {
		LevelStats s = new LevelStats(1, 1); // summer level 1: 20000
		assertEquals(20000, s.starScore(0));
		assertEquals(12500, s.starScore(1));
		assertEquals(5000, s.starScore(2));
	}

	@Test
	public void getStatsPicksTheSeasonsTable() {
		// One instance reused across seasons, as the level and season screens do.
		LevelStats s = new LevelStats();
		s.getStats(1, 3);
		assertStats(s, 15, 20, 25000);
		s.getStats(2, 3);
		assertStats(s, 30, 15, 28000);
		assertEquals(28000, s.starScore(0));
		s.getStats(1, 30);
		assertStats(s, 40, 40, 140000);
		assertStats(new LevelStats(3, 1), 60, 0, 0);
	}
}
