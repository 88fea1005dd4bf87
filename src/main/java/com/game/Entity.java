/*
 * Base for map units: a slot, a pixel position and two text fields, with subclasses supplying
 * draw.
 */
package com.game;

import javax.microedition.lcdui.Graphics;

public abstract class Entity {
    public int slot;
    public int pixelX;
    public int pixelY;
    public String title = "";
    public String subtitle = "";

    public abstract void draw(Graphics g, int x, int y);
}
