package unnamed;

/**
 * Thread that reloads the other list and shows it in place of the comment list.
 */
final class CommentSwapTask extends Thread {
	private CommentPanel panel;

	/** Creates a swap task for the given panel. */
	CommentSwapTask(CommentPanel p) {
		this.panel = p;
	}

	/** Reloads data and swaps the UI from the comment list to the other list. */
	public final void run() {
		CommentPanel.loadOther(this.panel);
		// otherList is removed first so it is added only once, then it takes commentList's place
		// at the end of items.
		this.panel.items.removeElement(this.panel.otherList);
		this.panel.items.removeElement(this.panel.commentList);
		CommentPanel.buildOther(this.panel);
		this.panel.items.addElement(this.panel.otherList);
		// Only one of the two lists stays active, so input goes to the list on screen.
		this.panel.commentList.active = false;
		this.panel.otherList.active = true;
		GameEngine.hideWaiting();
	}
}
