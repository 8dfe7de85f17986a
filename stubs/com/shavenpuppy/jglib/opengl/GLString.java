/*
 * Stand-in for the engine's OpenGL string: each non-space character is drawn as a blank box.
 */
package com.shavenpuppy.jglib.opengl;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Rectangle;

/**
 * A line of text at a location
 */
public class GLString {

	private GLFont font;
	private String text = "";
	private int x, y;

	/**
	 * @param capacity the longest text expected
	 */
	public GLString(int capacity) {
	}

	/**
	 * @param font
	 */
	public void setFont(GLFont font) {
		this.font = font;
	}

	/**
	 * @param text
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @param x
	 * @param y
	 */
	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * @param dest receives the bounds of the text
	 */
	public void getBounds(Rectangle dest) {
		dest.setBounds(x, y, text.length() * font.getHeight() / 2, font.getHeight());
	}

	/**
	 * Render in the current colour
	 */
	public void render() {
		render(text, x, y, font);
	}

	/**
	 * Draw one box per non-space character, half the font height apart
	 */
	static void render(String text, int x, int y, GLFont font) {
		int advance = font.getHeight() / 2;
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		for (int i = 0; i < text.length(); i ++) {
			if (text.charAt(i) != ' ') {
				GL11.glRecti(x + i * advance + 1, y, x + (i + 1) * advance - 1, y + font.getHeight() - font.getDescent());
			}
		}
	}
}
