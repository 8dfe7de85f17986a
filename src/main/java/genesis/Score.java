package genesis;

import java.io.Serializable;

/**
 * A time in the hiscore table
 */
public class Score implements Serializable, Comparable {

	/** Serial version UID */
	private static final long serialVersionUID = 1L;

	/** Name of the player */
	private String name;

	/** Installation that made the score */
	private final long installation;

	/** Time in seconds */
	private final float time;

	/**
	 * @param name
	 * @param installation
	 * @param time
	 */
	public Score(String name, long installation, float time) {
		this.name = name;
		this.installation = installation;
		this.time = time;
	}

	/**
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return installation
	 */
	public long getInstallation() {
		return installation;
	}

	/**
	 * @return time
	 */
	public float getTime() {
		return time;
	}

	/**
	 * Less time is better
	 * @return -1, 0 or 1
	 */
	public int compareTo(Object o) {
		float other = ((Score) o).time;
		return time < other ? -1 : time > other ? 1 : 0;
	}
}
