package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * List row that paints a highlighted background behind its content.
 */
final class HighlightedRow extends ListItem {
	/** Creates a highlighted row with the given size. */
	HighlightedRow(int w, int h) {
		super(w, h);
	}

	/** Paints the highlighted background and row content. */
	public final void paint(final Graphics g) {
		// The background is filled before super.paint, so the row content draws on top of it.
		fillBackground(g, 0xececec);
		super.paint(g);
	}
}
