/*
 * Stand-in for the engine's text layout constants.
 */
package com.shavenpuppy.jglib;

/**
 * Text alignments
 */
public class TextLayout {

	/** Centred horizontally */
	public static final int CENTERED = 1;
}
