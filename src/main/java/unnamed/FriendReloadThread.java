package unnamed;

/**
 * Thread that reloads friend data off the UI thread.
 */
final class FriendReloadThread extends Thread {
	private FriendRequestPage friendPage;

	/**
	 * Creates a reload thread for the given page.
	 * @param p friend request page
	 */
	FriendReloadThread(final FriendRequestPage p) {
		this.friendPage = p;
	}

	/** Reloads friend data and hides the waiting indicator. */
	public final void run() {
		// hideWaiting runs only after reload returns, closing the indicator shown by reloadPage.
		this.friendPage.reload();
		GameEngine.hideWaiting();
	}
}
