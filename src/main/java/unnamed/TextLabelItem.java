package unnamed;

/** A caption in the label style; pad is extra width after the text. */
public class TextLabelItem extends MenuItem {
	public TextLabelItem(String text, Style style) {
		this(text, style, 0);
	}

	public TextLabelItem(String text, Style style, int pad) {
		super(style.color, text, style);
		extraWidth = pad;
		pack();
	}
}
