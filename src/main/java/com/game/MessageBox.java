/*
 * Shows two overlays: a centered title box, and a bottom dialog box holding a portrait and the
 * speaker-prefixed message wrapped two lines per page. setTitle and setMessage prepare the state
 * that draw, update and tickAdvance then use on each frame. update turns a confirm signal in
 * GameCanvas.lastKey into a page turn, and tickAdvance turns pages on a timer. While animating is
 * on, text is held back until opened is set. drawFrame is a static helper that paints a rounded
 * frame from the GameCanvas.images tiles.
 */
package com.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MessageBox {
    private Image portrait;
    private String speaker = "";
    private boolean textReady;
    private StringBuffer textBuffer;
    private int pageCount;
    private int margin = 15, padding = 0, textAreaHeight, lineHeight;
    private byte linesPerPage;
    private String[] pageLines;
    /**
     * pageIndex selects the page being shown. tickCounter is only cleared, in reset.
     */
    private int pageIndex = 0, tickCounter;
    private boolean autoAdvance;
    private String title;
    private boolean titleShown;
    /**
     * Counts down in tickAdvance; a page turns each time it reaches 0.
     */
    private int advanceTimer = 25;
    private boolean animating = true, opened;
    private int boxHeight = 15;
    private short slideStep = 0;
    private int baseWidth = GameResources.screenWidth;

    public MessageBox(GameCanvas canvas) {
        this.lineHeight = ImageLoader.lineHeight;
    }

    /**
     * While animating, resets the opening state so the title box slides open again from its
     * smallest width.
     */
    public final void setTitle(String text) {
        title = text;
        titleShown = true;
        if (animating) {
            opened = false;
            boxHeight = 55;
            slideStep = 0;
        }
    }

    /**
     * The body is prefixed with the speaker name and a separator before wrapping. Portrait type 0
     * and type 1 load from different folders, and type 2 clears the portrait. Any other type, or
     * type 1 with id 100, keeps the previous portrait.
     */
    public final void setMessage(byte portraitType, int portraitId, String speakerName, String body, boolean autoAdv) {
        this.autoAdvance = autoAdv;
        this.textBuffer = new StringBuffer(body.length());
        this.linesPerPage = 2;
        this.speaker = speakerName;
        
        this.textBuffer.append(new StringBuffer(String.valueOf(this.speaker)).append("\uff1a ").toString());
        this.textBuffer.append(body);
        
        if (portraitType == 0) {
            this.portrait = ImageLoader.loadImage(new StringBuffer("/head/h_").append(portraitId).append(".png").toString());
        } else if (portraitType == 1 && portraitId != 100) {
            this.portrait = ImageLoader.loadImage(new StringBuffer("/head/npc_").append(portraitId).append(".png").toString());
        } else if (portraitType == 2) {
            this.portrait = null;
        }
        
        if (this.textBuffer != null) {
            // With screenWidth 240, margin 15 and a sample width of 12, this gives 240 - 30 - 12 -
            // 8 = 190 pixels.
            int wrapWidth = GameResources.screenWidth - (this.margin << 1) - ImageLoader.textFont.stringWidth("\u54c8") - 8;
            this.pageLines = ImageLoader.wrapText(this.textBuffer.toString(), wrapWidth);
        }
        
        this.lineHeight = ImageLoader.lineHeight;
        // Lines are never spaced closer than 20 pixels, whatever the font reports.
        if (this.lineHeight < 20) {
            this.lineHeight = 20;
        }
        this.textAreaHeight = 48;
        
        int total = this.pageLines.length;
        int perPage = this.linesPerPage;
        // Rounds up to whole pages: 5 lines give 3 pages, 4 lines give 2, and 0 lines give 0.
        this.pageCount = total % perPage == 0 ? (total - total % perPage) / perPage : (total - total % perPage) / perPage + 1;
        
        this.textReady = true;
        if (this.animating) {
            this.opened = false;
            this.boxHeight = 15;
            this.slideStep = 0;
            this.baseWidth = GameResources.screenWidth;
        }
    }

    public final boolean isTitleShown() { return this.titleShown; }
    public final boolean isTextReady() { return this.textReady; }

    private void reset() {
        this.speaker = null;
        this.portrait = null;
        this.textBuffer = null;
        this.textReady = false;
        this.pageIndex = 0;
        this.autoAdvance = false;
        this.tickCounter = 0;
        System.gc();
    }

    /**
     * The title and text checks both run before lastKey is cleared, so one signal can close the
     * title and also turn a text page in the same call.
     */
    public final void update() {
        // Either of the two lastKey signal values closes the title, but only after the box has
        // finished opening.
        if (this.titleShown && (GameCanvas.lastKey == -5 || GameCanvas.lastKey == Canvas.KEY_NUM5) && (this.opened || !this.animating)) {
            this.titleShown = false;
        }
        if (this.textReady) {
            if ((GameCanvas.lastKey == -5 || GameCanvas.lastKey == Canvas.KEY_NUM5) && (this.opened || !this.animating)) {
                if (this.pageCount <= 1) {
                    reset();
                } else {
                    this.pageIndex++;
                }
                // pageCount counts the pages still to show. With 3 pages, the first two signals
                // move to pages 1 and 2, and the third resets the box.
                this.pageCount--;
            }
            // The key is zeroed on every update while text is up, so one signal advances at
            // most one page.
            GameCanvas.lastKey = 0;
        }
    }

    /**
     * Does nothing unless a message is up with autoAdvance. advanceTimer carries over between
     * messages because only this method resets it.
     */
    public final void tickAdvance() {
        if (!this.textReady || !this.autoAdvance) {
            return;
        }
        this.advanceTimer--;
        if (this.advanceTimer == 0) {
            if (this.pageCount <= 1) {
                reset();
            } else {
                this.pageIndex++;
            }
            this.pageCount--;
            this.advanceTimer = 25;
        }
    }

    /**
     * Must be called once per frame while opening, because each title frame advances slideStep.
     */
    public final void draw(Graphics g) {
        g.setFont(GameResources.font);
        if (this.titleShown) {
            int pad = 0, startX = 20;
            String[] titleLines = ImageLoader.wrapText(this.title, GameResources.screenWidth - 60);
            int boxH = ImageLoader.lineHeight * titleLines.length + 40;
            int y = GameResources.screenHeight / 2 - boxH / 2;
            if (this.animating) {
                this.boxHeight = boxH;
                // The width grows by 40 each frame. On a 240-wide screen it reaches 240 at
                // slideStep 5, which is at least 240 - 20, so the box opens there.
                int w = 40 + this.slideStep * 40;
                // Subtraction binds before >>, so this centers the box: w = 80 on 240 gives x 80.
                startX = GameResources.screenWidth - w >> 1;
                drawFrame(g, startX, y, w, boxH, false);
                this.slideStep++;
                if (w >= GameResources.screenWidth - 20) {
                    this.opened = true;
                    // slideStep is pinned after the increment, so every later frame redraws the
                    // box at its full opened width.
                    this.slideStep = (short) ((GameResources.screenWidth - 40) / 40);
                }
            } else {
                y = GameResources.screenHeight - boxH >> 1;
                drawFrame(g, 20, y, 20, this.boxHeight, false);
            }
            if (this.opened || !this.animating) {
                for (int i = 0; i < titleLines.length; i++) {
                    g.setColor(0);
                    g.setFont(GameResources.font);
                    g.drawString(titleLines[i], startX + 22, y + ImageLoader.lineHeight * i + 15, 0);
                }
            }
        }
        if (this.textReady) {
            // With textAreaHeight 48 the box is 66 high and sits 66 pixels above the bottom. The
            // frame is then lifted by the portrait's height.
            int boxY = GameResources.screenHeight - this.textAreaHeight - 18;
            if (this.animating) {
                this.boxHeight = this.textAreaHeight + 18;
                if (!this.opened) {
                    drawFrame(g, 20, boxY + (this.textAreaHeight + 18) / 2 - this.boxHeight / 2 - portraitHeight(), GameResources.screenWidth - 40, this.boxHeight, true);
                }
                drawFrame(g, 20, boxY + (this.textAreaHeight + 18) / 2 - this.boxHeight / 2 - portraitHeight(), GameResources.screenWidth - 40, this.boxHeight, true);
                // In the text box, opened is set on the first draw, so the text shows at once.
                this.opened = true;
            } else {
                drawFrame(g, 20, boxY + (this.textAreaHeight + 18) / 2 - this.boxHeight / 2 - portraitHeight(), GameResources.screenWidth - 40, this.boxHeight, true);
            }
            if (this.portrait != null && (this.opened || !this.animating)) {
                ImageLoader.drawPortrait(g, this.portrait, GameResources.screenWidth, GameResources.screenHeight, 40);
            }
            g.setColor(16777215);
            if (this.opened || !this.animating) {
                for (int i = 0; i < this.linesPerPage; i++) {
                    // The index skips past earlier pages. The bounds check leaves the second row
                    // empty on a final page with one line.
                    if (i + this.pageIndex * this.linesPerPage < this.pageLines.length) {
                        g.setColor(0);
                        g.setFont(GameResources.font);
                        // Anchor 20 is TOP|LEFT.
                        g.drawString(this.pageLines[i + this.pageIndex * this.linesPerPage], this.margin + 10, boxY + this.lineHeight * (i + 1) - 10 - portraitHeight(), 20);
                    }
                }
            }
        }
    }

    private int portraitHeight() {
        return this.portrait == null ? 0 : this.portrait.getHeight();
    }

    // Edges are tiled from images[1], corners come from images[0], images[2] is the optional bottom tag.
    static void drawFrame(Graphics g, int x, int y, int w, int h, boolean drawTag) {
        g.setColor(16777215);
        g.fillRoundRect(x, y, w, h, 20, 20);
        int cornerW = GameCanvas.images[1].getWidth();
        int frameThickness = GameCanvas.images[0].getWidth();
        // One tile more than this count is drawn to cover the remainder. With w = 200, images[0] 8
        // wide and images[1] 16 wide, (200 - 16) / 16 = 11, so 12 tiles are drawn.
        int borderW = (w - (frameThickness << 1)) / cornerW;

        for (int i = 0; i < borderW + 1; i++) {
            g.drawRegion(GameCanvas.images[1], 0, 0, GameCanvas.images[1].getWidth(), GameCanvas.images[1].getHeight(), 0, x + GameCanvas.images[0].getWidth() + GameCanvas.images[1].getWidth() * i, y, 20);
        }
        for (int i = 0; i < borderW + 1; i++) {
            g.drawRegion(GameCanvas.images[1], 0, 0, GameCanvas.images[1].getWidth(), GameCanvas.images[1].getHeight(), 3, x + GameCanvas.images[0].getWidth() + GameCanvas.images[1].getWidth() * i, y + h - GameCanvas.images[1].getHeight(), 20);
        }
        int borderH = (h - (frameThickness << 1)) / cornerW;
        for (int i = 0; i < borderH + 3; i++) {
            g.drawRegion(GameCanvas.images[1], 0, 0, GameCanvas.images[1].getWidth(), GameCanvas.images[1].getHeight(), 6, x, y + GameCanvas.images[0].getWidth() + GameCanvas.images[1].getWidth() * i - 4, 20);
        }
        for (int i = 0; i < borderH + 3; i++) {
            g.drawRegion(GameCanvas.images[1], 0, 0, GameCanvas.images[1].getWidth(), GameCanvas.images[1].getHeight(), 4, x + w - 4 + GameCanvas.images[1].getHeight(), y + GameCanvas.images[0].getWidth() + GameCanvas.images[1].getWidth() * i - 4, 20);
        }
        if (drawTag) {
            int tagY = GameCanvas.images[1].getHeight();
            // The tag is centered on the screen, not on the box.
            g.drawImage(GameCanvas.images[2], GameResources.screenWidth / 2 - GameCanvas.images[2].getWidth() / 2, y + h - tagY, 20);
        }
        g.drawRegion(GameCanvas.images[0], 0, 0, GameCanvas.images[0].getWidth(), GameCanvas.images[0].getHeight(), 0, x, y, 20);
        g.drawRegion(GameCanvas.images[0], 0, 0, GameCanvas.images[0].getWidth(), GameCanvas.images[0].getHeight(), 1, x, y + h - GameCanvas.images[0].getHeight(), 20);
        // Anchor 24 is TOP|RIGHT, so the top-right corner ends exactly at x + w.
        g.drawRegion(GameCanvas.images[0], 0, 0, GameCanvas.images[0].getWidth(), GameCanvas.images[0].getHeight(), 2, x + w, y, 24);
        g.drawRegion(GameCanvas.images[0], 0, 0, GameCanvas.images[0].getWidth(), GameCanvas.images[0].getHeight(), 3, x + w, y + h - GameCanvas.images[0].getHeight(), 24);
    }
}
