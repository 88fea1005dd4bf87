package unnamed;

import engine.base.EngineConstants;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;

/**
 * A menu of rows made with createMenuRow: UP/DOWN choose a row, FIRE opens its screen, the right
 * soft key goes back to backScreen (-1: to the game). Screen 0 home, 5 friends, 8 players found.
 */
final class MenuScreen extends TitleBarForm {
	private Vector rows = new Vector();
	private int[] targets;
	private int backScreen;
	private int chosen;
	/** Screen 8: the players found, in row order. */
	private Vector players;

	MenuScreen(String caption, String[] labels, String[] values, int[] targets, int backScreen) {
		this.targets = targets;
		this.backScreen = backScreen;
		createLabel(caption, 25, top, 10);
		for (int i = 0; i < labels.length; i++) {
			rows.addElement(createMenuRow(labels[i], values == null ? ">" : values[i], targets[i], top + 25 + i * 25));
		}
		if (rows.size() > 0) {
			((Widget) rows.elementAt(0)).focused = true;
		}
	}

	/** Screen 8: the players SearchClient found; choosing one opens its status feed (9). */
	static MenuScreen playersFound(Vector found) {
		String[] labels = new String[found.size()];
		String[] values = new String[found.size()];
		int[] targets = new int[found.size()];
		for (int i = 0; i < labels.length; i++) {
			UserInfo user = (UserInfo) found.elementAt(i);
			labels[i] = user.nickname;
			values[i] = user.phone;
			targets[i] = 9;
		}
		MenuScreen menu = new MenuScreen(found.size() == 0 ? "没有找到玩家" : "找到的玩家", labels, values, targets, 11);
		menu.players = found;
		return menu;
	}

	public final void update() {
		super.update();
		int key = EngineConstants.keyCode;
		if (key == 98) {
			if (backScreen < 0) {
				GameEngine.returnHome();
			} else {
				GameEngine.navigator.targetScreen = backScreen;
			}
		} else if (key == 99) {
			GameEngine.returnHome();
		} else if (rows.size() > 0 && (key == Canvas.UP || key == Canvas.DOWN)) {
			((Widget) rows.elementAt(chosen)).focused = false;
			chosen = (chosen + (key == Canvas.DOWN ? 1 : rows.size() - 1)) % rows.size();
			((Widget) rows.elementAt(chosen)).focused = true;
		} else if (rows.size() > 0 && key == Canvas.FIRE) {
			if (players != null) {
				UserInfo user = (UserInfo) players.elementAt(chosen);
				GameEngine.profile = user;
				PlayerStatusPage.playerListKey = String.valueOf(user.id);
				PlayerStatusPage.title = user.nickname;
			}
			GameEngine.navigator.targetScreen = targets[chosen];
		}
	}
}
