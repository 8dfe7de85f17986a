package genesis;

import com.shavenpuppy.jglib.sprites.Sprite;
import com.shavenpuppy.jglib.util.FPMath;

import org.lwjgl.input.Keyboard;

/**
 * The player, steered by the arrow keys
 */
public class Player extends Entity {

	/** Pixels moved a tick */
	private static final int SPEED = 4;

	/** Energy, 0..100 */
	private int energy = 100;

	/** Items collected */
	private int numCollected;

	/** Facing, 0..FPMath.ONE */
	private int angle;

	/**
	 * @param sprite
	 */
	Player(Sprite sprite) {
		super(sprite);
		position.set(FPMath.fpValue(400), FPMath.fpValue(300), 0);
		move(0, 0);
	}

	/**
	 * Move by the arrow keys
	 */
	void move() {
		int dx = (Keyboard.isKeyDown(Keyboard.KEY_RIGHT) ? 1 : 0) - (Keyboard.isKeyDown(Keyboard.KEY_LEFT) ? 1 : 0);
		int dy = (Keyboard.isKeyDown(Keyboard.KEY_UP) ? 1 : 0) - (Keyboard.isKeyDown(Keyboard.KEY_DOWN) ? 1 : 0);
		move(dx, dy);
	}

	/**
	 * Move one step in a direction, staying on the screen, and face it
	 * @param dx -1, 0 or 1
	 * @param dy -1, 0 or 1
	 */
	void move(int dx, int dy) {
		if (dx != 0 || dy != 0) {
			// ONE is a power of two, so the mask keeps the angle in 0..ONE-1
			angle = FPMath.fpYaklyDegrees(Math.atan2(dy, dx)) & (FPMath.ONE - 1);
			position.set(
					Math.max(0, Math.min(FPMath.fpValue(800), position.getX() + FPMath.fpValue(dx * SPEED))),
					Math.max(0, Math.min(FPMath.fpValue(600), position.getY() + FPMath.fpValue(dy * SPEED))), 0);
		}
		sprite.setImage(GameScreen.getPlayerSpriteImage(angle));
		updateSprite();
	}

	/**
	 * @return energy, 0..100
	 */
	public int getEnergy() {
		return energy;
	}

	/**
	 * Lose one energy
	 */
	void drain() {
		energy = Math.max(0, energy - 1);
	}

	/**
	 * @return the number of items collected
	 */
	public int getNumCollected() {
		return numCollected;
	}

	/**
	 * Collect an item
	 */
	void collect() {
		numCollected ++;
	}
}
