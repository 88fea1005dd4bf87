/*
 * Fills SearchPage's nickname and phone fields, moves down twice to the search button and presses
 * FIRE. It then returns the nicknames in SearchClient.results. The test runs several searches,
 * then opens one found player's status feed and pages it.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.StandIn.*;

import org.junit.Test;

/** Issue 10: search by nickname part, by phone, with nothing; a found player's status feed pages. */
public class SearchTest extends StandIn {
	private static String search(String nickname, String phone) {
		SearchPage page = (SearchPage) open(11);
		page.nicknameField.text = nickname;
		page.phoneField.text = phone;
		press(DOWN);
		press(DOWN);
		press(FIRE); // 搜索: SearchSubmitTask, then screen 8
		assertEquals(8, GameEngine.instance.shownScreen);
		String names = "";
		// The nicknames are joined with spaces and trimmed, so a search with no results returns an
		// empty string.
		for (int i = 0; i < SearchClient.results.size(); i++) names += ((UserInfo) SearchClient.results.elementAt(i)).nickname + " ";
		return names.trim();
	}

	@Test
	public void findsPlayersAndShowsTheirFeed() {
		// The padded part still matches, because the query is trimmed before matching. It finds
		// every nickname containing 小, in the server's order.
		assertEquals("小明 小红 小刚 小芳 小强", search(" 小 ", null));
		assertEquals("李四", search("", "13800000003"));
		// Both fields null or empty give no results, and FIRE on the empty result list leaves
		// screen 8 shown.
		assertEquals("", search(null, ""));
		press(FIRE); // nothing to choose: stays on 8
		assertEquals(8, GameEngine.instance.shownScreen);

		assertEquals("张三", search("张", ""));
		press(FIRE);
		PlayerStatusPage feed = (PlayerStatusPage) GameEngine.instance.screen;
		assertEquals("张三", GameEngine.profile.nickname);
		// This player has twelve feed entries. Page 1 shows ten of them plus the pager, and page 2
		// shows the last two plus the pager.
		assertEquals(10 + 1, feed.playerList.options.size());
		assertEquals("张三的动态1", row(feed.playerList, 0));
		for (int i = 0; i < 10; i++) press(DOWN);
		press(RIGHT); // 下一页
		press(FIRE);
		assertEquals(2 + 1, feed.playerList.options.size());
		assertEquals("张三的动态12", row(feed.playerList, 1));
		press(-7);
		assertEquals(8, GameEngine.instance.shownScreen);
	}
}
