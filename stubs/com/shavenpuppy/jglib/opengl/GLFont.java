/*
 * Stand-in for the engine's OpenGL font: a size and no glyphs.
 */
package com.shavenpuppy.jglib.opengl;

/**
 * A placeholder font
 */
public class GLFont {

	/** Height in pixels */
	private final int height;

	/**
	 * @param height
	 */
	public GLFont(int height) {
		this.height = height;
	}

	/**
	 * @return the line height
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * @return the descent below the baseline
	 */
	public int getDescent() {
		return height / 4;
	}
}
