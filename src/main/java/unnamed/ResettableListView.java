package unnamed;

/**
 * List view that clears its scroll offset on reset when the first entry is selected.
 */
final class ResettableListView extends ItemContainer {
	/** Resets the list view state and clears the scroll offset at the first entry. */
	public final void reset() {
		super.reset();
		// The scroll offset is cleared only when the first entry is selected; other selections
		// keep their scroll position.
		if (this.selectedIndex == 0) {
			this.scrollOffset = 0;
        }
    }
}
