package com.fensario.squirrelball;

import com.fensario.squirrelball.screens.LevelScreen;
import com.fensario.squirrelball.screens.Panel;
import com.fensario.squirrelball.screens.SeasonScreen;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The season cards count each season's all-gone marks and stars from its own profile, and a
 * tap on a card opens that season's level select on the page of its highest unlocked level.
 */
public class SeasonScreenTest {
	
	@Test
	public void cardsCountTheirSeasonAndOpenItsLevelSelect() throws Exception {
		Profile summer = new Profile();
		summer.levels.get(0).allgone = true;
		summer.levels.get(1).allgone = true;
		// Level 1's score is 20000: stars past 20000, 12500 and 5000; level 2 (20000) past two.
		summer.levels.get(0).highScore = 20001;
		summer.levels.get(1).highScore = 12501;
		summer.levelUnlocked = 17;
		Profile autumn = new Profile();
		autumn.levels.get(29).allgone = true;
		// Autumn level 1's score is 16000: one star past 4000.
		autumn.levels.get(0).highScore = 4001;
		autumn.levelUnlocked = 3;
		GameDriver driver = new GameDriver(800, 480, 800, 480, summer, autumn);
		
		SeasonScreen seasons = driver.waitFor(SeasonScreen.class, 10);
		assertEquals(2, (int) driver.<Integer>field(seasons, "summerAllgone"));
		assertEquals(5, (int) driver.<Integer>field(seasons, "summerStars"));
		assertEquals(1, (int) driver.<Integer>field(seasons, "autumnAllgone"));
		assertEquals(1, (int) driver.<Integer>field(seasons, "autumnStars"));
		
		driver.tap(250, 240);
		LevelScreen levels = driver.waitFor(LevelScreen.class, 2);
		assertEquals(1, (int) driver.<Integer>field(levels, "season"));
		assertEquals(2, driver.<Panel>field(levels, "panel").number);
		
		driver.tap(740, 440);
		driver.waitFor(SeasonScreen.class, 2);
		driver.tap(550, 240);
		levels = driver.waitFor(LevelScreen.class, 2);
		assertEquals(2, (int) driver.<Integer>field(levels, "season"));
		assertEquals(1, driver.<Panel>field(levels, "panel").number);
		driver.exit();
	}
	
}
