/*
 * Lays out child widgets in lines and moves a selection through the selectable ones with the keys.
 * Entries go in by addItem or addTrailing, which set each entry's x. relayout then stacks the
 * lines from the top less scrollOffset and records contentHeight. update reads
 * EngineConstants.keyCode each frame and reports FIRE to the owner with the index into options.
 * paint clips to the bounds and marks the selected entry.
 */
package unnamed;

import engine.base.EngineConstants;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Entries laid out in lines: addItem starts a line 4 pixels in, addTrailing continues the last one. The
 * selectable ones (options) take the selection; FIRE tells the owner the selected index.
 */
public class ItemContainer extends Widget {
	public Vector entries = new Vector();
	public Vector options = new Vector();
	public int selectedIndex;
	/** LEFT/RIGHT wrap around the options; cyclic: UP/DOWN do. */
	public boolean wrap, cyclic = true;
	public boolean scrollable, showBorder;
	public int align, itemGap, scrollOffset, contentHeight, baseSize;
	public byte lineSpacing;
	public Button defaultButton;

	public void addItem(Widget w) {
		w.trailing = false;
		// The entry is packed before placement, so its width is final when later trailing entries
		// are put after it.
		w.pack();
		w.move(x + 4 - w.x, 0);
		entries.addElement(w);
		relayout();
	}

	public void addTrailing(Widget w) {
		w.trailing = true;
		w.pack();
		// There must already be an entry; lastElement on an empty Vector throws
		// NoSuchElementException.
		Widget last = (Widget) entries.lastElement();
		w.move(last.x + last.width - w.x, 0);
		entries.addElement(w);
		relayout();
	}

	/**
	 * Only selectable widgets enter options, so selectedIndex and the code passed to onEvent count
	 * options, not entries.
	 */
	public void add(Widget w) {
		addItem(w);
		if (w.selectable) {
			options.addElement(w);
		}
	}

	public void select(int i) {
		selectedIndex = i;
	}

	public MenuItem getSelected() {
		return (MenuItem) options.elementAt(selectedIndex);
	}

	public void setBaseSize(int size) {
		baseSize = size;
	}

	public void setDefaultButton(Button b) {
		defaultButton = b;
	}

	/** Empties the container. */
	public void reset() {
		entries.removeAllElements();
		options.removeAllElements();
	}

	public void removeSelectedRow() {
		Object row = options.elementAt(selectedIndex);
		options.removeElement(row);
		entries.removeElement(row);
		// Keeps the index on a row: with 3 options and index 2, removing leaves 2 options and
		// index 1.
		if (selectedIndex >= options.size() && selectedIndex > 0) {
			selectedIndex--;
		}
		relayout();
	}

	public void move(int dx, int dy) {
		super.move(dx, dy);
		for (int i = 0; i < entries.size(); i++) {
			((Widget) entries.elementAt(i)).move(dx, dy);
		}
	}

	/** Puts the lines under each other from the top (less scrollOffset), keeping each entry's x. */
	public void relayout() {
		int top = y - scrollOffset;
		int cy = top;
		int lineHeight = 0;
		for (int i = 0; i < entries.size(); i++) {
			Widget e = (Widget) entries.elementAt(i);
			// A trailing entry stays on the current line; any other entry opens a new line below
			// the tallest entry so far.
			if (i > 0 && !e.trailing) {
				cy += lineHeight + itemGap + lineSpacing;
				lineHeight = 0;
			}
			e.relayout();
			// The child lays itself out first, then the whole child moves to the line's top.
			e.move(0, cy - e.y);
			lineHeight = Math.max(lineHeight, e.height);
		}
		contentHeight = cy + lineHeight - top;
	}

	public void update() {
		if (!active || options.size() == 0) {
			return;
		}
		int key = EngineConstants.keyCode;
		Object sel = options.elementAt(selectedIndex);
		// A selected ListItem's body takes LEFT/RIGHT before this container does, so a pager row
		// turns pages instead of moving the selection.
		ItemContainer body = sel instanceof ListItem ? ((ListItem) sel).body : null;
		if (key == Canvas.UP || key == Canvas.DOWN) {
			selectedIndex = step(selectedIndex, key == Canvas.UP ? -1 : 1, options.size(), cyclic);
			if (scrollable) {
				scrollTo((Widget) options.elementAt(selectedIndex));
			}
		} else if ((key == Canvas.LEFT || key == Canvas.RIGHT) && body != null && body.options.size() > 0) {
			body.selectedIndex = step(body.selectedIndex, key == Canvas.LEFT ? -1 : 1, body.options.size(), body.wrap);
		} else if (key == Canvas.LEFT || key == Canvas.RIGHT) {
			selectedIndex = step(selectedIndex, key == Canvas.LEFT ? -1 : 1, options.size(), wrap);
		} else if (key == Canvas.FIRE) {
			if (sel instanceof InputField) {
				// Records the field for InputController before the owner reacts, so openInput
				// works on this field.
				InputController.field = (InputField) sel;
			}
			if (owner != null) {
				owner.onEvent(this, selectedIndex);
			}
		}
	}

	/**
	 * Example with n 3: i 0 and d -1 gives 2 when around, 0 when not; i 2 and d 1 gives 0 or 2.
	 */
	private static int step(int i, int d, int n, boolean around) {
		i += d;
		if (i < 0) {
			return around ? n - 1 : 0;
		}
		if (i >= n) {
			return around ? 0 : n - 1;
		}
		return i;
	}

	/** Scrolls so that the whole of e is inside the container. */
	private void scrollTo(Widget e) {
		if (e.y < y) {
			// A smaller offset moves every line down on the next relayout; a larger one moves them
			// up.
			scrollOffset -= y - e.y;
		} else if (e.y + e.height > y + height) {
			scrollOffset += e.y + e.height - y - height;
		} else {
			return;
		}
		relayout();
	}

	public void paint(Graphics g) {
		// The caller's clip is saved here and restored at the end, so children cannot draw outside
		// the bounds.
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		if (width > 0 && height > 0) {
			g.clipRect(x, y, width, height);
		}
		if (style != null && style.bgColor >= 0) {
			g.setColor(style.bgColor);
			g.fillRect(x, y, width, height);
		}
		// A focused container with nothing to select is tinted as a whole, as no entry can show
		// the focus.
		if (focused && options.size() == 0) {
			g.setColor(0xd6e8c2);
			g.fillRect(x, y, width, height);
		}
		Object sel = options.size() > 0 ? options.elementAt(selectedIndex) : null;
		for (int i = 0; i < entries.size(); i++) {
			Widget e = (Widget) entries.elementAt(i);
			e.focused = e == sel && (active || focused);
			// ListItem paints its own highlight, so only other entries get the band 2 pixels wider
			// on each side.
			if (e.focused && !(e instanceof ListItem)) {
				g.setColor(style != null ? style.selColor : 0x3f770a);
				g.fillRect(e.x - 2, e.y, e.width + 4, e.height);
			}
			e.paint(g);
		}
		if (showBorder) {
			g.setColor(0x3f770a);
			g.drawRect(x, y, width - 1, height - 1);
		}
		g.setClip(cx, cy, cw, ch);
	}
}
