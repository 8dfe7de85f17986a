/*
 * Checks how Movement parses its text and how aliens move, pick targets and handle the room edges.
 * Each test starts in room (0,0) with its player, and the direction helper takes that player to be
 * at x 400.
 */
package genesis;

import static org.junit.Assert.*;

import com.shavenpuppy.jglib.util.FPMath;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class MovementTest {

	private Player player;

	@Before
	public void setUp() throws Exception {
		Play.start();
		Game.getGameState().setCurrentRoom(0, 0);
		Play.ticks(1);
		player = Game.getGameState().getCurrentRoom().getPlayer();
	}

	private static Object field(Movement movement, String name) throws Exception {
		return Play.field(Movement.class, name).get(movement);
	}

	@Test
	public void fromStringReadsPrefixesAndOptionalTokens() throws Exception {
		Movement m = new Movement();
		// In this string, "*" sets nearest and leaves includePlayer off, 2.5 becomes maxSpeed
		// ONE*5/2, the fourth number 0.125 becomes accBump ONE/8, "reverse" sets reverse and 100
		// becomes the fixed-point triggerRange.
		m.fromString("*bug 2.5 0.5 0.25 0.125 reverse 100");
		assertEquals("bug", field(m, "target"));
		assertEquals(Boolean.TRUE, field(m, "nearest"));
		assertEquals(Boolean.FALSE, field(m, "includePlayer"));
		assertEquals(Integer.valueOf(FPMath.ONE * 5 / 2), field(m, "maxSpeed"));
		assertEquals(Integer.valueOf(FPMath.ONE / 8), field(m, "accBump"));
		assertEquals(Boolean.TRUE, field(m, "reverse"));
		assertEquals(Integer.valueOf(FPMath.fpValue(100)), field(m, "triggerRange"));
		m = new Movement();
		// "+" sets includePlayer; with no numbers, maxSpeed stays 0.
		m.fromString("+bug");
		assertEquals("bug", field(m, "target"));
		assertEquals(Boolean.TRUE, field(m, "includePlayer"));
		assertEquals(Integer.valueOf(0), field(m, "maxSpeed"));
	}

	@Test
	public void targets() throws Exception {
		List aliens = (List) Play.field(Room.class, "aliens").get(Game.getGameState().getCurrentRoom());
		aliens.clear();
		Alien far = Play.alien("bug", "none", "bounce", 100, 300);
		Alien near = Play.alien("bug", "none", "bounce", 500, 300);
		aliens.add(far);
		aliens.add(near);
		// Each mover starts at x 320. "player" picks the player. "bug" picks the first bug listed,
		// far at 100. "*bug" picks near at 500, which is 180 away against 220. "+bug" picks the
		// player at 400, only 80 away. "none" has no target.
		String[] movements = {"player", "bug", "*bug", "+bug", "none"};
		Entity[] expected = {player, far, near, player, null};
		for (int i = 0; i < movements.length; i ++) {
			Alien alien = Play.alien("me", movements[i], "bounce", 320, 300);
			// A live target is kept, but for "none" and the nearest
			alien.setTarget(i == 0 || i == 1 ? null : far);
			alien.move();
			assertSame(movements[i], expected[i], alien.getTarget());
		}
	}

	/** @return the sign of the x velocity after one move of an alien at x towards the player at 400 */
	private static int direction(String movement, int x) throws Exception {
		Alien alien = Play.alien("me", movement, "bounce", x, 300);
		alien.move();
		return Integer.signum(alien.getVelocity().getX());
	}

	@Test
	public void accelerationTowardsAwayAndBeyondTheTriggerRange() throws Exception {
		// The alien starts at x 100 and the player at 400, so it heads right (+1), or left (-1)
		// with reverse. With a trigger range of 100 the gap of 300 is too far and it stays still
		// (0). A range of 400 covers the gap, so it heads right again.
		assertEquals(1, direction("player 2 0.5", 100));
		assertEquals(-1, direction("player 2 0.5 0 0 reverse", 100));
		assertEquals(0, direction("player 2 0.5 0 0 - 100", 100));
		assertEquals(1, direction("player 2 0.5 0 0 - 400", 100));
	}

	@Test
	public void speedCapRisesWithItemsCollected() throws Exception {
		// With maxSpeed 1, five moves settle at speed ONE, within 8 fixed-point units. After the
		// player collects two items, the cap is 3.
		Alien alien = Play.alien("me", "player 1 1 1 0", "bounce", 100, 300);
		for (int i = 0; i < 5; i ++) {
			alien.move();
		}
		assertEquals(FPMath.ONE, alien.getVelocity().length(), 8);
		player.collect();
		player.collect();
		for (int i = 0; i < 5; i ++) {
			alien.move();
		}
		assertEquals(FPMath.fpValue(3), alien.getVelocity().length(), 8);
	}

	@Test
	public void edges() throws Exception {
		// Wrap moves an alien from x -10 to x 854. Bounce takes an alien at 795 moving at +2 back
		// to 790 and flips its x velocity to -2. With the "-" edge rule, an alien off the left
		// edge dies unless it is chasing the player.
		Alien wrapped = Play.alien("me", "none 2 0", "wrap", -10, 300);
		wrapped.move();
		assertEquals(854, FPMath.intValue(wrapped.getPosition().getX()));
		Alien bouncy = Play.alien("me", "none 2 0", "bounce", 795, 300);
		bouncy.getVelocity().set(FPMath.fpValue(2), 0, 0);
		bouncy.move();
		assertEquals(790, FPMath.intValue(bouncy.getPosition().getX()));
		assertEquals(FPMath.fpValue(-2), bouncy.getVelocity().getX());
		Alien plain = Play.alien("me", "none 2 0", "-", -10, 300);
		plain.move();
		assertFalse(plain.isAlive());
		Alien chasing = Play.alien("me", "player 2 0", "-", -10, 300);
		chasing.move();
		assertTrue(chasing.isAlive());
	}
}
