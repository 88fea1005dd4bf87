package unnamed;

import static org.junit.Assert.*;
import static unnamed.StandIn.*;

import org.junit.Test;

/** Issue 12: comments, the other list in their place and back, reload, the confirmed delete, SpeechPanel. */
public class CommentTest extends StandIn {
	private static int lists(CommentPanel p) {
		int n = 0;
		for (Object o : p.items) if (o instanceof FriendList) n++;
		return n;
	}

	@Test
	public void swapsReloadsDeletesAndReads() {
		CommentPanel panel = (CommentPanel) open(4);
		assertEquals(3, panel.commentList.options.size());
		press(RIGHT); // the other list in place of the comments
		press(RIGHT); // and once more: still one list on screen
		assertEquals(1, lists(panel));
		assertTrue(panel.items.contains(panel.otherList));
		assertEquals(2, panel.otherList.options.size());

		press(FIRE);
		press(RIGHT); // 取消
		press(FIRE);
		assertEquals(2, get("op=comments&user=1&mine=1").split("\n").length);
		press(FIRE);
		press(FIRE); // 确定: deletes the user's own comment
		assertEquals(1, get("op=comments&user=1&mine=1").split("\n").length);
		assertEquals(1, panel.otherList.options.size());
		assertEquals(1, lists(panel));

		get("op=comment&from=5&to=1&text=" + "%E6%96%B0");
		press(LEFT); // back to the comments, reloaded
		assertEquals(1, lists(panel));
		assertEquals(4, panel.commentList.options.size());
		assertEquals("赵六: 新", row(panel.commentList, 3));

		press(FIRE);
		SpeechPanel speech = (SpeechPanel) GameEngine.instance.screen;
		assertEquals("张三说:", ((MenuItem) speech.items.firstElement()).text);
		press(-7);
		assertEquals(4, GameEngine.instance.shownScreen);
	}
}
