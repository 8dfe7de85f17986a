/*
 * Checks title and map clicks, hiscore name entry with saving and RMI submission, time formatting,
 * and how effects and particles run out.
 */
package genesis;

import static org.junit.Assert.*;

import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

public class ScreensTest {

	@Before
	public void setUp() throws Exception {
		Play.start();
	}

	@Test
	public void playOnTheTitleStartsAGameOnTheMap() {
		GameState old = Game.getGameState();
		TitleScreen.show();
		Play.ticks(1);
		// onClicked is called directly in place of a mouse press. "play" builds a new GameState
		// and opens the map; "exit" on the map goes back to the title.
		Screen.getCurrent().onClicked("play");
		Play.ticks(1);
		assertTrue(Screen.getCurrent() instanceof MapScreen);
		assertNotSame(old, Game.getGameState());
		Screen.getCurrent().onClicked("exit");
		Play.ticks(1);
		assertTrue(Screen.getCurrent() instanceof TitleScreen);
	}

	@Test
	public void nameEntryIgnoresAnEmptyNameThenSavesAndSubmits() throws Exception {
		final Vector received = new Vector();
		SuperDudesterHiscoreServerRemote server = new SuperDudesterHiscoreServerRemote() {
			public void submit(List scores) {
				received.addAll(scores);
			}
		};
		// A registry on the default RMI port holds an in-process server that records each
		// submitted score. It records them in a Vector because RMI calls arrive on another thread.
		LocateRegistry.createRegistry(1099).rebind("super_elvis_hiscore_server", UnicastRemoteObject.exportObject(server, 0));
		// A 10 second time earns a place; its index opens the name-entry screen.
		int index = Game.getHiscores().checkHiscore(new Score(null, 5, 10f));
		HiscoresScreen.enterHiscore(index);
		Play.ticks(1);
		HiscoresScreen screen = (HiscoresScreen) Screen.getCurrent();
		// Return with an empty name is ignored. A, B and then backspace leave "A", so the screen
		// stays.
		screen.keyTyped(Keyboard.KEY_RETURN, '\0');
		screen.keyTyped(Keyboard.KEY_A, 'A');
		screen.keyTyped(Keyboard.KEY_B, 'B');
		screen.keyTyped(Keyboard.KEY_BACK, '\0');
		Play.ticks(1);
		assertSame(screen, Screen.getCurrent());
		screen.keyTyped(Keyboard.KEY_C, 'C');
		// Return after "AC" saves the table, which loadHiscores reads back with AC first, and
		// opens the title.
		screen.keyTyped(Keyboard.KEY_RETURN, '\0');
		Play.ticks(1);
		assertTrue(Screen.getCurrent() instanceof TitleScreen);
		assertEquals("AC", ((Score) Game.loadHiscores().getScores().next()).getName());
		// The submission is polled for up to 100 × 50 ms, about five seconds.
		for (int i = 0; i < 100 && received.isEmpty(); i ++) {
			Thread.sleep(50);
		}
		assertEquals("AC", ((Score) received.get(0)).getName());
	}

	@Test
	public void timeFormat() {
		// The buffer is cleared first. 1325.9 s truncates to 1325 = 22 × 60 + 5, giving "22:05". 5
		// s gives "0:05", with the seconds padded.
		StringBuffer dest = new StringBuffer("old");
		TimeFormat.format(1325.9f, dest);
		assertEquals("22:05", dest.toString());
		TimeFormat.format(5f, dest);
		assertEquals("0:05", dest.toString());
	}

	@Test
	public void effectsAndParticlesFinish() throws Exception {
		List effects = (List) Play.field(Effect.class, "effects").get(null);
		List particles = (List) Play.field(Particle.class, "particles").get(null);
		// One ripple effect and the emitter's 16 particles all survive 59 ticks and are gone after
		// the 60th.
		Effect.removeAllEffects();
		Effect.addEffect(new RippleEffect());
		new Emitter(null).emit(new com.shavenpuppy.jglib.vector.Vector3i(), Screen.getCurrent());
		assertEquals(16, particles.size());
		for (int i = 0; i < 59; i ++) {
			Effect.tickAllEffects();
			Particle.tickAllParticles();
		}
		assertEquals(1, effects.size());
		assertEquals(16, particles.size());
		Effect.tickAllEffects();
		Particle.tickAllParticles();
		assertTrue(effects.isEmpty());
		assertTrue(particles.isEmpty());
	}
}
