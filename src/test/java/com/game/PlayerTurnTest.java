package com.game;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PlayerTurnTest {
	private static final int FIRE = -5;

	@Test
	public void heroWalksAttacksHealsAndIsRefusedOutOfReachOrMp() {
		Play p = new Play();
		GameCanvas c = p.canvas;
		p.play();
		Walker ming = GameResources.mapHeroes[0], hong = GameResources.mapHeroes[1], gang = GameResources.mapHeroes[2];
		Walker thug = GameResources.mapEnemies[0];
		thug.setTile(2, 8);
		// the cursor starts on hero 0 at row 2, column 3 (move 4)
		p.press(FIRE, 1);
		assertEquals(1, GameCanvas.turnPhase);
		p.press(Canvas.DOWN, 1);
		p.press(Canvas.RIGHT, 5);
		p.press(FIRE, 1); // row 3, column 8 is six steps away
		assertEquals(1, GameCanvas.turnPhase);
		p.ticks(10);
		assertEquals(3, ming.targetColumn);
		p.press(Canvas.UP, 1);
		p.press(Canvas.LEFT, 1);
		p.press(FIRE, 1);
		p.ticks(20);
		assertEquals(4, GameCanvas.turnPhase);
		assertEquals(7, ming.targetColumn);
		assertEquals(7 * 24 + 12, ming.pixelX);
		// attack the enemy beside it: 20 attack less 4 defence
		p.press(FIRE, 1);
		p.press(Canvas.RIGHT, 1);
		p.press(FIRE, 1);
		p.ticks(20);
		assertEquals(16, GameCanvas.score2);
		assertEquals(60 - 16, thug.hp);
		assertTrue(ming.acted);
		assertEquals(0, GameCanvas.turnPhase);

		// hero 1 heals itself with skill 12 (twice its attack, 24), capped at 90
		hong.hp = 80;
		c.cursorRow = hong.targetRow;
		c.cursorColumn = hong.targetColumn;
		p.press(FIRE, 2);
		p.ticks(2);
		p.press(Canvas.DOWN, 1);
		p.press(FIRE, 2);
		assertEquals(5, GameCanvas.turnPhase);
		p.press(FIRE, 1);
		p.ticks(20);
		assertEquals(24, GameCanvas.score2);
		assertEquals(90, hong.hp);
		assertEquals(40 - GameCanvas.getSkillCost((byte) 12), hong.mp);

		// hero 2 lacks the MP for skill 6 and is refused; it waits, and the enemies' turn begins
		gang.mp = 2;
		c.cursorRow = gang.targetRow;
		c.cursorColumn = gang.targetColumn;
		p.press(FIRE, 2);
		p.ticks(2);
		p.press(Canvas.DOWN, 1);
		p.press(FIRE, 2);
		assertEquals(7, GameCanvas.turnPhase);
		assertEquals("MP\u4e0d\u8db3", c.notice);
		p.press(-7, 1);
		p.press(Canvas.DOWN, 2);
		p.press(FIRE, 1);
		assertTrue(c.enemyTurn);
	}
}
