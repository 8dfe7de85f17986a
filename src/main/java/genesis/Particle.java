package genesis;

import com.shavenpuppy.jglib.sprites.Animation;
import com.shavenpuppy.jglib.sprites.Sprite;
import com.shavenpuppy.jglib.util.FPMath;
import com.shavenpuppy.jglib.util.Util;
import com.shavenpuppy.jglib.vector.Vector3i;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A sprite flying out from an emitter and fading
 */
public class Particle {

	/** Ticks a particle lives */
	private static final int LIFE = 60;

	/** The live particles */
	private static final ArrayList particles = new ArrayList();

	/** Sprite */
	private final Sprite sprite;

	/** Position and velocity in fixed point */
	private final Vector3i position;
	private final Vector3i velocity;

	/** Ticks lived */
	private int age;

	/**
	 * Make a particle flying in a random direction
	 * @param sprite
	 * @param animation
	 * @param position in fixed point
	 */
	Particle(Sprite sprite, Animation animation, Vector3i position) {
		this.sprite = sprite;
		sprite.setAnimation(animation);
		sprite.setLayer(5);
		this.position = new Vector3i(position.getX(), position.getY(), 0);
		int angle = Util.random(0, FPMath.ONE - 1);
		int speed = Util.random(FPMath.ONE, FPMath.fpValue(4));
		velocity = new Vector3i(FPMath.mul(speed, FPMath.cos(angle)), FPMath.mul(speed, FPMath.sin(angle)), 0);
		particles.add(this);
	}

	/**
	 * Move and fade the particles, freeing each when done
	 */
	public static void tickAllParticles() {
		for (Iterator i = particles.iterator(); i.hasNext(); ) {
			Particle p = (Particle) i.next();
			p.position.translate(p.velocity.getX(), p.velocity.getY(), 0);
			p.sprite.setLocation(FPMath.intValue(p.position.getX()), FPMath.intValue(p.position.getY()), 0);
			p.sprite.setAlpha(255 - 255 * p.age / LIFE);
			if (++ p.age >= LIFE) {
				p.sprite.deallocate();
				i.remove();
			}
		}
	}
}
