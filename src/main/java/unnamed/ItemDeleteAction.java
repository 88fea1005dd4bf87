package unnamed;

// Confirm dialog that deletes the selected item from the list

final class ItemDeleteAction extends ConfirmDialog {
	private ItemListPanel panel;

	/** Creates a confirm dialog bound to the given panel. */
	ItemDeleteAction(ItemListPanel p) {
		this.panel = p;
	}

	/** Removes the selected item if confirmed. */
	public final void onClose() {
		// Local rows are removed only after deleteItem returns true; otherwise the list stays as
		// it is.
		if (this.result == 1 && GameEngine.deleteItem(ItemListPanel.selected.id)) {
			// records and recordList rows must share indexes, so both drop the same position.
			ItemListPanel.records
					.removeElementAt(this.panel.recordList.selectedIndex);
			this.panel.recordList.removeSelectedRow();
            // When the last row is deleted, the records are reset and shown again instead of
            // leaving an empty list.
            if (ItemListPanel.records.size() == 0) {
				ItemListPanel.resetRecords();
				this.panel.showRecords(ItemListPanel.records);
            }
        }
    }
}
