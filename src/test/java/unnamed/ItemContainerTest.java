/*
 * Builds FriendList rows by hand and feeds each key by setting EngineConstants.keyCode around one
 * update() call. It checks wrap-around, scrolling, the choice of a row option, the FIRE event and
 * a placeholder row. The test class is the list's owner and records the type of the last event it
 * receives.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.game.Emulator;
import engine.base.EngineConstants;
import org.junit.BeforeClass;
import org.junit.Test;

/** The list rules the community pages rest on: selection, row options, FIRE, the placeholder row. */
public class ItemContainerTest implements WidgetListener {
	/**
	 * -1 means no event has reached onEvent yet.
	 */
	private int fired = -1;

	@BeforeClass
	public static void device() {
		Emulator.start();
	}

	public void onEvent(Object source, int type) {
		fired = type;
	}

	/**
	 * keyCode is reset to 0 after the update, so later updates see no key.
	 */
	private static void key(ItemContainer list, int k) {
		EngineConstants.keyCode = k;
		list.update();
		EngineConstants.keyCode = 0;
	}

	private ItemContainer list() {
		ItemContainer list = new FriendList();
		list.owner = this;
		list.setBounds(0, 50, 240, 100);
		list.scrollable = true;
		return list;
	}

	@Test
	public void rowsWrapTakeTheirOptionsAndFire() {
		ItemContainer list = list();
		for (int i = 0; i < 6; i++) {
			ListItem row = new ListItem();
			row.selectable = true;
			row.width = list.width;
			TextDialog body = new TextDialog();
			row.add(body);
			body.addText("row " + i, 0);
			body.options.addElement(body.addText("同意", 0));
			// Each row body holds two options: 同意, and 拒绝 added on the same line by addTrailing.
			// This is why RIGHT can move to the second one.
			body.addTrailing(new MenuItem(0, "拒绝", body.font));
			body.options.addElement(body.entries.lastElement());
			list.add(row);
		}
		ListHelper.addPager(list, 240, 3, 2);
		// Six rows plus the pager added by addPager make seven options.
		assertEquals(7, list.options.size());
		// Keys 1, 6, 5 and 8 are the MIDP game action values for UP, DOWN, RIGHT and FIRE.
		key(list, 1);
		assertEquals("UP at the first row wraps to the pager", 6, list.selectedIndex);
		SelectionRef pager = (SelectionRef) list.getSelected();
		assertEquals("下一页", ((MenuItem) pager.pager.options.elementAt(pager.pager.selectedIndex)).text);
		Widget last = (Widget) list.entries.lastElement();
		assertEquals("scrolled so the pager is in view", list.y + list.height, last.y + last.height);
		key(list, 6);
		key(list, 6);
		// From the pager at index 6, the first DOWN wraps to row 0 and the second reaches row 1.
		assertEquals(1, list.selectedIndex);
		key(list, 5);
		assertEquals("RIGHT picks the row's second option", 1, ((ListItem) list.getSelected()).body.selectedIndex);
		key(list, 8);
		assertEquals("FIRE tells the owner the row", 1, fired);
		// Removing the selected row drops it from both options and entries, so each goes from 7 to
		// 6.
		list.removeSelectedRow();
		assertEquals(6, list.options.size());
		assertEquals(6, list.entries.size());
	}

	@Test
	public void placeholderRowTakesNoSelection() {
		ItemContainer list = list();
		// emptyRow adds an entry but no option, so DOWN and FIRE find nothing to select and
		// nothing reaches the owner.
		list.add(ListHelper.emptyRow(list.width, (byte) 6));
		key(list, 6);
		key(list, 8);
		assertEquals(-1, fired);
		assertEquals(0, list.options.size());
	}
}
