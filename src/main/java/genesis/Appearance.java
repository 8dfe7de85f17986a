package genesis;

import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.sprites.Animation;
import com.shavenpuppy.jglib.sprites.SpriteImage;

/**
 * How something looks: an image or an animation
 */
public class Appearance {

	/** The image, or null */
	private SpriteImage image;

	/** The animation, or null */
	private Animation animation;

	/**
	 * @param name resource name of an image or an animation
	 * @throws Exception
	 */
	Appearance(String name) throws Exception {
		Object resource = Resources.get(name);
		if (resource instanceof Animation) {
			animation = (Animation) resource;
		} else {
			image = (SpriteImage) resource;
		}
	}

	/**
	 * @return the image, or null
	 */
	public SpriteImage getImage() {
		return image;
	}

	/**
	 * @return the animation, or null
	 */
	public Animation getAnimation() {
		return animation;
	}
}
