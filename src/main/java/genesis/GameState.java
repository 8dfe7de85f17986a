package genesis;

import com.shavenpuppy.jglib.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lwjgl.util.Timer;

/**
 * Stuff to do with this Genesis
 */
public class GameState {
	
	/** The default lives allowed */
	private static final int DEFAULT_LIVES = 3;
	
	/** # lives left in the game */
	private int lives = DEFAULT_LIVES;
	
	/** Room states */
	public static final int ROOM_UNAVAILABLE = 0;
	public static final int ROOM_INCOMPLETE = 1;
	public static final int ROOM_AVAILABLE = 2;
	public static final int ROOM_COMPLETE = 3;
	/**
	 * 9×9 grid, row-major: index = x + y*9, so (8,8) is 80.
	 */
	private final int[] roomState = new int[9 * 9];

	/** The rooms */
	private final Room[] room = new Room[9 * 9];

	/** Rooms with extra lives and extra time */
	private final boolean[] extraLife = new boolean[9 * 9];
	private final boolean[] extraTime = new boolean[9 * 9];
	
	/** Whether we are complete */
	private boolean complete;
	
	/** The current room and room coordinates */
	private Room currentRoom;
	private int currentRoomX;
	private int currentRoomY;
	
	/** Timer */
	private final Timer timer = new Timer();
	private float time;
	private boolean paused;
	
	/**
	 * Construct a new campaign
	 */
	public GameState() {
		if (!Game.isRegistered() && Game.getConfiguration().isCrippled()) {
			Arrays.fill(roomState, ROOM_UNAVAILABLE);
			for (int i=0;i<8;i++) {
				// For each i, room (i,i) and its neighbours (i,i+1) and (i+1,i) become playable; i
				// stops at 7 so i+1 stays in the grid, and (8,8) is set after the loop.
				roomState[i*9 + i] = ROOM_INCOMPLETE;
				roomState[i*9 + i + 9] = ROOM_INCOMPLETE;
				roomState[i*9 + i + 1] = ROOM_INCOMPLETE;
			}
			for (int i=0;i<9;i++) {
				fixed(i);
			}
			roomState[80] = ROOM_INCOMPLETE;			
		} else {
			Arrays.fill(roomState, ROOM_INCOMPLETE);
			for (int i=0;i<9;i++) {
				randomize(i);
			}
		}
		
		// The corner room (0,0) is always available at the start.
		roomState[0] = ROOM_AVAILABLE;
		
		for (int i=0;i<9;i++) {

			// Picks in the 3×3 corner around (0,0), on (8,8), or on a room already chosen are
			// dropped, so up to 9 rooms get a bonus, possibly fewer.
			int x = Util.random(0,8);
			int y = Util.random(0,8);
			if ((x < 3) && (y < 3) || ((x == 8) && (y == 8)) || extraLife[x + y*9]) {
			} else {
				extraLife[x + y*9] = true;
			}

		}

		for (int i=0;i<9;i++) {

			int x = Util.random(0,8);
			int y = Util.random(0,8);
			if ((x < 3) && (y < 3) || ((x == 8) && (y == 8)) || extraTime[x + y*9]) {
			} else {
				extraTime[x + y*9] = true;
			}

		}

	}
	
	/**
	 * Randomize a diagonal
	 * @param dist
	 */
	private void randomize(int dist) {
		// Fills the L at distance dist: row y = dist for x 0..dist, then column x = dist for y
		// 0..dist-1, i.e. 2·dist+1 rooms. E.g. dist 2 uses 5. Room.getRooms(dist) must supply at
		// least that many.
		List available = new ArrayList(Arrays.asList(Room.getRooms(dist)));

		// Place horizontally
		for (int x = 0; x < dist + 1; x ++) {
			room[x + dist * 9] = (Room) available.remove(Util.random(0, available.size() - 1));
		}

		// Place vertically
		for (int y = 0; y < dist; y ++) {
			room[dist + y * 9] = (Room) available.remove(Util.random(0, available.size() - 1));
		}
	}
	
	/**
	 * Fixed assignment for a diagonal
	 * @param dist
	 */
	private void fixed(int dist) {
		List available = new ArrayList(Arrays.asList(Room.getRooms(dist)));

		// Place horizontally
		for (int x = 0; x < dist + 1; x ++) {
			room[x + dist * 9] = (Room) available.remove(available.size() - 1);
		}

		// Place vertically
		for (int y = 0; y < dist; y ++) {
			room[dist + y * 9] = (Room) available.remove(available.size() - 1);
		}
		
		// Randomly swaps the three rooms (dist-1,dist), (dist,dist) and (dist,dist-1), the ones
		// playable on the diagonal.
		if (dist != 0) {
			Room left = room[dist * 9 + dist - 1];
			Room current = room[dist * 9 + dist ];
			Room up = room[dist * 9 + dist - 9];
			
			if (Math.random() < 0.5) {
				Room tmp = left;
				left = up;
				up = tmp;
			}
			
			if (Math.random() < 0.5) {
				Room tmp = left;
				left = current;
				current = tmp;
			}
			
			room[dist * 9 + dist - 1] = left;
			room[dist * 9 + dist] = current;
			room[dist * 9 + dist - 9] = up;
		}
	
	}

	/**
	 * Adjust lives
	 * @param delta
	 */
	public void adjustLives(int delta) {
		lives += delta;
		// A delta of 0 with lives left takes the extra-life branch.
		if (lives <= 0) {
			Game.gameOver();
		} else {
			if (delta < 0) {
				failRoom();
			} else {
				currentRoom.extraLifeEffect(currentRoom.getPlayer());
			}
		}
	}

	/**
	 * @param x
	 * @param y
	 * @return The room status at the specified coordinates
	 */
	public int getRoomStatus(int x, int y) {
		return roomState[x + y * 9];
	}
	
	/** 
	 * @param x
	 * @param y
	 * @return true iff the room at the specified coordinates has an extra life
	 */
	public boolean isExtraLifeRoom(int x, int y) {
		return extraLife[x + y * 9];
	}

	/** 
	 * @param x
	 * @param y
	 * @return true iff the room at the specified coordinates has an extra time
	 */
	public boolean isExtraTimeRoom(int x, int y) {
		return extraTime[x + y * 9];
	}
	
	/**
	 * @param x
	 * @param y
	 * @return The room at the specified coordinates
	 */
	public Room getRoom(int x, int y) {
		return room[x + y * 9];
	}
	
	/**
	 * Fail the room
	 */
	public void failRoom() {
		MapScreen.show();
	}
	
	/**
	 * Examine the room at the specified coordinates, and set its
	 * state to available.
	 * @param x
	 * @param y
	 */
	private void setRoomAvailable(int x, int y) {
		if (x >= 0 && x <= 8 &&
			y >= 0 && y <= 8) {
			
			int oldStatus = roomState[x + y * 9];
			// Only INCOMPLETE rooms open; complete, available and unavailable rooms are left as
			// they are.
			if (oldStatus != ROOM_INCOMPLETE) {
				return;
			}
			
			roomState[x + y * 9] = ROOM_AVAILABLE;			
		}
	}

	
	/**
	 * Complete the room
	 */
	public void completeRoom() {
		roomState[currentRoomX + currentRoomY * 9] = ROOM_COMPLETE;
		
		// Completing (8,8) completes the whole game.
		if (currentRoomX == 8 && currentRoomY == 8) {
			complete = true;
		}

		/* Make surrounding rooms available */
		setRoomAvailable(currentRoomX, currentRoomY - 1);
		setRoomAvailable(currentRoomX - 1, currentRoomY);
		setRoomAvailable(currentRoomX + 1, currentRoomY);
		setRoomAvailable(currentRoomX, currentRoomY + 1);

		MapScreen.show();
	}

	/**
	 * Get lives
	 * @return Returns the lives.
	 */
	public int getLives() {
		return lives;
	}
	
	/**
	 * Get current room
	 * @return Room
	 */
	public Room getCurrentRoom() {
		return currentRoom;
	}
	
	/**
	 * Set the current room
	 * @param x
	 * @param y
	 */
	public void setCurrentRoom(int x, int y) {
		currentRoomX = x;
		currentRoomY = y;
		currentRoom = room[x + y * 9];
		SFX.enterRoom();
		// An unregistered player entering (8,8) gets the nag screen instead of the room.
		if (!Game.isRegistered() && x == 8 && y == 8) {
			NagScreen.show("Only Paying Dudesters Can Escape!", false);
		} else {
			GameScreen.show();
		}
	}
	
	/**
	 * Restart timer
	 */
	public void resumeTimer() {
		paused = false;
	}
	
	/**
	 * Pause timer
	 */
	public void pauseTimer() {
		paused = true;
	}
	
	/**
	 * @return Returns the time.
	 */
	public float getTime() {
		if (!paused) {
			time += timer.getTime();
		}
		// The timer is reset even while paused, so paused time is never added later.
		timer.reset();
		return time;
	}
	
	/**
	 * @return true iff the game is complete
	 */
	public boolean isComplete() {
		return complete;
	}
	
	/**
	 * Initialize current room
	 * @throws Exception
	 */
	public void initCurrentRoom() throws Exception {
		currentRoom.init(extraLife[currentRoomX + currentRoomY * 9], extraTime[currentRoomX + currentRoomY * 9]);
		// Bonuses are cleared once handed to the room, so re-entering it gives none.
		extraLife[currentRoomX + currentRoomY * 9] = false;
		extraTime[currentRoomX + currentRoomY * 9] = false;
	}

	/**
	 * Apply time bonus
	 */
	public void extraTime() {
		// Subtracts 60 seconds, floored at 0; e.g. 45 becomes 0.
		time = Math.max(0, time - 60);
		currentRoom.extraTimeEffect(currentRoom.getPlayer());
	}

}
