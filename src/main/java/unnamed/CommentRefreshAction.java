package unnamed;

/**
 * Confirmation dialog that runs the comment panel's confirmed action.
 */
final class CommentRefreshAction extends ConfirmDialog {
	private CommentPanel panel;

	/** Creates a confirm dialog bound to the given panel. */
	CommentRefreshAction(CommentPanel p) {
		this.panel = p;
	}

	/** Runs the panel's confirmed action if confirmed. */
	public final void onClose() {
		// Any result other than 1 leaves the panel unchanged.
		if (this.result == 1) {
			CommentPanel.onConfirmed(this.panel);
		}
	}
}
