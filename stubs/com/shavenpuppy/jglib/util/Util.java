/*
 * Stand-in for the engine's utilities: random numbers.
 */
package com.shavenpuppy.jglib.util;

import java.util.Random;

/**
 * Utilities
 */
public class Util {

	private static final Random random = new Random();

	/**
	 * @param min
	 * @param max
	 * @return a random number from min to max, both inclusive
	 */
	public static int random(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}
}
