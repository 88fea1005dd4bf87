package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Second highlighted row variant.
 */
final class HighlightedRowAlt extends ListItem {
	/** Creates a highlighted row with the given size. */
	HighlightedRowAlt(int w, int h) {
		super(w, h);
	}

	/** Paints the highlighted background and row content. */
	public final void paint(final Graphics g) {
		fillBackground(g, 0xececec);
		super.paint(g);
	}
}
