/*
 * Stand-in for the engine's background resource: a plain dark quad.
 */
package com.shavenpuppy.jglib.resources;

import org.lwjgl.opengl.GL11;

/**
 * A resizable background
 */
public class Background {

	/**
	 * @return a new instance of this background
	 */
	public Instance spawn() {
		return new Instance();
	}

	/**
	 * One drawn background
	 */
	public static class Instance {

		private int width, height;

		/**
		 * @param width
		 * @param height
		 */
		public void setSize(int width, int height) {
			this.width = width;
			this.height = height;
		}

		/**
		 * Render at the origin
		 */
		public void render() {
			GL11.glDisable(GL11.GL_TEXTURE_2D);
			GL11.glColor4f(0f, 0f, 0f, 0.5f);
			GL11.glRecti(0, 0, width, height);
		}
	}
}
