package unnamed;

import java.util.Vector;

/**
 * 玩家状态列表页
 */
public final class PlayerStatusPage extends TitleBarForm {
	/** Current page index. */
	private static int pageNumber = 1;
	
	/** Page size. */
	private static int pageLength = 10;
	/**
	 * The page total and the current page from the last load; both
	 * feed the pager.
	 */
	private static int pageTotal = 0;
	private static int pageCurrent = 0;
	/** Title text shown in the header. */
	
	public static String title;
    
	/** Key used to load the player list. */
	public static String playerListKey;
	
	/** Backing container for the player list. */
	public ItemContainer playerList;

	private Vector players;
	private ListItem headerRow;
	private int contentY;

	/** Builds the player status page and loads data for it. */
	public PlayerStatusPage() {
		// Must run before buildList, which reads players. pageNumber is static and keeps its value
		// across instances.
		loadPlayers();
		font = Theme.font;
        
		contentY = top;
        headerRow = new HeaderRow(contentY, width);
        addItem(headerRow);


		headerRow.add(ListHelper.profileRow(GameEngine.profile));
		TextDialog headerLabel = new TextDialog();
		headerLabel.font = Theme.font;
		headerLabel.align = 20;
		headerLabel.addText(title, 4158986);
		headerRow.add(headerLabel);

		// The header row, then a 25-pixel label strip, sits above the list.
		contentY += headerRow.height;
		createLabel("玩家动态", 25, contentY, 6);
		contentY += 25;
		buildList();

		addItem(playerList);
		playerList.active = true;
		playerList.relayout();
	}

	/** Builds the player list control for the current page. */
	private void buildList() {
		playerList = new FriendList();
		playerList.setBaseSize(baseSize);
		playerList.scrollable = true;
		playerList.active = false;
		// The list fills the rest of the panel, e.g. panelHeight 300, top 20, contentY 80 gives 240.
		playerList.setBounds(0, contentY, width, panelHeight
                              - (contentY - top));

		int rowCount = players.size();

		for (int i = 0; i < rowCount; i++) {
			UserInfo playerInfo = (UserInfo) players
					.elementAt(i);

            ListItem row = new ListItem();
            row.selectable = true;
            row.width = playerList.width;
            row.setStyle(Style.defaultStyle);

			TextDialog statusLabel = new TextDialog();
			// Example: baseSize 240 gives a line spacing of 6.
			statusLabel.lineSpacing = (byte) (baseSize / 40);
			statusLabel.mode = 2;
			statusLabel.align = 2;
			statusLabel.font = Theme.font;
			statusLabel.showBorder = false;
			row.add(statusLabel);

			ListHelper.fillText(statusLabel, playerInfo.content, statusLabel.width, 0);
            row.add(statusLabel);

			playerList.add(row);
			row.add(statusLabel);

		}


		// An empty page gets a placeholder row and no pager. Otherwise the pager is the last entry
		// that onEvent looks for.
		if (rowCount == 0) {
			playerList.add(ListHelper.emptyRow(playerList.width, (byte) (baseSize / 40)));

		} else {
			ListHelper.addPager(playerList, baseSize, pageTotal,
                                     pageCurrent);
        }

    }

	/** Loads one page of player status records. */
	private void loadPlayers() {
		players = new Vector();
		players = GameEngine.loadPlayerStatus(playerListKey,
                                       pageNumber, pageLength);
		pageTotal = GameEngine.pageTotal;
		// pageNumber takes the page the server reports, so a step past either end snaps back to a
		// valid page.
		pageNumber = pageCurrent = GameEngine.pageCurrent;
	}

	/** Re-fetches player data and reloads the list. */
	private void reloadPage() {
		// StatusReloadTask takes the old list out, rebuilds it and hides the indicator.
		GameEngine.showWaiting();
		new StatusReloadTask(this).start();
	}

	/** Per-frame update — handles back navigation. */
	public final void update() {
		super.update();
		if (engine.base.EngineConstants.keyCode == 98) {
			GameEngine.navigator.targetScreen = 8;

		} else if (engine.base.EngineConstants.keyCode == 99) {
			GameEngine.returnHome();
		}

		playerList.update();
		playerList.active = true;
	}

	/** Handles pagination events from the player list. */
	public final void onEvent(Object source, int code) {
		super.onEvent(source, code);
		if (source == playerList) {
            MenuItem menuItem = playerList.getSelected();
			// TIP: 如果最后一项，选择的是上一页或者下一页的选项，则重新加载集合
            if (playerList.selectedIndex == playerList.entries.size() - 1) {
                menuItem = (MenuItem) ((SelectionRef) menuItem).pager
                        .options.elementAt(((SelectionRef) menuItem).pager.selectedIndex);
                if (menuItem.text.equals("上一页")) {// 上一页
				    System.out.println("...prePage");
					pageNumber--;
					reloadPage();
                } else {
                    System.out.println("...nextPage");
					pageNumber++;
                    reloadPage();
				}
			}

		}

	}

	/** Reloads player data. */
	static void refreshPlayers(PlayerStatusPage page) {
		// These static entry points let StatusReloadTask run the private load and build steps.
		page.loadPlayers();
	}

	/** Rebuilds the player list control. */
	static void rebuildPlayerList(PlayerStatusPage page) {
		page.buildList();
	}
}
