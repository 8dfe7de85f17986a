/*
 * Stand-in for the engine's fixed point vector.
 */
package com.shavenpuppy.jglib.vector;

import com.shavenpuppy.jglib.util.FPMath;

/**
 * A vector of three fixed point numbers
 */
public class Vector3i {

	private int x, y, z;

	/**
	 * A zero vector
	 */
	public Vector3i() {
	}

	/**
	 * @param x
	 * @param y
	 * @param z
	 */
	public Vector3i(int x, int y, int z) {
		set(x, y, z);
	}

	/**
	 * @param x
	 * @param y
	 * @param z
	 */
	public void set(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** @return x */
	public int getX() {
		return x;
	}

	/** @return y */
	public int getY() {
		return y;
	}

	/** @param x */
	public void setX(int x) {
		this.x = x;
	}

	/** @param y */
	public void setY(int y) {
		this.y = y;
	}

	/**
	 * @param dx
	 * @param dy
	 * @param dz
	 */
	public void translate(int dx, int dy, int dz) {
		set(x + dx, y + dy, z + dz);
	}

	/**
	 * Reverse the vector
	 */
	public void negate() {
		set(-x, -y, -z);
	}

	/**
	 * @param fp the fixed point factor
	 */
	public void scale(int fp) {
		set(FPMath.mul(x, fp), FPMath.mul(y, fp), FPMath.mul(z, fp));
	}

	/**
	 * Make the length ONE
	 */
	public void normalize() {
		double factor = FPMath.ONE / Math.sqrt(squares());
		set((int) (x * factor), (int) (y * factor), (int) (z * factor));
	}

	/**
	 * @return the length in fixed point
	 */
	public int length() {
		return (int) Math.sqrt(squares());
	}

	/**
	 * @return the squared length in fixed point
	 */
	public int lengthSquared() {
		return (int) (squares() / FPMath.ONE);
	}

	/**
	 * @return x² + y² + z² of the raw values
	 */
	private double squares() {
		return (double) x * x + (double) y * y + (double) z * z;
	}

	/**
	 * @param a
	 * @param b
	 * @param dest receives a + b
	 * @return dest
	 */
	public static Vector3i add(Vector3i a, Vector3i b, Vector3i dest) {
		dest.set(a.x + b.x, a.y + b.y, a.z + b.z);
		return dest;
	}
}
