/*
 * Draws a dialog with a title and body text, each over its own spawned background, centred on an
 * 800 by 600 screen. setSize lays out both text areas inside the box and must run before render;
 * setTitle and setMessage only change text. render draws the backgrounds, then a dark offset
 * shadow of both texts, then the texts in their own colours.
 */
package genesis;

import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.TextLayout;
import com.shavenpuppy.jglib.opengl.GLFont;
import com.shavenpuppy.jglib.opengl.GLTextArea;
import com.shavenpuppy.jglib.resources.Background;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Rectangle;

/**
 * A message box
 */
public class MessageBox {

	private final Rectangle bounds = new Rectangle();
	private final GLTextArea title = new GLTextArea();
	private final GLTextArea message = new GLTextArea();
	private final Background.Instance titleBackground;
	private final Background.Instance background;
	
	private static final int MARGIN = 8;
	
	/**
	 * Constructor
	 */
	public MessageBox() throws Exception {
		title.setFont((GLFont) Resources.get("impact-plain-24.glfont"));
		title.setHorizontalAlignment(TextLayout.CENTERED);
		title.setVerticalAlignment(GLTextArea.TOP);
		titleBackground = ((Background) Resources.get("message_title_background")).spawn();
		message.setFont((GLFont) Resources.get("impact-plain-24.glfont"));
		message.setVerticalAlignment(GLTextArea.TOP);
		background = ((Background) Resources.get("message_body_background")).spawn();
	}

	/**
	 * Set size
	 * @param width
	 * @param height
	 */
	public void setSize(int width, int height) {
		bounds.setSize(width, height);
		// Centres the box, e.g. width 400 and height 200 place it at (200, 200).
		bounds.setLocation((800 - width) / 2, (600 - height) / 2);
		
		int titleHeight = title.getFont().getHeight() + MARGIN * 2;
		// The title band is the font height plus two margins, e.g. font height 24 and box height
		// 200 give a 40-high title at y 144, leaving the message 128 high starting at y 8.
		title.setBounds(MARGIN, height - titleHeight - MARGIN * 2, width - MARGIN * 2, titleHeight);
		message.setBounds(MARGIN, MARGIN, width - MARGIN * 2, title.getY() - MARGIN * 2);
		
		titleBackground.setSize(title.getWidth(), title.getHeight());
		background.setSize(width, height);
	}
	
	/**
	 * Set title
	 * @param titleText
	 */
	public void setTitle(String titleText) {
		title.setText(titleText);
	}
	
	/**
	 * Set content
	 * @param messageText
	 */
	public void setMessage(String messageText) {
		message.setText(messageText);
	}
	
	/**
	 * Render
	 */
	public void render() {
		GL11.glPushMatrix();
		
		GL11.glTranslatef(bounds.getX(), bounds.getY(), 0f);
		
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE); 
		background.render();
		GL11.glPushMatrix();
		// The title background is drawn at the title's position, shifted by the font descent.
		GL11.glTranslatef(title.getX(), title.getY() + title.getFont().getDescent(), 0f);
		titleBackground.render();
		GL11.glPopMatrix();
		
		GL11.glPushMatrix();
		// Shadow pass: both texts are drawn 2 pixels offset in half-transparent black before the
		// real pass draws over them.
		GL11.glTranslatef(2f, -2f, 0f);
		GL11.glColor4f(0f, 0f, 0f, 0.5f);
		title.render();
		message.render();
		GL11.glPopMatrix();
		
		GL11.glColor3f(1f, 1f, 1f);
		title.render();
		GL11.glColor3ub((byte) 251, (byte) 247, (byte) 99);
		message.render();
		
		
		GL11.glPopMatrix();
	}
}
