/*
 * Stand-in for the engine's OpenGL text area: words wrapped to its width, drawn as blank boxes.
 */
package com.shavenpuppy.jglib.opengl;

import com.shavenpuppy.jglib.TextLayout;

/**
 * Wrapped text in a box
 */
public class GLTextArea {

	/** Text starts at the top */
	public static final int TOP = 0;

	private GLFont font;
	private String text = "";
	private int horizontalAlignment;
	private int x, y, width, height;

	/**
	 * @param font
	 */
	public void setFont(GLFont font) {
		this.font = font;
	}

	/**
	 * @return the font
	 */
	public GLFont getFont() {
		return font;
	}

	/**
	 * @param alignment
	 */
	public void setHorizontalAlignment(int alignment) {
		horizontalAlignment = alignment;
	}

	/**
	 * @param alignment only TOP
	 */
	public void setVerticalAlignment(int alignment) {
	}

	/**
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void setBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/** @return x */
	public int getX() {
		return x;
	}

	/** @return y */
	public int getY() {
		return y;
	}

	/** @return width */
	public int getWidth() {
		return width;
	}

	/** @return height */
	public int getHeight() {
		return height;
	}

	/**
	 * @param text
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Render the wrapped lines from the top down
	 */
	public void render() {
		int advance = font.getHeight() / 2;
		int top = y + height;
		StringBuffer line = new StringBuffer();
		String[] words = text.split(" ");
		for (int i = 0; i <= words.length; i ++) {
			if (i == words.length || (line.length() > 0 && (line.length() + 1 + words[i].length()) * advance > width)) {
				top -= font.getHeight();
				int indent = horizontalAlignment == TextLayout.CENTERED ? (width - line.length() * advance) / 2 : 0;
				GLString.render(line.toString(), x + indent, top, font);
				line.setLength(0);
			}
			if (i < words.length) {
				line.append(line.length() > 0 ? " " : "").append(words[i]);
			}
		}
	}
}
