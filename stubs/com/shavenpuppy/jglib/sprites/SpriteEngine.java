/*
 * Stand-in for the engine's sprite engine: holds the sprites of one screen and draws them by layer.
 */
package com.shavenpuppy.jglib.sprites;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.lwjgl.opengl.GL11;

/**
 * Allocates and draws sprites
 */
public class SpriteEngine {

	/** The allocated sprites, in allocation order */
	private final ArrayList sprites = new ArrayList();

	/**
	 * @return a new sprite
	 */
	public Sprite allocate() {
		Sprite sprite = new Sprite(this);
		sprites.add(sprite);
		return sprite;
	}

	/**
	 * @param sprite no longer drawn
	 */
	void deallocate(Sprite sprite) {
		sprites.remove(sprite);
	}

	/**
	 * Deallocate every sprite
	 */
	public void clear() {
		sprites.clear();
	}

	/**
	 * Draw the sprites, lowest layer first
	 */
	public void render() {
		ArrayList sorted = new ArrayList(sprites);
		Collections.sort(sorted, new Comparator() {
			public int compare(Object a, Object b) {
				return ((Sprite) a).layer - ((Sprite) b).layer;
			}
		});
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		for (Iterator i = sorted.iterator(); i.hasNext(); ) {
			((Sprite) i.next()).render();
		}
	}
}
