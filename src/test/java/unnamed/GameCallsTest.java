/*
 * Checks GameFacade's flag and name queries against the server's seed data. It also checks that a
 * message, an achievement and a task sent from the game are stored, by reading them back with
 * op=sent.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.StandIn.*;

import org.junit.Test;

/** Issue 13: the calls the game makes answer from, or are stored on, the stand-in. */
public class GameCallsTest extends StandIn {
	@Test
	public void flagsAndNames() {
		// In the seed data, user 1 has plain flags 1 and 3, and flag 2 under the field vip only.
		assertTrue(GameFacade.hasFlag(3));
		assertFalse(GameFacade.hasFlag(2));
		assertTrue(GameFacade.hasFlagFor("vip", 2));
		assertFalse(GameFacade.hasFlagFor("vip", 3));
		assertFalse(GameFacade.isValidName(""));
		// A name is refused when it is empty or is already another user's nickname.
		assertFalse(GameFacade.isValidName("张三"));
		assertTrue(GameFacade.isValidName("新玩家"));
	}

	@Test
	public void messagesAchievementsAndTasksAreStored() {
		GameFacade.sendMessage("share", 7, "第一章", "x", "j2me");
		assertTrue(get("op=sent&user=1").contains("1\tshare\t7\t第一章\tx\tj2me\n"));

		GameManager m = GameManager.getInstance();
		m.levelData = null;
		m.showLevel(0); // no data: only a console message
		m.setLevelData(new int[] {5, 6}, new String[] {"初战", "连胜"});
		m.showLevel(1);
		m.runTask(3);
		// showLevel and runTask send their data in the background, so the test polls for it. Index
		// 1 of the level data sends id 6 with the name 连胜, which makes three stored lines with the
		// earlier share.
		waitFor(() -> get("op=sent&user=1").contains("\tachievement\t6\t连胜\t"));
		waitFor(() -> get("op=sent&user=1").contains("\ttask\t3\t"));
		assertEquals(3, get("op=sent&user=1").split("\n").length);
	}
}
