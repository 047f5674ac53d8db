/*
 * Checks the Utilities conversions on edge values: seconds padding, whole minutes, and the zero
 * and full positions of a 90 s clip.
 */
package com.jaldevio.ymnf;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilitiesTest {

	Utilities utils = new Utilities();

	@Test
	public void timerPadsSecondsAndCountsMinutes() {
		// 5000 ms is 0 minutes and 5 padded seconds; 600000 ms is exactly 10 minutes.
		assertEquals("0:05", utils.milliSecondsToTimer(5000));
		assertEquals("10:00", utils.milliSecondsToTimer(600000));
	}

	@Test
	public void percentageRunsFromZeroToHundred() {
		assertEquals(0, utils.getProgressPercentage(0, 90000));
		assertEquals(100, utils.getProgressPercentage(90000, 90000));
	}

	@Test
	public void progressGivesMilliseconds() {
		assertEquals(0, utils.progressToTimer(0, 90000));
		assertEquals(90000, utils.progressToTimer(100, 90000));
	}
}
