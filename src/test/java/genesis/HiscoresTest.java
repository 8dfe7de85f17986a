/*
 * Checks where the default hiscore table places new times and that Score orders less time first.
 */
package genesis;

import static org.junit.Assert.*;

import java.util.Iterator;

import org.junit.Test;

public class HiscoresTest {

	@Test
	public void newScoresGoBeforeTheFirstEntryTheyBeat() {
		Hiscores hiscores = new Hiscores();
		hiscores.defaultValues();
		// Each accepted check inserts a nameless score and returns its index. For example, 21
		// minutes lands at 1, 22 minutes ties and lands at 3, and 40 minutes returns -1. The table
		// still ends with exactly ten entries.
		assertEquals(1, hiscores.checkHiscore(new Score(null, 1, 60f * 21)));
		// Ties go after the entry they equal
		assertEquals(3, hiscores.checkHiscore(new Score(null, 1, 60f * 22)));
		assertEquals(-1, hiscores.checkHiscore(new Score(null, 1, 60f * 40)));
		hiscores.updateName(1, "Zed");
		Iterator scores = hiscores.getScores();
		String[] expected = {"Ace", "Zed", "Blip", null, "Comet", "Dash", "Echo", "Flux", "Gizmo", "Haze"};
		for (int i = 0; i < expected.length; i ++) {
			assertEquals(expected[i], ((Score) scores.next()).getName());
		}
		assertFalse(scores.hasNext());
	}

	@Test
	public void lessTimeComparesAsBetter() {
		Score score = new Score("A", 1, 60f);
		assertEquals(-1, score.compareTo(new Score("B", 1, 61f)));
		assertEquals(0, score.compareTo(new Score("B", 1, 60f)));
		assertEquals(1, score.compareTo(new Score("B", 1, 59f)));
	}
}
