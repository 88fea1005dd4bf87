/*
 * Loads a bitmap font resource and draws strings with it one pixel at a time through a MIDP
 * Graphics. load fills the fields that drawString and stringWidth read, so it must run before any
 * drawing. For each character, drawString copies that character's glyph bytes into the shared
 * currentGlyph buffer, and drawGlyph then plots the set bits from that buffer.
 */
package com.game;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class BitmapFont {

    public static BitmapFont instance;
    private int totalBytes;
    private int glyphHeight, glyphWidthBytes, charCount;
    private String charset = "";
    private int narrowWidth;
    private int[] charWidths;
    private int[] glyphData;
    private int[] currentGlyph;
    private int bytesPerGlyph;

    public BitmapFont() {
        new Random();
    }

    /**
     * Creates the shared instance on the first call only; load must still be called on it before
     * any drawing.
     */
    public static BitmapFont getInstance() {
        if (instance == null) {
            instance = new BitmapFont();
        }
        return instance;
    }

    /**
     * Reads "/<name>.kdmf" in this order: a height byte, a bytes-per-row byte, a 16-bit count,
     * that many 2-byte chars, the narrow width, two more width bytes, then the glyph bits. The raw
     * reads and readChar share one stream, so their order fixes the layout. Any exception is
     * printed and leaves the fields partly filled.
     */
    public final void load(String name) {
        try {
            InputStream is = this.getClass().getResourceAsStream(new StringBuffer("/").append(name).append(".kdmf").toString());
            DataInputStream dis = new DataInputStream(is);
            this.glyphHeight = is.read();
            this.glyphWidthBytes = is.read();
            // For example, 12 rows of 2 bytes give 24 bytes per glyph, so glyph i starts at i*24
            // in glyphData.
            this.bytesPerGlyph = this.glyphHeight * this.glyphWidthBytes;
            this.currentGlyph = new int[this.bytesPerGlyph];
            // The count is big-endian: the bytes 0x01 then 0x2C give 300.
            this.charCount = (is.read() << 8) + is.read();
            this.totalBytes = this.charCount * this.glyphHeight * this.glyphWidthBytes;

            for (int i = 0; i < this.charCount; i++) {
                char c = dis.readChar();
                this.charset = new StringBuffer(String.valueOf(this.charset)).append(c).toString();
            }

            this.narrowWidth = is.read();
            this.charWidths = new int[2];
            for (int i = 0; i < 2; i++) {
                this.charWidths[i] = is.read();
            }

            this.glyphData = new int[this.totalBytes];
            for (int i = 0; i < this.totalBytes; i++) {
                this.glyphData[i] = is.read();
            }
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void drawString(javax.microedition.lcdui.Graphics g, String text, int x, int y, int anchor) {
        int len = text.length();
        int offsetX = 0;
        int totalWidth = this.stringWidth(text);

        // The anchor shifts the origin using the measured width and charWidths[1]. With HCENTER,
        // "ab" at narrowWidth 6 measures 12, so x moves left by 6. BASELINE is handled the same as
        // VCENTER.
        if ((anchor & Graphics.RIGHT) != 0) {
            x -= totalWidth;
        }
        if ((anchor & Graphics.BOTTOM) != 0) {
            y -= this.charWidths[1];
        }
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= totalWidth >> 1;
        }
        if ((anchor & Graphics.VCENTER) != 0 || (anchor & Graphics.BASELINE) != 0) {
            y -= this.charWidths[1] >> 1;
        }

        for (int i = 0; i < len; i++) {
            int idx;
            char c = text.charAt(i);
            // Characters missing from the charset fall back to the last glyph.
            if ((idx = this.charset.indexOf(c)) == -1) {
                System.arraycopy(this.glyphData, (this.charCount - 1) * this.bytesPerGlyph, this.currentGlyph, 0, this.bytesPerGlyph);
            } else {
                System.arraycopy(this.glyphData, idx * this.bytesPerGlyph, this.currentGlyph, 0, this.bytesPerGlyph);
            }

            // The advance uses the same rule as stringWidth (narrowWidth below 127, charWidths[0]
            // otherwise), so the anchoring offsets match what is drawn.
            if (c < 127) {
                this.drawGlyph(g, x + offsetX, y);
                offsetX += this.narrowWidth;
            } else {
                this.drawGlyph(g, x + offsetX, y);
                offsetX += this.charWidths[0];
            }
        }
    }

    // Each glyph byte holds 8 horizontal pixels, high bit first.
    private void drawGlyph(javax.microedition.lcdui.Graphics g, int x, int y) {
        for (int row = 0; row < this.glyphHeight; row++) {
            for (int col = 0; col < this.glyphWidthBytes; col++) {
                for (int bit = 0; bit < 8; bit++) {
                    if ((this.currentGlyph[row * this.glyphWidthBytes + col] & (0x80 >> bit)) != 0) {
                        // col<<3 turns the byte column into a pixel offset, so a row byte 0xA0 in
                        // column 1 plots pixels x+8 and x+10. A line whose two ends are the same
                        // point draws one pixel.
                        g.drawLine(x + (col << 3) + bit, y + row, x + (col << 3) + bit, y + row);
                    }
                }
            }
        }
    }

    /**
     * Sums the per-character advances without looking up glyphs, so characters missing from the
     * charset still count, and an empty string gives 0.
     */
    public final int stringWidth(String text) {
        int len = text.length();
        int totalWidth = 0;
        for (int i = 0; i < len; i++) {
            char c;
            if ((c = text.charAt(i)) < 127) {
                totalWidth += this.narrowWidth;
            } else {
                totalWidth += this.charWidths[0];
            }
        }
        return totalWidth;
    }
}
