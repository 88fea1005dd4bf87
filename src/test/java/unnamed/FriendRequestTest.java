package unnamed;

import static org.junit.Assert.*;
import static unnamed.StandIn.*;

import org.junit.Test;

/** Issue 9: the paged request list, accept at once, ignore after OK, Cancel does nothing. */
public class FriendRequestTest extends StandIn {
	@Test
	public void acceptsAndIgnoresThroughThePage() {
		BaseScreen page = open(10);
		ItemContainer list = find(page, FriendList.class);
		assertEquals(10 + 1, list.options.size());
		assertTrue(list.options.lastElement() instanceof SelectionRef);

		press(FIRE); // 同意 on 张三
		assertEquals("2\t张三\n", get("op=friends&user=1"));
		list = find(page, FriendList.class);
		assertEquals(10 + 1, list.options.size());

		for (int i = 0; i < 10; i++) press(DOWN); // to the pager (UP on the first row is held back)
		press(RIGHT); // 下一页
		press(FIRE);
		list = find(page, FriendList.class);
		assertEquals(1 + 1, list.options.size());

		press(RIGHT); // 拒绝 on the one request of page 2 (小强)
		press(FIRE);
		assertTrue(GameEngine.popups[1] instanceof FriendRequestConfirm);
		press(RIGHT); // 取消
		press(FIRE);
		assertNull(GameEngine.popups[1]);
		assertTrue(get("op=requests&user=1&page=2").contains("小强"));

		press(FIRE);
		press(FIRE); // 确定
		assertNull(GameEngine.popups[1]);
		String left = get("op=requests&user=1&size=20");
		assertEquals(1 + 10, left.split("\n").length);
		assertFalse(left.contains("小强"));
		list = find(page, FriendList.class);
		assertEquals(10 + 1, list.options.size()); // page 2 snapped back to page 1 of 1
	}
}
