package unnamed;

/** A value beside a caption, in grey. */
public class ValueLabelItem extends TextLabelItem {
	public ValueLabelItem(String text, Style style) {
		this(text, style, 0);
	}

	public ValueLabelItem(String text, Style style, int pad) {
		super(text, style, pad);
		colour = 0x686666;
	}
}
