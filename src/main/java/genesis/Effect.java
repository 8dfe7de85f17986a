package genesis;

import java.util.ArrayList;
import java.util.Iterator;

import org.lwjgl.opengl.GL11;

/**
 * A short drawing that grows and fades, then finishes
 */
public abstract class Effect {

	/** Ticks an effect lasts */
	private static final int DURATION = 60;

	/** The effects running */
	private static final ArrayList effects = new ArrayList();

	/** Location in screen pixels */
	private int x, y;

	/** Ticks run */
	private int tick;

	/**
	 * @param effect to run
	 */
	public static void addEffect(Effect effect) {
		effects.add(effect);
	}

	/**
	 * Drop every effect
	 */
	public static void removeAllEffects() {
		effects.clear();
	}

	/**
	 * Tick the effects, dropping the finished ones
	 */
	public static void tickAllEffects() {
		for (Iterator i = effects.iterator(); i.hasNext(); ) {
			if (++ ((Effect) i.next()).tick >= DURATION) {
				i.remove();
			}
		}
	}

	/**
	 * Render the effects, blended additively
	 */
	public static void renderAllEffects() {
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
		GL11.glLineWidth(3f);
		for (Iterator i = effects.iterator(); i.hasNext(); ) {
			Effect effect = (Effect) i.next();
			GL11.glPushMatrix();
			GL11.glTranslatef(effect.x, effect.y, 0);
			effect.render((float) effect.tick / DURATION);
			GL11.glPopMatrix();
		}
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
	}

	/**
	 * @param x in screen pixels
	 * @param y in screen pixels
	 */
	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Draw at the origin
	 * @param ratio of the effect's life gone, 0..1
	 */
	protected abstract void render(float ratio);

	/**
	 * Draw a circle round the origin
	 * @param radius
	 */
	protected static void drawRing(float radius) {
		GL11.glBegin(GL11.GL_LINE_LOOP);
		for (int i = 0; i < 32; i ++) {
			GL11.glVertex2f(radius * (float) Math.cos(i * Math.PI / 16), radius * (float) Math.sin(i * Math.PI / 16));
		}
		GL11.glEnd();
	}
}
