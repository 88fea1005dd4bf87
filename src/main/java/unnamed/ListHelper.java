package unnamed;

import com.game.ImageLoader;
import java.util.Calendar;
import java.util.Date;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/** Helpers that build the common rows of the community lists. */
public final class ListHelper {

	/** The image at path, or null when it cannot be read. */
	public static Image loadImage(String path) {
		return ImageLoader.loadImage(path);
	}

	/** A selectable row of one line of text, width wide. */
	public static ListItem textRow(String text, int width) {
		ListItem row = new ListItem();
		row.selectable = true;
		row.width = width;
		row.setStyle(Style.defaultStyle);
		TextDialog d = new TextDialog();
		d.font = Theme.font;
		d.showBorder = false;
		d.addText(text, 0);
		row.add(d);
		return row;
	}

	/** Milliseconds as "yyyy-MM-dd HH:mm". */
	public static String formatTime(long time) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(time));
		return c.get(Calendar.YEAR) + "-" + two(c.get(Calendar.MONTH) + 1) + "-" + two(c.get(Calendar.DAY_OF_MONTH))
				+ " " + two(c.get(Calendar.HOUR_OF_DAY)) + ":" + two(c.get(Calendar.MINUTE));
	}

	private static String two(int n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	/** Adds the pager row as the list's last entry: 上一页, "current/total", 下一页. */
	public static void addPager(ItemContainer list, int baseSize, int pageTotal, int pageCurrent) {
		SelectionRef row = new SelectionRef();
		row.selectable = true;
		row.width = list.width;
		TextDialog pager = new TextDialog();
		pager.active = false;
		row.pager = pager;
		row.add(pager);
		MenuItem prev = pager.addText("上一页", 0x3f770a);
		prev.x += baseSize / 24;
		pager.options.addElement(prev);
		pager.addTrailing(new MenuItem(0x686666, "  " + pageCurrent + "/" + pageTotal + "  ", pager.font));
		MenuItem next = new MenuItem(0x3f770a, "下一页", pager.font);
		pager.addTrailing(next);
		pager.options.addElement(next);
		pager.select(pageCurrent < pageTotal ? 1 : 0);
		list.add(row);
	}

	/** The placeholder row of an empty list; it takes no selection. */
	public static ListItem emptyRow(int width, byte gap) {
		ListItem row = new ListItem();
		row.width = width;
		TextDialog d = new TextDialog();
		d.lineSpacing = gap;
		row.add(d);
		d.addText("暂无内容", 0x686666);
		row.relayout();
		return row;
	}

	/** The header of a player: the nickname. */
	public static TextDialog profileRow(UserInfo user) {
		TextDialog d = new TextDialog();
		d.addText(user.nickname, 0x262425);
		return d;
	}

	/** Breaks text into lines no wider than width (and at '\n') and adds each as a line of d. */
	public static void fillText(TextDialog d, String text, int width, int colour) {
		Font f = d.font;
		int start = 0;
		for (int i = 0; i <= text.length(); i++) {
			if (i == text.length() || text.charAt(i) == '\n'
					|| width > 0 && i > start && f.substringWidth(text, start, i - start + 1) > width) {
				d.addText(text.substring(start, i), colour);
				start = i < text.length() && text.charAt(i) == '\n' ? i + 1 : i;
			}
		}
	}
}
