/*
 * Stand-in for the engine's sprite: drawn as an untextured placeholder quad.
 */
package com.shavenpuppy.jglib.sprites;

import org.lwjgl.opengl.GL11;

/**
 * A sprite in a sprite engine
 */
public class Sprite {

	private final SpriteEngine engine;
	private SpriteImage image;
	private int x, y, z, offsetX, offsetY;
	int layer;
	private int red = 255, green = 255, blue = 255, alpha = 255;

	/**
	 * @param engine the engine that draws it
	 */
	Sprite(SpriteEngine engine) {
		this.engine = engine;
	}

	/**
	 * @param image
	 */
	public void setImage(SpriteImage image) {
		this.image = image;
	}

	/**
	 * @param animation
	 */
	public void setAnimation(Animation animation) {
		image = animation;
	}

	/**
	 * @param x
	 * @param y
	 * @param z height above the ground, drawn as a rise
	 */
	public void setLocation(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * @param z
	 */
	public void setZ(int z) {
		this.z = z;
	}

	/**
	 * @param x
	 * @param y
	 * @param z not drawn
	 */
	public void setOffset(int x, int y, int z) {
		offsetX = x;
		offsetY = y;
	}

	/**
	 * @param layer higher layers are drawn on top
	 */
	public void setLayer(int layer) {
		this.layer = layer;
	}

	/**
	 * @param alpha 0..255
	 */
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	/**
	 * Set the tint
	 * @param red
	 * @param green
	 * @param blue
	 * @param alpha
	 */
	public void setColors(int red, int green, int blue, int alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	/**
	 * Remove from the engine
	 */
	public void deallocate() {
		engine.deallocate(this);
	}

	/**
	 * Draw the placeholder: a grey box tinted by the colours
	 */
	void render() {
		if (image != null) {
			GL11.glColor4ub((byte) (red * 3 / 4), (byte) (green * 3 / 4), (byte) (blue * 3 / 4), (byte) alpha);
			int left = x + offsetX - image.hotspotX, bottom = y + offsetY + z - image.hotspotY;
			GL11.glRecti(left, bottom, left + image.width, bottom + image.height);
		}
	}
}
