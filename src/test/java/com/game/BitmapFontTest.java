/*
 * Writes a two-glyph font file into the test classpath root, loads it through BitmapFont, and
 * checks both the measured string width and the pixels drawn into an image. Emulator.start runs
 * once before the test so the lcdui Image and Graphics calls have a device behind them.
 */
package com.game;

import static org.junit.Assert.assertEquals;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.Test;

public class BitmapFontTest {
	@BeforeClass
	public static void emulator() {
		Emulator.start();
	}

	@Test
	public void drawsGlyphBitsAndAdvancesByCharWidth() throws Exception {
		File f = new File(new File(BitmapFontTest.class.getResource("/").toURI()), "tiny.kdmf");
		DataOutputStream out = new DataOutputStream(new FileOutputStream(f));
		out.write(new byte[] {2, 1, 0, 2});          // 2 rows, 1 byte a row, 2 glyphs
		out.writeChar('A');
		out.writeChar('\u4e2d');
		out.write(new byte[] {4, 9, 2});             // narrow 4, wide 9, height 2
		out.write(new byte[] {(byte) 0xA0, 0x40});   // 'A': X.X / .X.
		out.write(new byte[] {(byte) 0xFF, 0x00});   // wide glyph: a full top row
		out.close();
		BitmapFont font = new BitmapFont();
		font.load("tiny");
		// Width trace: 'A' advances by the narrow width 4 and the wide glyph by 9. The é, which
		// has no glyph in the file, also advances by 9, so the total is 22.
		assertEquals(4 + 9 + 9, font.stringWidth("A\u4e2d\u00e9"));

		Image img = Image.createImage(30, 4);
		Graphics g = img.getGraphics();
		g.setColor(0);
		// '\u00e9' is missing and falls back to the last glyph, drawn at x 14.
		font.drawString(g, "A\u4e2d\u00e9", 1, 1, Graphics.TOP | Graphics.LEFT);
		int[] px = new int[30 * 4];
		img.getRGB(px, 0, 30, 0, 0, 30, 4);
		StringBuffer rows = new StringBuffer();
		for (int y = 1; y < 3; y++) {
			// The string is drawn at y 1, so image rows 1 and 2 hold the two glyph rows. A pixel
			// reads as '#' when its RGB is black, and alpha is ignored.
			for (int x = 0; x < 30; x++) rows.append((px[y * 30 + x] & 0xffffff) == 0 ? '#' : '.');
			rows.append('\n');
		}
		// Row 1 trace: 'A' puts pixels at x 1 and 3. The wide glyph's full row spans x 5 to 12,
		// because it starts at 1 + 4. The fallback copy of that glyph spans x 14 to 21. Row 2
		// holds only the middle bit of 'A', at x 2.
		assertEquals(".#.#.########.########........\n"
				+ "..#...........................\n", rows.toString());
	}
}
