package com.game;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.PlayerStats;

public class ShopTest {
	private static final int FIRE = -5;
	private static final String PLASTER = "\u521b\u53ef\u8d34", SWORD = "\u6728\u5251";

	@Test
	public void buyUseGiveSellAndTheRefusals() {
		Play p = new Play();
		GameCanvas c = p.canvas;
		p.play();
		Walker ming = GameResources.mapHeroes[0], hong = GameResources.mapHeroes[1];
		ming.items.removeAllElements();
		hong.items.removeAllElements();
		PlayerStats.money = 150;
		p.press('*', 1);
		assertEquals(GameCanvas.SHOP, c.state);
		p.press(Canvas.DOWN, 6);
		p.press(FIRE, 2); // two plasters at 20
		p.press(Canvas.UP, 6);
		p.press(FIRE, 1); // a wooden sword at 100
		assertEquals(150 - 40 - 100, PlayerStats.money);
		p.press(FIRE, 1);
		assertEquals(10, PlayerStats.money); // a sword more is refused: too little money
		assertEquals(3, ming.items.size());
		p.press('*', 1);
		assertEquals(GameCanvas.PLAY, c.state);

		// use a plaster: +30 HP, capped at 120
		ming.hp = 100;
		p.press('#', 1);
		p.press(FIRE, 2);
		assertEquals(120, ming.hp);
		assertEquals(2, ming.items.size());
		// give the other plaster to hero 1
		p.press(FIRE, 1);
		p.press(Canvas.DOWN, 2);
		p.press(FIRE, 2);
		assertEquals(PLASTER, hong.items.elementAt(0));
		assertEquals(1, ming.items.size());
		// sell the sword for a quarter of 100
		p.press(FIRE, 1);
		p.press(Canvas.DOWN, 3);
		p.press(FIRE, 1);
		assertEquals(10 + 25, PlayerStats.money);
		// selling from the empty bag is refused with its message
		p.press(FIRE, 1);
		p.press(Canvas.DOWN, 3);
		p.press(FIRE, 1);
		p.ticks(1);
		assertEquals("\u6ca1\u6709\u7269\u54c1", c.notice);
		assertEquals(35, PlayerStats.money);

		// hero 1 already carries 12: the gift is refused and stays with hero 0
		ming.items.addElement(SWORD);
		while (hong.items.size() < 12) hong.items.addElement(PLASTER);
		p.press(FIRE, 1);
		p.press(Canvas.DOWN, 2);
		p.press(FIRE, 2);
		p.ticks(1);
		assertEquals("\u5bf9\u65b9\u7684\u7269\u54c1\u5df2\u6ee1", c.notice);
		assertEquals(12, hong.items.size());
		assertEquals(SWORD, ming.items.elementAt(0));
		// the bags carry over when the map is loaded again
		c.reloadMap((byte) 1, (byte) 1);
		assertEquals(SWORD, GameResources.mapHeroes[0].items.elementAt(0));
		assertEquals(12, GameResources.mapHeroes[1].items.size());
	}
}
