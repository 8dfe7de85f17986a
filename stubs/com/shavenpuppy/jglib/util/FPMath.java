/*
 * Stand-in for the engine's 16.16 fixed point maths. Angles are "yakly degrees": ONE is a full turn.
 */
package com.shavenpuppy.jglib.util;

/**
 * Fixed point maths
 */
public class FPMath {

	/** 1.0 */
	public static final int ONE = 1 << 16;

	/** A full turn in radians */
	private static final double TURN = 2 * Math.PI;

	/**
	 * @param i
	 * @return i in fixed point
	 */
	public static int fpValue(int i) {
		return i << 16;
	}

	/**
	 * @param fp
	 * @return the integer part of fp
	 */
	public static int intValue(int fp) {
		return fp >> 16;
	}

	/**
	 * @param a
	 * @param b
	 * @return a * b
	 */
	public static int mul(int a, int b) {
		return (int) (((long) a * b) >> 16);
	}

	/**
	 * @param s a decimal number such as "2.5"
	 * @return s in fixed point
	 */
	public static int parse(String s) {
		return (int) Math.round(Double.parseDouble(s) * ONE);
	}

	/**
	 * @param angle in yakly degrees
	 * @return the sine in fixed point
	 */
	public static int sin(int angle) {
		return (int) Math.round(Math.sin(angle * TURN / ONE) * ONE);
	}

	/**
	 * @param angle in yakly degrees
	 * @return the cosine in fixed point
	 */
	public static int cos(int angle) {
		return (int) Math.round(Math.cos(angle * TURN / ONE) * ONE);
	}

	/**
	 * @param radians
	 * @return the angle in yakly degrees
	 */
	public static int fpYaklyDegrees(double radians) {
		return (int) Math.round(radians * ONE / TURN);
	}
}
