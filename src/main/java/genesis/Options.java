package genesis;

import java.util.prefs.Preferences;

/**
 * The player's options
 */
public class Options {

	/**
	 * @return true unless the player turned strobes off
	 */
	public static boolean getStrobesEnabled() {
		return Preferences.userNodeForPackage(Options.class).getBoolean("strobes", true);
	}
}
