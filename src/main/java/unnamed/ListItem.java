package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;

/** A list row: its parts stacked under each other, as wide as the row. */
public class ListItem extends MenuItem {
	public Vector parts = new Vector();
	/** The last container added: its options are chosen with LEFT/RIGHT while the row is selected. */
	public ItemContainer body;

	public ListItem() {
	}

	public ListItem(int w, int h) {
		width = w;
		height = h;
	}

	public void setStyle(Style s) {
		style = s;
	}

	/** Adds a part once; adding it again only makes it the body again. */
	public void add(Widget part) {
		if (!parts.contains(part)) {
			parts.addElement(part);
			part.width = width;
		}
		if (part instanceof ItemContainer) {
			body = (ItemContainer) part;
		}
		relayout();
	}

	void pack() {
	}

	public void move(int dx, int dy) {
		super.move(dx, dy);
		for (int i = 0; i < parts.size(); i++) {
			((Widget) parts.elementAt(i)).move(dx, dy);
		}
	}

	public void relayout() {
		int cy = y + 2;
		for (int i = 0; i < parts.size(); i++) {
			Widget p = (Widget) parts.elementAt(i);
			p.move(x - p.x, cy - p.y);
			p.relayout();
			if (p instanceof ItemContainer) {
				p.height = ((ItemContainer) p).contentHeight;
			}
			cy += p.height;
		}
		if (parts.size() > 0) {
			height = cy + 2 - y;
		}
	}

	public void fillBackground(Graphics g, int colour) {
		g.setColor(colour);
		g.fillRect(x, y, width, height);
	}

	public void paint(Graphics g) {
		if (focused) {
			fillBackground(g, 0xd6e8c2);
		} else if (style != null && style.bgColor >= 0) {
			fillBackground(g, style.bgColor);
		}
		for (int i = 0; i < parts.size(); i++) {
			Widget p = (Widget) parts.elementAt(i);
			p.focused = focused;
			p.paint(g);
		}
		g.setColor(0xdddddd);
		g.drawLine(x, y + height - 1, x + width, y + height - 1);
	}
}
