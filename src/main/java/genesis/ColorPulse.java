package genesis;

import com.shavenpuppy.jglib.interpolators.LinearInterpolator;

import org.lwjgl.util.Color;
import org.lwjgl.util.ReadableColor;

/**
 * A colour swinging between two colours
 */
public class ColorPulse {

	/** The two colours */
	private final ReadableColor from, to;

	/** Ticks a swing there and back takes */
	private final int period;

	/** The colour now */
	private final Color color = new Color();

	/** Tick in the period */
	private int tick;

	/**
	 * @param from
	 * @param to
	 * @param period ticks a swing there and back takes
	 */
	ColorPulse(ReadableColor from, ReadableColor to, int period) {
		this.from = from;
		this.to = to;
		this.period = period;
	}

	/**
	 * Advance one tick
	 */
	public void tick() {
		tick = (tick + 1) % period;
	}

	/**
	 * @return the colour now
	 */
	public ReadableColor getColor() {
		float ratio = (1f - (float) Math.cos(2 * Math.PI * tick / period)) / 2f;
		color.set(
				(int) LinearInterpolator.instance.interpolate(from.getRed(), to.getRed(), ratio),
				(int) LinearInterpolator.instance.interpolate(from.getGreen(), to.getGreen(), ratio),
				(int) LinearInterpolator.instance.interpolate(from.getBlue(), to.getBlue(), ratio));
		return color;
	}
}
