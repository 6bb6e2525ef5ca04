package com.fensario.squirrelball.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** Level-select paging: start page, snapping to the next page on a fling or pan, clamping. */
public class PanelTest {

	/** As the level screen makes it: two 800-wide pages, 30 levels. */
	static Panel panel(int level) {
		return new Panel(0, 0, 1600, 480, level, 30);
	}

	static void settle(Panel p) {
		for (int i = 0; i < 600 && p.move; i++)
			p.update(1 / 60f);
		assertFalse("panel came to rest", p.move);
	}

	static void assertPage(Panel p, int number) {
		assertEquals(number, p.number);
		assertEquals(-(number - 1) * 800, p.pos.x, 0);
		assertEquals(0, p.vel.x, 0);
	}

	@Test
	public void startPageFollowsTheLevelCappedAtMaxLevel() {
		assertPage(panel(15), 1);
		assertPage(panel(16), 2);
		assertPage(panel(45), 2); // 45 would be page 3, but the cap of 30 keeps page 2
	}

	@Test
	public void slowFlingsStillSnapToTheNextPage() {
		// As LevelScreen.fling does (velocityX / 50): too slow to get there alone, so kept at 10 a step.
		Panel p = panel(1);
		p.move = true;
		p.vel.x = -100 / 50f;
		settle(p);
		assertPage(p, 2);
		p.move = true;
		p.vel.x = 100 / 50f;
		settle(p);
		assertPage(p, 1);
	}

	@Test
	public void pansAreClampedToThePages() {
		Panel p = panel(1);
		p.move = true;
		p.pos.add(40, 0); // as LevelScreen.pan does, right on the first page
		p.update(1 / 60f);
		assertPage(p, 1);
		p.move = true;
		p.pos.add(-2000, 0);
		p.update(1 / 60f);
		assertPage(p, 2);
		p.move = true;
		p.pos.add(-40, 0);
		p.update(1 / 60f);
		assertPage(p, 2);
	}
}
