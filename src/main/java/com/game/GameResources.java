/*
 * Holds the game's shared static resources: sprite panels, digit and frame images, a small bold
 * font with its metrics, screen and tile sizes, and the unit arrays for the current map. Static
 * loaders fill the sprite and image fields from fixed resource paths. Instance methods read unit
 * templates from /heros.bin and /enemys.bin, then build the per-map hero and enemy arrays from
 * /map/add_Hero_ and /map/add_Enemy_ files by copying the template whose unitId matches each
 * record and adding its placement. The template loaders must run before the matching map loader,
 * because map records are looked up in heroTemplates or enemyTemplates. Each map load ends by
 * calling GameCanvas.loadSprites and then SkillTable.setSkillBytes for every unit, using its
 * jobType and level.
 */
package com.game;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import unnamed.ImagePool;
import unnamed.SkillTable;

/**
 * An instance keeps only the canvas given to new Walkers, the two map-loaded flags and the id of
 * the record being read; everything else is static and shared across instances.
 */
public final class GameResources
{
    /**
     * Replaced with a new Panel from /Role/Hero/0 on every loadHeroSprites call.
     */
    public static Panel heroSprite = null;
    /**
     * enemySprite8 to enemySprite15 are filled by loadEnemySprites, and each number matches its
     * file name under /Role/Enemy.
     */
    public static Panel enemySprite8 = null;
    public static Panel enemySprite9 = null;
    public static Panel enemySprite10 = null;
    public static Panel enemySprite11 = null;
    public static Panel enemySprite12 = null;
    public static Panel enemySprite13 = null;
    public static Panel enemySprite14 = null;
    public static Panel enemySprite15 = null;
    public static Panel spriteJ = null;
    public static Panel spriteK = null;
    public static Panel spriteL = null;
    public static Panel spriteM = null;
    public static Panel spriteN = null;
    public static Panel spriteO = null;
    public static Panel spriteP = null;
    public static Panel spriteQ = null;
    public static Panel spriteR = null;
    public static Panel spriteS = null;
    public static Panel spriteT = null;
    public static Panel spriteU = null;
    public static Panel spriteV = null;
    public static Panel spriteW = null;
    public static Panel spriteX = null;
    public static Panel spriteY = null;
    public static Panel spriteZ = null;
    public static Panel extraSpriteA = null;
    public static Panel extraSpriteB = null;
    public static Panel extraSpriteC = null;
    public static Panel extraSpriteD = null;
    public static Panel extraSpriteE = null;
    public static Panel extraSpriteF = null;
    public static Panel extraSpriteG = null;
    public static Panel extraSpriteH = null;
    public static Panel extraSpriteI = null;
    public static Panel extraSpriteJ = null;
    public static Panel extraSpriteK = null;
    public static Panel extraSpriteL = null;
    public static Panel extraSpriteM = null;
    public static Panel extraSpriteN = null;
    public static Panel extraSpriteO = null;
    public static Panel extraSpriteP = null;
    /**
     * Set by the constructor and handed to every Walker that the template and map loaders create.
     */
    private GameCanvas gameCanvas = null;
    public static boolean paused = false;
    public static boolean soundEnabled = true;
    public static String serverUrl = "http://download.example/gamecms/go/jpgd";
    /**
     * Screen and tile sizes are plain static values that the shown code does not change at run
     * time.
     */
    public static byte panelWidth = 80;
    public static int screenWidth = 240;
    public static int screenHeight = 320;
    /**
     * tileWidth and tileHeight turn grid cells into pixel centres in the map loaders, so changing
     * them moves every placed unit.
     */
    public static byte tileHeight = 24;
    public static byte tileWidth = 24;
    public static byte tileSpacing = 30;
    /**
     * The four digit images and the two rect images are filled by loadImages from root-level PNG
     * resources.
     */
    public static Image digitImage1 = null;
    public static Image digitImage2 = null;
    public static Image digitImage3 = null;
    public static Image digitImage4 = null;
    public static Image rectImage;
    public static Image rectImage2;
    public static boolean loaded;
    public static int counter = 0;
    public static byte noticeRange = 18;
    public static boolean flagAi = false;
    /**
     * font, cjkCharWidth and fontHeight are final and set once in the static initializer, so they
     * exist before any other member is used.
     */
    public static final Font font;
    /**
     * Advance width of the single character measured in the static block, so text can be laid out
     * in fixed-width steps.
     */
    public static final int cjkCharWidth;
    public static final int fontHeight;
    /**
     * loadImages swaps in a fresh pool on every call, so anything held in the previous pool is no
     * longer reachable through this field.
     */
    public static ImagePool imagePool;
    /**
     * Rebuilt by loadHeroMap; each entry is a new Walker copied from a hero template, then placed
     * from the map file.
     */
    public static Walker[] mapHeroes;
    /**
     * Rebuilt by loadEnemyMap in the same way, from enemy templates.
     */
    public static Walker[] mapEnemies;
    /**
     * heroTemplates and enemyTemplates are loaded once: the null checks in their loaders turn
     * later calls into no-ops.
     */
    public static Walker[] heroTemplates;
    public static Walker[] enemyTemplates;
    public static int spawnCounter;
    public static Panel xsSprite;
    /**
     * heroMapLoaded and enemyMapLoaded are set to true at the start of the matching map load and
     * are never set back to false here.
     */
    public boolean heroMapLoaded = false;
    public boolean enemyMapLoaded = false;
    
    /**
     * Holds the template id read from the current map record while the inner search loop compares
     * it against unitId values.
     */
    private int templateId;
    
    /**
     * Only the canvas is kept. It must be set before any loader runs, since every Walker is built
     * with it.
     */
    GameResources(final GameCanvas gameCanvas) {
        String[] rankTitles = { "\u7834\u8d3c\u6821\u5c09", "\u6298\u51b2\u53c2\u519b", "\u864e\u5a01\u5c06\u519b", "\u5efa\u6b66\u5c06\u519b", "\u6a2a\u91ce\u5c06\u519b", "\u626c\u6b66\u5c06\u519b", "\u5e73\u72c4\u5c06\u519b", "\u8361\u5bc7\u5c06\u519b", "\u7834\u864f\u5c06\u519b", "\u5f81\u4e1c\u5c06\u519b", "\u524d\u5c06\u519b", "\u9aa0\u9a91\u5c06\u519b", "\u8f85\u56fd\u5927\u5c06\u519b" };
        String[] unitClassNames = { "\u5251\u58eb", "\u5251\u58eb", "\u52c7\u58eb", "\u821e\u5973", "\u9a91\u5175", "\u5f13\u624b", "\u5251\u58eb" };
        String[] pauseMenuItems = { "\u7ee7\u7eed\u6e38\u620f", "\u4efb\u52a1\u63d0\u793a", "\u97f3\u91cf\u8bbe\u7f6e", "\u6e38\u620f\u5e2e\u52a9", "\u8fd4\u56de\u4e3b\u83dc\u5355" };
        this.gameCanvas = gameCanvas;
    }
    
    static {
        // The font must exist before the next two lines read its metrics, which is why all three
        // are set in this order in one static block.
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        cjkCharWidth = GameResources.font.charWidth('\u6811');
        fontHeight = GameResources.font.getHeight();
    }
    
    /**
     * Can be called again to reload: each call creates a new ImagePool and reads all six images
     * again.
     */
    public static void loadImages() {
        GameResources.imagePool = new ImagePool();
        // The older references are cleared before the new loads, so they are not kept while the
        // new images are read.
        GameResources.digitImage1 = null;
        GameResources.digitImage2 = null;
        GameResources.rectImage = null;
        GameResources.rectImage2 = null;
        GameResources.digitImage1 = ImageLoader.loadImage("/num01.png");
        GameResources.digitImage2 = ImageLoader.loadImage("/num02.png");
        GameResources.digitImage3 = ImageLoader.loadImage("/num03.png");
        GameResources.digitImage4 = ImageLoader.loadImage("/num04.png");
        GameResources.rectImage = ImageLoader.loadImage("/rect.png");
        GameResources.rectImage2 = ImageLoader.loadImage("/rect2.png");
    }
    
    /**
     * The xs panel is created only the first time and then kept, while the hero panel is created
     * anew on every call.
     */
    public static void loadHeroSprites() {
        if (GameResources.xsSprite == null) {
            GameResources.xsSprite = new Panel("/spx/xs.sprite", "/spx/xs.png");
        }
        GameResources.heroSprite = new Panel("/Role/Hero/0.sprite", "/Role/Hero/0.png");
    }
    
    /**
     * Creates eight new enemy panels on each call, replacing any previous ones.
     */
    public static void loadEnemySprites() {
        GameResources.enemySprite8 = new Panel("/Role/Enemy/8.sprite", "/Role/Enemy/8.png");
        GameResources.enemySprite9 = new Panel("/Role/Enemy/9.sprite", "/Role/Enemy/9.png");
        GameResources.enemySprite10 = new Panel("/Role/Enemy/10.sprite", "/Role/Enemy/10.png");
        GameResources.enemySprite11 = new Panel("/Role/Enemy/11.sprite", "/Role/Enemy/11.png");
        GameResources.enemySprite12 = new Panel("/Role/Enemy/12.sprite", "/Role/Enemy/12.png");
        GameResources.enemySprite13 = new Panel("/Role/Enemy/13.sprite", "/Role/Enemy/13.png");
        GameResources.enemySprite14 = new Panel("/Role/Enemy/14.sprite", "/Role/Enemy/14.png");
        GameResources.enemySprite15 = new Panel("/Role/Enemy/15.sprite", "/Role/Enemy/15.png");
    }
    
    /**
     * Reads /heros.bin once: a four-byte count, then 19 UTF strings per hero in a fixed order,
     * with the numeric ones given as decimal text and turned into ints by Integer.parseInt. The
     * field order below must match the file exactly, or every later value shifts.
     */
    public final void loadHeroTemplates() {
        if (GameResources.heroTemplates == null) {
            final InputStream resourceStream = this.getClass().getResourceAsStream("/heros.bin");
            final DataInputStream dataInputStream = new DataInputStream(resourceStream);
            try {
                // The array length comes straight from the header int; the loop below fills that
                // many slots.
                GameResources.heroTemplates = new Walker[dataInputStream.readInt()];
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
            for (int i = 0; i < GameResources.heroTemplates.length; ++i) {
                // Each record has its own try, so an IOException is printed and the loop moves on
                // to the next index.
                try {
                    GameResources.heroTemplates[i] = new Walker(this.gameCanvas);
                    GameResources.heroTemplates[i].unitId = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.heroTemplates[i].unitName = dataInputStream.readUTF();
                    GameResources.heroTemplates[i].hp = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.heroTemplates[i].maxHp = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.heroTemplates[i].mp = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.heroTemplates[i].maxMp = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.heroTemplates[i].attack = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.heroTemplates[i].defense = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.heroTemplates[i].hitRate = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.heroTemplates[i].dodgeRate = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.heroTemplates[i].moveRange = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.heroTemplates[i].jobType = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.heroTemplates[i].attackRange = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.heroTemplates[i].critRate = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.heroTemplates[i].spriteIndex = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.heroTemplates[i].description = dataInputStream.readUTF();
                    GameResources.heroTemplates[i].portraitName = dataInputStream.readUTF();
                    GameResources.heroTemplates[i].expReward = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.heroTemplates[i].level = Integer.parseInt(dataInputStream.readUTF());
                    // Each hero template gets its own empty Vector. loadHeroMap copies this
                    // reference rather than making a new Vector, so a map hero and its template
                    // share one items list.
                    GameResources.heroTemplates[i].items = new Vector<>();
                }
                catch (IOException ex2) {
                    ex2.printStackTrace();
                }
            }
            // The stream is closed only after all records are read; a failure to close is printed
            // and otherwise ignored.
            try {
                resourceStream.close();
            }
            catch (Exception ex3) {
                ex3.printStackTrace();
            }
        }
    }
    
    /**
     * Reads /enemys.bin using the same 19-field layout as the hero file. It does not create an
     * items Vector for enemy templates.
     */
    public final void loadEnemyTemplates() {
        if (GameResources.enemyTemplates == null) {
            final InputStream resourceStream = this.getClass().getResourceAsStream("/enemys.bin");
            final DataInputStream dataInputStream = new DataInputStream(resourceStream);
            try {
                GameResources.enemyTemplates = new Walker[dataInputStream.readInt()];
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
            for (int i = 0; i < GameResources.enemyTemplates.length; ++i) {
                try {
                    GameResources.enemyTemplates[i] = new Walker(this.gameCanvas);
                    GameResources.enemyTemplates[i].unitId = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.enemyTemplates[i].unitName = dataInputStream.readUTF();
                    GameResources.enemyTemplates[i].hp = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.enemyTemplates[i].maxHp = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.enemyTemplates[i].mp = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.enemyTemplates[i].maxMp = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.enemyTemplates[i].attack = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.enemyTemplates[i].defense = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.enemyTemplates[i].hitRate = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.enemyTemplates[i].dodgeRate = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.enemyTemplates[i].moveRange = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.enemyTemplates[i].jobType = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.enemyTemplates[i].attackRange = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.enemyTemplates[i].critRate = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.enemyTemplates[i].spriteIndex = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.enemyTemplates[i].description = dataInputStream.readUTF();
                    GameResources.enemyTemplates[i].portraitName = dataInputStream.readUTF();
                    GameResources.enemyTemplates[i].expReward = Integer.parseInt(dataInputStream.readUTF());
                    GameResources.enemyTemplates[i].level = Integer.parseInt(dataInputStream.readUTF());
                }
                catch (IOException ex2) {
                    ex2.printStackTrace();
                }
            }
            try {
                resourceStream.close();
            }
            catch (Exception ex3) {
                ex3.printStackTrace();
            }
        }
        // These two canvas fields are set on every call, even when the templates were already
        // loaded and the read was skipped.
        GameCanvas.soundOn = true;
        GameCanvas.actionCode = 0;
    }
    
    /**
     * Builds mapEnemies from a file named after both arguments: s "a" and n 3 give
     * /map/add_Enemy_a3.bin. The file holds a count int, one more int, then per enemy a template
     * id followed by four ints for column, row, level and facing.
     */
    public final void loadEnemyMap(final String s, final int n) {
        // Previous enemies are reset and dropped before the new file is read, so no Walker from
        // the last map stays in the array.
        if (GameResources.mapEnemies != null) {
            for (int i = 0; i < GameResources.mapEnemies.length; ++i) {
                if (GameResources.mapEnemies[i] != null) {
                    GameResources.mapEnemies[i].reset();
                    GameResources.mapEnemies[i] = null;
                }
            }
            GameResources.mapEnemies = null;
        }
        this.enemyMapLoaded = true;
        final InputStream resourceStream = this.getClass().getResourceAsStream(new StringBuffer("/map/add_Enemy_").append(s).append(n).append(".bin").toString());
        final DataInputStream dataInputStream = new DataInputStream(resourceStream);
        try {
            // The header count sets the number of slots, including slots for records whose
            // template is not found.
            GameResources.mapEnemies = new Walker[dataInputStream.readInt()];
            // The second header int is read only to keep the stream aligned. The hero map stores
            // the same slot in GameCanvas.reward.
            dataInputStream.readInt();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        for (int j = 0; j < GameResources.mapEnemies.length; ++j) {
            try {
                this.templateId = dataInputStream.readInt();
                // This is a linear search for the first template whose unitId equals the record's
                // id. Its stats, job, ranges, sprite and text are copied into a new Walker, so
                // changes to the map unit do not touch the template's fields.
                for (int k = 0; k < GameResources.enemyTemplates.length; ++k) {
                    if (this.templateId == GameResources.enemyTemplates[k].unitId) {
                        GameResources.mapEnemies[j] = new Walker(this.gameCanvas);
                        GameResources.mapEnemies[j].unitId = GameResources.enemyTemplates[k].unitId;
                        GameResources.mapEnemies[j].unitName = GameResources.enemyTemplates[k].unitName;
                        GameResources.mapEnemies[j].hp = GameResources.enemyTemplates[k].hp;
                        GameResources.mapEnemies[j].maxHp = GameResources.enemyTemplates[k].maxHp;
                        GameResources.mapEnemies[j].mp = GameResources.enemyTemplates[k].mp;
                        GameResources.mapEnemies[j].maxMp = GameResources.enemyTemplates[k].maxMp;
                        GameResources.mapEnemies[j].attack = GameResources.enemyTemplates[k].attack;
                        GameResources.mapEnemies[j].defense = GameResources.enemyTemplates[k].defense;
                        GameResources.mapEnemies[j].hitRate = GameResources.enemyTemplates[k].hitRate;
                        GameResources.mapEnemies[j].dodgeRate = GameResources.enemyTemplates[k].dodgeRate;
                        GameResources.mapEnemies[j].critRate = GameResources.enemyTemplates[k].critRate;
                        GameResources.mapEnemies[j].level = GameResources.enemyTemplates[k].level;
                        GameResources.mapEnemies[j].aiMode = GameResources.enemyTemplates[k].aiMode;
                        GameResources.mapEnemies[j].jobType = GameResources.enemyTemplates[k].jobType;
                        GameResources.mapEnemies[j].moveRange = GameResources.enemyTemplates[k].moveRange;
                        GameResources.mapEnemies[j].attackRange = GameResources.enemyTemplates[k].attackRange;
                        GameResources.mapEnemies[j].camp = GameResources.enemyTemplates[k].camp;
                        GameResources.mapEnemies[j].spriteIndex = GameResources.enemyTemplates[k].spriteIndex;
                        GameResources.mapEnemies[j].description = GameResources.enemyTemplates[k].description;
                        GameResources.mapEnemies[j].portraitName = GameResources.enemyTemplates[k].portraitName;
                        break;
                    }
                }
                // A slot is non-null here only if a template matched. The placement ints are read
                // only in that case.
                if (GameResources.mapEnemies[j] != null) {
                    GameResources.mapEnemies[j].targetColumn = dataInputStream.readInt();
                    GameResources.mapEnemies[j].targetRow = dataInputStream.readInt();
                    // The level from the map record replaces the copied template level, and that
                    // is the level setSkillBytes uses below.
                    GameResources.mapEnemies[j].level = dataInputStream.readInt();
                    GameResources.mapEnemies[j].facing = (byte) dataInputStream.readInt();
                    // The position is the centre of the tile: column 2 and row 5 with 24-pixel
                    // tiles give pixelX 2*24+12 = 60 and pixelY 5*24+12 = 132.
                    GameResources.mapEnemies[j].pixelX = GameResources.mapEnemies[j].targetColumn * GameResources.tileWidth + GameResources.tileWidth / 2;
                    GameResources.mapEnemies[j].pixelY = GameResources.mapEnemies[j].targetRow * GameResources.tileHeight + GameResources.tileHeight / 2;
                } else {
                    // No template matched: the record's four ints are skipped to keep the stream aligned.
                    dataInputStream.skipBytes(16);
                }
            }
            catch (IOException ex2) {
                ex2.printStackTrace();
            }
        }
        try {
            resourceStream.close();
        }
        catch (Exception ex3) {
            ex3.printStackTrace();
        }
        // Sprite loading for enemies runs only after every record has been read and the stream
        // closed.
        GameCanvas.loadSprites(false);
        for (int l = 0; l < GameResources.mapEnemies.length; ++l) {
            // Skills are assigned from jobType and the map-supplied level, so this must follow the
            // placement reads.
            SkillTable.setSkillBytes(GameResources.mapEnemies[l].jobType, GameResources.mapEnemies[l].level, GameResources.mapEnemies[l]);
        }
    }
    
    /**
     * 加载地图中的英雄数据
     * @param s 地图名称/文件标识
     * @param n 地图编号
     */
    public final void loadHeroMap(final String s, final int n) {
        // 释放已加载的地图英雄数据
        if (GameResources.mapHeroes != null) {
            for (int i = 0; i < GameResources.mapHeroes.length; ++i) {
                if (GameResources.mapHeroes[i] != null) {
                    GameResources.mapHeroes[i].reset();
                    GameResources.mapHeroes[i] = null;
                }
            }
            GameResources.mapHeroes = null;
        }
        
        // The flag is set before the file is opened, so it is already true even if reading later
        // fails.
        this.heroMapLoaded = true;
        
        // 构建地图文件名并加载输入流
        // 文件名格式: /map/add_Hero_ + 地图名 + 地图编号 + .bin
        final InputStream resourceStream = this.getClass().getResourceAsStream(new StringBuffer("/map/add_Hero_").append(s).append(n).append(".bin").toString());
        final DataInputStream dataInputStream = new DataInputStream(resourceStream);
        
        try {
            // 读取地图头部信息
            // 第一个int: 地图中英雄的数量
            GameResources.mapHeroes = new Walker[dataInputStream.readInt()];
            // 第二个int: 存入 GameCanvas.reward
            GameCanvas.reward = dataInputStream.readInt();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        
        // 循环读取每个英雄的数据
        // 外层循环: 遍历地图中的所有英雄位置
        for (int j = 0; j < GameResources.mapHeroes.length; ++j) {
            try {
                // 读取当前英雄的模板ID
                this.templateId = dataInputStream.readInt();
                
                // 内层循环: 从英雄模板库中找到对应的英雄数据
                for (int k = 0; k < GameResources.heroTemplates.length; ++k) {
                    if (this.templateId != GameResources.heroTemplates[k].unitId) {
                        continue;
                    }
                    // 找到匹配的模板，初始化地图英雄
                    GameResources.mapHeroes[j] = new Walker(this.gameCanvas);
                    GameResources.mapHeroes[j].unitId = GameResources.heroTemplates[k].unitId;
                    GameResources.mapHeroes[j].unitName = GameResources.heroTemplates[k].unitName;
                    GameResources.mapHeroes[j].hp = GameResources.heroTemplates[k].hp;
                    GameResources.mapHeroes[j].maxHp = GameResources.heroTemplates[k].maxHp;
                    GameResources.mapHeroes[j].mp = GameResources.heroTemplates[k].mp;
                    GameResources.mapHeroes[j].maxMp = GameResources.heroTemplates[k].maxMp;
                    GameResources.mapHeroes[j].attack = GameResources.heroTemplates[k].attack;
                    GameResources.mapHeroes[j].defense = GameResources.heroTemplates[k].defense;
                    GameResources.mapHeroes[j].hitRate = GameResources.heroTemplates[k].hitRate;
                    GameResources.mapHeroes[j].dodgeRate = GameResources.heroTemplates[k].dodgeRate;
                    GameResources.mapHeroes[j].critRate = GameResources.heroTemplates[k].critRate;
                    GameResources.mapHeroes[j].level = GameResources.heroTemplates[k].level;
                    GameResources.mapHeroes[j].jobType = GameResources.heroTemplates[k].jobType;
                    GameResources.mapHeroes[j].moveRange = GameResources.heroTemplates[k].moveRange;
                    GameResources.mapHeroes[j].attackRange = GameResources.heroTemplates[k].attackRange;
                    GameResources.mapHeroes[j].camp = GameResources.heroTemplates[k].camp;
                    GameResources.mapHeroes[j].spriteIndex = GameResources.heroTemplates[k].spriteIndex;
                    GameResources.mapHeroes[j].description = GameResources.heroTemplates[k].description;
                    GameResources.mapHeroes[j].portraitName = GameResources.heroTemplates[k].portraitName;
                    // This assigns the template's Vector itself, so every map hero made from the
                    // same template shares one items list with it.
                    GameResources.mapHeroes[j].items = GameResources.heroTemplates[k].items;
                    break;
                }
                // 读取英雄在地图中的格子坐标等信息
                GameResources.mapHeroes[j].targetColumn = dataInputStream.readInt();
                // Unlike the enemy loader, there is no skip branch here: the four placement ints
                // are always read into the slot for this record.
                GameResources.mapHeroes[j].targetRow = dataInputStream.readInt();
                // As with enemies, the map's level replaces the template level before skills are
                // set.
                GameResources.mapHeroes[j].level = dataInputStream.readInt();
                GameResources.mapHeroes[j].facing = (byte) dataInputStream.readInt();
                // 计算英雄在游戏中的中心位置坐标
                // 公式: 网格坐标 * 网格大小 + 网格大小/2 (得到网格中心点)
                GameResources.mapHeroes[j].pixelX = GameResources.mapHeroes[j].targetColumn * GameResources.tileWidth + GameResources.tileWidth / 2;
                GameResources.mapHeroes[j].pixelY = GameResources.mapHeroes[j].targetRow * GameResources.tileHeight + GameResources.tileHeight / 2;
            }
            catch (IOException ex2) {
                ex2.printStackTrace();
            }
        }
        
        // 关闭输入流
        try {
            resourceStream.close();
        }
        catch (Exception ex3) {
            ex3.printStackTrace();
        }
        
        // 加载英雄精灵
        GameCanvas.loadSprites(true);
        
        // 为每个英雄设置技能
        for (int l = 0; l < GameResources.mapHeroes.length; ++l) {
            // setSkillBytes receives the hero's job type, its map level and the Walker itself, and
            // runs once for every slot in mapHeroes.
            SkillTable.setSkillBytes(GameResources.mapHeroes[l].jobType, GameResources.mapHeroes[l].level, GameResources.mapHeroes[l]);
        }
    }
}
