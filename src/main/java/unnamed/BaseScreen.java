package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;

/**
 * A community screen: its items painted inside the panel (left, top, panelWidth, panelHeight) over
 * its frame. The host updates and paints the current screen every frame.
 */
public class BaseScreen extends Widget {
	/** The display size; the host sets it from its canvas. */
	public static int screenWidth = 240, screenHeight = 320;
	public int top, left, panelWidth, panelHeight, baseSize, leftIndex, rightIndex;
	public Vector items = new Vector();
	public Style theme = Theme.labelStyle;

	public BaseScreen() {
		width = panelWidth = baseSize = screenWidth;
		height = panelHeight = screenHeight;
	}

	/** Sizes the screen as a box centred on the display for a popup of lines lines and buttons. */
	public final void setState(byte lines) {
		width = screenWidth - 20;
		height = 34 + (lines + 1) * (Theme.font.getHeight() + 6);
		x = 10;
		y = screenHeight - height >> 1;
	}

	public void update() {
	}

	public void paint(Graphics g) {
		paintFrame(g);
		paintContent(g);
	}

	public void paintFrame(Graphics g) {
		paintBackground(g);
		paintTitle(g);
	}

	protected void paintTitle(Graphics g) {
	}

	protected void paintBackground(Graphics g) {
	}

	public void paintContent(Graphics g) {
		for (int i = 0; i < items.size(); i++) {
			g.setClip(left, top, panelWidth, panelHeight);
			((Widget) items.elementAt(i)).paint(g);
		}
	}
}
