package genesis;

/**
 * The title screen: "play" and "exit"
 */
public class TitleScreen extends Screen {

	/** Serial version UID */
	public static final long serialVersionUID = 1L;

	/** Our instance */
	private static TitleScreen instance;

	/**
	 * Register
	 */
	protected void doRegister() {
		instance = this;
	}

	/**
	 * Show the title screen
	 */
	public static void show() {
		instance.open();
	}

	/**
	 * @param id
	 */
	protected void onClicked(String id) {
		if (id.equals("play")) {
			Game.newGame();
		} else if (id.equals("exit")) {
			Game.exit();
		}
	}
}
