package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Canvas;

// Friend request page — displays pending friend requests

public final class FriendRequestPage extends TitleBarForm {
	/** Current page index. */
	private static int pageIndex = 1;

	/** Page size. */
	private static int pageSize = 10;

	/** Paging total reported by the last load. */
	private static int pageTotal = 0;

	/** Page index reported by the last load. */
	private static int pageCurrent = 0;
	/** Selected friend request awaiting confirmation. */
	public static FriendInfo selectedFriend = null;
	private ItemContainer friendList;

	/**
	 * Static and rebuilt on each reload. Its indexes match the list rows because rows are added in
	 * the same order.
	 */
	private static Vector friends;
	/** Margin used for layout. */
	private int margin = 25;

	/** Creates the friend request page and loads pending requests. */
	public FriendRequestPage() {

		createLabel("好友请求", margin, top,
                    10);
		// reload creates and adds the list, so it runs once here and again only through
		// reloadPage.
		reload();
	}

	/** Reloads friend requests for the current page. */
	public final void reload() {
		// pageIndex is static and keeps its value across page instances.
		friends = GameEngine.loadFriendRequests(pageIndex, pageSize);
		pageTotal = GameEngine.pageTotal;
		// pageIndex takes the page the server reports, so a step past either end snaps back to a
		// valid page.
		pageIndex = pageCurrent = GameEngine.pageCurrent;
		// Each reload creates a new list. The old one must already be out of items (reloadPage
		// removes it).
		friendList = new FriendList();
		friendList.setBaseSize(baseSize);
		friendList.scrollable = true;
		friendList.setBounds(left, top + margin, width, panelHeight
				- margin - Theme.font.getHeight());
		int selcolor = 4158986;
		for (int i = 0; i < friends.size(); i++) {
			final FriendInfo item = (FriendInfo) friends
					.elementAt(i);
			final ListItem ctl = new ListItem();
			ctl.selectable = true;
			ctl.width = friendList.width;
			ctl.setStyle(Style.defaultStyle);
			final TextDialog lb = new TextDialog();
			// Example: baseSize 240 gives a line spacing of 20.
			lb.lineSpacing = (byte) (baseSize / 12);
			lb.mode = 2;
			lb.align = 2;
			lb.font = Theme.font;
			lb.showBorder = false;
			ctl.add(lb);
			String text = String.valueOf(item.nickname) + " 想添加你为好友";
			lb.addText(text, 0).font = Theme.font;
			int rightMargin = 10;
			// The accept entry must stay first: onEvent treats body.selectedIndex 0 as accept and
			// anything else as ignore.
			lb.options.addElement(lb.addText("同意", selcolor));
			MenuItem btn1 = new MenuItem(selcolor, "拒绝",
					lb.font);
			lb.addTrailing(btn1);
			btn1.extraWidth += rightMargin;
			lb.options.addElement(lb.entries.lastElement());
			lb.active = false;
			lb.select(0);
			ctl.add(lb);

			friendList.add(ctl);
			ctl.add(lb);

		}
		// An empty result gets a placeholder row and no pager. Otherwise the pager becomes the
		// last entry, which onEvent checks for.
		if (friends.size() == 0) {
			friendList.add(ListHelper.emptyRow(friendList.width, (byte) (baseSize / 40)));

		} else {
			ListHelper.addPager(friendList, baseSize, pageTotal,
                                     pageCurrent);
		}
		addItem(friendList);
		friendList.relayout();
		friendList.active = true;

	}

	/** Re-fetches request data and reloads the page. */
	private void reloadPage() {
		// The old list leaves the screen before the thread builds a new one.
		items.removeElement(friendList);
		GameEngine.showWaiting();
		new FriendReloadThread(this).start();
	}

	/** Per-frame update — handles back navigation and key events. */
	public final void update() {
		super.update();
		if (engine.base.EngineConstants.keyCode == 98) {
			GameEngine.navigator.targetScreen = 5;

		} else if (engine.base.EngineConstants.keyCode == 99) {

			GameEngine.returnHome();
		}
		// At the first entry, key 1 skips the list update, so the selection stays at index 0.
		if ((friendList.active & friendList.selectedIndex == 0)
				&& engine.base.EngineConstants.keyCode == Canvas.UP) {
			friendList.selectedIndex = 0;
			friendList.active = true;
		} else {
			friendList.active = true;
			friendList.update();
		}

	}

	/** Dispatches list events; accepts or prompts to ignore on selection. */
	public final void onEvent(Object source, int code) {
		super.onEvent(source, code);
		if (source == friendList) {
			MenuItem optionSelect = friendList.getSelected();
			// TIP: 如果最后一项，选择的是上一页或者下一页的选项，则重新加载集合
            if (friendList.selectedIndex == friendList.entries.size() - 1) {
				optionSelect = (MenuItem) ((SelectionRef) optionSelect).pager
						.options.elementAt(((SelectionRef) optionSelect).pager.selectedIndex);
				if (optionSelect.text.equals("上一页")) {// 上一页
                    System.out.println("...prePage");
					pageIndex--;
					reloadPage();
				} else {
					System.out.println("...nextPage");
					pageIndex++;
					reloadPage();
				}
				return;
			}
            final ListItem ctl = (ListItem) friendList.getSelected();
			selectedFriend = (FriendInfo) friends.elementAt(friendList.selectedIndex);
			// Option 0 accepts at once; any other option asks for confirmation first.
			if (ctl.body.selectedIndex == 0) {
				GameEngine.acceptFriend(selectedFriend.id);
				reloadPage();
				return;
			}
			FriendRequestConfirm box = new FriendRequestConfirm(
					this);
			box.showMessage("确认忽略?");
			// The dialog is placed in popup slot 1.
			GameEngine.popups[1] = box;
        }
    }

	/** Ignores the given friend request and reloads the page. */
	static void ignoreRequest(final FriendRequestPage page,
            final FriendInfo selected) {
		GameEngine.ignoreFriend(selected.id);
		page.reloadPage();
	}
}
