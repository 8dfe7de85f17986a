/*
 * Stand-in for the engine's sprite image: placeholder art with a size and a hotspot, no pixels.
 */
package com.shavenpuppy.jglib.sprites;

/**
 * A placeholder sprite image
 */
public class SpriteImage {

	final int width, height, hotspotX, hotspotY;

	/**
	 * @param width
	 * @param height
	 * @param hotspotX
	 * @param hotspotY
	 */
	public SpriteImage(int width, int height, int hotspotX, int hotspotY) {
		this.width = width;
		this.height = height;
		this.hotspotX = hotspotX;
		this.hotspotY = hotspotY;
	}
}
