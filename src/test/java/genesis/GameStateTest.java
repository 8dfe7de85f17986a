/*
 * Checks the game state's room layout, room completion, lives, bonuses and clock. Play.start()
 * leaves a fresh game on the map before each test. Play.ticks() runs Screen.tickCurrent(), so a
 * screen asked for with open() only shows after a tick. Private fields are read and set through
 * Play.field().
 */
package genesis;

import static org.junit.Assert.*;

import com.shavenpuppy.jglib.opengl.GLTextArea;

import java.lang.reflect.Field;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.lwjgl.util.Timer;

public class GameStateTest {

	@Before
	public void setUp() throws Exception {
		Play.start();
	}

	/** Each room comes from the rooms of its distance; full says every room is playable */
	private void assertLayout(GameState state, boolean full) {
		// Room (0,0) is always available. In the demo layout only rooms on or beside the diagonal
		// start incomplete: (1,0) does, since |1-0| = 1, but (2,0) is unavailable. In the full
		// layout every room but (0,0) is incomplete.
		for (int y = 0; y < 9; y ++) {
			for (int x = 0; x < 9; x ++) {
				int expected = x == 0 && y == 0 ? GameState.ROOM_AVAILABLE
						: full || Math.abs(x - y) <= 1 ? GameState.ROOM_INCOMPLETE : GameState.ROOM_UNAVAILABLE;
				assertEquals(x + "," + y, expected, state.getRoomStatus(x, y));
				HashSet titles = new HashSet();
				// A room's title must match one of the rooms for its distance max(x, y); for
				// example, (3,7) draws from the rooms of distance 7.
				Room[] rooms = Room.getRooms(Math.max(x, y));
				for (int i = 0; i < rooms.length; i ++) {
					titles.add(rooms[i].getTitle());
				}
				assertTrue(x + "," + y, titles.contains(state.getRoom(x, y).getTitle()));
			}
		}
	}

	@Test
	public void demoAndFullLayouts() throws Exception {
		assertLayout(Game.getGameState(), false);
		// Game's static configuration is swapped for one that reports not crippled, so the
		// GameState built next uses the full layout. The finally block puts the demo configuration
		// back, because every later test shares the one started game.
		Field configuration = Play.field(Game.class, "configuration");
		Object demo = configuration.get(null);
		configuration.set(null, new Configuration() {
			public boolean isCrippled() {
				return false;
			}
		});
		try {
			assertLayout(new GameState(), true);
		} finally {
			configuration.set(null, demo);
		}
	}

	@Test
	public void completeRoomOpensIncompleteNeighboursAndTheLastCompletesTheGame() throws Exception {
		GameState state = Game.getGameState();
		state.setCurrentRoom(0, 0);
		// The first tick shows room (0,0); the tick after completeRoom() returns to the map.
		Play.ticks(1);
		state.completeRoom();
		Play.ticks(1);
		assertTrue(Screen.getCurrent() instanceof MapScreen);
		state.setCurrentRoom(1, 0);
		state.completeRoom();
		assertEquals(GameState.ROOM_COMPLETE, state.getRoomStatus(0, 0));
		assertEquals(GameState.ROOM_COMPLETE, state.getRoomStatus(1, 0));
		// Completing (0,0) and (1,0) makes their incomplete neighbours available. (2,0) stays
		// unavailable because it is unavailable in the demo layout.
		assertEquals(GameState.ROOM_AVAILABLE, state.getRoomStatus(0, 1));
		assertEquals(GameState.ROOM_AVAILABLE, state.getRoomStatus(1, 1));
		assertEquals(GameState.ROOM_UNAVAILABLE, state.getRoomStatus(2, 0));
		assertFalse(state.isComplete());
		state.setCurrentRoom(8, 8);
		// Entering (8,8) shows the nag screen. Its message box puts the message's bottom at y 8
		// and leaves a gap of 8 below the title's y.
		Play.ticks(1);
		assertTrue(Screen.getCurrent() instanceof NagScreen);
		Object box = Play.field(NagScreen.class, "messageBox").get(Screen.getCurrent());
		GLTextArea title = (GLTextArea) Play.field(MessageBox.class, "title").get(box);
		GLTextArea message = (GLTextArea) Play.field(MessageBox.class, "message").get(box);
		assertEquals(8, message.getY());
		assertEquals(title.getY() - 8, message.getY() + message.getHeight());
		// Completing (8,8) is asserted to complete the game even though other rooms are still
		// incomplete.
		state.completeRoom();
		assertTrue(state.isComplete());
	}

	@Test
	public void livesAndBonuses() throws Exception {
		GameState state = Game.getGameState();
		Field effects = Play.field(Effect.class, "effects");
		((boolean[]) Play.field(GameState.class, "extraLife").get(state))[0] = true;
		((boolean[]) Play.field(GameState.class, "extraTime").get(state))[0] = true;
		Play.field(GameState.class, "time").set(state, 100f);
		state.setCurrentRoom(0, 0);
		Play.ticks(1);
		assertEquals(4, state.getLives());
		assertEquals(40f, state.getTime(), 1f);
		assertEquals(2, ((java.util.List) effects.get(null)).size());

		state.adjustLives(-1);
		Play.ticks(1);
		assertTrue(Screen.getCurrent() instanceof MapScreen);
		assertEquals(3, state.getLives());

		// Entering the room again adds no life. extraTime() brings the time down to about 0.
		state.setCurrentRoom(0, 0);
		Play.ticks(1);
		assertEquals(3, state.getLives());
		state.extraTime();
		assertEquals(0f, state.getTime(), 1f);

		// Losing three lives from 3 keeps the game screen up with its gameOver flag set.
		state.adjustLives(-3);
		Play.ticks(1);
		assertTrue(Screen.getCurrent() instanceof GameScreen);
		assertTrue(((Boolean) Play.field(GameScreen.class, "gameOver").get(GameScreen.getInstance())).booleanValue());
	}

	@Test
	public void clockStopsWhilePaused() throws Exception {
		GameState state = Game.getGameState();
		// Timer.tick() samples the clock before each read. While paused, 300 ms of sleep leaves
		// the time unchanged within 0.01 s. After resuming, it adds about 0.3 s, with 0.1 s
		// allowed for sleep jitter.
		Timer.tick();
		float time = state.getTime();
		state.pauseTimer();
		Thread.sleep(300);
		Timer.tick();
		assertEquals(time, state.getTime(), 0.01f);
		state.resumeTimer();
		Thread.sleep(300);
		Timer.tick();
		assertEquals(time + 0.3f, state.getTime(), 0.1f);
	}
}
