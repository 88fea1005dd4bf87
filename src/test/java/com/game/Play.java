package com.game;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Drives a GameCanvas as its loop does, tick then paint, on a screen that records the text drawn. */
final class Play extends Graphics {
	final Vector<String> text = new Vector<String>();
	final GameCanvas canvas;

	Play() {
		Emulator.start();
		canvas = new GameCanvas();
	}

	public void drawString(String s, int x, int y, int anchor) {
		if (!text.contains(s)) text.add(s);
	}

	public void drawImage(Image img, int x, int y, int anchor) {}
	public void drawRegion(Image img, int sx, int sy, int w, int h, int t, int x, int y, int anchor) {}
	public void drawRect(int x, int y, int w, int h) {}
	public void fillRect(int x, int y, int w, int h) {}
	public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) {}
	public void setColor(int rgb) {}
	public void setFont(Font font) {}

	void ticks(int n) {
		for (int i = 0; i < n; i++) {
			canvas.tick();
			canvas.paint(this);
		}
	}

	/** A key code, or a game action (1..8) turned into its key code. */
	void press(int key, int times) {
		for (int i = 0; i < times; i++) {
			canvas.keyPressed(key > 0 && key < 9 ? canvas.getKeyCode(key) : key);
			ticks(1);
		}
	}

	/** Skips the chapter's event: play begins on the shipped map. */
	void play() {
		canvas.finishEvent();
		ticks(1);
	}
}
