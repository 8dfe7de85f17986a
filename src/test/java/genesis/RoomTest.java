/*
 * Checks item collection, contact damage and the entity lookups of room (0,0). setUp empties the
 * room's alien list through reflection, so only the aliens a test adds are present.
 */
package genesis;

import static org.junit.Assert.*;

import com.shavenpuppy.jglib.sprites.Sprite;
import com.shavenpuppy.jglib.util.FPMath;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class RoomTest {

	private GameState state;
	private Room room;
	private List aliens;

	@Before
	public void setUp() throws Exception {
		Play.start();
		state = Game.getGameState();
		state.setCurrentRoom(0, 0);
		Play.ticks(1);
		room = state.getCurrentRoom();
		aliens = (List) Play.field(Room.class, "aliens").get(room);
		aliens.clear();
	}

	@Test
	public void collectingEveryItemCompletesTheRoom() throws Exception {
		Object instructions = Play.field(GameScreen.class, "instructionsSprite").get(GameScreen.getInstance());
		// On entering a room, the instructions sprite already has an image.
		assertNotNull(Play.field(Sprite.class, "image").get(instructions));
		List items = new ArrayList((List) Play.field(Room.class, "items").get(room));
		assertEquals(3, items.size());
		// Moving the player onto an item and ticking once collects it. Three items give a count of
		// 3.
		for (Iterator i = items.iterator(); i.hasNext(); ) {
			Entity item = (Entity) i.next();
			room.getPlayer().getPosition().set(item.getPosition().getX(), item.getPosition().getY(), 0);
			Play.ticks(1);
			assertFalse(item.isAlive());
		}
		assertEquals(3, room.getPlayer().getNumCollected());
		// After the last item, the game screen stays for 59 more ticks. Two more ticks bring up
		// the map with the room marked complete.
		Play.ticks(59);
		assertTrue(Screen.getCurrent() instanceof GameScreen);
		Play.ticks(2);
		assertTrue(Screen.getCurrent() instanceof MapScreen);
		assertEquals(GameState.ROOM_COMPLETE, state.getRoomStatus(0, 0));
	}

	@Test
	public void alienContactDrainsEnergyAndNoEnergyCostsALife() throws Exception {
		// A bug at x 410 touches the player and drains one energy a tick: 100 becomes 90 after 10
		// ticks and 0 after 90 more. Then 61 ticks later the map shows with 2 lives.
		aliens.add(Play.alien("bug", "none", "bounce", 410, 300));
		Play.ticks(10);
		assertEquals(90, room.getPlayer().getEnergy());
		Play.ticks(90);
		assertEquals(0, room.getPlayer().getEnergy());
		Play.ticks(61);
		assertTrue(Screen.getCurrent() instanceof MapScreen);
		assertEquals(2, state.getLives());
	}

	@Test
	public void findMethodsPickTheRightEntity() throws Exception {
		// With me at 300, the bugs lie at 200 (first) and 180 (nearest) from me, and the orb is a
		// different kind. findAlien returns the first bug listed, which is me itself.
		// findNearestAlien skips me and picks 480. With range 0 the player, about 100 away, beats
		// every bug. With range 50 nothing qualifies. After nearest is removed, first is picked.
		Alien me = Play.alien("bug", "none", "bounce", 300, 300);
		Alien first = Play.alien("bug", "none", "bounce", 100, 300);
		Alien orb = Play.alien("orb", "none", "bounce", 310, 300);
		Alien nearest = Play.alien("bug", "none", "bounce", 480, 300);
		aliens.add(me);
		aliens.add(first);
		aliens.add(orb);
		aliens.add(nearest);
		assertSame(me, room.findAlien("bug"));
		assertSame(nearest, room.findNearestAlien(me, "bug"));
		assertSame(room.getPlayer(), room.findNearestEntity(me, "bug", 0));
		assertNull(room.findNearestEntity(me, "bug", FPMath.fpValue(50)));
		nearest.remove();
		assertSame(first, room.findNearestAlien(me, "bug"));
	}
}
