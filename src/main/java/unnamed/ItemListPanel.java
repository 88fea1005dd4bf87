/*
 * Shows screen 6, the message list: a caption, a 标题/时间 header row, recordList and, at the bottom,
 * menuList. The constructor starts ListReloadTask with the waiting indicator shown; showRecords
 * rebuilds recordList from a Vector of MessageRecord. Keys go to recordList, or to menuList while
 * it is active. Choosing a record stores it in selected and hands the keys to menuList, whose
 * choice opens screen 16 or a delete confirmation.
 */
package unnamed;

import engine.base.EngineConstants;
import java.util.Vector;

/**
 * Screen 6: the user's messages in recordList (loaded by ListReloadTask); choosing one offers
 * 查看 (DeleteConfirmScreen, screen 16) and 删除 (ItemDeleteAction) in menuList.
 */
public final class ItemListPanel extends TitleBarForm {
	/** The messages shown, in recordList's row order. */
	public static Vector records = new Vector();
	public static MessageRecord selected;
	public ItemContainer recordList;
	public ItemContainer menuList;
	public ItemContainer infoList;

	public ItemListPanel() {
		createLabel("消息", 25, top, 10);
		infoList = createMenuRow("标题", "时间", 0, top + 25);
		menuList = new ItemContainer();
		menuList.setBounds(left, top + panelHeight - 25, width, 25);
		menuList.add(new Button("查看", Theme.font));
		Button deleteButton = new Button("删除", Theme.font);
		menuList.addTrailing(deleteButton);
		// addTrailing does not register options, so 删除 is added by hand; this makes 查看 option 0
		// and 删除 option 1, matching onEvent.
		menuList.options.addElement(deleteButton);
		// recordList takes the keys first; menuList becomes active only after a record is chosen.
		menuList.active = false;
		addItem(menuList);
		recordList = new FriendList();
		addItem(recordList);
		GameEngine.showWaiting();
		new ListReloadTask(this).start();
	}

	static void resetRecords() {
		records.removeAllElements();
		selected = null;
	}

	static void loadRecords(ItemListPanel panel) {
		// Appends to records without emptying it; resetRecords does that and clears selected.
		Vector v = GameEngine.loadMessages(1, 50);
		for (int i = 0; i < v.size(); i++) {
			records.addElement(v.elementAt(i));
		}
	}

	/** Rebuilds recordList with one row per record, or the placeholder row when there are none. */
	public final void showRecords(Vector v) {
		// The old list is taken out of items before its replacement is added, so it is neither
		// drawn nor updated again.
		items.removeElement(recordList);
		recordList = new FriendList();
		recordList.setBaseSize(baseSize);
		recordList.scrollable = true;
		recordList.setBounds(left, top + 50, width, panelHeight - 75);
		for (int i = 0; i < v.size(); i++) {
			MessageRecord record = (MessageRecord) v.elementAt(i);
			recordList.add(ListHelper.textRow(record.title + "  " + ListHelper.formatTime(record.time), recordList.width));
		}
		if (v.size() == 0) {
			// The placeholder is not selectable, so recordList then has no options, update returns
			// early and no record can be chosen.
			recordList.add(ListHelper.emptyRow(recordList.width, (byte) (baseSize / 40)));
		}
		addItem(recordList);
		recordList.relayout();
	}

	public final void update() {
		super.update();
		int key = EngineConstants.keyCode;
		// Key code 98 first takes the keys back from menuList, and only leaves to screen 0 when
		// recordList already has them.
		if (key == 98) {
			if (menuList.active) {
				menuList.active = false;
				recordList.active = true;
			} else {
				GameEngine.navigator.targetScreen = 0;
			}
		} else if (key == 99) {
			GameEngine.returnHome();
		} else if (menuList.active) {
			menuList.update();
		} else {
			recordList.update();
		}
	}

	public final void onEvent(Object source, int code) {
		super.onEvent(source, code);
		// The bound check keeps an event index beyond the loaded records from reading past the end
		// of records.
		if (source == recordList && code < records.size()) {
			selected = (MessageRecord) records.elementAt(code);
			recordList.active = false;
			menuList.active = true;
			menuList.select(0);
		} else if (source == menuList) {
			menuList.active = false;
			recordList.active = true;
			if (code == 0) {
				DeleteConfirmScreen.message = selected;
				DeleteConfirmScreen.nextScreen = 6;
				GameEngine.navigator.targetScreen = 16;
			} else {
				ItemDeleteAction box = new ItemDeleteAction(this);
				box.showMessage("确认删除?");
				// The dialog goes into GameEngine.popups[1]; ItemDeleteAction is given this panel.
				GameEngine.popups[1] = box;
			}
		}
	}
}
