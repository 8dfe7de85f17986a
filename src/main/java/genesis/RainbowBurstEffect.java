package genesis;

import org.lwjgl.opengl.GL11;

/**
 * Rings in the colours of the rainbow bursting outwards
 */
public class RainbowBurstEffect extends Effect {

	/** Number of rings */
	private final int count;

	/**
	 * @param count number of rings
	 */
	public RainbowBurstEffect(int count) {
		this.count = count;
	}

	/**
	 * Draw the rings, each its own hue
	 */
	protected void render(float ratio) {
		for (int i = 0; i < count; i ++) {
			double hue = 2 * Math.PI * i / count;
			GL11.glColor4f(.5f + .5f * (float) Math.cos(hue), .5f + .5f * (float) Math.cos(hue - 2.1), .5f + .5f * (float) Math.cos(hue + 2.1), 1f - ratio);
			drawRing(ratio * 150 * (i + 1) / count);
		}
	}
}
