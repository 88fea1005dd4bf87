package unnamed;

import javax.microedition.lcdui.Font;

/** Font and colours of a widget; bgColor -1 paints no background. */
public final class Style {
	public static Style defaultStyle = new Style(Theme.font, 0x000000, -1, 0x3f770a);
	public Font font;
	public int color, bgColor, selColor;

	public Style(Font font, int color, int bgColor, int selColor) {
		this.font = font;
		this.color = color;
		this.bgColor = bgColor;
		this.selColor = selColor;
	}
}
