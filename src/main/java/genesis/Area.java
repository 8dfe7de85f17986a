package genesis;

import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.sprites.Sprite;
import com.shavenpuppy.jglib.sprites.SpriteImage;

import java.io.Serializable;

/**
 * A clickable image on a screen
 */
public class Area implements Serializable {

	/** Serial version UID */
	public static final long serialVersionUID = 1L;

	/** Id passed to Screen.onClicked */
	private final String id;

	/** Bounds: bottom left corner and size */
	private final int x, y, width, height;

	/** Name of the image resource */
	private final String imageName;

	/** Image */
	private transient SpriteImage image;

	/** Sprite while the screen is open */
	private transient Sprite sprite;

	/**
	 * @param id
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param imageName
	 */
	public Area(String id, int x, int y, int width, int height, String imageName) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.imageName = imageName;
	}

	/**
	 * Resolve the image
	 * @throws Exception
	 */
	void create() throws Exception {
		image = (SpriteImage) Resources.get(imageName);
	}

	/**
	 * Make the sprite
	 * @param screen the screen opening
	 */
	void open(Screen screen) {
		sprite = screen.allocateSprite(this);
		sprite.setImage(image);
		sprite.setLocation(x, y, 0);
	}

	/**
	 * @param mouseX
	 * @param mouseY
	 * @return true iff the point lies in the area
	 */
	boolean contains(int mouseX, int mouseY) {
		return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	/**
	 * @return id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the sprite, while the screen is open
	 */
	public Sprite getSprite() {
		return sprite;
	}
}
