package genesis;

import com.shavenpuppy.jglib.sprites.Sprite;
import com.shavenpuppy.jglib.util.FPMath;
import com.shavenpuppy.jglib.util.Util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Color;
import org.lwjgl.util.ReadableColor;

/**
 * A room: items to collect and aliens, read from a line of /rooms.txt:
 * distance;title;colour;items;collect image;alien group;alien group...
 * where an alien group is "kind count radius bounce|wrap|- image movement..."
 */
public class Room {

	/** Radius of the player and of the items, in pixels */
	private static final int PLAYER_RADIUS = 12;
	private static final int ITEM_RADIUS = 12;

	/** Ticks from completing or failing the room to leaving it */
	private static final int END_DELAY = 60;

	/** Closest that aliens start to the player, in pixels */
	private static final int SAFE_DISTANCE = 160;

	/** Makes the sprites */
	private static Screen allocator;

	/** Distance from the start */
	private final int distance;

	/** Title */
	private final String title;

	/** Number of items to collect */
	private final int numItems;

	/** Look of the items */
	private final Appearance collectAppearance;

	/** Alien groups */
	private final String[] groups;

	/** Colours */
	private final ColorPulse backgroundColor;
	private final ColorPulse strobeColor;

	/** What is in the room while it is played */
	private Player player;
	private final ArrayList aliens = new ArrayList();
	private final ArrayList items = new ArrayList();

	/** Whether an alien touched the player last tick */
	private boolean touching;

	/** Set when the room is complete or failed, then ticks to leaving it */
	private boolean ending;
	private int endDelay;

	/**
	 * @param line a line of /rooms.txt
	 * @throws Exception
	 */
	private Room(String line) throws Exception {
		String[] field = line.split(";");
		distance = Integer.parseInt(field[0]);
		title = field[1];
		int rgb = Integer.parseInt(field[2], 16);
		Color colour = new Color(rgb >> 16, (rgb >> 8) & 255, rgb & 255);
		Color dark = new Color(colour.getRed() * 3 / 5, colour.getGreen() * 3 / 5, colour.getBlue() * 3 / 5);
		backgroundColor = new ColorPulse(colour, dark, 180);
		strobeColor = new ColorPulse(colour, ReadableColor.WHITE, 20);
		numItems = Integer.parseInt(field[3]);
		collectAppearance = new Appearance(field[4]);
		groups = new String[field.length - 5];
		System.arraycopy(field, 5, groups, 0, groups.length);
	}

	/**
	 * @param dist
	 * @return new rooms, in file order, for every room at that distance
	 */
	public static Room[] getRooms(int dist) {
		ArrayList rooms = new ArrayList();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(Room.class.getResourceAsStream("/rooms.txt"), "UTF-8"))) {
			for (String line; (line = reader.readLine()) != null; ) {
				if (line.startsWith(dist + ";")) {
					rooms.add(new Room(line));
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return (Room[]) rooms.toArray(new Room[rooms.size()]);
	}

	/**
	 * @param screen the screen whose sprites the rooms use
	 */
	public static void setSpriteAllocator(Screen screen) {
		allocator = screen;
	}

	/**
	 * Make the player, the items and the aliens, then give the bonuses
	 * @param extraLife
	 * @param extraTime
	 * @throws Exception
	 */
	public void init(boolean extraLife, boolean extraTime) throws Exception {
		ending = false;
		touching = false;
		player = new Player(allocator.allocateSprite(this));
		for (int i = 0; i < numItems; i ++) {
			Entity item = new Entity(allocateSprite(collectAppearance));
			item.getPosition().set(FPMath.fpValue(Util.random(32, 768)), FPMath.fpValue(Util.random(32, 480)), 0);
			item.updateSprite();
			items.add(item);
		}
		for (int i = 0; i < groups.length; i ++) {
			// kind, count, radius, behaviour, image, then the movement
			String[] token = groups[i].split(" ", 6);
			int radius = FPMath.fpValue(Integer.parseInt(token[2]));
			Behaviour behaviour = new Behaviour(token[3]);
			Appearance appearance = new Appearance(token[4]);
			Movement movement = new Movement();
			movement.fromString(token[5]);
			for (int j = Integer.parseInt(token[1]); j > 0; j --) {
				Alien alien = new Alien(token[0], radius, behaviour, movement, allocateSprite(appearance));
				do {
					alien.getPosition().set(FPMath.fpValue(Util.random(0, 800)), FPMath.fpValue(Util.random(0, 600)), 0);
				} while (alien.distanceSquared(player) < square(FPMath.fpValue(SAFE_DISTANCE)));
				alien.updateSprite();
				aliens.add(alien);
			}
		}
		if (extraLife) {
			Game.getGameState().adjustLives(1);
		}
		if (extraTime) {
			Game.getGameState().extraTime();
		}
	}

	/**
	 * @param appearance
	 * @return a new sprite that looks like that
	 */
	private Sprite allocateSprite(Appearance appearance) {
		Sprite sprite = allocator.allocateSprite(this);
		if (appearance.getImage() != null) {
			sprite.setImage(appearance.getImage());
		} else {
			sprite.setAnimation(appearance.getAnimation());
		}
		return sprite;
	}

	/**
	 * Run the ticks that have passed
	 */
	public void tick() {
		for (int n = GameScreen.getTix(); n > 0; n --) {
			step();
		}
	}

	/**
	 * One tick of play
	 */
	private void step() {
		backgroundColor.tick();
		strobeColor.tick();
		if (ending) {
			if (-- endDelay == 0) {
				if (player.getEnergy() == 0) {
					Game.getGameState().adjustLives(-1);
				} else {
					Game.getGameState().completeRoom();
				}
			}
			return;
		}
		player.move();
		boolean hit = false;
		for (Iterator i = aliens.iterator(); i.hasNext(); ) {
			Alien alien = (Alien) i.next();
			alien.move();
			if (!alien.isAlive()) {
				i.remove();
			} else if (alien.distanceSquared(player) < square(alien.getRadius() + FPMath.fpValue(PLAYER_RADIUS))) {
				hit = true;
				player.drain();
			}
		}
		if (hit && !touching) {
			GameScreen.shake(20, 12);
		}
		touching = hit;
		for (Iterator i = items.iterator(); i.hasNext(); ) {
			Entity item = (Entity) i.next();
			if (item.distanceSquared(player) < square(FPMath.fpValue(PLAYER_RADIUS + ITEM_RADIUS))) {
				item.remove();
				i.remove();
				player.collect();
			}
		}
		if (items.isEmpty()) {
			GameScreen.showCompleted();
			end();
		} else if (player.getEnergy() == 0) {
			end();
		}
	}

	/**
	 * @param fp
	 * @return fp squared, as a double
	 */
	private static double square(int fp) {
		return (double) fp * fp;
	}

	/**
	 * Strobe, and leave the room a second later
	 */
	private void end() {
		GameScreen.strobe(END_DELAY);
		ending = true;
		endDelay = END_DELAY;
	}

	/**
	 * Paint the room's colour
	 */
	public void render() {
		ReadableColor c = backgroundColor.getColor();
		GL11.glColor3ub(c.getRedByte(), c.getGreenByte(), c.getBlueByte());
		GL11.glRecti(0, 0, 800, 600);
	}

	/**
	 * Remove everything in the room
	 */
	public void cleanup() {
		for (Iterator i = aliens.iterator(); i.hasNext(); ) {
			((Entity) i.next()).remove();
		}
		for (Iterator i = items.iterator(); i.hasNext(); ) {
			((Entity) i.next()).remove();
		}
		aliens.clear();
		items.clear();
		if (player != null) {
			player.remove();
		}
	}

	/**
	 * @return the player
	 */
	public Player getPlayer() {
		return player;
	}

	/**
	 * @return title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return true iff this is the room at distance 0
	 */
	public boolean isStartRoom() {
		return distance == 0;
	}

	/**
	 * @return the look of the items
	 */
	public Appearance getCollectAppearance() {
		return collectAppearance;
	}

	/**
	 * @return the background colour
	 */
	public ColorPulse getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * @return the strobe colour
	 */
	public ColorPulse getStrobeColor() {
		return strobeColor;
	}

	/**
	 * @param name
	 * @return the first live alien of that kind, or null
	 */
	public Alien findAlien(String name) {
		for (Iterator i = aliens.iterator(); i.hasNext(); ) {
			Alien alien = (Alien) i.next();
			if (alien.isAlive() && alien.getName().equals(name)) {
				return alien;
			}
		}
		return null;
	}

	/**
	 * @param alien
	 * @param name
	 * @return the live alien of that kind nearest to alien, other than alien, or null
	 */
	public Alien findNearestAlien(Alien alien, String name) {
		return (Alien) findNearest(alien, name, null, 0);
	}

	/**
	 * @param alien
	 * @param name
	 * @param range in fixed point; 0 means any distance
	 * @return the player or the live alien of that kind nearest to alien within range, or null
	 */
	public Entity findNearestEntity(Alien alien, String name, int range) {
		return findNearest(alien, name, player, range);
	}

	/**
	 * @param alien
	 * @param name
	 * @param alsoPlayer the player, to count it too, or null
	 * @param range in fixed point; 0 means any distance
	 * @return the entity nearest to alien within range, other than alien, or null
	 */
	private Entity findNearest(Alien alien, String name, Player alsoPlayer, int range) {
		double best = range == 0 ? Double.MAX_VALUE : square(range);
		Entity nearest = null;
		if (alsoPlayer != null && alien.distanceSquared(alsoPlayer) < best) {
			best = alien.distanceSquared(alsoPlayer);
			nearest = alsoPlayer;
		}
		for (Iterator i = aliens.iterator(); i.hasNext(); ) {
			Alien other = (Alien) i.next();
			if (other != alien && other.isAlive() && other.getName().equals(name) && alien.distanceSquared(other) < best) {
				best = alien.distanceSquared(other);
				nearest = other;
			}
		}
		return nearest;
	}

	/**
	 * Give an extra life: a ripple at the player
	 * @param player
	 */
	public void extraLifeEffect(Player player) {
		addEffect(new RippleEffect(), player);
		SFX.extraLife();
	}

	/**
	 * Give extra time: rays at the player
	 * @param player
	 */
	public void extraTimeEffect(Player player) {
		addEffect(new RayEffect(), player);
	}

	/**
	 * @param effect to run at the player
	 * @param player
	 */
	private static void addEffect(Effect effect, Player player) {
		effect.setLocation(FPMath.intValue(player.getPosition().getX()), FPMath.intValue(player.getPosition().getY()));
		Effect.addEffect(effect);
	}
}
