/*
 * Runs a 70 ms game loop on its own thread that takes the latest key, advances either the
 * chapter's event script or the tile battle, and repaints. In the EVENT state, tickEvent runs one
 * script step at a time. A step may set waitKind, so that later ticks wait for the message box, a
 * unit walk, a camera scroll or a timer before stepDone lets the next step run; once the script
 * reports finished as false, play begins. In PLAY, keys drive the player's turnPhase machine from
 * picking a hero through moving, choosing an action and a target, into the damage step, while each
 * unlocked enemy in slot order is handed to MoveAi. checkEnd either ends the battle or passes the
 * turn; the OVER state leads into the shop, and closing that shop enters a scene again. Much of
 * the state is static and shared with the other classes, and static script calls reach this canvas
 * through instance.
 */
package com.game;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.PlayerStats;
import unnamed.ShopData;
import unnamed.SkillTable;

/**
 * The game screen and its loop: the chapter's event script, then the battle on the tile map
 * (player turn, enemy turn through MoveAi), the item menu and the shop.
 */
public final class GameCanvas extends Canvas implements Runnable {
    /**
     * The map is a fixed 15 by 15 grid; tileMap, spread, the cursor bounds and the view clamps all
     * assume these sizes.
     */
    public static final int MAP_COLS = 15;
    public static final int MAP_ROWS = 15;
    /** The states of the screen. */
    static final int EVENT = 0, PLAY = 1, SHOP = 2, ITEMS = 3, OVER = 4;
    /**
     * The player's action menu; handleKey treats index 0 as a plain attack, 1 as the skill list, 2
     * as the item menu and any later index as ending the unit's turn without acting.
     */
    static final String[] ACTIONS = {"\u653b\u51fb", "\u6280\u80fd", "\u7269\u54c1", "\u5f85\u547d"};
    /**
     * itemKey maps index 0 to consumeItem, 1 to applyItemProperty, 2 to handing the item to
     * another hero and 3 to sellItem.
     */
    static final String[] ITEM_ACTIONS = {"\u4f7f\u7528", "\u88c5\u5907", "\u4ea4\u7ed9", "\u5356\u51fa"};

    /** The last key code pressed; MessageBox turns a page on -5 or 53 and zeroes it. */
    public static int lastKey;
    /** Dialog frame corner, edge tile and bottom tag. */
    public static Image[] images = new Image[3];
    public static Image shadowImage;
    public static Image actedImage;
    /**
     * Drawn at the cursor tile's top-left in paintMap when it loaded; the yellow cursor frame is
     * drawn either way.
     */
    static Image cursorImage;
    /** The hero map's second header int, paid out when the battle is won. */
    public static int reward;
    /** The amount of the last attack, skill or heal. */
    public static int score2;
    public static int actionCode;
    /**
     * The chosen skill's index; damageStep, isHeal and getSkillCost read it only when a skill is
     * in use.
     */
    public static int actionType;
    /**
     * Player turn: 0 free cursor, 1 choosing a tile, 2 walking, 4 action menu, 5 choosing a
     * target, 7 choosing a skill; 6 is the damage step on either side's turn.
     */
    public static int turnPhase;
    public static int lastError;
    public static boolean soundOn;
    public static boolean soundOn2;
    /**
     * Cleared at the start of each player turn, together with the acted flags.
     */
    public static boolean aiMoving;
    /**
     * Set by checkEnd once one side has no unit left in play; startPlay clears it.
     */
    public static boolean ended;
    public static boolean autoBattle;
    /**
     * True from enterScene until startPlay, that is, while the event script owns the screen.
     */
    public static boolean eventMode;
    /** The path being walked, as Points of row (x) and column (y). */
    public static Vector pathTiles = new Vector();
    /** Steps from the walking unit's tile, -1 where not reached. */
    public static int[][] tileMap = new int[MAP_ROWS][MAP_COLS];
    public static Random random = new Random();
    /**
     * Set by the constructor; the static script entry points such as playUnitAction reach this
     * canvas through it, so they depend on a GameCanvas having been built.
     */
    static GameCanvas instance;

    /** Tiles the active unit can reach, and tiles its attack or skill can hit. */
    public Vector moveTiles = new Vector();
    public Vector targetTiles = new Vector();
    /**
     * The unit acting now: the selected hero on the player's turn, or the enemy MoveAi is running;
     * damageStep always treats it as the attacker.
     */
    public Walker activeUnit;
    /**
     * Counts the ticks of the damage step: at 0 the hit is applied, and once it passes 16 the step
     * ends.
     */
    public int damageTicks;
    /** The damage step uses the skill actionType when set, else a plain attack. */
    public boolean useSkill;
    /**
     * Set when a skill was picked and cleared for a plain attack; it is copied into useSkill only
     * when a target is confirmed.
     */
    public boolean attackReady;

    GameResources resources;
    EventScript script;
    MessageBox messageBox;
    /**
     * Runs the enemy turns: tickPlay passes it the current enemy slot once per tick, and paintMap
     * lets it draw during the enemy turn.
     */
    MoveAi moveAi = new MoveAi();
    ShopData shop;
    SkillTable skills = new SkillTable();
    /**
     * The first state is EVENT, because the constructor enters scene 1.
     */
    int state = EVENT;
    /**
     * The scene last loaded; closeShop parses mapName back into a byte, so it has to stay a
     * decimal string small enough for a byte.
     */
    String mapName = "1";
    int mapNumber = 1;
    /**
     * Zero means no follow-up was set, and closeShop then replays mapNumber.
     */
    int pendingScene;
    boolean enemyTurn;
    boolean won;
    /**
     * Slot of the enemy acting now; -1 makes tickPlay's search for the next unlocked enemy start
     * at slot 0.
     */
    int turn = -1;
    /**
     * damageStep reads selHero as the target on the enemy turn and for heals, and selEnemy for the
     * player's attacks.
     */
    Walker selHero;
    Walker selEnemy;
    /**
     * Row and column of the cursor, kept inside the map by handleKey.
     */
    int cursorRow;
    int cursorColumn;
    /**
     * Shared by the action menu, the skill list, the item actions and the shop list; every opener
     * resets it to 0 so a stale index from another menu is never used.
     */
    int menuIndex;
    /**
     * Text shown across the middle of the screen while noticeTicks counts down from 20.
     */
    String notice;
    int noticeTicks;
    /** What the running event step waits for: 0 nothing, 1 the message box, 2 a walk, 3 the camera, 4 a timer. */
    private int waitKind;
    /**
     * Target of the running event walk; tickEvent passes these to moveToward on every tick while
     * waitKind is 2.
     */
    private Walker walkUnit;
    private int walkRow, walkColumn;
    private byte walkMode;
    /**
     * Scroll target in pixels, already clamped in scrollCameraTo, and the most pixels the view
     * moves per axis per tick.
     */
    private int scrollX, scrollY, scrollSpeed;
    /**
     * Ticks left in a waitKind 4 wait; while fadeText is not null, paint blacks out the screen and
     * shows it.
     */
    private int waitTicks;
    private String fadeText;
    Walker itemHero;
    int itemSlot;
    /**
     * Item screen step: 0 picking an item, 1 picking what to do with it, 2 picking the hero to
     * receive it.
     */
    int itemStep;
    int giveIndex;
    /**
     * State the item screen or the shop goes back to when closed.
     */
    int returnState;
    /**
     * Slot of the hero who receives what the shop sells; LEFT and RIGHT cycle it.
     */
    int shopHero;
    /**
     * Written by keyPressed on the event thread and consumed by tick on the loop thread; only the
     * last key pressed between two ticks is kept.
     */
    private int pendingKey;
    private boolean running;
    /**
     * Kept because full screen mode hides the command bar, so keyPressed has to fire the command
     * itself.
     */
    private Command command;
    private CommandListener commandListener;

    /**
     * Loads every image, the unit templates and the shop tables before building the script
     * objects, since enterScene at the end loads the first map and script through them.
     */
    public GameCanvas() {
        instance = this;
        setFullScreenMode(true);
        GameResources.loadImages();
        images[0] = ImageLoader.loadImage("/frame/corner.png");
        images[1] = ImageLoader.loadImage("/frame/edge.png");
        images[2] = ImageLoader.loadImage("/frame/tag.png");
        shadowImage = ImageLoader.loadImage("/shadow.png");
        cursorImage = ImageLoader.loadImage("/cursor.png");
        actedImage = ImageLoader.loadImage("/cursor2.png");
        resources = new GameResources(this);
        resources.loadHeroTemplates();
        resources.loadEnemyTemplates();
        messageBox = new MessageBox(this);
        script = new EventScript(this);
        shop = new ShopData(this);
        shop.loadItemNames();
        shop.loadPropertyTable();
        shop.loadHelpTexts();
        shop.loadDivisionNames(0);
        // Starts in scene 1, map 1, in the EVENT state; the loop itself runs only after start is
        // called.
        enterScene((byte) 1, (byte) 1);
    }

    public void start() {
        running = true;
        // run executes on this new thread, so tick and keyPressed run on different threads and
        // meet only through pendingKey and lastKey.
        new Thread(this).start();
    }

    public void run() {
        while (running) {
            long t = System.currentTimeMillis();
            tick();
            repaint();
            // Waits until paint has finished, so the next tick does not change state halfway
            // through a frame.
            serviceRepaints();
            // Each pass aims at 70 ms by subtracting the time spent in tick and painting, yet
            // always sleeps at least 10 ms: a 55 ms frame sleeps 15 ms, and a 65 ms frame sleeps
            // 10 ms.
            long left = 70 - (System.currentTimeMillis() - t);
            try {
                Thread.sleep(left > 10 ? left : 10);
            } catch (InterruptedException e) {
            }
        }
    }

    public void addCommand(Command c) {
        super.addCommand(c);
        // Only the last command added is kept, since keyPressed fires only that one.
        command = c;
    }

    public void setCommandListener(CommandListener l) {
        super.setCommandListener(l);
        commandListener = l;
    }

    protected void keyPressed(int keyCode) {
        // Full screen shows no command bar, so the left soft key runs the canvas's command.
        if (keyCode == -6 && commandListener != null) {
            commandListener.commandAction(command, this);
            return;
        }
        // lastKey feeds MessageBox, while pendingKey feeds tick.
        lastKey = keyCode;
        pendingKey = keyCode;
    }

    /** One step of the game: the key pressed since the last step, then the running action. */
    void tick() {
        // The key is taken and cleared at once, so each press is handled by exactly one tick.
        int key = pendingKey;
        pendingKey = 0;
        // A notice lasts 20 ticks, about 1.4 s at 70 ms a tick.
        if (noticeTicks > 0 && --noticeTicks == 0) {
            notice = null;
        }
        // Status codes set by the previous tick's menu actions become notices before this tick's
        // key is handled.
        shopNotices();
        // While the box shows, it reads the key itself through lastKey, so the key is dropped
        // rather than also being passed to handleKey.
        if (messageBox.isTitleShown() || messageBox.isTextReady()) {
            messageBox.update();
            lastKey = 0;
            key = 0;
        } else {
            // A key pressed while no box shows is not kept for the next box.
            lastKey = 0;
        }
        // During EVENT no key reaches the game; only the message box reacts.
        if (key != 0 && state != EVENT) {
            // '5' selects as FIRE does, as in MessageBox.
            handleKey(key, key == KEY_NUM5 ? FIRE : getGameAction(key));
        }
        if (state == EVENT) {
            tickEvent();
        } else if (state == PLAY) {
            tickPlay();
        }
    }

    // ---- scenes and the event script ----

    void loadMap(String name, int n) {
        mapName = name;
        mapNumber = n;
        resources.loadHeroMap(name, n);
        resources.loadEnemyMap(name, n);
        // A slot is a unit's index in its own array; handleKey uses it to tell a hero from an
        // enemy, and selectHero and selectEnemy look units up by it.
        for (int i = 0; i < GameResources.mapHeroes.length; i++) {
            GameResources.mapHeroes[i].slot = i;
        }
        for (int i = 0; i < GameResources.mapEnemies.length; i++) {
            GameResources.mapEnemies[i].slot = i;
        }
    }

    /**
     * Gives each unit of one side its own sprite (and the shared ones through GameResources), in
     * the pose of its facing.
     */
    public static void loadSprites(boolean heroes) {
        Walker[] units;
        String dir;
        if (heroes) {
            GameResources.loadHeroSprites();
            units = GameResources.mapHeroes;
            dir = "/Role/Hero/";
        } else {
            GameResources.loadEnemySprites();
            units = GameResources.mapEnemies;
            dir = "/Role/Enemy/";
        }
        for (int i = 0; i < units.length; i++) {
            if (units[i] != null) {
                // Each unit gets its own Panel, built from the side's folder and its spriteIndex,
                // so units that share a spriteIndex still animate on their own.
                units[i].bodySprite = new Panel(dir + units[i].spriteIndex + ".sprite", dir + units[i].spriteIndex + ".png");
                units[i].bodySprite.setAction(units[i].facing);
            }
        }
    }

    /**
     * Puts the canvas into the event script for a scene.
     */
    public void enterScene(byte name, byte n) {
        loadMap(String.valueOf(name), n);
        script.load(String.valueOf(name), n);
        state = EVENT;
        eventMode = true;
        EventScript.finished = true;
        // finished and stepDone both true make the next tickEvent run the first script step
        // instead of starting play.
        EventScript.stepDone = true;
        waitKind = 0;
    }

    /**
     * Loads a map, then ends the event, so the next tickEvent starts play on it.
     */
    public void returnToScene(byte name, byte n) {
        loadMap(String.valueOf(name), n);
        finishEvent();
    }

    public void reloadMap(byte name, byte n) {
        loadMap(String.valueOf(name), n);
    }

    /**
     * finished false with stepDone true is the pair that tickEvent reads as the signal to call
     * startPlay.
     */
    public void finishEvent() {
        EventScript.finished = false;
        EventScript.stepDone = true;
    }

    void tickEvent() {
        // Once a step is done, either play begins or the next step runs; stepDone cleared by the
        // step means that it has to wait.
        if (EventScript.stepDone) {
            if (!EventScript.finished) {
                startPlay();
                return;
            }
            waitKind = 0;
            script.executeNext();
            script.applyOpcode();
            // A step that cleared stepDone but chose no waitKind has nothing to wait for, so it is
            // marked done at once instead of stalling the script.
            if (!EventScript.stepDone && waitKind == 0) {
                EventScript.stepDone = true;
            }
            return;
        }
        // Each wait ends its own way: 1 when the box closes, 2 when the walking unit raises
        // stepDone itself, 3 inside scrollStep, 4 after waitTicks ticks.
        switch (waitKind) {
            case 1:
                if (!messageBox.isTitleShown() && !messageBox.isTextReady()) {
                    EventScript.stepDone = true;
                }
                break;
            case 2:
                walkUnit.moveToward(walkRow, walkColumn, walkMode);
                break;
            case 3:
                scrollStep();
                break;
            case 4:
                if (--waitTicks <= 0) {
                    fadeText = null;
                    EventScript.stepDone = true;
                }
                break;
        }
    }

    /** Moves the view toward the scroll target; the step ends there, or where the map stops it. */
    private void scrollStep() {
        int vx = GameResources.imagePool.viewX;
        int vy = GameResources.imagePool.viewY;
        // Each axis moves by its remaining distance clamped to plus or minus scrollSpeed: from 0
        // toward 20 at speed 6 the view goes to 6, 12, 18 and then 20.
        moveViewTo(vx + Math.max(-scrollSpeed, Math.min(scrollSpeed, scrollX - vx)), vy + Math.max(-scrollSpeed, Math.min(scrollSpeed, scrollY - vy)));
        // A tick in which the view did not move also ends the step, so a view held back by
        // moveViewTo's clamp cannot wait forever.
        if (GameResources.imagePool.viewX == scrollX && GameResources.imagePool.viewY == scrollY || GameResources.imagePool.viewX == vx && GameResources.imagePool.viewY == vy) {
            EventScript.stepDone = true;
        }
    }

    public void showDialog(byte portraitType, byte portraitId, String speaker, String text) {
        messageBox.setMessage(portraitType, portraitId, speaker, text, false);
        // The running script step now waits until the box has gone.
        waitKind = 1;
    }

    public void showMessage(String title) {
        messageBox.setTitle(title);
        waitKind = 1;
    }

    /** The scene that follows this one once the battle is won. */
    public void setPendingScene(int n) {
        pendingScene = n;
    }

    public void scrollCameraTo(int x, int y, byte speed) {
        // The target is clamped the same way moveViewTo clamps the view, so the scroll can reach
        // it. With tileWidth 16 and screenWidth 176, x stays within 0 to 64. A speed of 0 or less
        // becomes 6 pixels a tick.
        scrollX = Math.max(0, Math.min(x, MAP_COLS * GameResources.tileWidth - GameResources.screenWidth));
        scrollY = Math.max(0, Math.min(y, MAP_ROWS * GameResources.tileHeight - GameResources.screenHeight));
        scrollSpeed = speed > 0 ? speed : 6;
        waitKind = 3;
    }

    /** Scrolls the view one tile in a game-action direction. */
    public void scrollCamera(byte direction) {
        // direction is compared with the Canvas game action codes, so any other value leaves that
        // axis still.
        int dx = direction == LEFT ? -1 : direction == RIGHT ? 1 : 0;
        int dy = direction == UP ? -1 : direction == DOWN ? 1 : 0;
        scrollCameraTo(GameResources.imagePool.viewX + dx * GameResources.tileWidth, GameResources.imagePool.viewY + dy * GameResources.tileHeight, (byte) 6);
    }

    /** Walks a unit to a tile, one moveToward step a tick, until it raises stepDone. */
    public static void playUnitAction(byte id, byte action, int toRow, int toColumn, byte mode) {
        // Stores the walk for tickEvent; the action argument is not stored.
        instance.walkUnit = getUnit(id);
        instance.walkRow = toRow;
        instance.walkColumn = toColumn;
        instance.walkMode = mode;
        instance.waitKind = 2;
    }

    public static void resetGame() {
        turnPhase = 0;
        lastError = 0;
        ended = false;
        autoBattle = false;
        aiMoving = false;
        score2 = 0;
    }

    public static void moveViewTo(int x, int y) {
        // Keeps the view inside the map, from 0 up to the map's pixel size minus the screen; on a
        // screen larger than the map, the max with 0 wins and the view stays at 0.
        GameResources.imagePool.viewX = Math.max(0, Math.min(x, MAP_COLS * GameResources.tileWidth - GameResources.screenWidth));
        GameResources.imagePool.viewY = Math.max(0, Math.min(y, MAP_ROWS * GameResources.tileHeight - GameResources.screenHeight));
    }

    public static void centerOn(int x, int y) {
        GameResources.imagePool.centerOn(x, y);
    }

    public static void setUnitFlag(int id, byte flag) {
        getUnit(id).flag = flag;
    }

    public void placeUnit(byte id, int column, int row, byte facing) {
        Walker u = getUnit(id);
        // setTile takes row first, while this method's parameters come column first.
        u.setTile(row, column);
        u.facing = facing;
        // Clearing locked puts a unit back into play even if it had been removed or defeated.
        u.locked = false;
        u.bodySprite.setAction(facing);
    }

    public void spawnUnit(int id, int column, int row, int level, int facing) {
        placeUnit((byte) id, column, row, (byte) facing);
        getUnit(id).level = level;
        // Raising the level also rebuilds the unit's skill bytes through SkillTable for its
        // jobType.
        SkillTable.setSkillBytes(getUnit(id).jobType, level, getUnit(id));
    }

    /**
     * Unlike placeUnit, this leaves locked as it is, so a removed unit stays out of play.
     */
    public void moveUnit(int id, int column, int row, int facing) {
        Walker u = getUnit(id);
        u.setTile(row, column);
        u.facing = (byte) facing;
        u.bodySprite.setAction(facing);
    }

    public void removeUnit(byte id) {
        // locked is how units leave play: unitAt, spread, checkEnd, isNearUnit and the enemy turn
        // order all skip locked units.
        getUnit(id).locked = true;
    }

    /** Turns a unit, or plays one of its sprite actions. */
    public static void setUnitAction(int id, byte action) {
        Walker u = getUnit(id);
        // The low two bits of the action give the facing, so a larger action still turns the unit:
        // action 9 faces 1.
        u.facing = (byte) (action & 3);
        u.bodySprite.setAction(action);
    }

    /** The map unit with this unitId, heroes first; null when there is none. */
    public static Walker getUnit(int id) {
        for (int i = 0; i < GameResources.mapHeroes.length; i++) {
            if (GameResources.mapHeroes[i].unitId == id) {
                return GameResources.mapHeroes[i];
            }
        }
        for (int i = 0; i < GameResources.mapEnemies.length; i++) {
            if (GameResources.mapEnemies[i].unitId == id) {
                return GameResources.mapEnemies[i];
            }
        }
        return null;
    }

    /**
     * Clears both selections and both highlight lists and returns to the free cursor.
     */
    public void resetSelection() {
        activeUnit = null;
        selHero = null;
        selEnemy = null;
        moveTiles.removeAllElements();
        targetTiles.removeAllElements();
        turnPhase = 0;
        damageTicks = 0;
    }

    public static void triggerAction(byte code) {
        actionCode = code;
    }

    public static void setSoundEnabled(byte on) {
        soundOn = on != 0;
        // Also copied into GameResources, where the sound code reads it.
        GameResources.soundEnabled = soundOn;
    }

    /** Where the cursor stands when play begins. */
    public void setPendingCell(int row, byte column) {
        cursorRow = row;
        cursorColumn = column;
    }

    /** A black screen with a caption for the given number of ticks. */
    public void startFade(byte ticks, String text) {
        fadeText = text;
        waitTicks = ticks;
        waitKind = 4;
    }

    /**
     * The same wait as startFade with an empty caption, so only the black screen shows.
     */
    public void startTransition(byte kind, int ticks) {
        fadeText = "";
        waitTicks = ticks;
        waitKind = 4;
    }

    /** Plays the effect sprite over a unit. */
    public static void applyEffect(int id, int unused1, byte unused2, int unused3) {
        Walker u = getUnit(id);
        if (u.overlaySprite == null) {
            // The overlay sprite is made once per unit and then reused by later effects.
            u.overlaySprite = new Panel("/spx/xs.sprite", "/spx/xs.png");
        }
        u.startOverlay();
    }

    public void onOverlayFinished() {
        // Raises stepDone, so a script step that waits can move on.
        EventScript.stepDone = true;
    }

    /** Sets the screen state: 0 event, 1 play, 2 shop, 3 item menu, 4 battle over. */
    public void setState(byte s) {
        state = s;
    }

    // ---- the battle ----

    void startPlay() {
        // Switches from the event script to the battle on the player's turn.
        state = PLAY;
        ended = false;
        eventMode = false;
        EventScript.finished = false;
        resetSelection();
        beginPlayerTurn();
        // A cursor still at row 0, column 0 is moved to the first hero's tile.
        if (cursorRow == 0 && cursorColumn == 0) {
            cursorRow = GameResources.mapHeroes[0].targetRow;
            cursorColumn = GameResources.mapHeroes[0].targetColumn;
        }
    }

    void beginPlayerTurn() {
        enemyTurn = false;
        aiMoving = false;
        turn = -1;
        activeUnit = null;
        turnPhase = 0;
        // Clearing acted on both sides lets every unit act once in the new round.
        for (int i = 0; i < GameResources.mapHeroes.length; i++) {
            GameResources.mapHeroes[i].acted = false;
        }
        for (int i = 0; i < GameResources.mapEnemies.length; i++) {
            GameResources.mapEnemies[i].acted = false;
        }
    }

    void beginEnemyTurn() {
        resetSelection();
        enemyTurn = true;
        // -1 makes tickPlay start the enemy order at slot 0.
        turn = -1;
    }

    void tickPlay() {
        if (turnPhase == 6) {
            damageStep();
        } else if (enemyTurn) {
            // A new enemy is taken when none is active or the current one has acted: the next
            // unlocked slot after turn. Past the last slot, the round goes back to the player.
            // Until acted becomes true, as damageStep sets it, the same enemy stays with MoveAi.
            if (activeUnit == null || activeUnit.acted) {
                int t = turn + 1;
                while (t < GameResources.mapEnemies.length && GameResources.mapEnemies[t].locked) {
                    t++;
                }
                if (t >= GameResources.mapEnemies.length) {
                    beginPlayerTurn();
                    return;
                }
                turn = t;
                activeUnit = GameResources.mapEnemies[t];
            }
            moveAi.update(turn, this);
        } else if (turnPhase == 2) {
            // Phase 2 ignores keys; each tick advances the hero's walk with updateMovement.
            activeUnit.updateMovement();
        }
    }

    static boolean isHeal(int skill) {
        // These three skills target heroes; every other skill, and -1 for a plain attack, targets
        // enemies.
        return skill == 0 || skill == 12 || skill == 14;
    }

    /**
     * Phase 6: the attacker (activeUnit) hits its target once, the amount rises over the target,
     * and after the popup a target at 0 HP leaves play.
     */
    void damageStep() {
        Walker attacker = activeUnit;
        // Enemies always hit selHero; the player hits selEnemy, or selHero with a healing skill.
        Walker target = enemyTurn || useSkill && isHeal(actionType) ? selHero : selEnemy;
        // The hit is applied only on the first tick, so the effect happens once however long the
        // step lasts.
        if (damageTicks == 0) {
            if (useSkill) {
                // The MP cost is paid here, when the hit lands, not when the skill is chosen.
                attacker.mp -= getSkillCost((byte) actionType);
                skills.applySkillDamage(actionType, attacker, target);
            } else {
                // A plain hit is attack plus weapon bonus minus defence minus armour: 12 + 3 - 5 -
                // 4 gives 6, and a negative result is raised to 0.
                score2 = attacker.attack + (attacker.weapon != null ? attacker.weapon[2] : 0) - target.defense - (target.armour != null ? target.armour[3] : 0);
                if (score2 < 0) {
                    score2 = 0;
                }
                target.hp -= score2;
            }
            // Heals show a plain popup, and damage shows a score popup.
            if (useSkill && isHeal(actionType)) {
                target.showPopup(score2);
            } else {
                target.showScorePopup(score2, (byte) 0);
            }
            attacker.setAnimation((byte) 9, attacker.bodySprite.getAction());
        }
        damageTicks++;
        // The step lasts 17 ticks, about 1.2 s, so the popup plays before the result is settled.
        if (damageTicks > 16) {
            // HP is floored at 0, and the unit leaves play through locked.
            if (target.hp <= 0) {
                target.hp = 0;
                target.locked = true;
            }
            attacker.setAnimation((byte) 0, attacker.facing);
            attacker.acted = true;
            turnPhase = 0;
            damageTicks = 0;
            // Only the player's selection is cleared; on the enemy turn tickPlay moves on because
            // the attacker is marked as acted.
            if (!enemyTurn) {
                resetSelection();
            }
            checkEnd();
        }
    }

    /**
     * Called after each action: it ends the battle, passes the turn, or does nothing.
     */
    void checkEnd() {
        boolean heroes = false;
        boolean enemies = false;
        boolean waiting = false;
        for (int i = 0; i < GameResources.mapHeroes.length; i++) {
            if (!GameResources.mapHeroes[i].locked) {
                heroes = true;
                // waiting stays true while any hero still in play has not acted.
                waiting |= !GameResources.mapHeroes[i].acted;
            }
        }
        for (int i = 0; i < GameResources.mapEnemies.length; i++) {
            enemies |= !GameResources.mapEnemies[i].locked;
        }
        // The battle ends once a side has no unit in play, and it is won only if heroes remain, so
        // losing both sides together counts as a loss. The reward is added once, here.
        if (!heroes || !enemies) {
            ended = true;
            won = heroes;
            if (won) {
                PlayerStats.money += reward;
            }
            state = OVER;
        } else if (!enemyTurn && !waiting) {
            beginEnemyTurn();
        }
    }

    /** MP cost of a skill: 5, 10 or 15 by its rank. */
    public static int getSkillCost(byte skill) {
        // For example, skill 7 gives 7 % 3 = 1, so it costs (1 + 1) * 5 = 10.
        return (skill % 3 + 1) * 5;
    }

    public static Walker findEnemy(int turn) {
        // Returns the enemy at that slot whether or not it is locked.
        return GameResources.mapEnemies[turn];
    }

    /** True when an unlocked hero stands within distance tiles of the unit. */
    public static boolean isNearUnit(Walker unit, int distance) {
        for (int i = 0; i < GameResources.mapHeroes.length; i++) {
            Walker h = GameResources.mapHeroes[i];
            // Distance is the count of row and column steps, which ignores any units in the way.
            if (!h.locked && Math.abs(h.targetRow - unit.targetRow) + Math.abs(h.targetColumn - unit.targetColumn) <= distance) {
                return true;
            }
        }
        return false;
    }

    /** True when enemy turn, standing on (row, column), has hero slot in its attack range. */
    public boolean isInAttackRange(int row, int column, int turn, int slot) {
        Walker h = GameResources.mapHeroes[slot];
        return Math.abs(h.targetRow - row) + Math.abs(h.targetColumn - column) <= GameResources.mapEnemies[turn].attackRange;
    }

    /** True when hero slot can walk as far as (row, column). */
    public boolean isTileReachable(int row, int column, int slot) {
        Walker h = GameResources.mapHeroes[slot];
        // This is a plain step count against moveRange, not the spread search, so units that block
        // the path are not taken into account.
        return Math.abs(h.targetRow - row) + Math.abs(h.targetColumn - column) <= h.moveRange;
    }

    /**
     * Returns the unit in play on a tile, heroes first, skipping except; a defeated unit's tile
     * counts as empty.
     */
    private static Walker unitAt(int row, int column, Walker except) {
        for (int side = 0; side < 2; side++) {
            Walker[] units = side == 0 ? GameResources.mapHeroes : GameResources.mapEnemies;
            for (int i = 0; i < units.length; i++) {
                if (units[i] != except && !units[i].locked && units[i].targetRow == row && units[i].targetColumn == column) {
                    return units[i];
                }
            }
        }
        return null;
    }

    /** Fills tileMap with the steps from (row, column) around the other units, up to range. */
    private static void spread(Walker unit, int row, int column, int range) {
        for (int i = 0; i < MAP_ROWS; i++) {
            for (int j = 0; j < MAP_COLS; j++) {
                tileMap[i][j] = -1;
            }
        }
        tileMap[row][column] = 0;
        // A breadth-first fill done by scanning the whole grid once per distance: pass d gives
        // every free neighbour of a tile at d the value d + 1. On an empty map, range 2 from (5,
        // 5) marks 4 tiles at 1 and 8 at 2.
        for (int d = 0; d < range; d++) {
            for (int i = 0; i < MAP_ROWS; i++) {
                for (int j = 0; j < MAP_COLS; j++) {
                    if (tileMap[i][j] == d) {
                        for (int k = 0; k < 4; k++) {
                            int r = i + (k == 0 ? -1 : k == 1 ? 1 : 0);
                            int c = j + (k == 2 ? -1 : k == 3 ? 1 : 0);
                            // Tiles that hold another unit in play are never entered, so paths go
                            // around both sides' units; the moving unit is excluded so that its
                            // own tile does not block it.
                            if (r >= 0 && r < MAP_ROWS && c >= 0 && c < MAP_COLS && tileMap[r][c] == -1 && unitAt(r, c, unit) == null) {
                                tileMap[r][c] = d + 1;
                            }
                        }
                    }
                }
            }
        }
    }

    /** Fills moveTiles with the tiles the unit can walk to this turn. */
    public void showReachableTiles(Walker unit) {
        moveTiles.removeAllElements();
        // The unit's own tile has distance 0 and is included, so choosing it in phase 1 lets the
        // hero stay where it is.
        spread(unit, unit.targetRow, unit.targetColumn, unit.moveRange);
        for (int i = 0; i < MAP_ROWS; i++) {
            for (int j = 0; j < MAP_COLS; j++) {
                if (tileMap[i][j] >= 0) {
                    moveTiles.addElement(new Point(i, j));
                }
            }
        }
    }

    /**
     * Fills pathTiles with a shortest path around the other units, from the start tile to the
     * goal, and starts the active unit on it; with no path the unit stays.
     */
    public void setMovePath(int turn, int fromRow, int fromColumn, int toRow, int toColumn) {
        pathTiles.removeAllElements();
        // A range equal to the whole grid's tile count lets the fill reach every tile that is
        // reachable at all.
        spread(activeUnit, fromRow, fromColumn, MAP_ROWS * MAP_COLS);
        // An unreachable goal becomes the start tile, which gives a one-tile path.
        if (tileMap[toRow][toColumn] < 0) {
            toRow = fromRow;
            toColumn = fromColumn;
        }
        int r = toRow;
        int c = toColumn;
        pathTiles.addElement(new Point(r, c));
        // Walks back from the goal, each time to a neighbour one step closer, trying up, down,
        // left and then right. The final else can take the right neighbour without checking,
        // because any tile at d > 0 was reached from a neighbour at d - 1.
        while (tileMap[r][c] > 0) {
            int d = tileMap[r][c];
            if (r > 0 && tileMap[r - 1][c] == d - 1) {
                r--;
            } else if (r < MAP_ROWS - 1 && tileMap[r + 1][c] == d - 1) {
                r++;
            } else if (c > 0 && tileMap[r][c - 1] == d - 1) {
                c--;
            } else {
                c++;
            }
            // Inserting at index 0 puts the path in start-to-goal order: from (2, 2) to (2, 4) on
            // an empty map it becomes (2, 2), (2, 3), (2, 4).
            pathTiles.insertElementAt(new Point(r, c), 0);
        }
        activeUnit.startPath(fromRow, fromColumn, toRow, toColumn);
    }

    /**
     * Fills targetTiles with the tiles within the unit's attack range; a heal (skill 0, 12, 14)
     * also reaches the unit's own tile. skill -1 is a plain attack.
     */
    public void markReachable(Walker unit, int skill) {
        targetTiles.removeAllElements();
        // A range of 0 or less is treated as 1.
        int range = unit.attackRange > 0 ? unit.attackRange : 1;
        for (int i = 0; i < MAP_ROWS; i++) {
            for (int j = 0; j < MAP_COLS; j++) {
                int d = Math.abs(i - unit.targetRow) + Math.abs(j - unit.targetColumn);
                // Unlike spread, this ignores units and is a plain diamond cut off at the map
                // edges: range 1 gives 4 tiles, or 5 with the unit's own tile for a heal.
                if (d <= range && (d > 0 || isHeal(skill))) {
                    targetTiles.addElement(new Point(i, j));
                }
            }
        }
    }

    public void selectHero(int slot) {
        selHero = GameResources.mapHeroes[slot];
    }

    public void selectEnemy(int slot) {
        selEnemy = GameResources.mapEnemies[slot];
    }

    private static boolean contains(Vector tiles, int row, int column) {
        for (int i = 0; i < tiles.size(); i++) {
            Point p = (Point) tiles.elementAt(i);
            if (p.x == row && p.y == column) {
                return true;
            }
        }
        return false;
    }

    void notice(String text) {
        notice = text;
        noticeTicks = 20;
    }

    /**
     * Handles the key for the screen in use: the shop, the item screen, the end screen, or the
     * battle by turnPhase.
     */
    void handleKey(int key, int action) {
        if (state == SHOP) {
            shopKey(key, action);
            return;
        }
        if (state == ITEMS) {
            itemKey(key, action);
            return;
        }
        if (state == OVER) {
            if (action == FIRE) {
                openShop(OVER);
            }
            return;
        }
        // There is no input while the enemy moves, the hero walks or damage plays.
        if (enemyTurn || turnPhase == 2 || turnPhase == 6) {
            return;
        }
        if (turnPhase == 4 || turnPhase == 7) {
            // Phase 4 scrolls the four actions; phase 7 scrolls the unit's pathData bytes, each of
            // them a skill index.
            int count = turnPhase == 4 ? ACTIONS.length : activeUnit.pathData == null ? 0 : activeUnit.pathData.length;
            if (action == UP && menuIndex > 0) {
                menuIndex--;
            } else if (action == DOWN && menuIndex < count - 1) {
                menuIndex++;
            } else if (key == -7 && turnPhase == 7) {
                turnPhase = 4;
                menuIndex = 1;
            } else if (action == FIRE && turnPhase == 7 && count > 0) {
                byte skill = activeUnit.pathData[menuIndex];
                // A skill is taken only when MP covers getSkillCost; otherwise a notice shows and
                // the list stays open.
                if (activeUnit.mp < getSkillCost(skill)) {
                    notice("MP\u4e0d\u8db3");
                } else {
                    actionType = skill;
                    attackReady = true;
                    markReachable(activeUnit, skill);
                    turnPhase = 5;
                }
            } else if (action == FIRE && turnPhase == 4) {
                if (menuIndex == 0) {
                    attackReady = false;
                    markReachable(activeUnit, -1);
                    turnPhase = 5;
                } else if (menuIndex == 1) {
                    turnPhase = 7;
                    menuIndex = 0;
                } else if (menuIndex == 2) {
                    openItems(activeUnit);
                } else {
                    // This ends the unit's turn without a hit; checkEnd may then start the enemy
                    // turn.
                    activeUnit.acted = true;
                    resetSelection();
                    checkEnd();
                }
            }
            return;
        }
        if (action == UP && cursorRow > 0) {
            cursorRow--;
        } else if (action == DOWN && cursorRow < MAP_ROWS - 1) {
            cursorRow++;
        } else if (action == LEFT && cursorColumn > 0) {
            cursorColumn--;
        } else if (action == RIGHT && cursorColumn < MAP_COLS - 1) {
            cursorColumn++;
        }
        // Any direction recentres the view on the middle pixel of the cursor tile and ends
        // handling for that key.
        if (action == UP || action == DOWN || action == LEFT || action == RIGHT) {
            centerOn(cursorColumn * GameResources.tileWidth + GameResources.tileWidth / 2, cursorRow * GameResources.tileHeight + GameResources.tileHeight / 2);
            return;
        }
        Walker there = unitAt(cursorRow, cursorColumn, null);
        if (turnPhase == 0) {
            // Slot numbers repeat across the two arrays, so a unit counts as a hero only if it is
            // the hero array's entry at its slot, and it must not have acted yet.
            if (action == FIRE && there != null && there.slot < GameResources.mapHeroes.length && GameResources.mapHeroes[there.slot] == there && !there.acted) {
                activeUnit = there;
                showReachableTiles(there);
                turnPhase = 1;
            } else if (key == '*') {
                openShop(PLAY);
            } else if (key == '#' && there != null && there.items != null) {
                openItems(there);
            }
        } else if (turnPhase == 1) {
            if (key == -7) {
                resetSelection();
            } else if (action == FIRE) {
                // The target tile must be one the hero can reach, and either empty or the hero's
                // own tile.
                if (contains(moveTiles, cursorRow, cursorColumn) && (there == null || there == activeUnit)) {
                    setMovePath(-1, activeUnit.targetRow, activeUnit.targetColumn, cursorRow, cursorColumn);
                    moveTiles.removeAllElements();
                    menuIndex = 0;
                    turnPhase = 2;
                } else {
                    notice("\u65e0\u6cd5\u5230\u8fbe");
                }
            }
        } else if (turnPhase == 5) {
            if (key == -7) {
                targetTiles.removeAllElements();
                turnPhase = 4;
            } else if (action == FIRE) {
                // A unit counts as a hero when its items list exists: heals need one, and attacks
                // need a unit without one.
                boolean heal = attackReady && isHeal(actionType);
                if (contains(targetTiles, cursorRow, cursorColumn) && there != null && (heal ? there.items != null : there.items == null)) {
                    if (heal) {
                        selectHero(there.slot);
                    } else {
                        selectEnemy(there.slot);
                    }
                    // The skill choice is fixed only now, so backing out of targeting with -7
                    // changes nothing.
                    useSkill = attackReady;
                    damageTicks = 0;
                    turnPhase = 6;
                } else {
                    notice("\u65e0\u6cd5\u653b\u51fb");
                }
            }
        }
    }

    // ---- items and the shop ----

    void openItems(Walker hero) {
        // Remembers PLAY or wherever the screen came from, so leaving goes back there.
        returnState = state;
        itemHero = hero;
        itemSlot = 0;
        itemStep = 0;
        menuIndex = 0;
        state = ITEMS;
    }

    void openShop(int from) {
        returnState = from;
        shopHero = 0;
        menuIndex = 0;
        state = SHOP;
    }

    /** Leaving the shop after a battle starts the next scene, or this one again. */
    void closeShop() {
        if (returnState == OVER) {
            // After a finished battle, enters pendingScene under the same name, or mapNumber again
            // when none was set: name "2", no pending scene and mapNumber 3 enter scene 2, map 3.
            // enterScene then resets the state to EVENT.
            enterScene((byte) Integer.parseInt(mapName), (byte) (pendingScene > 0 ? pendingScene : mapNumber));
        } else {
            state = returnState;
        }
    }

    void itemKey(int key, int action) {
        // size is read before any action runs, which is why the bounds checks after an action read
        // the list again.
        int size = itemHero.items.size();
        int heroes = GameResources.mapHeroes.length;
        if (itemStep == 0) {
            if (action == UP && itemSlot > 0) {
                itemSlot--;
            } else if (action == DOWN && itemSlot < size - 1) {
                itemSlot++;
            } else if (action == FIRE) {
                itemStep = 1;
                menuIndex = 0;
            } else if (key == -7 || key == '#') {
                state = returnState;
            }
        } else if (itemStep == 1) {
            if (action == UP && menuIndex > 0) {
                menuIndex--;
            } else if (action == DOWN && menuIndex < ITEM_ACTIONS.length - 1) {
                menuIndex++;
            } else if (key == -7) {
                itemStep = 0;
            } else if (action == FIRE) {
                itemStep = 0;
                if (menuIndex == 0) {
                    // Use finds the selected item's position by name in the list from
                    // collectOwnedItems, where the last match wins; with no match, lockedCode
                    // brings up the refusal notice.
                    String[] owned = shop.collectOwnedItems(0, itemHero, 0);
                    int k = -1;
                    for (int i = 0; owned != null && i < owned.length && size > 0; i++) {
                        if (owned[i].equals(itemHero.items.elementAt(itemSlot))) {
                            k = i;
                        }
                    }
                    if (k < 0) {
                        shop.lockedCode = 5;
                    } else {
                        shop.consumeItem(itemHero, owned, k);
                        shop.boostCode = 5;
                    }
                } else if (menuIndex == 1) {
                    // Only items whose first property value is below 2 can go through
                    // applyItemProperty; any other item is refused.
                    if (size > 0 && shop.properties[shop.indexOfItem((String) itemHero.items.elementAt(itemSlot))][0] < 2) {
                        shop.applyItemProperty((String) itemHero.items.elementAt(itemSlot), itemHero);
                        shop.tagCode = 5;
                    } else {
                        shop.lockedCode = 5;
                    }
                } else if (menuIndex == 2) {
                    itemStep = 2;
                    // Giving starts at the next hero slot and wraps: with 3 heroes, the hero in
                    // slot 2 starts at slot 0.
                    giveIndex = (itemHero.slot + 1) % heroes;
                } else {
                    shop.sellItem(itemHero, itemSlot);
                }
                // After an item has gone, the cursor stays on the list: when the last entry is
                // removed, it moves up one.
                if (itemSlot >= itemHero.items.size() && itemSlot > 0) {
                    itemSlot--;
                }
            }
        } else {
            if (action == LEFT || action == UP) {
                // Adding heroes - 1 before the modulo keeps the value non-negative: with 3 heroes,
                // moving left from 0 gives 2.
                giveIndex = (giveIndex + heroes - 1) % heroes;
            } else if (action == RIGHT || action == DOWN) {
                giveIndex = (giveIndex + 1) % heroes;
            } else if (key == -7) {
                itemStep = 1;
            } else if (action == FIRE) {
                shop.moveItem(itemHero, GameResources.mapHeroes[giveIndex], itemSlot, 0);
                itemStep = 0;
                if (itemSlot >= itemHero.items.size() && itemSlot > 0) {
                    itemSlot--;
                }
            }
        }
    }

    void shopKey(int key, int action) {
        // The shop lists the division names, and menuIndex picks one of them.
        int count = shop.divisionNames.length;
        int heroes = GameResources.mapHeroes.length;
        if (action == UP && menuIndex > 0) {
            menuIndex--;
        } else if (action == DOWN && menuIndex < count - 1) {
            menuIndex++;
        } else if (action == LEFT) {
            // Hero selection wraps in both directions, the same way as giveIndex.
            shopHero = (shopHero + heroes - 1) % heroes;
        } else if (action == RIGHT) {
            shopHero = (shopHero + 1) % heroes;
        } else if (key == -7 || key == '*') {
            closeShop();
        } else if (action == FIRE) {
            Walker hero = GameResources.mapHeroes[shopHero];
            String item = shop.divisionNames[menuIndex];
            int price = shop.getPrice(item);
            // Money is checked first and then the 12-item cap, before paying and adding the item;
            // each outcome sets a code that shopNotices turns into a notice on the next tick.
            if (PlayerStats.money < price) {
                shop.emptyCode = 5;
            } else if (hero.items.size() >= 12) {
                shop.fullCode2 = 5;
            } else {
                PlayerStats.money -= price;
                hero.items.addElement(item);
                shop.messageCode = 5;
            }
        }
    }

    /** Shows the message of each status code ShopData or the menus set, one tick per count. */
    private void shopNotices() {
        ShopData s = shop;
        // Each code counts down by one per tick, comparing the value before the decrement, so
        // setting a code to 5 shows its notice on the next tick and it then runs out over four
        // more ticks.
        if (s.fullCode > 0 && s.fullCode-- == 5) {
            notice("\u5bf9\u65b9\u7684\u7269\u54c1\u5df2\u6ee1");
        }
        if (s.fullCode2 > 0 && s.fullCode2-- == 5) {
            notice("\u7269\u54c1\u5df2\u6ee1");
        }
        if (s.emptyCode > 0 && s.emptyCode-- == 5) {
            notice("\u91d1\u94b1\u4e0d\u8db3");
        }
        if (s.messageCode > 0 && s.messageCode-- == 5) {
            notice("\u8d2d\u4e70\u6210\u529f");
        }
        if (s.lockedCode > 0 && s.lockedCode-- == 5) {
            notice("\u4e0d\u80fd\u8fd9\u6837\u7528");
        }
        if (s.boostCode > 0 && s.boostCode-- == 5) {
            notice("\u4f7f\u7528\u6210\u529f");
        }
        if (s.tagCode > 0 && s.tagCode-- == 5) {
            notice("\u88c5\u5907\u6210\u529f");
        }
        if (s.movedCode > 0 && s.movedCode-- == 5) {
            notice("\u5df2\u4ea4\u7ed9\u5bf9\u65b9");
        }
        // The || stops early, so when the move code fires, the sell code is not counted down on
        // that tick.
        if (s.moveMissingCode > 0 && s.moveMissingCode-- == 5 || s.sellMissingCode > 0 && s.sellMissingCode-- == 5) {
            notice("\u6ca1\u6709\u8fd9\u4ef6\u7269\u54c1");
        }
        if (s.moveEmptyCode > 0 && s.moveEmptyCode-- == 5 || s.sellEmptyCode > 0 && s.sellEmptyCode-- == 5) {
            notice("\u6ca1\u6709\u7269\u54c1");
        }
        if (s.bonusGold > 0 && s.bonusGold-- == 5) {
            notice("\u5356\u51fa\u6210\u529f");
        }
    }

    // ---- paint ----

    /** Frames one tile in the current colour. */
    public static void drawTile(Graphics g, int row, int column) {
        // Tile positions are map pixels minus the view offset, so tiles scroll together with the
        // view.
        g.drawRect(column * GameResources.tileWidth - GameResources.imagePool.viewX, row * GameResources.tileHeight - GameResources.imagePool.viewY, GameResources.tileWidth - 1, GameResources.tileHeight - 1);
    }

    /** Fills one tile, inset, in the current colour. */
    public static void drawHighlight(Graphics g, int row, int column) {
        // Inset by 2 pixels, so the tile frame drawn by drawTile stays visible around the fill.
        g.fillRect(column * GameResources.tileWidth - GameResources.imagePool.viewX + 2, row * GameResources.tileHeight - GameResources.imagePool.viewY + 2, GameResources.tileWidth - 4, GameResources.tileHeight - 4);
    }

    protected void paint(Graphics g) {
        int w = GameResources.screenWidth;
        int h = GameResources.screenHeight;
        int lh = GameResources.fontHeight + 2;
        g.setFont(GameResources.font);
        g.setColor(0);
        // Clears the whole canvas, which can be larger than the game's screen size.
        g.fillRect(0, 0, getWidth(), getHeight());
        if (state == SHOP || state == ITEMS) {
            paintMenus(g, w, lh);
        } else {
            paintMap(g, w, h, lh);
        }
        if (messageBox.isTitleShown() || messageBox.isTextReady()) {
            messageBox.draw(g);
        }
        // The fade covers everything drawn before it, the message box included; only the notice is
        // painted over it.
        if (fadeText != null) {
            g.setColor(0);
            g.fillRect(0, 0, w, h);
            g.setColor(0xffffff);
            g.drawString(fadeText, w / 2, h / 2, Graphics.TOP | Graphics.HCENTER);
        }
        if (notice != null) {
            g.setColor(0xffffcc);
            g.fillRect(0, h / 2 - lh, w, lh + 4);
            g.setColor(0);
            g.drawString(notice, w / 2, h / 2 - lh + 2, Graphics.TOP | Graphics.HCENTER);
        }
    }

    private void paintMap(Graphics g, int w, int h, int lh) {
        int vx = GameResources.imagePool.viewX;
        int vy = GameResources.imagePool.viewY;
        int tw = GameResources.tileWidth;
        g.setColor(0x5a9a3c);
        // Grass fills the map's full pixel area, which is then gridded tile by tile.
        g.fillRect(-vx, -vy, MAP_COLS * tw, MAP_ROWS * tw);
        g.setColor(0x4c8632);
        for (int i = 0; i < MAP_ROWS; i++) {
            for (int j = 0; j < MAP_COLS; j++) {
                drawTile(g, i, j);
            }
        }
        // During the enemy turn, MoveAi draws its own highlights; on the player's turn, phase 1
        // shows move tiles in blue and phase 5 shows target tiles in red.
        if (state == PLAY && enemyTurn) {
            moveAi.paint(g, this);
        } else if (state == PLAY && (turnPhase == 1 || turnPhase == 5)) {
            Vector tiles = turnPhase == 1 ? moveTiles : targetTiles;
            g.setColor(turnPhase == 1 ? 0x6080ff : 0xff4040);
            for (int i = 0; i < tiles.size(); i++) {
                drawHighlight(g, ((Point) tiles.elementAt(i)).x, ((Point) tiles.elementAt(i)).y);
            }
        }
        // Heroes are drawn before enemies, so an enemy appears on top wherever sprites overlap.
        for (int i = 0; i < GameResources.mapHeroes.length; i++) {
            GameResources.mapHeroes[i].draw(g, vx, vy);
        }
        for (int i = 0; i < GameResources.mapEnemies.length; i++) {
            GameResources.mapEnemies[i].draw(g, vx, vy);
        }
        // The result text replaces the cursor and menus once the battle is over.
        if (state == OVER) {
            g.setColor(0xffffff);
            g.drawString(won ? "\u80dc\u5229" : "\u5931\u8d25", w / 2, h / 2, Graphics.TOP | Graphics.HCENTER);
            return;
        }
        if (state != PLAY || enemyTurn) {
            return;
        }
        int cx = cursorColumn * tw - vx;
        int cy = cursorRow * tw - vy;
        if (cursorImage != null) {
            g.drawImage(cursorImage, cx, cy, Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(0xffff00);
        g.drawRect(cx, cy, tw - 1, tw - 1);
        // A status bar along the bottom shows the unit under the cursor.
        Walker u = unitAt(cursorRow, cursorColumn, null);
        if (u != null) {
            g.setColor(0x203040);
            g.fillRect(0, h - lh - 4, w, lh + 4);
            g.setColor(0xffffff);
            g.drawString(u.unitName + " HP " + u.hp + "/" + u.maxHp + " MP " + u.mp + "/" + u.maxMp, 4, h - lh - 2, Graphics.TOP | Graphics.LEFT);
        }
        if (turnPhase == 4 || turnPhase == 7) {
            // The menu box at the top right grows with its number of entries; skill entries show
            // the name and the MP cost.
            int n = turnPhase == 4 ? ACTIONS.length : activeUnit.pathData == null ? 0 : activeUnit.pathData.length;
            g.setColor(0x203040);
            g.fillRect(w - 110, 4, 106, n * lh + 4);
            for (int i = 0; i < n; i++) {
                g.setColor(i == menuIndex ? 0xffff00 : 0xffffff);
                String s = turnPhase == 4 ? ACTIONS[i] : skills.skillNames[activeUnit.pathData[i]] + " " + getSkillCost(activeUnit.pathData[i]);
                g.drawString(s, w - 104, 6 + i * lh, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    private void paintMenus(Graphics g, int w, int lh) {
        g.setColor(0xffffff);
        if (state == SHOP) {
            // The shop shows money, the chosen hero with the item count out of 12, the list with
            // prices, and help for the highlighted item.
            Walker hero = GameResources.mapHeroes[shopHero];
            g.drawString("\u5546\u5e97  \u91d1\u94b1 " + PlayerStats.money, 4, 4, Graphics.TOP | Graphics.LEFT);
            g.drawString("< " + hero.unitName + " (" + hero.items.size() + "/12) >", 4, 4 + lh, Graphics.TOP | Graphics.LEFT);
            for (int i = 0; i < shop.divisionNames.length; i++) {
                g.setColor(i == menuIndex ? 0xffff00 : 0xffffff);
                g.drawString(shop.divisionNames[i] + "  " + shop.getPrice(shop.divisionNames[i]), 12, 8 + (i + 2) * lh, Graphics.TOP | Graphics.LEFT);
            }
            g.setColor(0xcccccc);
            // Help text is wrapped to the screen width minus 8 pixels and drawn below the list.
            String[] help = ImageLoader.wrapText(shop.getHelpText(shop.divisionNames[menuIndex]), w - 8);
            for (int i = 0; i < help.length; i++) {
                g.drawString(help[i], 4, 12 + (shop.divisionNames.length + 2 + i) * lh, Graphics.TOP | Graphics.LEFT);
            }
            return;
        }
        // The item screen lists the hero's items, then either the action column or the chosen
        // recipient, depending on itemStep.
        g.drawString(itemHero.unitName + " HP " + itemHero.hp + "/" + itemHero.maxHp + " MP " + itemHero.mp + "/" + itemHero.maxMp, 4, 4, Graphics.TOP | Graphics.LEFT);
        for (int i = 0; i < itemHero.items.size(); i++) {
            g.setColor(i == itemSlot ? 0xffff00 : 0xffffff);
            g.drawString((String) itemHero.items.elementAt(i), 12, 8 + (i + 1) * lh, Graphics.TOP | Graphics.LEFT);
        }
        if (itemStep == 1) {
            for (int i = 0; i < ITEM_ACTIONS.length; i++) {
                g.setColor(i == menuIndex ? 0xffff00 : 0xffffff);
                g.drawString(ITEM_ACTIONS[i], w - 60, 8 + (i + 1) * lh, Graphics.TOP | Graphics.LEFT);
            }
        } else if (itemStep == 2) {
            g.setColor(0xffff00);
            g.drawString("\u4ea4\u7ed9 < " + GameResources.mapHeroes[giveIndex].unitName + " >", w - 120, 8 + lh, Graphics.TOP | Graphics.LEFT);
        }
    }
}
