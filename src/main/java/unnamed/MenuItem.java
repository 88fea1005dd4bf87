package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** A line of text; white on the highlight when it is the selected entry. */
public class MenuItem extends Widget {
	public String text;
	public int colour;
	/** Padding added to the text width. */
	public int extraWidth;

	public MenuItem() {
	}

	public MenuItem(int colour, String text, Font font) {
		this.colour = colour;
		this.text = text;
		this.font = font;
		height = font.getHeight() + 4;
		pack();
	}

	public MenuItem(int colour, String text, Style style) {
		this(colour, text, style.font);
		this.style = style;
	}

	void pack() {
		width = font.stringWidth(text) + extraWidth;
	}

	public void paint(Graphics g) {
		g.setFont(font);
		g.setColor(focused ? 0xffffff : colour);
		g.drawString(text, x, y + (height - font.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
	}
}
