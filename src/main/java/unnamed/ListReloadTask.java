package unnamed;

/**
 * Thread that reloads the item list off the UI thread.
 */
final class ListReloadTask extends Thread {
	private ItemListPanel panel;

	/** Creates a reload task for the given panel. */
	ListReloadTask(ItemListPanel p) {
		this.panel = p;
	}

	/** Resets the list and performs a fresh reload. */
	public final void run() {
		// Records are reset before loading, so only the new load is shown.
		ItemListPanel.resetRecords();
		ItemListPanel.loadRecords(this.panel);
		this.panel.showRecords(ItemListPanel.records);
		// Only recordList is left active, so it alone receives input.
		this.panel.menuList.active = false;
		this.panel.infoList.active = false;
		this.panel.infoList.active = false;
		this.panel.recordList.active = true;
		this.panel.recordList.relayout();
		GameEngine.hideWaiting();
	}
}
