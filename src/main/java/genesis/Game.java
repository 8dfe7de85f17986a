package genesis;

import com.shavenpuppy.jglib.openal.ALBuffer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Random;
import java.util.prefs.Preferences;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Timer;

/**
 * Starts the game and holds what the screens share
 */
public class Game {

	/** The configuration */
	private static Configuration configuration;

	/** The game being played */
	private static GameState gameState;

	/** The hiscores */
	private static Hiscores hiscores;

	/** The music playing */
	private static ALBuffer music;

	/** Pause, and whether P was down last tick */
	private static boolean paused;
	private static boolean pauseKeyDown;

	/** Set when the player exits */
	private static boolean finished;

	/**
	 * Start the game
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		init();
		while (!finished && !Display.isCloseRequested()) {
			tick();
		}
		Display.destroy();
		System.exit(0);
	}

	/**
	 * Open the display, register the screens and load the hiscores
	 * @throws Exception
	 */
	static void init() throws Exception {
		Display.setDisplayMode(new DisplayMode(800, 600));
		Display.setTitle("Genesis");
		Display.create();
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glOrtho(0, 800, 0, 600, -1, 1);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);

		Screen title = new TitleScreen();
		// "play" sits where no map room is available at the start, so a held click enters none
		title.addArea(new Area("play", 336, 276, 128, 48, "spriteimage.play"));
		title.addArea(new Area("exit", 336, 180, 128, 48, "spriteimage.exit"));
		Screen map = new MapScreen();
		map.addArea(new Area("exit", 672, 4, 128, 48, "spriteimage.exit"));
		Screen game = new GameScreen();
		game.addArea(new Area("hud1", 0, 528, 232, 72, "spriteimage.hud1"));
		game.addArea(new Area("hud2", 232, 528, 568, 72, "spriteimage.hud2"));
		Screen[] screens = {title, map, game, new NagScreen(), new HiscoresScreen()};
		for (int i = 0; i < screens.length; i ++) {
			screens[i].register();
		}
		hiscores = loadHiscores();
		TitleScreen.show();
	}

	/**
	 * One tick at 60 a second: pause key, screen tick, render
	 */
	static void tick() {
		Timer.tick();
		boolean pauseKey = Keyboard.isKeyDown(Keyboard.KEY_P);
		if (pauseKey && !pauseKeyDown && Screen.getCurrent() == GameScreen.getInstance()) {
			paused = !paused;
			if (paused) {
				gameState.pauseTimer();
			} else {
				gameState.resumeTimer();
			}
		}
		pauseKeyDown = pauseKey;
		Screen.tickCurrent();
		Screen.renderCurrent();
		Display.update();
		Display.sync(60);
	}

	/**
	 * @return false: registration is not part of this code, so the demo's limits stay in force
	 */
	public static boolean isRegistered() {
		return false;
	}

	/**
	 * @return the configuration
	 */
	public static Configuration getConfiguration() {
		if (configuration == null) {
			configuration = new Configuration();
		}
		return configuration;
	}

	/**
	 * The game is over
	 */
	public static void gameOver() {
		GameScreen.gameOver();
	}

	/**
	 * @return the game being played
	 */
	public static GameState getGameState() {
		return gameState;
	}

	/**
	 * Stop the music playing and loop another
	 * @param buffer the music, or null for none
	 * @param fade fade time in ticks
	 */
	public static void playMusic(ALBuffer buffer, int fade) {
		if (music != null) {
			music.stop();
		}
		music = buffer;
		if (music != null) {
			music.play(true);
		}
	}

	/**
	 * @return true iff the game is paused
	 */
	public static boolean isPaused() {
		return paused;
	}

	/**
	 * Start a new game on the map
	 */
	static void newGame() {
		paused = false;
		gameState = new GameState();
		MapScreen.show();
	}

	/**
	 * End the game and go back to the title screen
	 */
	public static void endGame() {
		TitleScreen.show();
	}

	/**
	 * Exit the program after this tick
	 */
	static void exit() {
		finished = true;
	}

	/**
	 * @return this installation's number, made once and kept in the user's preferences
	 */
	public static long getInstallation() {
		Preferences prefs = Preferences.userNodeForPackage(Game.class);
		long installation = prefs.getLong("installation", -1);
		if (installation < 0) {
			installation = new Random().nextLong() & Long.MAX_VALUE;
			prefs.putLong("installation", installation);
		}
		return installation;
	}

	/**
	 * @return the hiscores
	 */
	public static Hiscores getHiscores() {
		return hiscores;
	}

	/**
	 * @return the hiscores file in the user's home
	 */
	private static File getHiscoresFile() {
		return new File(System.getProperty("user.home"), ".genesis-hiscores");
	}

	/**
	 * @return the saved hiscores, else the default ones
	 */
	static Hiscores loadHiscores() {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(getHiscoresFile()))) {
			return (Hiscores) in.readObject();
		} catch (Exception e) {
			Hiscores defaults = new Hiscores();
			defaults.defaultValues();
			return defaults;
		}
	}

	/**
	 * Save the hiscores
	 */
	static void saveHiscores() {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getHiscoresFile()))) {
			out.writeObject(hiscores);
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}
}
