package genesis;

import com.shavenpuppy.jglib.util.FPMath;

import java.lang.reflect.Field;
import java.nio.file.Files;

/**
 * Starts the game as Game.main does and steps its screens without the display loop
 */
class Play {

	private static boolean started;

	/**
	 * Start the game once, with a fresh home, then begin a new game on the map
	 */
	static void start() throws Exception {
		if (!started) {
			System.setProperty("user.home", Files.createTempDirectory("genesis").toString());
			System.setProperty("hiscores.host", "localhost");
			System.setProperty("java.rmi.server.hostname", "localhost");
			Game.init();
			started = true;
		}
		TitleScreen.show();
		ticks(1);
		Game.newGame();
		ticks(1);
	}

	/**
	 * @param n ticks of the current screen
	 */
	static void ticks(int n) {
		for (int i = 0; i < n; i ++) {
			Screen.tickCurrent();
		}
	}

	/**
	 * @return a private field made accessible
	 */
	static Field field(Class c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/**
	 * @return an alien of that kind and movement at (x, y) in pixels, in the room being played
	 */
	static Alien alien(String name, String movement, String behaviour, int x, int y) throws Exception {
		Movement m = new Movement();
		m.fromString(movement);
		Alien alien = new Alien(name, FPMath.fpValue(8), new Behaviour(behaviour), m, GameScreen.getInstance().allocateSprite(null));
		alien.getPosition().set(FPMath.fpValue(x), FPMath.fpValue(y), 0);
		return alien;
	}
}
