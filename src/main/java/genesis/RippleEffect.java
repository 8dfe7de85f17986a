package genesis;

import org.lwjgl.opengl.GL11;

/**
 * One ring spreading out
 */
public class RippleEffect extends Effect {

	/**
	 * Draw the ring
	 */
	protected void render(float ratio) {
		GL11.glColor4f(1f, 1f, 1f, 1f - ratio);
		drawRing(10 + 110 * ratio);
	}
}
