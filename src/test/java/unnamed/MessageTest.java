package unnamed;

import static org.junit.Assert.*;
import static unnamed.StandIn.*;

import org.junit.Test;

/** Issue 11: list the messages, open one, reply, delete after OK (Cancel deletes nothing), delete from the list. */
public class MessageTest extends StandIn {
	private static int stored() {
		return get("op=messages&user=1").split("\n").length - 1;
	}

	@Test
	public void repliesAndDeletesThroughTheScreens() {
		ItemListPanel list = (ItemListPanel) open(6);
		assertEquals(3, list.recordList.options.size());
		assertTrue(row(list.recordList, 0).startsWith("欢迎"));
		press(FIRE);
		press(FIRE); // 查看
		assertTrue(GameEngine.instance.screen instanceof DeleteConfirmScreen);
		assertEquals("欢迎来到游戏圈!", DeleteConfirmScreen.message.content);

		press(FIRE); // 回复
		ReplyScreen reply = (ReplyScreen) GameEngine.instance.screen;
		reply.replyField.text = "收到";
		press(DOWN);
		press(FIRE); // 发送
		assertTrue(get("op=sent&user=1").contains("\treply\t1\t收到\t"));
		assertEquals(16, GameEngine.instance.shownScreen);

		press(RIGHT); // 删除
		press(FIRE);
		assertTrue(GameEngine.popups[1] instanceof MessageDeleteAction);
		press(RIGHT); // 取消
		press(FIRE);
		assertEquals(3, stored());
		press(FIRE);
		press(FIRE); // 确定
		assertEquals(2, stored());
		list = (ItemListPanel) GameEngine.instance.screen;
		assertEquals(2, list.recordList.options.size());

		press(FIRE);
		press(RIGHT); // 删除 in the list
		press(FIRE);
		press(FIRE); // 确定
		assertEquals(1, stored());
		assertEquals(1, list.recordList.options.size());
		assertEquals(1, ItemListPanel.records.size());

		press(FIRE);
		press(RIGHT);
		press(FIRE);
		press(FIRE); // the last one: the list is shown again, with its placeholder row
		assertEquals(0, stored());
		assertEquals(0, list.recordList.options.size());
		assertEquals(1, list.recordList.entries.size());
	}
}
