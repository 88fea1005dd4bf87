package unnamed;

import engine.base.EngineConstants;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;

/**
 * Screen 4: the comments left for the user (commentList; LEFT reloads it) and the ones the user
 * left (otherList; RIGHT swaps it in). Choosing a comment opens it in SpeechPanel; choosing one of
 * the user's own asks to delete it (CommentRefreshAction, onConfirmed).
 */
public final class CommentPanel extends TitleBarForm {
	public ItemContainer commentList;
	public ItemContainer otherList;
	private Vector comments = new Vector();
	private Vector others = new Vector();

	public CommentPanel() {
		createLabel("评论", 25, top, 10);
		createMenuRow("<收到的评论", "我的评论>", 0, top + 25);
		GameEngine.showWaiting();
		new CommentReloadTask(this).start();
	}

	static void loadComments(CommentPanel panel) {
		panel.comments = GameEngine.loadComments(false);
	}

	static void loadOther(CommentPanel panel) {
		panel.others = GameEngine.loadComments(true);
	}

	static void buildComments(CommentPanel panel) {
		panel.commentList = panel.buildList(panel.comments);
	}

	static void buildOther(CommentPanel panel) {
		panel.otherList = panel.buildList(panel.others);
	}

	/** Deletes the chosen comment of the user's own and reloads that list. */
	static void onConfirmed(CommentPanel panel) {
		TextResources comment = (TextResources) panel.others.elementAt(panel.otherList.selectedIndex);
		GameEngine.deleteComment(comment.id);
		GameEngine.showWaiting();
		new CommentRemoveTask(panel).start();
	}

	private ItemContainer buildList(Vector v) {
		ItemContainer list = new FriendList();
		// CommentSwapTask puts the list into items directly, so the owner is set here.
		list.owner = this;
		list.setBaseSize(baseSize);
		list.scrollable = true;
		list.setBounds(left, top + 50, width, panelHeight - 50);
		for (int i = 0; i < v.size(); i++) {
			TextResources comment = (TextResources) v.elementAt(i);
			list.add(ListHelper.textRow(comment.speakerName == null ? comment.text : comment.speakerName + ": " + comment.text, list.width));
		}
		if (v.size() == 0) {
			list.add(ListHelper.emptyRow(list.width, (byte) (baseSize / 40)));
		}
		return list;
	}

	public final void update() {
		super.update();
		int key = EngineConstants.keyCode;
		if (key == 98) {
			GameEngine.navigator.targetScreen = 0;
		} else if (key == 99) {
			GameEngine.returnHome();
		} else if (key == Canvas.LEFT) {
			items.removeElement(otherList);
			GameEngine.showWaiting();
			new CommentReloadTask(this).start();
		} else if (key == Canvas.RIGHT) {
			GameEngine.showWaiting();
			new CommentSwapTask(this).start();
		} else if (otherList != null && otherList.active) {
			otherList.update();
		} else if (commentList != null) {
			commentList.update();
		}
	}

	public final void onEvent(Object source, int code) {
		super.onEvent(source, code);
		if (source == commentList && code < comments.size()) {
			SpeechPanel.dialogData = (TextResources) comments.elementAt(code);
			SpeechPanel.speakerMode = 0;
			GameEngine.navigator.targetScreen = 12;
		} else if (source == otherList && code < others.size()) {
			CommentRefreshAction box = new CommentRefreshAction(this);
			box.showMessage("确认删除?");
			GameEngine.popups[1] = box;
		}
	}
}
