/*
 * Converts player times between milliseconds, "m:ss" labels and whole percentages of a clip's
 * length, each method a stateless calculation on its arguments.
 */
package com.jaldevio.ymnf;

/**
 * Time conversions for the player screen: labels, seek bar percentage and seek position.
 */
public class Utilities {

	// Minutes and two-digit seconds, e.g. 90000 ms gives "1:30".
	public String milliSecondsToTimer(long milliseconds) {
		// Division truncates, so 90999 ms also shows "1:30".
		long seconds = milliseconds / 1000;
		return (seconds / 60) + ":" + String.format("%02d", seconds % 60);
	}

	// Whole percentage of currentDuration in totalDuration, 0 to 100.
	public int getProgressPercentage(long currentDuration, long totalDuration) {
		return (int) ((double) currentDuration / totalDuration * 100);
	}

	// Position in milliseconds that progress percent of totalDuration is.
	public int progressToTimer(int progress, int totalDuration) {
		// Multiplying in long stops overflow before the division; 25 of 90000 gives 22500.
		return (int) ((long) progress * totalDuration / 100);
	}
}
