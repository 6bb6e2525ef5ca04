/*
 * Checks the three Times formatters on fixed values: minutes, seconds and hundredths from float
 * seconds; minutes and seconds from whole seconds; and a short seconds form padded under ten with
 * at most two decimals. The short-form test pins the default locale to US for its checks.
 */
package com.fensario.squirrelball.levels;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

/** Time texts: minutes, seconds and hundredths, and the short countdown form. */
public class TimesTest {

	@Test
	public void convertTimeGivesPaddedMinutesSecondsAndHundredths() {
		Times t = new Times();
		// 125.5 s is 2 minutes and 5.5 seconds.
		assertEquals("02:05.50", t.convertTime(125.5f));
		assertEquals("10:05.06", t.convertTime(605.0625f)); // 6.25 hundredths
	}

	@Test
	public void convertTimeIntGivesPaddedMinutesAndSeconds() {
		Times t = new Times();
		assertEquals("02:05", t.convertTimeInt(125));
		assertEquals("10:30", t.convertTimeInt(630));
	}

	@Test
	public void convertSimpleTimePadsUnderTenAndKeepsTwoDecimalsAtMost() {
		// Saved here and restored in the finally block, so a failing assertion does not leave the
		// locale changed for later tests.
		Locale was = Locale.getDefault();
		Locale.setDefault(Locale.US);
		try {
			Times t = new Times();
			assertEquals("05.5", t.convertSimpleTime(5.5f));
			assertEquals("03", t.convertSimpleTime(3f));
			assertEquals("12.25", t.convertSimpleTime(12.25f));
			// 12.3333 keeps only two decimals.
			assertEquals("12.33", t.convertSimpleTime(12.3333f));
		} finally {
			Locale.setDefault(was);
		}
	}
}
