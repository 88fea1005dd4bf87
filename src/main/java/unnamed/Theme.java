package unnamed;

import javax.microedition.lcdui.Font;

/** The look shared by the community screens. */
public final class Theme {
	public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	public static Style panelStyle = new Style(font, 0x000000, 0xffffff, 0x3f770a);
	public static Style labelStyle = new Style(font, 0x262425, -1, 0x3f770a);
}
