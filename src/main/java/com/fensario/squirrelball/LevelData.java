/*
 * Per-level record of index, best score and allgone flag, created by Profile.
 */
package com.fensario.squirrelball;

public class LevelData {
	
	public int	level = 0;
	public int	highScore = 0;
	public boolean allgone = false;
	
	public LevelData(int l) {
		
		level = l;
		
	}
	
}
