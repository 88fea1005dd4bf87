/*
 * Loads the shop's item tables from binary resources and applies them to Walker objects. Each list
 * file holds an int count followed by that many modified-UTF strings, as read by DataInputStream.
 * itemKeys, properties and helpTexts are parallel, so every lookup finds a key's row in itemKeys
 * and reads the other arrays at that same index. loadItemNames and loadPropertyTable must run
 * before any lookup, and loadHelpTexts before getHelpText. The selling and moving methods report
 * each outcome by setting one int field to 5.
 */
package unnamed;

import com.game.GameCanvas;
import com.game.Walker;
import java.io.DataInputStream;
import java.io.InputStream;

public final class ShopData {

    public int shopLevel;
    public int tagCode;
    public int fullCode;
    public int lockedCode;
    public int emptyCode;
    public int fullCode2;
    public int reserveCode;
    public int movedCode;
    public int moveMissingCode;
    public int moveEmptyCode;
    public int boostCode;
    public int messageCode;
    /**
     * Of these int fields, the code shown writes only bonusGold, sellMissingCode, sellEmptyCode,
     * movedCode, fullCode, moveMissingCode and moveEmptyCode, always with the value 5.
     */
    public int bonusGold;
    public int sellMissingCode;
    public int sellEmptyCode;
    public int noticeCode;
    public int hintCode;
    public int alertCode;
    public int promptCode;
    public int warningCode;
    public int infoCode;
    public String[] itemKeys;
    public String[] divisionNames;
    public String[] helpTexts;
    /**
     * One row per key. Column 0 is the item type, columns 2 to 10 are stat deltas in the order
     * attack, defense, column, hp, maxHp, mp, maxMp, ammo, lives, and column 11 is the price.
     */
    public int[][] properties;

    /**
     * All tables start null, so both clear methods do nothing until something has been loaded.
     */
    public ShopData(GameCanvas canvas) {
        this.itemKeys = null;
        this.divisionNames = null;
        this.helpTexts = null;
        this.properties = null;
    }

    /**
     * Drops the item, help and property tables but leaves divisionNames, which clearDivisionNames
     * handles separately.
     */
    public final void clearData() {
        if (this.itemKeys != null) {
            for (int i = 0; i < this.itemKeys.length; i++) {
                this.itemKeys[i] = null;
            }
        }
        this.itemKeys = null;
        if (this.helpTexts != null) {
            for (int i = 0; i < this.helpTexts.length; i++) {
                this.helpTexts[i] = null;
            }
        }
        this.helpTexts = null;
        this.properties = null;
    }

    public final void clearDivisionNames() {
        if (this.divisionNames != null) {
            for (int i = 0; i < this.divisionNames.length; i++) {
                this.divisionNames[i] = null;
            }
            this.divisionNames = null;
        }
    }

    public final void loadDivisionNames(int row) {
        // The row number becomes part of the file name, so row 3 reads
        // /shop/Shop_Division/shop_Name3.bin.
        InputStream resourceAsStream = getClass().getResourceAsStream(new StringBuffer("/shop/Shop_Division/shop_Name").append(row).append(".bin").toString());
        DataInputStream inputStream = new DataInputStream(resourceAsStream);
        try {
            this.divisionNames = new String[inputStream.readInt()];
            for (int i = 0; i < this.divisionNames.length; i++) {
                this.divisionNames[i] = inputStream.readUTF();
            }
            resourceAsStream.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadItemNames() {
        InputStream resourceAsStream = getClass().getResourceAsStream("/shop/Shop_All/shop_Name.bin");
        DataInputStream inputStream = new DataInputStream(resourceAsStream);
        try {
            this.itemKeys = new String[inputStream.readInt()];
            for (int i = 0; i < this.itemKeys.length; i++) {
                this.itemKeys[i] = inputStream.readUTF();
            }
            resourceAsStream.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadPropertyTable() {
        InputStream resourceAsStream = getClass().getResourceAsStream("/shop/Shop_All/shop_Name_Property.bin");
        DataInputStream inputStream = new DataInputStream(resourceAsStream);
        try {
            // Java evaluates dimension expressions left to right, so the first int in the file is
            // the row count and the second the column count. The values then follow row by row.
            this.properties = new int[inputStream.readInt()][inputStream.readInt()];
            for (int i = 0; i < this.properties.length; i++) {
                for (int j = 0; j < this.properties[i].length; j++) {
                    this.properties[i][j] = inputStream.readInt();
                }
            }
            resourceAsStream.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadHelpTexts() {
        InputStream resourceAsStream = getClass().getResourceAsStream("/shop/Shop_All/shop_Name_Help.bin");
        DataInputStream inputStream = new DataInputStream(resourceAsStream);
        try {
            this.helpTexts = new String[inputStream.readInt()];
            for (int i = 0; i < this.helpTexts.length; i++) {
                this.helpTexts[i] = inputStream.readUTF();
            }
            resourceAsStream.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the carried keys whose first matching row has type 2, in carried order and with
     * duplicates kept, up to 12 of them. Without any it returns null rather than an empty array.
     * For example, items a, b, a with a of type 2 and b of type 0 give a, a.
     */
    public final String[] collectOwnedItems(int n, Walker walker, int n2) {
        String[] owned = null;
        n = 0;
        // counts carried items of type 2, at most 12
        for (int i = 0; i < walker.items.size(); i++) {
            for (int j = 0; j < this.itemKeys.length; j++) {
                if (walker.items.elementAt(i).equals(this.itemKeys[j])) {
                    if (n >= 12) {
                        break;
                    }
                    if (this.properties[j][0] == 2) {
                        n++;
                        break;
                    }
                }
            }
        }
        // The second pass repeats the counting rules exactly, so it fills exactly n slots of the
        // array sized from the first pass.
        if (n > 0) {
            owned = new String[n];
            n = 0;
            for (int i = 0; i < walker.items.size(); i++) {
                for (int j = 0; j < this.itemKeys.length; j++) {
                    if (walker.items.elementAt(i).equals(this.itemKeys[j])) {
                        if (n >= 12) {
                            break;
                        }
                        if (this.properties[j][0] == 2) {
                            owned[n] = this.itemKeys[j];
                            n++;
                            break;
                        }
                    }
                }
            }
        }
        return owned;
    }

    /**
     * Only the first row with a matching key counts. Type 0 copies the whole row into weapon and
     * type 1 copies it into armour. Any other type changes nothing. An existing array is reused
     * rather than reallocated, so it must be at least as long as the row.
     */
    public final void applyItemProperty(String key, Walker walker) {
        for (int i = 0; i < this.itemKeys.length; i++) {
            if (key.equals(this.itemKeys[i])) {
                if (this.properties[i][0] == 0) {
                    if (walker.weapon == null) {
                        walker.weapon = new int[this.properties[i].length];
                    }
                    for (int j = 0; j < this.properties[i].length; j++) {
                        walker.weapon[j] = this.properties[i][j];
                    }
                    return;
                }
                if (this.properties[i][0] == 1) {
                    if (walker.armour == null) {
                        walker.armour = new int[this.properties[i].length];
                    }
                    for (int j = 0; j < this.properties[i].length; j++) {
                        walker.armour[j] = this.properties[i][j];
                    }
                    return;
                }
                break;
            }
        }
    }

    /**
     * Adds the item's stat deltas, removes one carried copy of it, then nulls every entry of
     * owned, so the caller must build a new list afterwards.
     */
    public final void consumeItem(Walker walker, String[] owned, int index) {
        for (int i = 0; i < this.itemKeys.length; i++) {
            if (owned[index].equals(this.itemKeys[i])) {
                // The row must have at least 11 columns, because indexes 2 to 10 are read.
                walker.attack += this.properties[i][2];
                walker.defense += this.properties[i][3];
                walker.column += this.properties[i][4];
                walker.hp += this.properties[i][5];
                walker.maxHp += this.properties[i][6];
                walker.mp += this.properties[i][7];
                walker.maxMp += this.properties[i][8];
                walker.ammo += this.properties[i][9];
                walker.lives += this.properties[i][10];
                // The caps are applied after both values have changed, so hp is limited by
                // the new maxHp and mp by the new maxMp.
                if (walker.hp > walker.maxHp) {
                    // For example, hp 90 of 100 with deltas +30 hp and +5 maxHp gives 120 against
                    // 105, so hp is capped at 105.
                    walker.hp = walker.maxHp;
                }
                if (walker.mp > walker.maxMp) {
                    walker.mp = walker.maxMp;
                }

                // Only the first carried copy equal to the key is removed, even when several are
                // carried.
                for (int n = 0; n < walker.items.size(); n++) {
                    if (walker.items.elementAt(n).equals(this.itemKeys[i])) {
                        walker.items.removeElementAt(n);
                        break;
                    }
                }

                if (owned != null) {
                    for (int n = 0; n < owned.length; n++) {
                        owned[n] = null;
                    }
                    return;
                }
                break;
            }
        }
    }

    /**
     * Applies the same stat columns as consumeItem, but from any array of at least 11 ints, and
     * removes no item.
     */
    public static void applyStatBonus(Walker walker, int[] statArray) {
        walker.attack += statArray[2];
        walker.defense += statArray[3];
        walker.column += statArray[4];
        walker.hp += statArray[5];
        walker.maxHp += statArray[6];
        walker.mp += statArray[7];
        walker.maxMp += statArray[8];
        walker.ammo += statArray[9];
        walker.lives += statArray[10];
        if (walker.hp > walker.maxHp) {
            walker.hp = walker.maxHp;
        }
        if (walker.mp > walker.maxMp) {
            walker.mp = walker.maxMp;
        }
    }

    /**
     * A key that is not found returns 0, the same result as a price of 0.
     */
    public final int getPrice(String key) {
        int n = 0;
        for (int i = 0; i < this.itemKeys.length; i++) {
            if (key.equals(this.itemKeys[i])) {
                n = this.properties[i][11];
                break;
            }
        }
        return n;
    }

    /**
     * An unknown key returns the empty string. helpTexts must have been loaded and line up with
     * itemKeys.
     */
    public final String getHelpText(String key) {
        String s = "";
        for (int i = 0; i < this.itemKeys.length; i++) {
            if (key.equals(this.itemKeys[i])) {
                s = this.helpTexts[i];
                break;
            }
        }
        return s;
    }

    /**
     * Returns -1 when no key matches.
     */
    public final int indexOfItem(String key) {
        int n = -1;
        for (int i = 0; i < this.itemKeys.length; i++) {
            if (key.equals(this.itemKeys[i])) {
                n = i;
                break;
            }
        }
        return n;
    }

    /**
     * n is a slot in walker.items. Only keys found in itemKeys can be sold.
     */
    public final void sellItem(Walker walker, int n) {
        // n must be a valid index into walker.items, because elementAt is called before any range
        // check.
        if (walker.items != null) {
            if (walker.items.size() > 0) {
                int n2 = -1;
                for (int i = 0; i < this.itemKeys.length; i++) {
                    if (walker.items.elementAt(n).equals(this.itemKeys[i])) {
                        n2 = i;
                        break;
                    }
                }
                // Multiplying before dividing keeps the integer result close to a quarter. A price
                // of 150 gives 3750 / 100 = 37, where 150 / 100 * 25 would give 25. The refund
                // goes to the global PlayerStats.money, not to the walker.
                if (n2 != -1) {
                    // selling refunds a quarter of the price
                    PlayerStats.money += this.properties[n2][11] * 25 / 100;
                    walker.items.removeElementAt(n);
                    this.bonusGold = 5;
                } else {
                    this.sellMissingCode = 5;
                }
            } else {
                this.sellEmptyCode = 5;
            }
        } else {
            this.sellEmptyCode = 5;
        }
    }

    public final void moveItem(Walker from, Walker to, int fromSlot, int toSlot) {
        if (from.items != null) {
            if (from.items.size() > 0) {
                int index = -1;
                for (int i = 0; i < this.itemKeys.length; i++) {
                    if (from.items.elementAt(fromSlot).equals(this.itemKeys[i])) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    // The destination holds at most 12 items. When full, nothing moves and
                    // fullCode is set.
                    if (to.items.size() < 12) {
                        // The item is added before it is removed, because removing first would
                        // shift later items down, so elementAt(fromSlot) would return a different
                        // item.
                        to.items.addElement(from.items.elementAt(fromSlot));
                        from.items.removeElementAt(fromSlot);
                        this.movedCode = 5;
                    } else {
                        this.fullCode = 5;
                    }
                } else {
                    this.moveMissingCode = 5;
                }
            } else {
                this.moveEmptyCode = 5;
            }
        } else {
            this.moveEmptyCode = 5;
        }
    }
}
