package genesis;

import com.shavenpuppy.jglib.sprites.Sprite;
import com.shavenpuppy.jglib.util.FPMath;
import com.shavenpuppy.jglib.util.Util;
import com.shavenpuppy.jglib.vector.Vector3i;

/**
 * An alien, moved by its Movement
 */
public class Alien extends Entity {

	/** Kind name, as targets name it */
	private final String name;

	/** Radius, in fixed point */
	private final int radius;

	/** Behaviour at the screen edges */
	private final Behaviour behaviour;

	/** Movement */
	private final Movement movement;

	/** Velocity, in fixed point */
	private final Vector3i velocity = new Vector3i();

	/** Heading, in yakly degrees */
	private int angle = Util.random(0, FPMath.ONE - 1);

	/** What it chases */
	private Entity target;

	/**
	 * @param name
	 * @param radius in fixed point
	 * @param behaviour
	 * @param movement
	 * @param sprite
	 */
	Alien(String name, int radius, Behaviour behaviour, Movement movement, Sprite sprite) {
		super(sprite);
		this.name = name;
		this.radius = radius;
		this.behaviour = behaviour;
		this.movement = movement;
	}

	/**
	 * Move one tick
	 */
	void move() {
		movement.move(this);
		updateSprite();
	}

	/**
	 * @return the kind name
	 */
	String getName() {
		return name;
	}

	/**
	 * @return the target, or null
	 */
	public Entity getTarget() {
		return target;
	}

	/**
	 * @param target
	 */
	public void setTarget(Entity target) {
		this.target = target;
	}

	/**
	 * @return velocity
	 */
	public Vector3i getVelocity() {
		return velocity;
	}

	/**
	 * @return angle
	 */
	public int getAngle() {
		return angle;
	}

	/**
	 * @param angle
	 */
	public void setAngle(int angle) {
		this.angle = angle;
	}

	/**
	 * @return behaviour
	 */
	public Behaviour getBehaviour() {
		return behaviour;
	}

	/**
	 * @return radius, in fixed point
	 */
	public int getRadius() {
		return radius;
	}
}
