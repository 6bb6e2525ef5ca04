/*
 * Holds one level's time, nut and score values, copied from the summer object for season 1 or the
 * autumn object for season 2, and derives star thresholds from the score.
 */
package com.fensario.squirrelball.levels;

public class LevelStats {
	public float time = 60;
	public int nuts = 0;
	public int score = 0;
	
	private LStatS summer = new LStatS();
	private LStatA autumn = new LStatA();
	
	public LevelStats() {
		
	}
	
	public LevelStats(int season, int level) {
		getStats(season, level);
	}
		
	public void getStats(int season, int level ) {
		if(season == 1) {
			summer.getStats(level);
			time = summer.time;
			nuts = summer.nuts;
			score = summer.score;
		}
		if(season == 2) {
			autumn.getStats(level);
			time = autumn.time;
			nuts = autumn.nuts;
			score = autumn.score;
		}
	}
	
	/**
	 * Integer division: for score 100, star 1 gives 50 + 12 = 62 and star 2 gives 25; any other
	 * star gives 0.
	 */
	public int starScore(int star) {
		int starscore = 0;
		if(star == 0) starscore = score;
		if(star == 1) starscore = score / 2 + score / 8;
		if(star == 2) starscore = score / 4;
		return starscore;
	}
}
