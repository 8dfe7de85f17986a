package genesis;

import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.openal.ALBuffer;

/**
 * Sound effects
 */
public class SFX {

	/**
	 * Entering a room
	 */
	public static void enterRoom() {
		play("enterroom.buffer");
	}

	/**
	 * Game over
	 */
	public static void gameOver() {
		play("gameover.buffer");
	}

	/**
	 * An explosion
	 */
	public static void alienExplode() {
		play("explode.buffer");
	}

	/**
	 * An extra life
	 */
	public static void extraLife() {
		play("extralife.buffer");
	}

	/**
	 * Play a sound once
	 * @param name
	 */
	private static void play(String name) {
		try {
			((ALBuffer) Resources.get(name)).play(false);
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}
}
