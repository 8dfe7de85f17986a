package genesis;

import org.lwjgl.input.Mouse;

/**
 * A message for the unregistered player
 */
public class NagScreen extends Screen {

	/** Serial version UID */
	public static final long serialVersionUID = 1L;

	/** Our instance */
	private static NagScreen instance;

	/** The message box */
	private transient MessageBox messageBox;

	/** The message, and whether a click exits the program */
	private transient String message;
	private transient boolean exit;

	/** Set once the button is up, so the click that opened the screen is not taken */
	private transient boolean released;

	/**
	 * Register
	 */
	protected void doRegister() {
		instance = this;
	}

	/**
	 * Create
	 */
	protected void doCreate() throws Exception {
		super.doCreate();
		messageBox = new MessageBox();
		messageBox.setSize(480, 200);
		messageBox.setTitle("Demo Version");
	}

	/**
	 * Show a message
	 * @param message
	 * @param exit true to exit the program on a click, else the title screen is shown
	 */
	public static void show(String message, boolean exit) {
		instance.message = message;
		instance.exit = exit;
		instance.open();
	}

	/**
	 * Opening
	 */
	protected void onOpen() {
		messageBox.setMessage(message);
		released = false;
	}

	/**
	 * Wait for a click
	 */
	protected void doTick() {
		if (!Mouse.isButtonDown(0)) {
			released = true;
		} else if (released) {
			if (exit) {
				Game.exit();
			} else {
				TitleScreen.show();
			}
		}
	}

	/**
	 * Render the message box
	 */
	protected void postRender() {
		messageBox.render();
	}
}
