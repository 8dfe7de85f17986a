package genesis;

import com.shavenpuppy.jglib.util.CheckOnline;

import java.io.Serializable;
import java.rmi.Naming;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Represents a list of high scores
 */
public class Hiscores implements Serializable {

	/** Serial version UID */
	private static final long serialVersionUID = 2L;
	
	/** Max number of scores to store */
	public static final int MAX_SCORES = 10;
	
	/** The list of high scores, best first */
	private final List scores = new ArrayList(MAX_SCORES);
	
	/**
	 * Creates the default list of hiscores, all for the unknown installation
	 */
	public void defaultValues() {
		// Times in seconds: 60 × 20 is 20 minutes. Installation -1 marks these defaults so
		// submit() skips them.
		scores.add(new Score("Ace", -1, 60f * 20));
		scores.add(new Score("Blip", -1, 60f * 22));
		scores.add(new Score("Comet", -1, 60f * 24));
		scores.add(new Score("Dash", -1, 60f * 26));
		scores.add(new Score("Echo", -1, 60f * 28));
		scores.add(new Score("Flux", -1, 60f * 30));
		scores.add(new Score("Gizmo", -1, 60f * 31));
		scores.add(new Score("Haze", -1, 60f * 32));
		scores.add(new Score("Ion", -1, 60f * 33));
		scores.add(new Score("Jinx", -1, 60f * 34));
	}
	
	/**
	 * @return Iterator over the list of scores, best first
	 */
	public synchronized Iterator getScores() { 
		return scores.listIterator();
	}
	
	/**
	 * Update a name
	 * @param idx
	 * @param name
	 */
	public synchronized void updateName(int idx, String name) {
		Score score = (Score) scores.get(idx);
		score.setName(name);
	}
	
	/**
	 * Check for a new highscore
	 * @param newScore
	 * @return The index of the new highscore, or -1
	 */
	public synchronized int checkHiscore(Score newScore) {
		for (int count=0;count<scores.size();count++) {
			Score score = (Score) scores.get(count);
			// Only a result of exactly -1 counts. The new score goes before the first entry it
			// beats, so ties go after existing ones. A score beating no entry is not appended,
			// even when the list is short.
			if (newScore.compareTo(score) == -1) {
				scores.add(count, newScore);
				// Trims to MAX_SCORES by dropping the worst.
				while (scores.size() > MAX_SCORES) {
					scores.remove(scores.size() - 1);
				}
				return count;
			}
		}
		return -1;
	}
	
	/**
	 * Submit our hiscores over the internet
	 */
	public void submit() {
		
		// Nothing is sent when offline.
		if (!CheckOnline.isOnline()) return;
		
		// The lookup and upload run on a background thread so the caller does not wait on the
		// network.
		new Thread() {
			public void run() {
				try {
					SuperDudesterHiscoreServerRemote server = (SuperDudesterHiscoreServerRemote) Naming.lookup("//" + System.getProperty("hiscores.host", "hiscores.example") + "/super_elvis_hiscore_server");
					// Holds the same lock as checkHiscore and updateName, so the list cannot
					// change while it is copied; the copy is sent after the lock is let go.
					ArrayList submitted;
					synchronized(Hiscores.this) {
						submitted = new ArrayList(scores.size());
						for (Iterator i = scores.iterator(); i.hasNext(); ) {
							Score score = (Score) i.next();
							if (score.getInstallation() == -1) {
								; // No no don't submit this
							} else {
								submitted.add(score);
							}
						}
					}
					server.submit(submitted);
				} catch (Exception e) {
					// Failures are only logged.
					e.printStackTrace(System.err);
				}
			}
		}.start();
	}
}
