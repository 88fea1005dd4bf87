package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Something drawn on a community screen. Coordinates are absolute screen pixels. */
public class Widget {
	public int x, y, width, height;
	public WidgetListener owner;
	public boolean selectable, active = true, focusable = true;
	/** Set by the parent while it paints: this is its selected, highlighted entry. */
	public boolean focused;
	/** Placed by addTrailing on the line of the entry before it. */
	boolean trailing;
	public Font font = Theme.font;
	public Style style;

	public void setBounds(int x, int y, int w, int h) {
		move(x - this.x, y - this.y);
		width = w;
		height = h;
	}

	public void move(int dx, int dy) {
		x += dx;
		y += dy;
	}

	/** Fits the size to the content. */
	void pack() {
	}

	public void relayout() {
	}

	public void update() {
	}

	public void paint(Graphics g) {
	}
}
