/*
 * Models a unit on a tile grid that holds battle stats, draws its body sprite with a shadow and an
 * action marker, and walks between tiles at 6 pixels per tick. Movement comes in two forms.
 * startPath followed by repeated updateMovement calls follows the shared GameCanvas.pathTiles to a
 * goal and sets the turn phase on arrival. moveToward steps straight toward a tile and sets
 * EventScript.stepDone. Both pick walking animations through setAnimation, passing the body
 * sprite's current action as the direction, and recentre the shared camera on each step. draw also
 * plays a one-shot overlay sprite, a rising number started by showPopup or showScorePopup, and the
 * shared GameResources.spriteX effect.
 */
package com.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Walker extends Entity {
    public int level = 1;
    public int lives;
    public int coins;
    public int spawnCounter;
    public int maxHealth = 99;
    public int timer;
    /**
     * Read across every hero in drawSprite: whether the marker appears depends on whether all of
     * GameResources.mapHeroes have acted.
     */
    protected boolean acted = false;
    public int attack;
    public int defense;
    public int column;
    public int hp;
    public int mp;
    public int maxHp;
    public int maxMp;
    public int ammo;
    protected int speed;
    protected int power;
    private boolean paused = false;
    public Vector items = null;
    public String label = "";
    public String caption = "";
    public int[] weapon = null;
    public int[] armour = null;
    public byte[] pathData = null;
    /**
     * Gates drawing of the shared GameResources.spriteX effect; draw clears it once that effect
     * finishes.
     */
    protected boolean hasOverlay = false;
    /**
     * Direction input to setAnimation; callers fill it from the body sprite's current action just
     * before each call.
     */
    int animFrame;
    /**
     * Sprite action chosen by the last direction-based setAnimation call; it is kept unchanged
     * when the direction falls outside 0 to 15.
     */
    private int frameIndex;
    Panel bodySprite = null;
    Panel overlaySprite = null;
    Panel shadowSprite = null;
    /**
     * Zeroed when a popup ends, both on this unit and on the enemy that was the last target;
     * drawSprite shows the marker only while it is 0.
     */
    int idleTicks;
    protected int skillCost;
    protected byte flag;
    private GameCanvas world = null;
    byte facing = 3;
    /**
     * animState is the current animation state, and only 0 to 11 are drawn. lastAnimState makes
     * setAnimation ignore a repeated request for the same state, so an animation is not restarted
     * on every tick.
     */
    byte animState;
    byte lastAnimState;
    /**
     * Tile the unit rests on; setTile, moveToward and arrival in updateMovement keep pixelX and
     * pixelY at its centre.
     */
    int targetRow;
    int targetColumn;
    /**
     * Only sizes the culling box in draw; movement uses the GameResources tile dimensions instead.
     */
    private static byte tileSize = 30;
    /**
     * When set, draw skips the body sprite but still runs the overlay, the popup and the shared
     * effect.
     */
    boolean locked = false;
    /**
     * Tile last crossed while following a path; it is updated only when a pixel coordinate lands
     * exactly on a tile centre.
     */
    int currentRow;
    int currentColumn;
    /**
     * Final tile of the current path; reaching it ends movement.
     */
    private int goalRow;
    private int goalColumn;
    /**
     * Path tile currently being walked to, read from GameCanvas.pathTiles at index pathStep.
     */
    private int nextRow;
    private int nextColumn;
    /**
     * Index into GameCanvas.pathTiles; it is reset to 0 only on arrival, and startPath relies on
     * that.
     */
    private byte pathStep = 0;
    protected boolean moving;
    /**
     * Popup state: the amount shown as a positive number, a timer counting draw calls up to 16,
     * and the digit strip image chosen by the show method.
     */
    private int popupAmount;
    protected boolean showingPopup = false;
    private int popupTimer;
    private Image popupImage;
    private boolean started = false;
    /**
     * Set by startOverlay and cleared in draw once overlaySprite finishes.
     */
    private boolean overlayActive = false;
    public int unitId;
    public String unitName = "";
    public int hitRate;
    public int dodgeRate;
    public int moveRange;
    public int jobType;
    public int attackRange;
    public int critRate;
    public int spriteIndex;
    public String description = "";
    public String portraitName = "";
    public int expReward;
    public int aiMode;
    public int camp;

    public Walker(GameCanvas canvas) {
        world = canvas;
    }

    /**
     * Disposes the owned sprites and drops the items, equipment, path and world references.
     */
    protected final void reset() {
        // Each sprite is disposed before its field is nulled, because once the field is null
        // nothing here can reach the sprite to dispose it.
        if (items != null) {
            items = null;
        }
        label = "";
        caption = "";
        weapon = null;
        armour = null;
        pathData = null;
        if (bodySprite != null) {
            bodySprite.dispose();
            bodySprite = null;
        }
        if (overlaySprite != null) {
            overlaySprite.dispose();
            overlaySprite = null;
        }
        if (shadowSprite != null) {
            shadowSprite.dispose();
            shadowSprite = null;
        }
        world = null;
    }

    /**
     * Draws in a fixed order each frame: body if visible, then overlay sprite, popup and shared
     * effect, so later layers cover earlier ones. Each layer also advances its own animation,
     * which makes draw the per-frame animation tick.
     */
    public final void draw(Graphics g, int viewX, int viewY) {
        if (!locked) {
            // The culling box is the tile-sized square whose bottom centre is the unit's pixel
            // position. With tileSize 30, pixelX 75 and pixelY 90 it spans x 60 to 90 and y 60 to
            // 90, tested against the camera view.
            if (ImageLoader.intersects(pixelX - (tileSize >> 1), pixelY - tileSize, tileSize, tileSize, GameResources.imagePool.viewX, GameResources.imagePool.viewY, GameResources.screenWidth, GameResources.screenHeight)) {
                // Every state from 0 to 11 draws the same way; any other state leaves the body
                // undrawn.
                switch (animState) {
                    case 0:
                        drawSprite(g, viewX, viewY);
                        break;
                    case 1:
                        drawSprite(g, viewX, viewY);
                        break;
                    case 2:
                        drawSprite(g, viewX, viewY);
                        break;
                    case 3:
                        drawSprite(g, viewX, viewY);
                        break;
                    case 4:
                        drawSprite(g, viewX, viewY);
                        break;
                    case 5:
                        drawSprite(g, viewX, viewY);
                        break;
                    case 6:
                        drawSprite(g, viewX, viewY);
                        break;
                    case 7:
                        drawSprite(g, viewX, viewY);
                        break;
                    case 8:
                        drawSprite(g, viewX, viewY);
                        break;
                    case 9:
                        drawSprite(g, viewX, viewY);
                        break;
                    case 10:
                        drawSprite(g, viewX, viewY);
                        break;
                    case 11:
                        drawSprite(g, viewX, viewY);
                        break;
                }
            }
        }
        g.setColor(0);
        g.setFont(GameResources.font);
        // The overlay plays once at the unit's screen position. When it finishes it is rewound,
        // the world is notified, and overlayActive is cleared so the callback does not fire again.
        if (overlayActive && overlaySprite != null) {
            if (!overlaySprite.isFinished()) {
                overlaySprite.drawAt(g, pixelX - GameResources.imagePool.viewX, pixelY - GameResources.imagePool.viewY);
                overlaySprite.nextFrame();
            } else {
                overlaySprite.setAction(0);
                overlaySprite.setFrame(0);
                world.onOverlayFinished();
                overlayActive = false;
            }
        }
        if (showingPopup) {
            // The popup lives for 16 draw calls. On expiry it clears idleTicks on this unit and on
            // the first map enemy whose slot matches MoveAi.lastTargetIndex, then sets that index
            // to -1 so no enemy matches until it is set again.
            if (popupTimer >= 16) {
                popupTimer = 0;
                showingPopup = false;
                idleTicks = 0;
                int i = 0;
                while (i < GameResources.mapEnemies.length) {
                    if (GameResources.mapEnemies[i].slot == MoveAi.lastTargetIndex) {
                        GameResources.mapEnemies[i].idleTicks = 0;
                        break;
                    } else {
                        i++;
                    }
                }
                MoveAi.lastTargetIndex = -1;
            } else {
                // The number rises one pixel per draw, starting 35 pixels above pixelY. Each digit
                // cell is one tenth of the strip's width, so a 100-pixel strip gives 10-pixel
                // digits.
                ImageLoader.drawNumber(g, popupAmount, pixelX - GameResources.imagePool.viewX, pixelY - 35 - popupTimer - GameResources.imagePool.viewY, popupImage, popupImage.getWidth() / 10, popupImage.getHeight(), Graphics.HCENTER | Graphics.VCENTER);
                popupTimer++;
            }
        }
        // The shared effect advances even when painting throws, so a failing frame cannot stall
        // it; once it finishes, only this unit's hasOverlay is cleared.
        if (GameResources.spriteX != null && hasOverlay) {
            if (!GameResources.spriteX.isFinished()) {
                try {
                    GameResources.spriteX.paint(g);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                GameResources.spriteX.nextFrame();
                return;
            }
            hasOverlay = false;
        }
    }

    /**
     * Switches the body sprite to the action for the given state and direction and rewinds it to
     * frame 0. Nothing happens without a body sprite or when the state equals the last one, so
     * per-tick calls with the same state let the animation run on. States 2 to 5 map to fixed
     * actions 4 to 7.
     */
    protected final void setAnimation(byte state, int direction) {
        if (bodySprite != null && state != lastAnimState) {
            animState = state;
            this.animFrame = direction;
            lastAnimState = animState;
            switch (animState) {
                case 0: /* fall through */
                case 1: /* fall through */
                case 6:
                case 7:
                case 8: {
                    // Reduces the direction to 0 to 3, which is direction modulo 4 within 0 to 15.
                    // Direction 5, left by walking down (action 5), becomes action 1; outside 0 to
                    // 15 the previous frameIndex is reused.
                    if (this.animFrame >= 0 && this.animFrame <= 3) {
                        frameIndex = this.animFrame;
                    } else if (this.animFrame >= 4 && this.animFrame <= 7) {
                        frameIndex = this.animFrame - 4;
                    } else if (this.animFrame >= 8 && this.animFrame <= 11) {
                        frameIndex = this.animFrame - 8;
                    } else if (this.animFrame >= 12 && this.animFrame <= 15) {
                        frameIndex = this.animFrame - 12;
                    }
                    if (frameIndex < 0) {
                        frameIndex = 0;
                    }
                    bodySprite.setAction(frameIndex);
                    bodySprite.setFrame(0);
                    return;
                }
                case 2:
                    bodySprite.setAction(4);
                    bodySprite.setFrame(0);
                    return;
                case 3:
                    bodySprite.setAction(5);
                    bodySprite.setFrame(0);
                    return;
                case 4:
                    bodySprite.setAction(6);
                    bodySprite.setFrame(0);
                    return;
                case 5:
                    bodySprite.setAction(7);
                    bodySprite.setFrame(0);
                    return;
                case 9:
                    // Maps any direction in 0 to 15 into actions 8 to 11 by its position within
                    // its group of four, so 1, 5, 9 and 13 all become 9.
                    if (this.animFrame >= 0 && this.animFrame <= 3) {
                        frameIndex = this.animFrame + 8;
                    } else if (this.animFrame >= 4 && this.animFrame <= 7) {
                        frameIndex = this.animFrame + 4;
                    } else if (this.animFrame >= 8 && this.animFrame <= 11) {
                        frameIndex = this.animFrame;
                    } else if (this.animFrame >= 12 && this.animFrame <= 15) {
                        frameIndex = this.animFrame - 4;
                    }
                    if (frameIndex < 0) {
                        frameIndex = 0;
                    }
                    bodySprite.setAction(frameIndex);
                    bodySprite.setFrame(0);
                    return;
                case 10:
                    // Same mapping as state 9: directions land on actions 8 to 11.
                    if (this.animFrame >= 0 && this.animFrame <= 3) {
                        frameIndex = this.animFrame + 8;
                    } else if (this.animFrame >= 4 && this.animFrame <= 7) {
                        frameIndex = this.animFrame + 4;
                    } else if (this.animFrame >= 8 && this.animFrame <= 11) {
                        frameIndex = this.animFrame;
                    } else if (this.animFrame >= 12 && this.animFrame <= 15) {
                        frameIndex = this.animFrame - 4;
                    }
                    if (frameIndex < 0) {
                        frameIndex = 0;
                    }
                    bodySprite.setAction(frameIndex);
                    bodySprite.setFrame(0);
                    return;
                case 11:
                    // Maps into actions 12 to 15: direction 2 becomes 14, and so does direction 6.
                    if (this.animFrame >= 0 && this.animFrame <= 3) {
                        frameIndex = this.animFrame + 12;
                    } else if (this.animFrame >= 4 && this.animFrame <= 7) {
                        frameIndex = this.animFrame + 8;
                    } else if (this.animFrame >= 8 && this.animFrame <= 11) {
                        frameIndex = this.animFrame + 4;
                    } else if (this.animFrame >= 12 && this.animFrame <= 15) {
                        frameIndex = this.animFrame;
                    }
                    if (frameIndex < 0) {
                        frameIndex = 0;
                    }
                    bodySprite.setAction(frameIndex);
                    bodySprite.setFrame(0);
                    break;
            }
        }
    }

    /**
     * Draws the shadow 11 pixels left of and 7 pixels above the unit's screen position, then the
     * body and the optional marker, and advances the body animation once per call.
     */
    private void drawSprite(Graphics g, int mx, int my) {
        if (bodySprite != null) {
            if (GameCanvas.shadowImage != null) {
                g.drawImage(GameCanvas.shadowImage, pixelX - mx - 11, pixelY - my - 7, Graphics.TOP | Graphics.LEFT);
            }
            bodySprite.setPosition(pixelX - mx, pixelY - my);
            bodySprite.paint(g);
            // The marker needs a unit that has acted, zero idleTicks and flag 0. If any hero has not acted,
            // it shows for power up to 7. Once all heroes have acted, it shows only for power above 7.
            if (GameCanvas.actedImage != null && acted && idleTicks == 0) {
                int notActed = 0;
                for (int i = 0; i < GameResources.mapHeroes.length; i++) {
                    if (!GameResources.mapHeroes[i].acted) {
                        notActed = 1;
                    }
                }
                if (notActed != 0) {
                    if (power <= 7 && flag == 0) {
                        g.drawImage(GameCanvas.actedImage, pixelX - mx - 7, pixelY - my - 15, Graphics.TOP | Graphics.LEFT);
                    }
                } else if (power > 7 && flag == 0) {
                    g.drawImage(GameCanvas.actedImage, pixelX - mx - 7, pixelY - my - 15, Graphics.TOP | Graphics.LEFT);
                }
            }
            // the last animation holds on its second-to-last frame
            if (animState == 11 && bodySprite.getFrame() >= bodySprite.getFrameCount() - 2) {
                bodySprite.setFrame(bodySprite.getFrameCount() - 2);
            }
            bodySprite.update();
        }
    }

    /**
     * Places the unit at the centre of a tile, with x scaled by tileHeight and y by tileWidth, the
     * same pairing updateMovement and moveToward use. With both at 30, column 2 gives pixelX 75.
     */
    protected final void setTile(int toRow, int toColumn) {
        targetRow = toRow;
        targetColumn = toColumn;
        pixelX = targetColumn * GameResources.tileHeight + GameResources.tileHeight / 2;
        pixelY = targetRow * GameResources.tileWidth + GameResources.tileWidth / 2;
    }

    /**
     * Advances one 6-pixel step per call along GameCanvas.pathTiles; startPath must run first so
     * the goal and the first next tile are set.
     */
    protected final void updateMovement() {
        if (moving) {
            // Horizontal movement happens only while on the next tile's row. Once the column
            // matches, x is snapped to the tile centre and the unit moves vertically.
            if (currentRow == nextRow) {
                if (currentColumn < nextColumn) {
                    animFrame = bodySprite.getAction();
                    setAnimation((byte) 5, animFrame);
                    pixelX += 6;
                } else if (currentColumn > nextColumn) {
                    animFrame = bodySprite.getAction();
                    setAnimation((byte) 4, animFrame);
                    pixelX -= 6;
                }
            }
            if (currentColumn == nextColumn) {
                // Integer division does the snapping: with tileHeight 30, pixelX 80 becomes
                // 2*30+15 = 75.
                pixelX = pixelX / GameResources.tileHeight * GameResources.tileHeight + GameResources.tileHeight / 2;
                if (currentRow < nextRow) {
                    animFrame = bodySprite.getAction();
                    setAnimation((byte) 3, animFrame);
                    pixelY += 6;
                } else if (currentRow > nextRow) {
                    animFrame = bodySprite.getAction();
                    setAnimation((byte) 2, animFrame);
                    pixelY -= 6;
                }
            }
            // A row or column counts as reached only when the pixel lies exactly on a centre, so
            // the tile size must be a multiple of 6. With 30, x goes 75, 81 and so on, and hits
            // the next centre, 105, after 5 steps.
            if ((pixelY - GameResources.tileWidth / 2) % GameResources.tileWidth == 0) {
                currentRow = (short) (pixelY / GameResources.tileWidth);
            }
            if ((pixelX - GameResources.tileHeight / 2) % GameResources.tileHeight == 0) {
                currentColumn = (short) (pixelX / GameResources.tileHeight);
            }
            // On reaching the next tile, the following path point becomes the target, with Point.x
            // as row and y as column; past the end of the path the target stays as it is.
            if (currentRow == nextRow && currentColumn == nextColumn) {
                pathStep++;
                if (pathStep < GameCanvas.pathTiles.size()) {
                    GameCanvas.pathTiles.elementAt(pathStep);
                    nextRow = ((Point) GameCanvas.pathTiles.elementAt(pathStep)).x;
                    nextColumn = ((Point) GameCanvas.pathTiles.elementAt(pathStep)).y;
                }
            }
            // Arrival snaps to the goal centre, resets every cell of GameCanvas.tileMap to -1,
            // rewinds pathStep for the next startPath, and returns to idle facing the last walking
            // direction.
            if (currentRow == goalRow && currentColumn == goalColumn) {
                targetRow = (short) currentRow;
                targetColumn = (short) currentColumn;
                pixelX = targetColumn * GameResources.tileHeight + GameResources.tileHeight / 2;
                pixelY = targetRow * GameResources.tileWidth + GameResources.tileWidth / 2;
                for (int i = 0; i < GameCanvas.tileMap.length; i++) {
                    for (int j = 0; j < GameCanvas.tileMap[i].length; j++) {
                        GameCanvas.tileMap[i][j] = -1;
                    }
                }
                pathStep = 0;
                animFrame = bodySprite.getAction();
                setAnimation((byte) 0, animFrame);
                moving = false;
                // While aiMoving is set, arrival changes no phase. Otherwise turnPhase becomes 4 in
                // manual play, or 0 when the script is finished or autoBattle is on. In the
                // autoBattle case, lastError 0 is also moved to 2.
                if (!GameCanvas.aiMoving) {
                    if (EventScript.finished) {
                        GameCanvas.turnPhase = 0;
                    } else if (GameCanvas.autoBattle) {
                        // lastError 0 and 1 also clear GameCanvas.ended, while 2 to 4 only set the
                        // phase; any other value leaves turnPhase unchanged.
                        if (GameCanvas.lastError == 0) {
                            GameCanvas.turnPhase = 0;
                            GameCanvas.lastError = 2;
                            GameCanvas.ended = false;
                        } else if (GameCanvas.lastError == 1) {
                            GameCanvas.turnPhase = 0;
                            GameCanvas.ended = false;
                        } else if (GameCanvas.lastError == 2) {
                            GameCanvas.turnPhase = 0;
                        } else if (GameCanvas.lastError == 3) {
                            GameCanvas.turnPhase = 0;
                        } else if (GameCanvas.lastError == 4) {
                            GameCanvas.turnPhase = 0;
                        }
                    } else {
                        GameCanvas.turnPhase = 4;
                    }
                }
            }
            // The camera follows every step, not only arrival.
            GameResources.imagePool.centerOn(pixelX, pixelY);
        }
    }

    /**
     * Seeds a path walk; pathTiles must already hold at least one point, and its first entry is
     * the first tile to enter. pixelX and pixelY are not changed, so the unit must already sit on
     * the centre of the from tile.
     */
    protected final void startPath(int fromRow, int fromColumn, int toRow, int toColumn) {
        goalRow = toRow;
        goalColumn = toColumn;
        currentRow = fromRow;
        currentColumn = fromColumn;
        nextRow = ((Point) GameCanvas.pathTiles.elementAt(0)).x;
        nextColumn = ((Point) GameCanvas.pathTiles.elementAt(0)).y;
        moving = true;
    }

    /**
     * Ignored while a popup is showing, so the first amount wins; shows the absolute value using
     * digitImage2.
     */
    protected final void showScorePopup(int amount, byte type) {
        if (!showingPopup) {
            if (amount < 0) {
                amount = -amount;
            }
            popupAmount = amount;
            showingPopup = true;
            popupTimer = 0;
            popupImage = GameResources.digitImage2;
        }
    }

    /**
     * Same as showScorePopup but uses digitImage1, so -12 shows as 12.
     */
    protected final void showPopup(int amount) {
        if (!showingPopup) {
            if (amount < 0) {
                amount = -amount;
            }
            this.popupAmount = amount;
            showingPopup = true;
            popupTimer = 0;
            popupImage = GameResources.digitImage1;
        }
    }

    /**
     * Requires overlaySprite to be set; draw then plays it from action 0, frame 0, until it
     * finishes.
     */
    protected final void startOverlay() {
        overlayActive = true;
        overlaySprite.setAction(0);
        overlaySprite.setFrame(0);
    }

    /**
     * Scripted move: each call moves 6 pixels toward the tile, and targetRow or targetColumn
     * advances only when a tile centre is hit exactly. There is no snapping, so the unit must
     * start on a centre. Mode 0 closes the column gap before the row and mode 1 the row before the
     * column. When both match it goes idle and sets EventScript.stepDone. Other modes only
     * recentre the camera.
     */
    protected final void moveToward(int toRow, int toColumn, byte mode) {
        if (mode == 0) {
            if (toColumn > targetColumn) {
                animFrame = bodySprite.getAction();
                setAnimation((byte) 5, animFrame);
                pixelX += 6;
                // Example: from targetColumn 2 toward toColumn 4 with tileHeight 30, pixelX goes
                // from 75 to 105 in 5 calls, and then targetColumn becomes 3.
                if ((pixelX - GameResources.tileHeight / 2) % GameResources.tileHeight == 0) {
                    targetColumn++;
                }
            } else if (toColumn < targetColumn) {
                pixelX -= 6;
                animFrame = bodySprite.getAction();
                setAnimation((byte) 4, animFrame);
                if ((pixelX - GameResources.tileHeight / 2) % GameResources.tileHeight == 0) {
                    targetColumn--;
                }
            } else if (toRow > targetRow) {
                pixelY += 6;
                animFrame = bodySprite.getAction();
                setAnimation((byte) 3, animFrame);
                if ((pixelY - GameResources.tileWidth / 2) % GameResources.tileWidth == 0) {
                    targetRow++;
                }
            } else if (toRow < targetRow) {
                pixelY -= 6;
                animFrame = bodySprite.getAction();
                setAnimation((byte) 2, animFrame);
                if ((pixelY - GameResources.tileWidth / 2) % GameResources.tileWidth == 0) {
                    targetRow--;
                }
            } else {
                animFrame = bodySprite.getAction();
                setAnimation((byte) 0, animFrame);
                EventScript.stepDone = true;
            }
        } else if (mode == 1) {
            if (toRow > targetRow) {
                pixelY += 6;
                animFrame = bodySprite.getAction();
                setAnimation((byte) 3, animFrame);
                if ((pixelY - GameResources.tileWidth / 2) % GameResources.tileWidth == 0) {
                    targetRow++;
                }
            } else if (toRow < targetRow) {
                pixelY -= 6;
                animFrame = bodySprite.getAction();
                setAnimation((byte) 2, animFrame);
                if ((pixelY - GameResources.tileWidth / 2) % GameResources.tileWidth == 0) {
                    targetRow--;
                }
            } else if (toColumn > targetColumn) {
                animFrame = bodySprite.getAction();
                setAnimation((byte) 5, animFrame);
                pixelX += 6;
                if ((pixelX - GameResources.tileHeight / 2) % GameResources.tileHeight == 0) {
                    targetColumn++;
                }
            } else if (toColumn < targetColumn) {
                pixelX -= 6;
                animFrame = bodySprite.getAction();
                setAnimation((byte) 4, animFrame);
                if ((pixelX - GameResources.tileHeight / 2) % GameResources.tileHeight == 0) {
                    targetColumn--;
                }
            } else {
                animFrame = bodySprite.getAction();
                setAnimation((byte) 0, animFrame);
                EventScript.stepDone = true;
            }
        }
        GameResources.imagePool.centerOn(pixelX, pixelY);
    }
}
