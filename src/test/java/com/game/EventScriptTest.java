/*
 * Runs the chapter's opening event through Play until the canvas leaves EVENT, then checks the
 * dialogue text recorded by drawString, where unit 9 ended up, and the camera. A second test
 * writes a small script file, steps two opcodes by hand, and checks an operand with its top bit
 * set and a text operand.
 */
package com.game;

import static org.junit.Assert.*;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

public class EventScriptTest {
	@Test
	public void chapterEventShowsItsDialoguesMovesUnitsAndEndsInPlay() {
		Play p = new Play();
		GameCanvas c = p.canvas;
		// The loop ticks at most 3000 frames and presses key -5 on every 12th tick to advance the
		// dialogue. The cap ends the loop even if the event never finishes, and the assertion
		// below then fails.
		for (int i = 0; i < 3000 && c.state == GameCanvas.EVENT; i++) {
			p.ticks(1);
			if (i % 12 == 11) c.keyPressed(-5);
		}
		assertEquals(GameCanvas.PLAY, c.state);
		StringBuffer all = new StringBuffer();
		for (String s : p.text) all.append(s);
		String shown = all.toString();
		assertTrue(shown, shown.contains("\u7b2c\u4e00\u7ae0 \u521d\u5230\u5c0f\u9547"));
		// two lines a page: the whole line reached the screen, the speaker first
		assertTrue(shown, shown.contains("\u5c0f\u660e\uff1a \u8fd9\u91cc\u5c31\u662f\u5c0f\u9547\u4e86\u5417\uff1f\u770b\u8d77\u6765\u5f88\u5b89\u9759\u3002\u5927\u5bb6\u5c0f\u5fc3\u4e00\u70b9\u3002"));
		assertTrue(shown, shown.contains("\u65c1\u767d\uff1a \u6218\u6597\u5f00\u59cb\u4e86"));
		// unit 9 was placed at column 13 row 4 and walked to row 4 column 10
		Walker boss = GameCanvas.getUnit(9);
		assertEquals(4, boss.targetRow);
		assertEquals(10, boss.targetColumn);
		assertEquals(10 * 24 + 12, boss.pixelX);
		assertEquals(4 * 24 + 12, boss.pixelY);
		assertFalse(boss.locked);
		// the last camera step centred on unit 0 at (84, 60): the view stops at the map's corner
		assertEquals(0, GameResources.imagePool.viewX);
		assertEquals(0, GameResources.imagePool.viewY);
	}

	@Test(timeout = 20000)
	public void operandsDecodeHighBytesAndThreeByteText() throws Exception {
		Play p = new Play();
		GameCanvas c = p.canvas;
		File dir = new File(new File(EventScriptTest.class.getResource("/").toURI()), "event");
		dir.mkdirs();
		DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(dir, "tms_1.bin")));
		out.write(new byte[] {0, 0, 6, 0, (byte) 0x80, 0, 0, 28, 5});
		out.writeUTF("สวัสดี");
		out.close();
		c.script.load("t", 1);
		// Each round fetches one opcode with executeNext and then applies it with applyOpcode, so
		// the two rounds run the script's first two opcodes.
		for (int i = 0; i < 2; i++) {
			c.script.executeNext();
			c.script.applyOpcode();
		}
		// 32768 is 0x8000, which a signed 16-bit read would turn negative, so this value shows the
		// operand's high byte was taken as unsigned.
		assertEquals(32768, c.pendingScene);
		// The decoded text only reaches Play.text when it is painted. writeUTF stores each Thai
		// character as three bytes.
		c.paint(p);
		assertTrue(p.text.toString(), p.text.contains("สวัสดี"));
	}
}
