/*
 * Paints a caption strip as wide as the screen: a light grey fill, a green rule on its bottom
 * pixel row, and the text 10 pixels in, centred vertically.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** The caption strip under a screen's title bar (TitleBarForm.createLabel). */
public class ItemCell extends MenuItem {
	public int id;

	public ItemCell(WidgetListener owner, String text, int id) {
		super(0x262425, text, Theme.font);
		this.owner = owner;
		this.id = id;
		// The width is fixed to the screen, so pack from MenuItem does not decide it.
		width = BaseScreen.screenWidth;
	}

	public void paint(Graphics g) {
		g.setColor(0xececec);
		g.fillRect(x, y, width, height);
		g.setColor(0x3f770a);
		g.drawLine(x, y + height - 1, x + width, y + height - 1);
		g.setFont(font);
		g.setColor(colour);
		g.drawString(text, x + 10, y + (height - font.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
	}
}
