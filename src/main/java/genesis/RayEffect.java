package genesis;

import org.lwjgl.opengl.GL11;

/**
 * Turning rays of light that grow and fade
 */
public class RayEffect extends Effect {

	/** Number of rays */
	private static final int RAYS = 12;

	/**
	 * Draw the rays
	 */
	protected void render(float ratio) {
		float length = 40 + 160 * ratio;
		GL11.glColor4f(1f, 1f, .5f, 1f - ratio);
		GL11.glBegin(GL11.GL_LINES);
		for (int i = 0; i < RAYS; i ++) {
			double angle = 2 * Math.PI * i / RAYS + ratio;
			GL11.glVertex2f(0, 0);
			GL11.glVertex2f(length * (float) Math.cos(angle), length * (float) Math.sin(angle));
		}
		GL11.glEnd();
	}
}
