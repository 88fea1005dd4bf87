/*
 * Loads the images, the hero and enemy templates and chapter 1's hero and enemy maps through
 * GameResources, in the order the game uses. It then compares each unit in the static mapHeroes
 * and mapEnemies arrays with one row of HEROES or ENEMIES and with its expected skill bytes.
 */
package com.game;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** Issue 3: the shipped templates and chapter map, read through GameResources as the game does. */
public class GameResourcesTest {

	@BeforeClass
	public static void device() {
		Emulator.start();
	}

	// unitId, hp, mp, attack, defense, moveRange, attackRange, level, facing, tileX, tileY
	private static final int[][] HEROES = {
		{0, 120, 30, 20, 8, 4, 1, 1, 3, 3, 2},
		{1, 90, 40, 12, 5, 4, 1, 4, 3, 2, 3},
		{2, 100, 20, 16, 6, 3, 2, 2, 3, 2, 1}};
	/**
	 * Enemy rows use the same columns as HEROES. Here every enemy faces 2, while every hero faces
	 * 3.
	 */
	private static final int[][] ENEMIES = {
		{8, 60, 10, 14, 4, 3, 1, 1, 2, 9, 2},
		{9, 80, 10, 16, 6, 3, 1, 8, 2, 10, 4},
		{10, 50, 20, 12, 3, 3, 2, 2, 2, 11, 1}};
	// SkillTable.setSkillBytes(jobType, map level): jobs 0, 3, 5 and 0, 2, 5
	private static final byte[][] HERO_SKILLS = {{3}, {12}, {6, 7}};
	/**
	 * Each inner array is what that unit's pathData must equal, and assertArrayEquals compares
	 * them element by element.
	 */
	private static final byte[][] ENEMY_SKILLS = {{3}, {24}, {6, 7}};

	@Test
	public void chapterMapPutsEachUnitOnItsTileWithItsStatsAndSkills() {
		// The instance is built with a null argument. The results are read from GameResources'
		// static unit arrays, not from this object.
		GameResources res = new GameResources(null);
		GameResources.loadImages();
		res.loadHeroTemplates();
		res.loadEnemyTemplates();
		res.loadHeroMap("1", 1);
		res.loadEnemyMap("1", 1);
		check(GameResources.mapHeroes, HEROES, HERO_SKILLS);
		check(GameResources.mapEnemies, ENEMIES, ENEMY_SKILLS);
		assertEquals("\u5c0f\u660e", GameResources.mapHeroes[0].unitName);
		assertNotNull(GameResources.mapHeroes[0].items);
	}

	private static void check(Walker[] units, int[][] want, byte[][] skills) {
		// Checking the count first makes a missing or extra unit fail cleanly, before the loop
		// indexes past the shorter array.
		assertEquals(want.length, units.length);
		for (int i = 0; i < want.length; i++) {
			Walker u = units[i];
			int[] w = want[i];
			// Each assertion carries the unit id, so a failure names the unit that differs.
			String m = "unit " + w[0];
			assertEquals(m, w[0], u.unitId);
			assertEquals(m, w[1], u.hp);
			assertEquals(m, w[1], u.maxHp);
			assertEquals(m, w[2], u.mp);
			assertEquals(m, w[2], u.maxMp);
			assertEquals(m, w[3], u.attack);
			assertEquals(m, w[4], u.defense);
			assertEquals(m, w[5], u.moveRange);
			assertEquals(m, w[6], u.attackRange);
			assertEquals(m, w[7], u.level);
			assertEquals(m, w[8], u.facing);
			// tileX is the column and tileY the row: targetColumn must equal w[9] and targetRow
			// must equal w[10].
			assertEquals(m, w[9], u.targetColumn);
			assertEquals(m, w[10], u.targetRow);
			// tile centre: a hero at tileX 3, tileY 2 stands at 84, 60
			assertEquals(m, w[9] * 24 + 12, u.pixelX);
			assertEquals(m, w[10] * 24 + 12, u.pixelY);
			assertArrayEquals(m, skills[i], u.pathData);
			assertNotNull(m, u.bodySprite);
		}
	}
}
