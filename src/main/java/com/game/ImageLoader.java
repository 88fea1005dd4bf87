package com.game;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Image and text helpers: loading, digit strips, portraits and word wrap.
 */
public final class ImageLoader {
    public static final Font textFont = GameResources.font;
    public static final int lineHeight = GameResources.fontHeight + 2;

    /**
     * Returns null, after logging, when the image is missing.
     */
    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception e) {
            System.out.println("no image " + path);
            return null;
        }
    }

    public static boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }

    /**
     * Draws value with glyphs cut from a strip of the ten digits; anchor takes Graphics.HCENTER
     * and VCENTER.
     */
    public static void drawNumber(Graphics g, int value, int x, int y, Image digits, int w, int h, int anchor) {
        String s = String.valueOf(value);
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= s.length() * w / 2;
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= h / 2;
        }
        for (int i = 0; i < s.length(); i++) {
            g.drawRegion(digits, (s.charAt(i) - '0') * w, 0, w, h, Sprite.TRANS_NONE, x + i * w, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * The portrait stands on the bottom edge of the screen, x pixels from the left.
     */
    public static void drawPortrait(Graphics g, Image portrait, int screenWidth, int screenHeight, int x) {
        g.drawImage(portrait, x, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
    }

    /**
     * Breaks text into lines no wider than width, at any character; '\n' also breaks.
     */
    public static String[] wrapText(String text, int width) {
        Vector lines = new Vector();
        int start = 0;
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int cw = textFont.charWidth(c);
            if (c == '\n' || w + cw > width) {
                lines.addElement(text.substring(start, i));
                start = c == '\n' ? i + 1 : i;
                w = c == '\n' ? 0 : cw;
            } else {
                w += cw;
            }
        }
        if (start < text.length()) {
            lines.addElement(text.substring(start));
        }
        String[] out = new String[lines.size()];
        lines.copyInto(out);
        return out;
    }
}
