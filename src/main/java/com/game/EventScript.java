/*
 * Runs a binary event script from a resource, one instruction per pair of calls. load reads the
 * whole file and positions pos through jumpTo's offset table. executeNext decodes one opcode and
 * its operands into the shared scratch fields, and applyOpcode then acts on those fields through
 * GameCanvas, so the two must be called in that order for each instruction. The static stepDone
 * flag reports whether the instruction just handled has completed at once. Operand fields keep
 * their old values until a later opcode overwrites them.
 */
package com.game;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class EventScript {
    /**
     * Appears only in this declaration.
     */
    private boolean started = false;
    private byte[] script;
    private int intA, intB, intC, intD, intE;
    private int opcode;
    private String stringA, stringB;
    private int idValue;
    private byte byteA, byteB, byteC;
    private GameCanvas canvas;
    private int pos;
    /**
     * Static, so it is shared by every EventScript. Opcode 1 clears it.
     */
    public static boolean finished;
    /**
     * Cleared at the start of each executeNext and set by opcodes 0 and 1 there, and by several
     * opcodes in applyOpcode.
     */
    public static boolean stepDone;

    public EventScript(GameCanvas canvas) {
        this.canvas = canvas;
    }

    public final void release() {
        this.script = null;
    }

    /**
     * Reads "/event/<name>ms_<index>.bin" with a single read sized by available(). It copies the
     * bytes actually read into script and then moves to the entry at offset-table slot 0.
     */
    public final void load(String name, int index) {
        byte[] data = null;
        int length = 0;
        ByteArrayOutputStream baos = null;
        try {
            InputStream is = this.getClass().getResourceAsStream(new StringBuffer("/event/").append(name).append("ms_").append(index).append(".bin").toString());
            data = new byte[is.available()];
            length = is.read(data);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        baos = new ByteArrayOutputStream();
        baos.write(data, 0, length);
        this.script = baos.toByteArray();
        this.jumpTo((byte)0);
    }

    /**
     * Each case must read exactly its opcode's operand bytes, or pos lands mid-operand for the
     * next call. The opcode is a signed byte widened to int, so a value with no case consumes only
     * its own byte.
     */
    public final void executeNext() {
        stepDone = false;
        this.opcode = this.readByte();

        switch (this.opcode) {
            case 0:
                this.byteA = this.readByte();
                stepDone = true;
                return;

            case 1:
                this.stringA = null;
                this.stringB = null;
                // Clearing both strings before the gc request lets their character data be
                // collected at the end of a script.
                System.gc();
                stepDone = true;
                finished = false;
                return;

            case 2:
                this.intA = this.readInt();
                this.intB = this.readInt();
                this.intC = this.readInt();
                this.intD = this.readInt();
                this.intE = this.readInt();
                return;

            case 3:
                this.byteA = this.readByte();
                this.intA = this.readInt();
                this.byteB = this.readByte();
                this.byteC = this.readByte();
                this.stringA = this.readString();
                this.stringB = this.readString();
                return;

            case 4:
                this.byteA = this.readByte();
                return;

            case 5:
                this.stringA = this.readString();
                return;

            case 6:
                this.intA = this.readInt();
                return;

            case 7:
                this.intA = this.readInt();
                this.intB = this.readInt();
            // Opcode 7 reads two ints, then falls through here and also reads this byte.
            case 8:
                this.byteA = this.readByte();
                return;

            case 9:
                this.byteA = this.readByte();
                this.byteB = this.readByte();
                this.intA = this.readInt();
                this.intB = this.readInt();
                this.byteC = this.readByte();
                return;

            case 10:
                return;

            case 11:
                this.stringA = this.readString();
                return;

            case 12:
                return;

            case 13:
                this.intA = this.readInt();
                this.intB = this.readInt();
                return;

            case 14:
                this.byteA = this.readByte();
                this.byteB = this.readByte();
                return;

            case 15:
                this.intA = this.readInt();
            // Opcode 15 reads an int, then falls through here and also reads this byte.
            case 33:
                this.byteA = this.readByte();
                return;

            case 16:
                this.byteA = this.readByte();
                this.intA = this.readInt();
                this.intB = this.readInt();
                this.byteB = this.readByte();
                return;

            case 17:
                this.byteA = this.readByte();
                return;

            case 18:
                this.idValue = this.readInt();
                this.byteB = this.readByte();
                return;

            case 19:
                this.byteA = this.readByte();
                return;

            case 20:
                this.byteA = this.readByte();
                return;

            case 21:
                this.intA = this.readInt();
                this.intB = this.readInt();
                return;

            case 22:
                this.byteA = this.readByte();
                this.byteB = this.readByte();
                return;

            case 23:
                this.byteA = this.readByte();
                this.byteB = this.readByte();
                return;

            case 24:
                this.byteA = this.readByte();
                return;

            case 25:
                return;

            case 26:
                this.byteA = this.readByte();
                return;

            case 27:
                this.intA = this.readInt();
                this.byteA = this.readByte();
                return;

            case 28:
                this.byteA = this.readByte();
                this.stringA = this.readString();
                return;

            case 29:
                this.byteA = this.readByte();
                this.intA = this.readInt();
                return;

            case 30:
                this.intA = this.readInt();
                this.intB = this.readInt();
                this.byteA = this.readByte();
                this.intC = this.readInt();
                return;

            case 31:
                this.intA = this.readInt();
                this.intB = this.readInt();
                this.intC = this.readInt();
                this.intD = this.readInt();
                return;

            case 32:
                this.byteB = this.readByte();
                this.byteC = this.readByte();
                return;
        }
    }

    // The script starts with a table of 2-byte little-endian offsets, one per entry.
    public final void jumpTo(byte index) {
        this.pos = 0;
        // Entry index occupies bytes index*2 and index*2+1.
        this.skip(index * 2);
        byte[] idx = {this.script[this.pos++], this.script[this.pos++]};
        int offset = 0;
        offset += idx[0] & 0xFF;
        for (int i = 1; i < 2; i++) {
            // The loop body runs only once, for i = 1, so this adds the high byte.
            offset += (idx[1] & 0xFF) << (8 * i);
        }
        // The offset counts from just past the entry that was read. For index 1 with bytes 0x10,
        // 0x00, pos becomes 4 + 16 = 20.
        this.skip(offset);
    }

    /**
     * Acts on the fields decoded by the preceding executeNext. Opcodes 2, 10, 14, 20-22, 26, 30,
     * 31 and 33 set stepDone here. Every other opcode leaves stepDone as executeNext set it, which
     * is true only after opcodes 0 and 1.
     */
    public final void applyOpcode() {
        switch (this.opcode) {
            case 0:
            case 1:
                return;

            case 2:
                this.canvas.spawnUnit(this.intA, this.intB, this.intC, this.intD, this.intE);
                stepDone = true;
                return;

            case 3:
                this.canvas.showDialog(this.byteA, this.byteB, this.stringA, this.stringB);
                return;

            case 4:
                return;

            case 5:
                this.canvas.showMessage(this.stringA);
                return;

            case 6:
                this.canvas.setPendingScene(this.intA);
                return;

            case 7:
                this.canvas.scrollCameraTo(this.intA, this.intB, this.byteA);
                return;

            case 8:
                this.canvas.scrollCamera(this.byteA);
                return;

            case 9:
                GameCanvas.playUnitAction(this.byteA, this.byteB, this.intA, this.intB, this.byteC);
                return;

            case 10:
                stepDone = true;
                return;

            case 11:
            case 19:
            default:
                return;

            case 12:
                GameCanvas.resetGame();
                return;

            case 13:
                GameCanvas.moveViewTo(this.intA, this.intB);
                return;

            case 14:
                this.canvas.reloadMap(this.byteA, this.byteB);
                stepDone = true;
                return;

            case 15:
                GameCanvas.setUnitFlag(this.intA, this.byteA);
                return;

            case 16:
                this.canvas.placeUnit(this.byteA, this.intA, this.intB, this.byteB);
                return;

            case 17:
                this.canvas.removeUnit(this.byteA);
                return;

            case 18:
                GameCanvas.setUnitAction(this.idValue, this.byteB);
                return;

            case 20:
                // The unit is looked up twice, once for each coordinate.
                GameCanvas.centerOn(GameCanvas.getUnit(this.byteA).pixelX, GameCanvas.getUnit(this.byteA).pixelY);
                stepDone = true;
                return;

            case 21:
                // The casts keep only the low 16 bits, so 70000 becomes 4464.
                GameCanvas.centerOn((short) this.intA, (short) this.intB);
                stepDone = true;
                return;

            case 22:
                // The operands are in tile units, with byteB as the column and byteA as the row.
                // With tileWidth 16, byteB = 3 gives x = 48.
                GameCanvas.moveViewTo(this.byteB * GameResources.tileWidth, this.byteA * GameResources.tileHeight);
                stepDone = true;
                return;

            case 23:
                // eventMode is set before the selection is cleared and the scene is entered.
                GameCanvas.eventMode = true;
                this.canvas.resetSelection();
                this.canvas.enterScene(this.byteA, this.byteB);
                return;

            case 24:
                GameCanvas.triggerAction(this.byteA);
                return;

            case 25:
                this.canvas.finishEvent();
                return;

            case 26:
                GameCanvas.setSoundEnabled(this.byteA);
                stepDone = true;
                return;

            case 27:
                this.canvas.setPendingCell(this.intA, this.byteA);
                return;

            case 28:
                this.canvas.startFade(this.byteA, this.stringA);
                return;

            case 29:
                this.canvas.startTransition(this.byteA, this.intA);
                return;

            case 30:
                GameCanvas.applyEffect(this.intA, this.intB, this.byteA, this.intC);
                stepDone = true;
                return;

            case 31:
                this.canvas.moveUnit(this.intA, this.intB, this.intC, this.intD);
                stepDone = true;
                return;

            case 32:
                this.canvas.resetSelection();
                this.canvas.returnToScene(this.byteB, this.byteC);
                return;

            case 33:
                this.canvas.setState(this.byteA);
                stepDone = true;
                return;
        }
    }

    private byte readByte() {
        return this.script[this.pos++];
    }

    /**
     * Little-endian: the bytes 0x01, 0x02, 0x00, 0x00 give 513. Each byte is masked to 0-255
     * before shifting, so sign bits never leak into the result.
     */
    private int readInt() {
        byte[] bytes = {this.script[this.pos++], this.script[this.pos++], this.script[this.pos++], this.script[this.pos++]};
        int value = 0;
        value += bytes[0] & 0xFF;
        for (int i = 1; i < 4; i++) {
            value += (bytes[i] & 0xFF) << (8 * i);
        }
        return value;
    }

    // Reads a 2-byte length followed by that many bytes of UTF-8 style encoded text.
    private String readString() {
        // The big-endian length counts encoded bytes, not characters. chars is sized to that byte
        // count, and only the first read entries form the result.
        int length = (this.script[this.pos++] & 0xFF) << 8 | this.script[this.pos++] & 0xFF;
        char[] chars = new char[length];
        int consumed = 0, read = 0;
        while (consumed < length) {
            if (this.script[this.pos] >>> 7 == 0) {
                chars[read++] = (char) this.script[this.pos++];
                consumed++;
            } else if (this.script[this.pos] < -32 && this.script[this.pos] >= -64) {
                chars[read++] = (char) (((this.script[this.pos++] & 31) << 6) | (this.script[this.pos++] & 63));
                consumed += 2;
            } else if (this.script[this.pos] < -16 && this.script[this.pos] >= -32) {
                chars[read++] = (char) (((this.script[this.pos++] & 15) << 12) | ((this.script[this.pos++] & 63) << 6) | (this.script[this.pos++] & 63));
                consumed += 3;
            } else {
                // A byte that starts no sequence is skipped.
                this.pos++;
                consumed++;
            }
        }
        return new String(chars, 0, read);
    }

    /**
     * Moves pos relative to where it is now; jumpTo uses it for both the table slot and the entry
     * offset.
     */
    private void skip(int n) {
        this.pos += n;
    }
}
