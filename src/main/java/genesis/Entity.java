package genesis;

import com.shavenpuppy.jglib.sprites.Sprite;
import com.shavenpuppy.jglib.util.FPMath;
import com.shavenpuppy.jglib.vector.Vector3i;

/**
 * Something in a room, with a sprite
 */
public class Entity {

	/** Position in fixed point */
	protected final Vector3i position = new Vector3i();

	/** Sprite */
	protected final Sprite sprite;

	/** Alive until removed */
	private boolean alive = true;

	/**
	 * @param sprite
	 */
	Entity(Sprite sprite) {
		this.sprite = sprite;
	}

	/**
	 * @return position, in fixed point
	 */
	public Vector3i getPosition() {
		return position;
	}

	/**
	 * @return true until removed
	 */
	public boolean isAlive() {
		return alive;
	}

	/**
	 * Remove from the room
	 */
	public void remove() {
		alive = false;
		sprite.deallocate();
	}

	/**
	 * @param other
	 * @return the squared distance to other, in fixed point squared
	 */
	double distanceSquared(Entity other) {
		double dx = other.position.getX() - position.getX();
		double dy = other.position.getY() - position.getY();
		return dx * dx + dy * dy;
	}

	/**
	 * Move the sprite to the position
	 */
	void updateSprite() {
		sprite.setLocation(FPMath.intValue(position.getX()), FPMath.intValue(position.getY()), 0);
	}
}
