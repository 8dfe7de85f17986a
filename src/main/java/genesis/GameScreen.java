/*
 * The in-game room screen runs each frame of play: it ticks the current room, slides and fades the
 * HUD away when the player rises above a set height, shows the running time, and layers shake, HUD
 * text, an energy bar, messages and a colour strobe around the room's own rendering. Other code
 * reaches it through static methods that use the instance stored by doRegister. show() creates it
 * if needed and opens it, and onOpen initializes the room and its fixed sprites. gameOver()
 * switches doTick into a mode where, after a short delay, a click or Escape goes to the title
 * screen. Shake state and the tick counter are static and shared across rooms.
 */
package genesis;

import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.interpolators.CosineInterpolator;
import com.shavenpuppy.jglib.interpolators.LinearInterpolator;
import com.shavenpuppy.jglib.opengl.GLFont;
import com.shavenpuppy.jglib.opengl.GLString;
import com.shavenpuppy.jglib.sprites.Sprite;
import com.shavenpuppy.jglib.sprites.SpriteImage;
import com.shavenpuppy.jglib.util.FPMath;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Color;
import org.lwjgl.util.Rectangle;

/**
 * The room display
 */
public class GameScreen extends Screen {

	/** Serial version UID */
	public static final long serialVersionUID = 1L;

	/** Our instance */
	private static GameScreen instance;
	
	/** Strobe duration */
	private static final int STROBE_DURATION = 60;
	
	/** Some scratchies */
	private static final Color colour = new Color();
	/**
	 * Counts ticks played while not paused and not game over; getTix hands the count back and
	 * resets it.
	 */
	private static int tix;

	/** Safety margin around the game screen */
	public static final int SAFETY_MARGIN = 128;

	/** HUD bounding box */
	private static final int ENERGY_X = 29;
	private static final int ENERGY_Y = 542;
	/**
	 * Bar length in pixels at full energy (100); shorter energy scales it down proportionally.
	 */
	private static final int ENERGY_WIDTH = 162;
	private static final int ENERGY_HEIGHT = 30;
	
	/** Position of the constant sprites */
	private static final int COLLECT_Y = 562;
	private static final int COLLECT_X = 247;
	private static final int TITLE_X = 506;
	private static final int TITLE_Y = 550;
	private static final int INSTRUCTIONS_X = 403;
	private static final int INSTRUCTIONS_Y = 430;

	/** How far the HUD slides away, and the player height beyond which it does */
	private static final int HUD_OFFSET = 128; // Off screen
	/**
	 * Compared against the player's Y in whole pixels; above it the HUD slides off and fades out.
	 */
	private static final int HUD_THRESHOLD = 472;

	/** Time position */
	private static final int TIME_X = 307;
	private static final int TIME_WIDTH = 150;
	private static final int TIME_Y = 550;

	/** Shake duration */
	private static int shakeDuration;
	private static int shakeMagnitude;
	private static int shakeTick;
	/**
	 * The last random shake offset, reused on odd shake ticks so the picture only jumps every
	 * other tick.
	 */
	private static float shakeX;
	private static float shakeY;

	/** Scratch */
	private static final StringBuffer scratch = new StringBuffer(10);
	/**
	 * Reused to measure strings so they can be centred or right-aligned without allocating.
	 */
	private static final Rectangle size = new Rectangle();
	
	/** The sprite image for instructions */
	private String instructionsSpriteImage = "spriteimage.instructions";

	/** Game over now */
	private transient boolean gameOver;

	/** Game over delay */
	private transient int gameOverDelay;

	/** Game over sprite */
	private transient Sprite gameOverSprite;
	private transient SpriteImage gameOverResource;

	/** Sprites that are constantly present */
	private transient Sprite collectSprite;
	private transient Sprite instructionsSprite;
	private transient SpriteImage instructionsSpriteImageResource;
	/**
	 * Eight player images, one per eighth of a turn, picked by getPlayerSpriteImage.
	 */
	private transient SpriteImage[] rotation;

	/** Strobe tick */
	private transient int strobeTick;
	
	/** Room title */
	private transient GLString title;

	/** Completed message */
	private transient GLString completeMessage;

	/** Final score */
	private transient GLString finalScoreMessage;
	
	/** Title font */
	private transient GLFont titleFont;

	/** HUDs */
	private transient Area hud1;
	private transient Area hud2;
	/**
	 * Ranges from 0 (HUD in place) to HUD_OFFSET (off screen); hudAlpha goes the other way, 255 to
	 * 0.
	 */
	private transient int hudOffset;
	private transient int hudAlpha;
	
	/** Time */
	private transient GLString time;

	/** Game over bounce time */
	private static final int GAMEOVER_BOUNCE_DURATION = 60;
	private transient int gameOverBounceTick;
	/**
	 * Over GAMEOVER_BOUNCE_DURATION ticks this angle covers three full cosine periods, giving
	 * three bounces.
	 */
	private static final double GAMEOVER_BOUNCE_RATE = 6 * Math.PI;

	/**
	 * Create
	 */
	protected void doCreate() throws Exception {
		super.doCreate();

		gameOverResource = (SpriteImage) Resources.get("spriteimage.gameover");
		instructionsSpriteImageResource = (SpriteImage) Resources.get(instructionsSpriteImage);

		rotation = new SpriteImage[8];
		for (int i=0;i<8;i++) {
			// Builds names by appending the digit i, so images spriteimage.player0000 to
			// spriteimage.player0007 are loaded.
			rotation[i] = (SpriteImage) Resources.get(new StringBuffer("spriteimage.player000").append(i).toString());
		}

		titleFont = (GLFont) Resources.get("impact-plain-24.glfont");
		title = new GLString(64);
		title.setFont(titleFont);
		
		time = new GLString(10);
		time.setFont(titleFont);

		hud1 = getArea("hud1");
		hud2 = getArea("hud2");
		
	}
	
	/**
	 * Cleanup
	 */
	protected void doDestroy() {
		super.doDestroy();
		gameOverResource = null;
	}

	/**
	 * Called by the GameState when we switch to this room
	 */
	public static void show() {
		// Created lazily on first show; a failed create is only printed, and opening still goes
		// ahead.
		if (!instance.isCreated()) {
			try {
				instance.create();
			} catch (Exception e) {
				e.printStackTrace(System.err);
			}
		}
		// The room gets this screen as its sprite allocator before the screen is opened.
		Room.setSpriteAllocator(instance);
		instance.open();
	}

	/**
	 * Register
	 */
	protected void doRegister() {
		instance = this;
	}
	
	/**
	 * Notify a game over
	 */
	public static void gameOver() {
		instance.doGameOver();
	}

	/**
	 * Perform the game over
	 */
	private void doGameOver() {
		gameOver = true;
		// Input is ignored for 30 ticks, so a button or Escape still held when the game ended
		// doesn't jump straight to the title screen.
		gameOverDelay = 30;
		gameOverBounceTick = 0;
		gameOverSprite = allocateSprite(this);
		gameOverSprite.setImage(gameOverResource);
		// Centre of the 800 by 600 screen.
		gameOverSprite.setLocation(400, 300, 0);
		gameOverSprite.setLayer(2);
		
		finalScoreMessage = new GLString(64);
		finalScoreMessage.setFont(titleFont);
		TimeFormat.format(Game.getGameState().getTime(), scratch);
		finalScoreMessage.setText(new StringBuffer("Total time ").append(scratch).toString());
		finalScoreMessage.getBounds(size);
		// Centres the text horizontally, e.g. a 300-pixel-wide string starts at x 250.
		finalScoreMessage.setLocation((800 - size.getWidth()) / 2, 230);
		
		SFX.gameOver();
		Game.playMusic(null, 180);
	}
	
	/**
	 * Opening 
	 */
	protected void onOpen() {
		
		gameOver = false;
		
		// Init the room		
		try {
			Game.getGameState().initCurrentRoom();
		} catch (Exception e) {
			e.printStackTrace(System.err);
			// If the room can't be initialized, the screen closes without allocating its HUD
			// sprites.
			close();
			return;
		}

		collectSprite = allocateSprite(this);
		collectSprite.setLayer(1);
		collectSprite.setLocation(COLLECT_X, COLLECT_Y, 0);
		Appearance collectAppearance = Game.getGameState().getCurrentRoom().getCollectAppearance();
		// A collect appearance with a still image uses it; otherwise its animation is played.
		if (collectAppearance.getImage() != null) {
			collectSprite.setImage(collectAppearance.getImage());
		} else {
			collectSprite.setAnimation(collectAppearance.getAnimation());
		}

		if (Game.getGameState().getCurrentRoom().isStartRoom()) {
			instructionsSprite = allocateSprite(this);
			instructionsSprite.setImage(instructionsSpriteImageResource);
			instructionsSprite.setLocation(INSTRUCTIONS_X, INSTRUCTIONS_Y, 0);
			instructionsSprite.setLayer(10);
		}
		
		title.setText(Game.getGameState().getCurrentRoom().getTitle());
		
		// Each room starts with the HUD fully shown, whatever state the previous room left it in.
		hudOffset = 0;
		hudAlpha = 255;

	}
	
	/**
	 * Do cleanup
	 */
	protected void doCleanup() {
		Game.getGameState().getCurrentRoom().cleanup();
		GL11.glClearColor(0, 0, 0, 1);
		if (gameOverSprite != null) {
			gameOverSprite.deallocate();
			gameOverSprite = null;
		}
		if (collectSprite != null) {
			collectSprite.deallocate();
			collectSprite = null;
		}
		if (instructionsSprite != null) {
			instructionsSprite.deallocate();
			instructionsSprite = null;
		}
		if (completeMessage != null) {
			completeMessage = null;
		}
		if (finalScoreMessage != null) {
			finalScoreMessage = null;
		}
		// Shake state is static, so it is cleared here or it would carry into the next room.
		stopShake();

		Effect.removeAllEffects();
		
	}

	/**
	 * Update the screen
	 */
	protected void doTick() {

		if (!gameOver && Keyboard.isKeyDown(Keyboard.KEY_ESCAPE)) {
			Game.gameOver();
		}
		
		if (gameOver) {
			if (gameOverDelay > 0) {
				gameOverDelay --;
			} else if (Mouse.isButtonDown(0) || Keyboard.isKeyDown(Keyboard.KEY_ESCAPE)) {
				TitleScreen.show();
				return;
			}			
			if (gameOverBounceTick < GAMEOVER_BOUNCE_DURATION) {
				gameOverBounceTick ++;
				// Z is the cosine swing times 100, interpolated toward 0 as the tick advances. At
				// tick 10 the cosine is -1, giving about -83; at tick 60 it reaches 0.
				gameOverSprite.setZ((int) LinearInterpolator.instance.interpolate((float) Math.cos(GAMEOVER_BOUNCE_RATE * gameOverBounceTick / GAMEOVER_BOUNCE_DURATION) * 100, 0, (float) gameOverBounceTick / GAMEOVER_BOUNCE_DURATION));
			}
		} else if (!Game.isPaused()) {
			tix ++;
		}
				
		// The shake ends once its tick count passes the duration; shake() may lengthen the
		// duration while it runs.
		if (shakeDuration != 0) {
			shakeTick ++;
			if (shakeTick > shakeDuration) {
				shakeDuration = 0;
			}
		}

		Game.getGameState().getCurrentRoom().tick();
		Player player = Game.getGameState().getCurrentRoom().getPlayer();
		if (FPMath.intValue(player.getPosition().getY()) > HUD_THRESHOLD) {
			if (hudOffset < HUD_OFFSET) {
				// Steps of HUD_OFFSET/16 = 8 pixels move the HUD fully away in 16 ticks. Alpha
				// steps of 32 fade it from 255 to 0 in 8 ticks.
				hudOffset = Math.min(HUD_OFFSET, hudOffset + (HUD_OFFSET / 16));
			}
			if (hudAlpha > 0) {
				hudAlpha = Math.max(0, hudAlpha - 32);
			}
		} else {
			if (hudOffset > 0) {
				hudOffset = Math.max(0, hudOffset - (HUD_OFFSET / 16));
			}
			if (hudAlpha < 255) {
				hudAlpha = Math.min(255, hudAlpha + 32);
			}
		}
		
		collectSprite.setOffset(0, hudOffset, 0);
		collectSprite.setAlpha(hudAlpha);
		hud1.getSprite().setOffset(0, hudOffset, 0);
		hud2.getSprite().setOffset(0, hudOffset, 0);
		hud1.getSprite().setAlpha(hudAlpha);
		hud2.getSprite().setAlpha(hudAlpha);

		TimeFormat.format(Game.getGameState().getTime(), scratch);
		time.setText(scratch.toString());
		time.getBounds(size);
		// Right-aligns the time within TIME_WIDTH: text 90 pixels wide is placed at x 60, relative
		// to the translation in postRender.
		time.setLocation(TIME_WIDTH - size.getWidth(), 0);
		
		Effect.tickAllEffects();

	}
	
	/**
	 * Pre render
	 */
	protected void preRender() {
		/* Shake */
		if (shakeDuration > 0) {
			float dx, dy;
			// A fresh offset is drawn only on even ticks. Its size shrinks along a cosine curve
			// from shakeMagnitude to 0 over the duration, and each axis lies within plus or minus
			// half of that.
			if ((shakeTick & 1) == 0) {
				float magnitude = CosineInterpolator.instance.interpolate(shakeMagnitude, 0, (float) shakeTick / shakeDuration);
				dx = (float) (magnitude * (Math.random() - 0.5f));
				dy = (float) (magnitude * (Math.random() - 0.5f));
				shakeX = dx;
				shakeY = dy;
			} else {
				dx = shakeX;
				dy = shakeY;
			}
			// postRender pops this matrix under the same shakeDuration test, so the push and pop
			// must stay paired.
			GL11.glPushMatrix();
			GL11.glTranslatef(dx, dy, 0);
		}		
	}

	/**
	 * Render the room
	 */
	protected void renderBackground() {
		Game.getGameState().getCurrentRoom().render();
	}
	
	/**
	 * Postrender
	 */
	protected void postRender() {
		if (shakeDuration > 0) {
			GL11.glPopMatrix();
		}

		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE);
		// Shadow pass: black at 70% opacity, scaled by the HUD fade and shifted 2 pixels. The
		// white pass below is drawn over it.
		GL11.glColor4f(0, 0, 0, 0.7f * hudAlpha / 255f);
		GL11.glPushMatrix();
		GL11.glTranslatef(TITLE_X + 2, TITLE_Y - 2 + hudOffset, 0);
		title.render();
		GL11.glPopMatrix();
		GL11.glPushMatrix();
		GL11.glTranslatef(TIME_X + 2, TIME_Y - 2 + hudOffset, 0);
		time.render();
		GL11.glPopMatrix();

		GL11.glColor4f(1, 1, 1, hudAlpha / 255f);
		GL11.glPushMatrix();
		GL11.glTranslatef(TITLE_X, TITLE_Y + hudOffset, 0);
		title.render();
		GL11.glPopMatrix();
		GL11.glPushMatrix();
		GL11.glTranslatef(TIME_X, TIME_Y + hudOffset, 0);
		time.render();
		GL11.glPopMatrix();

		if (completeMessage != null) {
			GL11.glColor4f(0, 0, 0, 0.7f);
			GL11.glPushMatrix();
			GL11.glTranslatef(2, -2, 0);
			completeMessage.render();
			GL11.glPopMatrix();
			GL11.glColor4f(1, 1, 1, 1);
			completeMessage.render();
		}

		if (finalScoreMessage != null) {
			GL11.glColor4f(0, 0, 0, 0.7f);
			GL11.glPushMatrix();
			GL11.glTranslatef(2, -2, 0);
			finalScoreMessage.render();
			GL11.glPopMatrix();
			GL11.glColor4f(1, 1, 1, 1);
			finalScoreMessage.render();
		}

		// The energy bar is an untextured quad, so texturing is turned off before drawing it.
		GL11.glDisable(GL11.GL_TEXTURE_2D);

		Player player = Game.getGameState().getCurrentRoom().getPlayer();
		int energy = player.getEnergy();
		// Fraction of full energy: sets both the bar length and how yellow its end is
		float r = energy / 100.0f;
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glColor4f(1, 0, 0, hudAlpha / 255f);
		GL11.glVertex2i(ENERGY_X, ENERGY_Y + hudOffset);
		// The right end's green equals r, so full energy fades red into yellow. Energy 50 gives an
		// 81-pixel bar ending in orange.
		GL11.glColor4f(1, r, 0, hudAlpha / 255f);
		GL11.glVertex2f(ENERGY_X + (r * ENERGY_WIDTH), ENERGY_Y + hudOffset);
		GL11.glVertex2f(ENERGY_X + (r * ENERGY_WIDTH), ENERGY_Y + ENERGY_HEIGHT + hudOffset);
		GL11.glColor4f(1, 0, 0, hudAlpha / 255f);
		GL11.glVertex2i(ENERGY_X, ENERGY_Y + ENERGY_HEIGHT + hudOffset);
		GL11.glEnd();		
		
		Effect.renderAllEffects();

		if (strobeTick > 0) {
			strobeTick--;
			// Bit 1 of the tick alternates two ticks on and two off. Alpha falls with the
			// remaining ticks, from 255 at 60 to about 127 at 30, blended additively.
			if ((strobeTick & 2) == 0) {
				colour.setColor(Game.getGameState().getCurrentRoom().getStrobeColor().getColor());
				colour.setAlpha((int) LinearInterpolator.instance.interpolate(0, 255, (float) strobeTick / STROBE_DURATION));
				GL11.glEnable(GL11.GL_BLEND);
				GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
				GL11.glColor4ub(colour.getRedByte(), colour.getGreenByte(), colour.getBlueByte(), colour.getAlphaByte());
				GL11.glBegin(GL11.GL_QUADS);
				GL11.glVertex2i(0,0);
				GL11.glVertex2i(800, 0);
				GL11.glVertex2i(800, 600);
				GL11.glVertex2i(0, 600);
				GL11.glEnd();
				GL11.glDisable(GL11.GL_BLEND);
			}
		}

	}
	
	/**
	 * Get the player sprite image
	 * @param angle
	 * @return SpriteImage
	 */
	public static SpriteImage getPlayerSpriteImage(int angle) {
		// The fixed-point angle is a fraction of a full turn, turned into an eighth (0 to 7),
		// shifted by two and wrapped. A quarter turn gives 2, then 4.
		angle = instance.rotation.length * angle / FPMath.ONE;
		angle += 2;
		angle %= 8;
		return instance.rotation[angle];
	}
	
	/**
	 * @return the screen instance
	 */
	public static GameScreen getInstance() {
		return instance;
	}
	
	/**
	 * Strobe for n ticks
	 * @param time
	 */
	public static void strobe(int time) {
		if (Options.getStrobesEnabled()) {
			// With strobes disabled in the options the call does nothing; otherwise it replaces
			// any strobe already running.
			instance.strobeTick = time;
		}
	}

	/**
	 * @return # ticks elapsed since last called
	 */
	public static int getTix() {
		// Read-and-reset, so each caller gets only the ticks since the previous call.
		int old = tix;
		tix = 0;
		return old;
	}
	
	/**
	 * Shake
	 * @param duration
	 * @param magnitude
	 */
	public static void shake(int duration, int magnitude) {
		// A running shake is lengthened and keeps the larger magnitude. Shaking for 20 ticks at
		// magnitude 10, shake(15, 5) gives 35 ticks at magnitude 10.
		if (shakeDuration > 0) {
			shakeDuration += duration;
			if (magnitude > shakeMagnitude) {
				shakeMagnitude = magnitude;
			}
		} else {
			shakeTick = 0;
			shakeDuration = duration;
			shakeMagnitude = magnitude;
		}
	}
	
	/**
	 * Stop shaking
	 */
	public static void stopShake() {
		shakeDuration = 0;
		shakeMagnitude = 0;
		shakeTick = 0;
	}

	/**
	 * Show the room complete message
	 */
	public static void showCompleted() {
		instance.doShowCompleted();
	}

	/**
	 * Show the room complete message
	 */
	private void doShowCompleted() {
		// Centred at height 300; it stays on screen until doCleanup clears it.
		completeMessage = new GLString(32);
		completeMessage.setFont(titleFont);
		completeMessage.setText("--- Room Complete ---");
		completeMessage.getBounds(size);
		completeMessage.setLocation((800 - size.getWidth()) / 2, 300);
	}
	
}
