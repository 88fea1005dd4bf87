package com.game;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Sprite player over a .sprite file and its PNG. The .sprite file (DataInputStream, big-endian) is
 * an int frame width, an int frame height, an int action count, then one int frame count per
 * action. Frame f of action a is the cell at column f, row a of the PNG, drawn with its bottom
 * centre at the position. Actions 0-3 idle, 4-7 walk, 8-11 attack and 12-15 fall, each block in
 * the facings up, down, left, right.
 */
public final class Panel {
    private Image image;
    private int frameWidth;
    private int frameHeight;
    private int[] frameCounts;
    private int action;
    private int frame;
    private boolean finished;
    private int x;
    private int y;

    public Panel(String spritePath, String pngPath) {
        try {
            InputStream is = getClass().getResourceAsStream(spritePath);
            DataInputStream in = new DataInputStream(is);
            frameWidth = in.readInt();
            frameHeight = in.readInt();
            frameCounts = new int[in.readInt()];
            for (int i = 0; i < frameCounts.length; i++) {
                frameCounts[i] = in.readInt();
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            frameCounts = new int[]{1};
        }
        image = ImageLoader.loadImage(pngPath);
    }

    public final void setAction(int a) {
        if (a >= 0 && a < frameCounts.length) {
            action = a;
        }
        frame = 0;
        finished = false;
    }

    public final int getAction() {
        return action;
    }

    public final void setFrame(int f) {
        frame = f;
        finished = false;
    }

    public final int getFrame() {
        return frame;
    }

    public final int getFrameCount() {
        return frameCounts[action];
    }

    public final void setPosition(int px, int py) {
        x = px;
        y = py;
    }

    public final void paint(Graphics g) {
        if (image != null && frame < frameCounts[action]) {
            g.drawRegion(image, frame * frameWidth, action * frameHeight, frameWidth, frameHeight, Sprite.TRANS_NONE, x - frameWidth / 2, y - frameHeight, Graphics.TOP | Graphics.LEFT);
        }
    }

    public final void drawAt(Graphics g, int px, int py) {
        setPosition(px, py);
        paint(g);
    }

    /**
     * Loops the current action.
     */
    public final void update() {
        frame++;
        if (frame >= frameCounts[action]) {
            frame = 0;
        }
    }

    /**
     * Plays the current action once; past its last frame isFinished turns true.
     */
    public final void nextFrame() {
        if (frame < frameCounts[action] - 1) {
            frame++;
        } else {
            finished = true;
        }
    }

    public final boolean isFinished() {
        return finished;
    }

    public final void dispose() {
        image = null;
        frameCounts = new int[]{1};
    }
}
