/*
 * Holds mutable x, y coordinates; the int constructor truncates both to short range.
 */
package com.game;

public final class Point {
	public int x;
	public int y;

	public Point(short x, short y) {
		this.x = x;
		this.y = y;
	}

	public Point(int x, int y) {
		this.x = (short) x;
		this.y = (short) y;
	}

	public Point() {
	}
}
