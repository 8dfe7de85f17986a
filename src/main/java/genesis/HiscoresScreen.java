package genesis;

import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.opengl.GLFont;
import com.shavenpuppy.jglib.opengl.GLString;

import java.util.Iterator;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

/**
 * The hiscore table, where a new hiscore is named
 */
public class HiscoresScreen extends Screen {

	/** Serial version UID */
	public static final long serialVersionUID = 1L;

	/** Longest name */
	private static final int MAX_NAME_LENGTH = 12;

	/** Our instance */
	private static HiscoresScreen instance;

	/** Font */
	private transient GLFont font;

	/** Names and times of the table */
	private transient GLString[] names;
	private transient GLString[] times;

	/** The entry being named, and the name typed so far */
	private transient int index;
	private final StringBuffer name = new StringBuffer();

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
		font = (GLFont) Resources.get("impact-plain-24.glfont");
	}

	/**
	 * Show the table and let the player name entry index
	 * @param index
	 */
	public static void enterHiscore(int index) {
		instance.index = index;
		instance.open();
	}

	/**
	 * Opening
	 */
	protected void onOpen() {
		name.setLength(0);
		names = new GLString[Hiscores.MAX_SCORES];
		times = new GLString[Hiscores.MAX_SCORES];
		StringBuffer time = new StringBuffer();
		int row = 0;
		for (Iterator i = Game.getHiscores().getScores(); i.hasNext(); row ++) {
			Score score = (Score) i.next();
			names[row] = new GLString(MAX_NAME_LENGTH);
			names[row].setFont(font);
			names[row].setLocation(240, 480 - row * 40);
			names[row].setText(row == index ? "" : score.getName());
			TimeFormat.format(score.getTime(), time);
			times[row] = new GLString(10);
			times[row].setFont(font);
			times[row].setLocation(480, 480 - row * 40);
			times[row].setText(time.toString());
		}
		// Keys pressed before this screen opened are not part of the name
		while (Keyboard.next()) {
		}
	}

	/**
	 * Read typed keys
	 */
	protected void doTick() {
		while (Keyboard.next()) {
			if (Keyboard.getEventKeyState()) {
				keyTyped(Keyboard.getEventKey(), Keyboard.getEventCharacter());
			}
		}
	}

	/**
	 * Edit the name: Backspace deletes; Enter with a name saves and submits the table
	 * @param key
	 * @param c
	 */
	void keyTyped(int key, char c) {
		if (key == Keyboard.KEY_RETURN) {
			if (name.length() > 0) {
				Game.getHiscores().updateName(index, name.toString());
				Game.saveHiscores();
				Game.getHiscores().submit();
				TitleScreen.show();
			}
		} else if (key == Keyboard.KEY_BACK) {
			name.setLength(Math.max(0, name.length() - 1));
		} else if (c >= ' ' && name.length() < MAX_NAME_LENGTH) {
			name.append(c);
		}
		names[index].setText(name.toString());
	}

	/**
	 * Render the table
	 */
	protected void postRender() {
		for (int i = 0; i < names.length && names[i] != null; i ++) {
			GL11.glColor3f(1f, i == index ? .9f : 1f, i == index ? .1f : 1f);
			names[i].render();
			times[i].render();
		}
	}
}
