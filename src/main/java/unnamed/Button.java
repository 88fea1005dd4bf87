/*
 * Builds a MenuItem that sets extraWidth and four more pixels of height before pack, then paints
 * it as an outlined box with centred text that turns white when focused.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** A framed, selectable label. */
public class Button extends MenuItem {
	public Button(String text, Font font) {
		super(0x000000, text, font);
		extraWidth = 12;
		height += 4;
		selectable = true;
		pack();
	}

	public static Button create(String text, Font font) {
		return new Button(text, font);
	}

	public void paint(Graphics g) {
		g.setColor(0x3f770a);
		g.drawRect(x, y, width - 1, height - 1);
		g.setFont(font);
		g.setColor(focused ? 0xffffff : colour);
		// Subtraction binds before the shift, so the text is centred vertically: a height of 24
		// with a 16-pixel font puts it 4 pixels down.
		g.drawString(text, x + (width >> 1), y + (height - font.getHeight() >> 1), Graphics.TOP | Graphics.HCENTER);
	}
}
