/*
 * Stand-in for the engine's linear interpolator.
 */
package com.shavenpuppy.jglib.interpolators;

/**
 * Straight-line interpolation
 */
public class LinearInterpolator {

	/** The instance */
	public static final LinearInterpolator instance = new LinearInterpolator();

	/**
	 * @param a
	 * @param b
	 * @param ratio 0..1
	 * @return the value ratio of the way from a to b
	 */
	public float interpolate(float a, float b, float ratio) {
		return a + (b - a) * ratio;
	}
}
