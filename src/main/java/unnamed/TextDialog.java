package unnamed;

/** A block of text lines and the options after them. */
public class TextDialog extends ItemContainer {
	public int mode;

	public static TextDialog create(String text, int width, int colour) {
		TextDialog d = new TextDialog();
		d.width = width;
		ListHelper.fillText(d, text, width, colour);
		return d;
	}

	/** Adds text as a new line and returns it. */
	public MenuItem addText(String text, int colour) {
		MenuItem mi = new MenuItem(colour, text, font);
		addItem(mi);
		return mi;
	}
}
