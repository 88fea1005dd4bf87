package unnamed;

/**
 * Confirmation dialog for ignoring a pending friend request.
 */
final class FriendRequestConfirm extends ConfirmDialog {
	private FriendRequestPage page;

	/** Creates a confirm dialog bound to the given page. */
	FriendRequestConfirm(FriendRequestPage p) {
		this.page = p;
	}

	/** Ignores the selected friend request if confirmed. */
	public final void onClose() {
		// Only result 1 acts: confirming here ignores the
		// request.
		if (this.result == 1) {
			FriendRequestPage.ignoreRequest(this.page,
					FriendRequestPage.selectedFriend);
        }
    }
}
