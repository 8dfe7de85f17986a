package genesis;

import com.shavenpuppy.jglib.sprites.Animation;
import com.shavenpuppy.jglib.vector.Vector3i;

/**
 * Emits bursts of particles
 */
public class Emitter {

	/** Particles in a burst */
	private static final int COUNT = 16;

	/** Look of the particles */
	private final Animation animation;

	/**
	 * @param animation look of the particles
	 */
	public Emitter(Animation animation) {
		this.animation = animation;
	}

	/**
	 * Emit a burst
	 * @param position in fixed point
	 * @param screen whose sprites the particles use
	 */
	public void emit(Vector3i position, Screen screen) {
		for (int i = 0; i < COUNT; i ++) {
			new Particle(screen.allocateSprite(this), animation, position);
		}
	}
}
