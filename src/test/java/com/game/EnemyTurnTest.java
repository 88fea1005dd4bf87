package com.game;

import static org.junit.Assert.*;

import org.junit.Test;

public class EnemyTurnTest {
	/** Hero 0 and enemy 0 alone on the map at the given tiles, every hero done: the enemy turn runs to its end. */
	private static Walker enemyTurn(Play p, int heroRow, int heroColumn, int row, int column) {
		GameCanvas c = p.canvas;
		p.play();
		Walker thug = GameResources.mapEnemies[0];
		GameResources.mapHeroes[0].setTile(heroRow, heroColumn);
		thug.setTile(row, column);
		thug.pathData = null;
		GameResources.mapHeroes[1].locked = GameResources.mapHeroes[2].locked = true;
		GameResources.mapEnemies[1].locked = GameResources.mapEnemies[2].locked = true;
		for (int i = 0; i < 3; i++) GameResources.mapHeroes[i].acted = true;
		c.checkEnd();
		assertTrue(c.enemyTurn);
		for (int i = 0; i < 200 && c.enemyTurn; i++) p.ticks(1);
		assertFalse(c.enemyTurn);
		return thug;
	}

	@Test
	public void enemyWalksToTheBestScoredTileAndAttacks() {
		Walker thug = enemyTurn(new Play(), 5, 5, 5, 9);
		Walker ming = GameResources.mapHeroes[0];
		// (5, 6) is the one reachable tile with the hero in attack range (+20)
		assertEquals(5, thug.targetRow);
		assertEquals(6, thug.targetColumn);
		assertEquals(6 * 24 + 12, thug.pixelX);
		// 14 attack less 8 defence
		assertEquals(6, GameCanvas.score2);
		assertEquals(120 - 6, ming.hp);
		assertFalse(ming.acted);
	}

	@Test
	public void outOfReachTheEarliestCellClosestToTheHeroWins() {
		Walker thug = enemyTurn(new Play(), 5, 3, 5, 9);
		// (4, 7) is the first scanned cell at distance 5 from the hero, and scores its bonus once
		assertEquals(4, thug.targetRow);
		assertEquals(7, thug.targetColumn);
	}
}
