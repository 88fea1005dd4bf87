package com.game;

import static org.junit.Assert.*;

import org.junit.Test;

public class EnemyTurnTest {
	@Test
	public void enemyWalksToTheBestScoredTileAndAttacks() {
		Play p = new Play();
		GameCanvas c = p.canvas;
		p.play();
		Walker ming = GameResources.mapHeroes[0];
		Walker thug = GameResources.mapEnemies[0];
		ming.setTile(5, 5);
		thug.setTile(5, 9);
		thug.pathData = null;
		GameResources.mapHeroes[1].locked = GameResources.mapHeroes[2].locked = true;
		GameResources.mapEnemies[1].locked = GameResources.mapEnemies[2].locked = true;
		for (int i = 0; i < 3; i++) GameResources.mapHeroes[i].carrying = true;
		c.checkEnd();
		assertTrue(c.enemyTurn);
		for (int i = 0; i < 200 && c.enemyTurn; i++) p.ticks(1);
		assertFalse(c.enemyTurn);
		// (5, 6) is the one reachable tile with the hero in attack range (+20)
		assertEquals(5, thug.targetRow);
		assertEquals(6, thug.targetColumn);
		assertEquals(6 * 24 + 12, thug.pixelX);
		// 14 attack less 8 defence
		assertEquals(6, GameCanvas.score2);
		assertEquals(120 - 6, ming.frameCount);
		assertFalse(ming.carrying);
	}
}
