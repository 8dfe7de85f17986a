/*
 * Shows the 9 by 9 room map between rooms, or a celebration screen when the game state reports the
 * game complete. The static show() lazily creates the single registered instance and opens it.
 * onOpen allocates a sprite per room plus bonus markers, flags and text; doCleanup frees them, and
 * doTick runs every frame in between. Each tick recolours the room sprites from their status and
 * pulsing colour. On a normal map it also hit-tests the mouse to show room titles and bonus
 * labels, and a click enters an available room; on a completed game it instead drives random
 * effects and a descending banner until a click leads to the hiscore or title screen.
 */
package genesis;

import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.interpolators.LinearInterpolator;
import com.shavenpuppy.jglib.openal.ALBuffer;
import com.shavenpuppy.jglib.opengl.GLFont;
import com.shavenpuppy.jglib.opengl.GLString;
import com.shavenpuppy.jglib.sprites.Animation;
import com.shavenpuppy.jglib.sprites.Sprite;
import com.shavenpuppy.jglib.sprites.SpriteImage;
import com.shavenpuppy.jglib.util.FPMath;
import com.shavenpuppy.jglib.util.Util;
import com.shavenpuppy.jglib.vector.Vector3i;

import java.util.ArrayList;
import java.util.Iterator;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.ReadableColor;
import org.lwjgl.util.Rectangle;

public class MapScreen extends Screen {

	public static final long serialVersionUID = 1L;
	private static final Rectangle tempRect = new Rectangle();
	
	/**
	 * Set by doRegister and read by show(), so registration must happen before any call to show().
	 */
	private static MapScreen instance;

	/**
	 * Map origin in screen pixels; with GRID_SIZE-square cells the 9 by 9 grid spans x 131 to 652
	 * and y 57 to 578.
	 */
	private static final int MAP_X_OFFSET = 131;
	private static final int MAP_Y_OFFSET = 57;
	private static final int GRID_SIZE = 58;
	private static final int MAX_GAME_COMPLETED_HEIGHT = 600;
	/**
	 * Number of ticks the completion banner takes to go from z 600 to 0.
	 */
	private static final int GAME_COMPLETED_DURATION_1 = 300;

	/**
	 * Phases of the completed-game sequence, switched in doCompletedGameTick.
	 */
	private static final int PHASE_COMPLETING = 0;
	private static final int PHASE_WAITING = 1;
	
	private transient Animation incompleteImage;
	private transient Animation completeImage;
	private transient Animation availableImage;
	private transient Animation completedImage;
	private transient Animation happyFlowerImage;
	private transient Animation starsAnimation;
	
	private transient Animation icon[];
	
	private transient SpriteImage gameCompleteImage;
	private transient SpriteImage startFlagImage;
	private transient SpriteImage endFlagImage;
	private transient SpriteImage extraLifeImage;
	private transient SpriteImage extraTimeImage;
	private transient GLString livesString;
	private transient GLString titleString;
	private transient GLString bonusString;
	private transient GLString timeString;
	private transient GLFont font;
	private transient GLFont smallFont;
	private transient Sprite[] sprite;
	private transient ArrayList extraLifeSprite;
	private transient ArrayList extraTimeSprite;
	private transient Sprite gameCompletedSprite;
	private transient Sprite startSprite;
	private transient Sprite endSprite;
	private transient boolean showTitle;
	private transient boolean showBonus;
	private transient boolean completedGame;
	/**
	 * tick counts ticks within the current completion phase; tock counts ticks since the last
	 * random effect burst.
	 */
	private transient int tick;
	private transient int tock;
	private transient int phase;

	/**
	 * @override
	 * @see genesis.Screen#doCreate()
	 */
	protected void doCreate() throws Exception {
		super.doCreate();
		incompleteImage = (Animation) Resources.get("room_incomplete.animation");
		completeImage = (Animation) Resources.get("room_complete.animation");
		availableImage = (Animation) Resources.get("room_available.animation");
		happyFlowerImage = (Animation) Resources.get("flower1.animation");
		gameCompleteImage = (SpriteImage) Resources.get("spriteimage.gamecomplete");
		starsAnimation = (Animation) Resources.get("particle_star10.animation");
		// Indexed directly by room status in onOpen, so a status must be 0 to 3; the first two
		// entries share the incomplete animation.
		icon = new Animation[] {
				incompleteImage,
				incompleteImage,
				availableImage,
				completeImage,
		};
		font = (GLFont) Resources.get("impact-plain-32.glfont");
		smallFont = (GLFont) Resources.get("impact-plain-24.glfont");
		startFlagImage = (SpriteImage) Resources.get("spriteimage.flag_start");
		endFlagImage = (SpriteImage) Resources.get("spriteimage.flag_end");
		extraLifeImage = (SpriteImage) Resources.get("spriteimage.extralife_map");
		extraTimeImage = (SpriteImage) Resources.get("spriteimage.clock");
	}
	
	/**
	 * Instance initialisation
	 */
	protected void doRegister() {
		
		instance = this;
	}
	
	/**
	 * Show me!
	 */
	public static void show() {
		// A creation failure is only printed; the screen is opened regardless.
		if (!instance.isCreated()) {
			try {
				instance.create();
			} catch (Exception e) {
				e.printStackTrace(System.err);
			}
		}
		instance.open();
	}

	/**
	 * @override
	 * @see Screen#onOpen()
	 */
	protected void onOpen() {
		
		// Clears effects left over from an earlier screen, so only this screen's celebration
		// effects tick and render here.
		Effect.removeAllEffects();
		completedGame = Game.getGameState().isComplete();
		
		tick = 0;
		// One sprite per room, stored row-major at x + y * 9, e.g. room (2, 3) at index 29; doTick
		// and doCleanup use the same indexing.
		sprite = new Sprite[81];
		extraLifeSprite = new ArrayList(8);
		extraTimeSprite = new ArrayList(8);

		// Set up map sprites
		for (int y = 0; y < 9; y ++) {
			for (int x = 0; x < 9; x ++) {
				Sprite s = sprite[x + y * 9] = allocateSprite(this);
				// On a completed game every room shows a flower, placed 32 pixels further right
				// and down than a normal room icon.
				if (completedGame) {
					s.setAnimation(happyFlowerImage);
					s.setLocation(x * GRID_SIZE + MAP_X_OFFSET + 32, 
							  		y * GRID_SIZE + MAP_Y_OFFSET + 32, 0);
				} else {
					s.setAnimation(icon[Game.getGameState().getRoomStatus(x, y)]);
					s.setLocation(x * GRID_SIZE + MAP_X_OFFSET, y * GRID_SIZE + MAP_Y_OFFSET, 0);
				}
				// Bonus markers sit on layer 1 above the room icons, at fixed offsets inside their
				// cell.
				if (Game.getGameState().isExtraLifeRoom(x, y)) {
					Sprite es = allocateSprite(this);
					es.setLayer(1);
					es.setImage(extraLifeImage);
					es.setLocation(x * GRID_SIZE + MAP_X_OFFSET + 40, y * GRID_SIZE + MAP_Y_OFFSET + 40, 0);
					extraTimeSprite.add(es);
				}
				if (Game.getGameState().isExtraTimeRoom(x, y)) {
					Sprite es = allocateSprite(this);
					es.setLayer(1);
					es.setImage(extraTimeImage);
					es.setLocation(x * GRID_SIZE + MAP_X_OFFSET + 19, y * GRID_SIZE + MAP_Y_OFFSET + 24, 0);
					extraTimeSprite.add(es);
				}
			}
		}

		startSprite = allocateSprite(this);
		startSprite.setImage(startFlagImage);
		startSprite.setLocation(163, 89, 0);
		startSprite.setLayer(2);
		
		endSprite = allocateSprite(this);
		endSprite.setImage(endFlagImage);
		endSprite.setLocation(627, 553, 0);
		endSprite.setLayer(2);
		
		// Room for 2 characters of lives count.
		livesString = new GLString(2);
		livesString.setFont(font);
		livesString.setLocation(685, 101);
		livesString.setText(new StringBuffer().append(Game.getGameState().getLives()).toString());
		
		timeString = new GLString(12);
		timeString.setFont(font);
		timeString.setLocation(685, 167);

		StringBuffer sb = new StringBuffer(12);
		// TimeFormat writes the game time into the buffer, which is then copied into the string.
		TimeFormat.format(Game.getGameState().getTime(), sb);
		timeString.setText(sb.toString());
		
		// Title and bonus text and position are set each tick in doTick while the mouse is over a
		// cell.
		titleString = new GLString(80);
		titleString.setFont(smallFont);
		
		bonusString = new GLString(80);
		bonusString.setFont(smallFont);
		
		// Music
		try {
			// A music resource failure is printed rather than stopping the screen from opening.
			if (completedGame) {
				Game.playMusic((ALBuffer) Resources.get("completeGame.buffer"), 60);
			} else {
				Game.playMusic((ALBuffer) Resources.get("wind.buffer"), 120);
			}
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
		
		if (completedGame) {
			// Game completed!
			gameCompletedSprite = allocateSprite(this);
			gameCompletedSprite.setLayer(10);
			gameCompletedSprite.setImage(gameCompleteImage);
			// Starts at z 600, the same value the completing phase interpolates from, so the
			// banner does not jump on the first tick.
			gameCompletedSprite.setLocation(400, 300, 600);
			tick = 0;
			phase = PHASE_COMPLETING;
		}
		
	}
	
	/**
	 * @override
	 * @see Screen#doCleanup()
	 */
	protected void doCleanup() {
		// Frees what onOpen allocated; it relies on onOpen having run so the array and lists are
		// set.
		for (int y = 0; y < 9; y ++) {
			for (int x = 0; x < 9; x ++) {
				sprite[x + y * 9].deallocate();
			}
		}
		for (Iterator i = extraLifeSprite.iterator(); i.hasNext(); ) {
			Sprite s = (Sprite) i.next();
			s.deallocate();
		}
		for (Iterator i = extraTimeSprite.iterator(); i.hasNext(); ) {
			Sprite s = (Sprite) i.next();
			s.deallocate();
		}
		sprite = null;
		extraLifeSprite = null;
		extraTimeSprite = null;
		
		startSprite.deallocate();
		endSprite.deallocate();

		startSprite = null;
		endSprite = null;
		
		livesString = null;
		titleString = null;
		timeString = null;
		bonusString = null;
		
		// The banner sprite is only allocated when onOpen saw a completed game.
		if (completedGame) {
			gameCompletedSprite.deallocate();
			gameCompletedSprite = null;
		}
	}

	private void doCompletedGameTick() {
		
		++ tick;
		
		++ tock;
		
		// A burst fires on a random tick or once tock passes 10, so at most 11 ticks pass between
		// bursts.
		if (Util.random(0, 20) == 0 || tock > 10) {
			tock = 0;
			int r = Util.random(0, 6);
			// r picks the effect: 3 or less emits stars with a sound, 4 a ray, 5 a rainbow burst
			// and 6 a ripple with a sound, each at a random point on the 800 by 600 screen.
			if (r <= 3) {
				Emitter em = new Emitter(starsAnimation); 
				// The emitter position is fixed-point, so pixel coordinates go through
				// FPMath.fpValue, unlike the effect setLocation calls below.
				em.emit(new Vector3i(FPMath.fpValue(Util.random(0, 800)), FPMath.fpValue(Util.random(0, 600)), 0), this); 
				SFX.alienExplode();
			}
			if (r == 4) {
				RayEffect re = new RayEffect ();
				re.setLocation(Util.random(0, 800), Util.random(0, 600));
				Effect.addEffect (re);
			}
			if (r == 5) {
				RainbowBurstEffect re = new RainbowBurstEffect (8);
				re.setLocation(Util.random(0, 800), Util.random(0, 600));
				Effect.addEffect (re);
			}
			if (r == 6) {
				final RippleEffect re = new RippleEffect();
				re.setLocation(Util.random(0, 800), Util.random(0, 600));
				Effect.addEffect(re);
				SFX.extraLife();
			}
		}
		
		Effect.tickAllEffects();
		Particle.tickAllParticles();
		
		switch (phase) {
		case PHASE_COMPLETING:
			// The banner's z moves from 600 toward 0 by the fraction tick / 300, e.g. tick 150
			// gives a fraction of 0.5.
			gameCompletedSprite.setZ((int) LinearInterpolator.instance.interpolate(600, 0, tick / (float) GAME_COMPLETED_DURATION_1));
			// Once the drop ends, tick and phase reset and control falls into the waiting case.
			if (tick >= GAME_COMPLETED_DURATION_1) {
				tick = 0;
				phase = PHASE_WAITING;
			} else {
				break;
			}
			// Fall through: a click is checked straight away
		case PHASE_WAITING:
			if (Mouse.isButtonDown(0)) {
				// Success!
				Score newScore = new Score (null, Game.getInstallation(), Game.getGameState().getTime());
				int index = Game.getHiscores().checkHiscore(newScore);
				if (index != -1) {
					HiscoresScreen.enterHiscore(index);
				} else {
					TitleScreen.show();
				}
				// Nothing more runs this tick once the screen has been switched.
				return;
			}
			break;
		}
	}
	
	/**
	 * @override
	 * @see Screen#doTick()
	 */
	protected void doTick() {
		
		// Escape ends the game only on the normal map; the completed screen is left by clicking.
		if (Keyboard.isKeyDown(Keyboard.KEY_ESCAPE) && !completedGame) {
			Game.endGame();
			return;
		}
		
		if (completedGame) {
			doCompletedGameTick();
		}
		
		for (int y = 0; y < 9; y ++) {
			for (int x = 0; x < 9; x ++) {
				// Every room's pulse advances each frame, even on the completed screen, so
				// available rooms keep cycling colour.
				final ColorPulse cp = Game.getGameState().getRoom(x, y).getBackgroundColor();
				cp.tick();
				final ReadableColor c = cp.getColor();
				// Status tint: unavailable is fully transparent, incomplete is white, available
				// uses the room's pulsing colour, and complete is grey. Any other status leaves
				// the sprite's colours as they were.
				switch (Game.getGameState().getRoomStatus(x, y)) {
				case GameState.ROOM_UNAVAILABLE: sprite[x + y * 9].setColors(0,0,0,0); break;
				case GameState.ROOM_INCOMPLETE: sprite[x + y * 9].setColors(255,255,255,255); break;
				case GameState.ROOM_AVAILABLE: sprite[x + y * 9].setColors(c.getRed(), c.getGreen(), c.getBlue(), 255); break;
				case GameState.ROOM_COMPLETE: sprite[x + y * 9].setColors(128,128,128,255); break;
				}
			}
		}
		
		if (!completedGame) {
		
			int x = getMouseX();
			int y = getMouseY();
			// A pointer outside the grid hides the room title.
			if (x < MAP_X_OFFSET || y < MAP_Y_OFFSET || x >= MAP_X_OFFSET + GRID_SIZE * 9 || y >= MAP_Y_OFFSET + GRID_SIZE * 9) {
				showTitle = false;
			} else {
				// Integer division maps pixels to a cell, e.g. pointer (200, 120) gives (69 / 58,
				// 63 / 58) = cell (1, 1).
				int xx = (x - MAP_X_OFFSET) / GRID_SIZE;
				int yy = (y - MAP_Y_OFFSET) / GRID_SIZE;
				
				if (Game.getGameState().getRoomStatus(xx, yy) == GameState.ROOM_AVAILABLE) {
					titleString.setText(Game.getGameState().getRoom(xx, yy).getTitle());
					titleString.getBounds(tempRect);
					// The label sits 24 pixels right of the pointer but is pulled left so its
					// right edge stays within 800 pixels, e.g. a 200-wide label at x 640 goes to
					// 600 rather than 664.
					titleString.setLocation(Math.min(800 - tempRect.getWidth(), x + 24), y - 48);
					showTitle = true;
				} else if (xx == 8 && yy == 8) {
					titleString.setText("Get here to escape!");
					titleString.getBounds(tempRect);
					titleString.setLocation(Math.min(800 - tempRect.getWidth(), x + 24), y - 48);
					showTitle = true;
				} else if (Game.getGameState().getRoomStatus(xx, yy) == GameState.ROOM_UNAVAILABLE) {
					titleString.setText("Only available in the full version!");
					titleString.getBounds(tempRect);
					titleString.setLocation(Math.min(800 - tempRect.getWidth(), x + 24), y - 48);
					showTitle = true;
				} else {
					showTitle = false;
				}
				
				if (Game.getGameState().isExtraLifeRoom(xx, yy) && Game.getGameState().isExtraTimeRoom(xx, yy)) {
					bonusString.setText("EXTRA LIFE! 1 MINUTE TIME BONUS!");
					bonusString.getBounds(tempRect);
					// With a title showing, the bonus label goes to y - 68 instead of y - 48, so
					// it stays 20 pixels clear of the title.
					bonusString.setLocation(Math.min(800 - tempRect.getWidth(), x + 24), y - (showTitle ? 68 : 48));
					showBonus = true;
				} else if (Game.getGameState().isExtraLifeRoom(xx, yy)) {
					bonusString.setText("EXTRA LIFE!");
					bonusString.getBounds(tempRect);
					bonusString.setLocation(Math.min(800 - tempRect.getWidth(), x + 24), y - (showTitle ? 68 : 48));
					showBonus = true;
				} else if (Game.getGameState().isExtraTimeRoom(xx, yy)) {
					bonusString.setText("1 MINUTE TIME BONUS!");
					bonusString.getBounds(tempRect);
					bonusString.setLocation(Math.min(800 - tempRect.getWidth(), x + 24), y - (showTitle ? 68 : 48));
					showBonus = true;
				} else {
					showBonus = false;
				}
				
				// The button is polled each tick, so holding it acts on every tick it stays down.
				if (Mouse.isButtonDown(0)) {
					switch (Game.getGameState().getRoomStatus(xx, yy)) {
					// Only available rooms can be entered by clicking.
					case GameState.ROOM_AVAILABLE: Game.getGameState().setCurrentRoom(xx, yy); break;
					default:
						break;
					}				
				}
			}
		}
	}
	
	/**
	 * @override
	 * @see Screen#postRender()
	 */
	protected void postRender() {
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		// Modulate mode lets the glColor calls below tint the font textures.
		GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE);

		// Lives and time are drawn yellow; hover labels are drawn white at 66% opacity.
		GL11.glColor3f(1f, .9f, .1f);
		livesString.render();
		timeString.render();
		
		if (showTitle) {
			GL11.glColor4f(1f, 1f, 1f, 0.66f);
			titleString.render();
		}
		if (showBonus) {
			GL11.glColor4f(1f, 1f, 1f, 0.66f);
			bonusString.render();
		}
		
		if (completedGame) {
			// Effects are rendered only on the completed screen, where doCompletedGameTick adds
			// and ticks them.
			Effect.renderAllEffects();
		}
		
	}
	
	/**
	 * @override
	 * @see Screen#preRender()
	 */
	protected void preRender() {
		// Purple background behind the map.
		GL11.glClearColor(.5f, .25f, .75f, 1f);
	}
	
	/**
	 * @override
	 * @see Screen#onClicked(java.lang.String)
	 */
	protected void onClicked(String id) {
		// A click on the element with id exit ends the game.
		if (id.equals("exit")) {
			Game.endGame();
		} 
	}

}
