package unnamed;

/**
 * Thread that reloads player status data off the UI thread.
 */
final class StatusReloadTask extends Thread {
	private PlayerStatusPage panel;

	/** Creates a reload task for the given panel. */
	StatusReloadTask(PlayerStatusPage p) {
		this.panel = p;
	}

	/** Reloads data and rebuilds the player list. */
	public final void run() {
		PlayerStatusPage.refreshPlayers(this.panel);
		// buildList assigns a new playerList, so the old list has to be removed first or it would
		// stay in items.
		this.panel.items.removeElement(
				this.panel.playerList);
		PlayerStatusPage.rebuildPlayerList(this.panel);
		this.panel.addItem(this.panel.playerList);
		this.panel.playerList.active = true;
		this.panel.playerList.relayout();
		GameEngine.hideWaiting();
	}
}
