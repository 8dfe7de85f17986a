/*
 * Stand-in for the engine's cosine interpolator.
 */
package com.shavenpuppy.jglib.interpolators;

/**
 * Interpolation that eases in and out
 */
public class CosineInterpolator {

	/** The instance */
	public static final CosineInterpolator instance = new CosineInterpolator();

	/**
	 * @param a
	 * @param b
	 * @param ratio 0..1
	 * @return the value from a to b, eased by a half cosine
	 */
	public float interpolate(float a, float b, float ratio) {
		return LinearInterpolator.instance.interpolate(a, b, (1f - (float) Math.cos(ratio * Math.PI)) / 2f);
	}
}
