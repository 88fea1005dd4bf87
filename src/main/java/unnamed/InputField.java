package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** A label and a box with the typed text; FIRE on it lets the owner open the input controller. */
public class InputField extends Widget {
	public String label;
	public String text = "";
	public int labelWidth, inputWidth;

	public InputField(String label, Font font, int width) {
		this.label = label;
		this.font = font;
		this.width = width;
		height = font.getHeight() + 8;
		labelWidth = font.stringWidth(label);
		inputWidth = width - labelWidth - 5;
		selectable = true;
	}

	/** Sizes the box to hold text w pixels wide. */
	public void setTextWidth(int w) {
		inputWidth = w + 6;
	}

	public void paint(Graphics g) {
		g.setFont(font);
		g.setColor(focused ? 0xffffff : 0x262425);
		int ty = y + (height - font.getHeight() >> 1);
		g.drawString(label, x, ty, Graphics.TOP | Graphics.LEFT);
		int bx = x + labelWidth + 5;
		g.setColor(0xffffff);
		g.fillRect(bx, y + 2, inputWidth, height - 4);
		g.setColor(0x686666);
		g.drawRect(bx, y + 2, inputWidth - 1, height - 5);
		g.setColor(0x000000);
		g.drawString(text == null ? "" : text, bx + 3, ty, Graphics.TOP | Graphics.LEFT);
	}
}
