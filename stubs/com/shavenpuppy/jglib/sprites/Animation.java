/*
 * Stand-in for the engine's sprite animation: one placeholder frame.
 */
package com.shavenpuppy.jglib.sprites;

/**
 * A placeholder animation
 */
public class Animation extends SpriteImage {

	/**
	 * @param width
	 * @param height
	 * @param hotspotX
	 * @param hotspotY
	 */
	public Animation(int width, int height, int hotspotX, int hotspotY) {
		super(width, height, hotspotX, hotspotY);
	}
}
