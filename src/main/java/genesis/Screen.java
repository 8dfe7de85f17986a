package genesis;

import com.shavenpuppy.jglib.sprites.Sprite;
import com.shavenpuppy.jglib.sprites.SpriteEngine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/**
 * A screen: its sprites, its clickable areas, and the hooks the game loop calls
 */
public abstract class Screen implements Serializable {

	/** Serial version UID */
	public static final long serialVersionUID = 1L;

	/** The screen on show, and the one that opens before the next tick */
	private static Screen current, next;

	/** Areas */
	private final ArrayList areas = new ArrayList();

	/** The sprites of this screen */
	private transient SpriteEngine engine = new SpriteEngine();

	/** Whether create() has run */
	private transient boolean created;

	/**
	 * Register the screen
	 */
	public final void register() {
		doRegister();
	}

	/**
	 * Registration hook
	 */
	protected void doRegister() {
	}

	/**
	 * @param area a clickable area shown with this screen
	 */
	public void addArea(Area area) {
		areas.add(area);
	}

	/**
	 * Create the screen's resources
	 * @throws Exception
	 */
	public final void create() throws Exception {
		doCreate();
		created = true;
	}

	/**
	 * Creation hook: resolves the areas' images
	 * @throws Exception
	 */
	protected void doCreate() throws Exception {
		for (Iterator i = areas.iterator(); i.hasNext(); ) {
			((Area) i.next()).create();
		}
	}

	/**
	 * @return true iff create() has run
	 */
	public boolean isCreated() {
		return created;
	}

	/**
	 * Destruction hook
	 */
	protected void doDestroy() {
	}

	/**
	 * Mark this screen to open before the next tick
	 */
	public void open() {
		next = this;
	}

	/**
	 * Close this screen now: cleanup, then its sprites are freed
	 */
	public void close() {
		doCleanup();
		engine.clear();
		if (current == this) {
			current = null;
		}
	}

	/**
	 * Opening hook
	 */
	protected void onOpen() {
	}

	/**
	 * Closing hook
	 */
	protected void doCleanup() {
	}

	/**
	 * Tick hook
	 */
	protected void doTick() {
	}

	/**
	 * Render hook, before the screen is cleared
	 */
	protected void preRender() {
	}

	/**
	 * Render hook, after the clear
	 */
	protected void renderBackground() {
	}

	/**
	 * Render hook, after the sprites
	 */
	protected void postRender() {
	}

	/**
	 * @param id the area clicked
	 */
	protected void onClicked(String id) {
	}

	/**
	 * @param owner
	 * @return a new sprite drawn with this screen
	 */
	public Sprite allocateSprite(Object owner) {
		return engine.allocate();
	}

	/**
	 * @param id
	 * @return the area with that id, or null
	 */
	public Area getArea(String id) {
		for (Iterator i = areas.iterator(); i.hasNext(); ) {
			Area area = (Area) i.next();
			if (area.getId().equals(id)) {
				return area;
			}
		}
		return null;
	}

	/**
	 * @return the mouse x
	 */
	public int getMouseX() {
		return Mouse.getX();
	}

	/**
	 * @return the mouse y
	 */
	public int getMouseY() {
		return Mouse.getY();
	}

	/**
	 * @return the screen on show
	 */
	public static Screen getCurrent() {
		return current;
	}

	/**
	 * Open the screen marked to open, closing the old one, then tick the screen on show
	 */
	static void tickCurrent() {
		if (next != null) {
			Screen screen = next;
			next = null;
			if (current != null) {
				current.close();
			}
			current = screen;
			try {
				if (!screen.isCreated()) {
					screen.create();
				}
			} catch (Exception e) {
				e.printStackTrace(System.err);
			}
			for (Iterator i = screen.areas.iterator(); i.hasNext(); ) {
				((Area) i.next()).open(screen);
			}
			screen.onOpen();
		}
		if (current != null) {
			current.tick();
		}
	}

	/**
	 * Click the areas under mouse presses, then tick
	 */
	private void tick() {
		while (Mouse.next()) {
			if (Mouse.getEventButton() == 0 && Mouse.getEventButtonState()) {
				for (Iterator i = areas.iterator(); i.hasNext(); ) {
					Area area = (Area) i.next();
					if (area.contains(Mouse.getEventX(), Mouse.getEventY())) {
						onClicked(area.getId());
					}
				}
			}
		}
		doTick();
	}

	/**
	 * Render the screen on show
	 */
	static void renderCurrent() {
		if (current != null) {
			current.preRender();
			GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
			current.renderBackground();
			current.engine.render();
			current.postRender();
		}
	}
}
