package unnamed;

/**
 * Thread that reloads comment data off the UI thread.
 */
final class CommentReloadTask extends Thread {
	private CommentPanel panel;

	/** Creates a reload task for the given panel. */
	CommentReloadTask(CommentPanel p) {
		this.panel = p;
	}

	/** Reloads data and updates the UI list view. */
	public final void run() {
		CommentPanel.loadComments(this.panel);
		// The list is taken out of items before the rebuild and added back afterwards, so it
		// appears only once.
		this.panel.items.removeElement(this.panel.commentList);
		CommentPanel.buildComments(this.panel);

		System.out.println("reload_Comments .....1");
		this.panel.addItem(this.panel.commentList);
		System.out.println("reload_Comments .....2");
		this.panel.commentList.active = true;
		// otherList can still be null if it has never been built.
		if (this.panel.otherList != null) {
			this.panel.otherList.active = false;
		}
		this.panel.commentList.relayout();
		GameEngine.hideWaiting();
	}
}
