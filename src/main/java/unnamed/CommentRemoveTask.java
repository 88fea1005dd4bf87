package unnamed;

/**
 * Thread that reloads the other list and activates it off the UI thread.
 */
final class CommentRemoveTask extends Thread {
	private CommentPanel panel;

	/** Creates a task for the given panel. */
	CommentRemoveTask(CommentPanel p) {
		this.panel = p;
	}

	/** Rebuilds the other list and makes it the active one. */
	public final void run() {
		CommentPanel.loadOther(this.panel);
		// Remove, rebuild, then add, so only the fresh list stays in items.
		this.panel.items.removeElement(this.panel.otherList);
		CommentPanel.buildOther(this.panel);
		this.panel.addItem(this.panel.otherList);
		this.panel.otherList.active = true;
		this.panel.commentList.active = false;
		this.panel.otherList.relayout();
		GameEngine.hideWaiting();
	}
}
