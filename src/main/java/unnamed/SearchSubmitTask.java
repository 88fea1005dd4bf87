package unnamed;

/**
 * Thread that executes the search request off the UI thread.
 */
final class SearchSubmitTask extends Thread {
	private SearchPage page;

	/** Creates a search task for the given page. */
	SearchSubmitTask(final SearchPage p) {
		this.page = p;
	}

	/** Reads input fields, runs the search and switches screen. */
	public final void run() {
		String nickname = "";
        // A null field becomes an empty string; both values are trimmed before the search.
        if (this.page.nicknameField.text != null) {
            nickname = this.page.nicknameField.text.trim();
		}
		if (nickname == null) {
			nickname = "";
        }
        String phone = this.page.phoneField.text == null ? "" : this.page.phoneField.text
                .trim();
		SearchClient.search(nickname, phone);
        // The screen changes only after search returns, then the waiting indicator is hidden.
        GameEngine.navigator.targetScreen = 8;
        GameEngine.hideWaiting();
	}
}
