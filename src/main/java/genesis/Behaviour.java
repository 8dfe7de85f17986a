package genesis;

/**
 * What an alien does at the screen edges: bounce, wrap, or neither
 */
public class Behaviour {

	/** Edges */
	private final boolean edgeBouncy, wrapped;

	/**
	 * @param name "bounce", "wrap" or "-"
	 */
	Behaviour(String name) {
		edgeBouncy = name.equals("bounce");
		wrapped = name.equals("wrap");
	}

	/**
	 * @return true iff it bounces off the edges
	 */
	public boolean isEdgeBouncy() {
		return edgeBouncy;
	}

	/**
	 * @return true iff it reappears past the opposite edge
	 */
	public boolean isWrapped() {
		return wrapped;
	}
}
