/*
 * Drives one enemy unit's turn as a frame-by-frame state machine. State 0 scores reachable tiles
 * and starts a move, and state 1 runs the move and then chooses a skill or plain attack. States 6
 * and 2 then look for a hero on a target tile and start the combat phase. update advances one step
 * per call, and paint draws the tiles that belong to the same state, so both read the tile lists
 * that GameCanvas fills. scoreCell carries running values in minDistance and bonusCount across one
 * scan, and lastTargetIndex and lastTarget are static, shared by every instance.
 */
package com.game;

import javax.microedition.lcdui.Graphics;

/**
 * AI decision maker that evaluates map positions and chooses move targets.
 * Scores cells based on attack range, reachability, and distance to heroes.
 */
public final class MoveAi {
	/**
	 * Phase of the turn: 0 picks a target, 1 moves, 2 searches for a plain attack and 6 searches
	 * for a skill attack.
	 */
	private byte state = 0;
	private short bestScore = -1000;
    private int targetX;
	private int targetY;
	protected static int lastTargetIndex = -1;
	protected static int lastTarget = -1;
	/**
	 * Set when entering state 6; if state 6 finds no hero and returns to 1, this flag makes state
	 * 1 skip movement and fall back to a plain attack.
	 */
	private boolean moving = false;
	/**
	 * Smallest hero distance seen so far in the current scan; it is reset to 100 before each scan,
	 * so only distances under 100 ever count.
	 */
	private byte minDistance = 100;
	private byte bonusCount = 0;

	/** Initializes the AI in idle state. */
	public MoveAi() {
		state = 0;
	}

	/** Renders AI-related overlays based on the current phase. */
	public final void paint(Graphics g, GameCanvas c) {
		// Case 2 reads targetTiles without a null check, so the queue must exist whenever state is
		// 2.
		switch (state) {
        case 1:
				g.setColor(0, 0, 0);
				for (int i = 0; i < c.moveTiles.size(); i++) {
					GameCanvas.drawTile(g, ((Point) c.moveTiles
							.elementAt(i)).x,
                                        ((Point) c.moveTiles.elementAt(i)).y);
				}
				break;
		case 6:
				g.setColor(0xFF4040);
				if (c.activeUnit.pathData != null && c.targetTiles != null) {
					for (int i = 0; i < c.targetTiles.size(); i++) {
						GameCanvas.drawHighlight(
								g,
								((Point) c.targetTiles.elementAt(i)).x,
								((Point) c.targetTiles.elementAt(i)).y);
					}
				}
				break;
		case 2:
				g.setColor(0xFF4040);
				for (int i = 0; i < c.targetTiles.size(); i++) {
					GameCanvas
							.drawHighlight(
									g,
                                              ((Point) c.targetTiles
											.elementAt(i)).x,
                                                     ((Point) c.targetTiles
                                             .elementAt(i)).y);
				}
				break;
		}
	}

	/** Updates the AI state machine for an enemy's turn. */
	public final void update(int turn, GameCanvas ga) {
		if (ga.autoBattle)
			return;
		switch (state) {
        case 0:
				ga.activeUnit.idleTicks = 1;
				moving = false;
				// If showReachableTiles throws, the error is logged and the scan below uses
				// whatever moveTiles already holds.
				try {
					ga.showReachableTiles(ga.activeUnit);
				} catch (final Exception e) {
					e.printStackTrace();
				}
				if (GameCanvas.isNearUnit(ga.activeUnit,
                                              GameResources.noticeRange)
						|| GameResources.flagAi) {
					bestScore = -1000;
					minDistance = 100;
					bonusCount = 0;
					// With an empty moveTiles no cell is scored, and targetX and targetY keep
					// their values from the previous turn.
					for (int i = 0; i < ga.moveTiles.size(); i++) {
						// scoreCell changes minDistance and bonusCount, so it runs once per cell
						// and in scan order. The strict '>' keeps the earliest cell on a tie.
						final short score = scoreCell(
								ga,
								turn,
                                              ((Point) ga.moveTiles.elementAt(i)).x,
                                                     ((Point) ga.moveTiles
                                             .elementAt(i)).y);
						if (score > bestScore) {

							bestScore = score;
							targetX = ((Point) ga.moveTiles.elementAt(i)).x;
							targetY = ((Point) ga.moveTiles.elementAt(i)).y;
						}
					}
				} else {
					// With no hero inside noticeRange and no flagAi, the target is the unit's own
					// cell, so the path has no length and the unit stays put.
					targetX = ga.activeUnit.targetRow;
					targetY = ga.activeUnit.targetColumn;

				}

				GameCanvas.aiMoving = true;
				ga.setMovePath(turn, ga.activeUnit.targetRow,
                                       ga.activeUnit.targetColumn, targetX,
                                       targetY);

				state = 1;
				break;
        case 1:
				ga.activeUnit.flag = 0;
				if (!moving) {
					GameResources.spawnCounter = 0;
					ga.activeUnit.idleTicks = 1;
					ga.activeUnit.updateMovement();
				} else {
					// Reached after state 6 found no hero; once the unit stops, the turn drops to
					// a plain attack search.
					if (!ga.activeUnit.moving) {
						state = 2;
						ga.attackReady = false;
						ga.markReachable(GameCanvas.findEnemy(turn), -1);
						GameCanvas.soundOn2 = true;
						moving = false;
						return;
					}
					break;
				}

				if (!ga.activeUnit.moving) {
					if (ga.activeUnit.pathData != null) {
						boolean fd = false;
						// nextInt() % 100 lies in -99..99, so the absolute value is 0..99.
						final int valueRand = Math.abs(GameCanvas.random
								.nextInt() % 100);
						ga.activeUnit.skillCost = GameCanvas
								.getSkillCost(ga.activeUnit.pathData[0]);
						// Too little MP for the skill in pathData[0] means a plain attack instead.
						if (ga.activeUnit.mp < ga.activeUnit.skillCost) {
							state = 2;
							ga.attackReady = false;
							ga.markReachable(GameCanvas.findEnemy(turn), -1);
							GameCanvas.soundOn2 = true;
							moving = false;
							return;
						}
						// Rolls 71..99 try the skill, which is 29 rolls out of 100.
						if (valueRand > 70) {
							state = 6;
							ga.attackReady = true;
							ga.markReachable(ga.activeUnit,
                                                              	ga.activeUnit.pathData[0]);
							GameCanvas.soundOn2 = false;
							moving = true;
							return;
						} else if ((ga.activeUnit.hp * 1000)
                                                   / ga.activeUnit.maxHp < 250) {
							state = 6;
							ga.attackReady = true;
							if (ga.activeUnit.pathData != null) {
								ga.markReachable(GameCanvas.findEnemy(turn),
                                                                                 ga.activeUnit.pathData[0]);
							}
							GameCanvas.soundOn2 = false;
							moving = true;
							return;
						}

						// fd is never set, so every other roll ends in a plain attack search.
						if (!fd) {
							state = 2;
							GameCanvas.soundOn2 = false;
							ga.attackReady = false;
							ga.markReachable(GameCanvas.findEnemy(turn), -1);
							moving = false;
							return;
						}
					} else {
						state = 2;
						ga.attackReady = false;
						ga.markReachable(GameCanvas.findEnemy(turn), -1);
						GameCanvas.soundOn2 = true;
						moving = false;
						return;
					}

				}
				break;
        case 2:
				moving = false;

				for (int i = 0; i < ga.targetTiles.size(); i++) {
					for (int j = 0; j < GameResources.mapHeroes.length; j++) {
						if (!GameResources.mapHeroes[j].locked
								&& GameResources.mapHeroes[j].animState != 7
                                              && ((Point) ga.targetTiles.elementAt(i)).x == GameResources.mapHeroes[j].targetRow
                                                      && ((Point) ga.targetTiles
									.elementAt(i)).y == GameResources.mapHeroes[j].targetColumn) {

							ga.selectHero(GameResources.mapHeroes[j].slot);
							ga.selectEnemy(turn);
							GameResources.spawnCounter = 5;
							GameCanvas.turnPhase = 6;
							ga.useSkill = false;
							ga.damageTicks = 0;
							GameCanvas.soundOn2 = false;
							ga.activeUnit.idleTicks = 2;
							lastTargetIndex = ga.activeUnit.slot;

							break;
						}
					}
				}

				// A started attack sets idleTicks to 2, so a 1 still left from state 0 means no
				// attack happened and the value is cleared.
				if (ga.activeUnit.idleTicks == 1) {
					ga.activeUnit.idleTicks = 0;
				}
				ga.activeUnit.acted = true;
				state = 0;

				break;
        case 6:
				boolean attackFound = false;

				if (ga.activeUnit.pathData != null
						&& ga.targetTiles != null
						&& ga.targetTiles.size() > 0) {
					for (int i = 0; i < ga.targetTiles.size(); i++) {
						for (int j = 0; j < GameResources.mapHeroes.length; j++) {
							if (!GameResources.mapHeroes[j].locked
									&& GameResources.mapHeroes[j].animState != 7
                                                  && ((Point) ga.targetTiles
                                                          .elementAt(i)).x == GameResources.mapHeroes[j].targetRow
                                                           && ((Point) ga.targetTiles
											.elementAt(i)).y == GameResources.mapHeroes[j].targetColumn) {

                                        // attackFound lets only the first matching hero start the
                                        // attack, and later matches are skipped.
                                        if (!attackFound) {
									ga.selectHero(GameResources.mapHeroes[j].slot);
									ga.selectEnemy(turn);

									GameCanvas.turnPhase = 6;
									ga.useSkill = true;
									ga.damageTicks = 0;
									GameCanvas.soundOn2 = false;
									ga.activeUnit.idleTicks = 2;
									lastTargetIndex = ga.activeUnit.slot;
									lastTarget = GameResources.mapHeroes[j].slot;
									// actionType takes the skill id from pathData[0], the same
									// value whose MP cost state 1 checked.
									GameCanvas.actionType = ga.activeUnit.pathData[0];
									if (!attackFound) {
										attackFound = true;
									}

								}
								break;
							}
						}
					}
				}

				if (ga.activeUnit.idleTicks == 1) {
					ga.activeUnit.idleTicks = 0;
				}
				// With no target the machine returns to state 1 while moving is still true, which
				// routes the turn on to state 2.
				if (!attackFound) {
					state = 1;
				} else {
					ga.activeUnit.acted = true;
					state = 0;
				}
		}
	}

	/** Computes Manhattan distance between two coordinates. */
	private static int manhattanDistance(final int x1, final int y1,
                                             final int x2,
                                             final int y2) {
		// For example, (1,2) to (4,0) gives 3 + 2 = 5.
		return Math.abs(x1 - x2) + Math.abs(y1 - y2);
	}

	/** Scores a candidate cell for AI target selection. */
	private short scoreCell(final GameCanvas ga, final int turn,
                                final int x, final int y) {
		short score = 0;
		final Walker enemy = ga.activeUnit;

		for (int i = 0; i < GameResources.mapHeroes.length; i++) {
			if (!GameResources.mapHeroes[i].locked
					&& ga.isInAttackRange(x, y, turn,
                                                      GameResources.mapHeroes[i].slot)) {
				// Any hero in attack range sets a base of 20 once, however many heroes are in
				// range; otherwise the base stays 0.
				score = 20;
				break;
			}
		}
		for (int j = 0; j < GameResources.mapHeroes.length; j++) {
			if (!GameResources.mapHeroes[j].locked
					&& ga.isTileReachable(x, y, GameResources.mapHeroes[j].slot)) {
				// Each unlocked hero that can reach this tile subtracts 3.
				score -= 3;
			}
		}
		for (int k = 0; k < GameResources.mapHeroes.length; k++) {
			if (!GameResources.mapHeroes[k].locked
					&& GameResources.mapHeroes[k].animState != 7
                                    && manhattanDistance(x, y,
                                                         GameResources.mapHeroes[k].targetRow,
                                                         GameResources.mapHeroes[k].targetColumn) < minDistance

			) {
				// For example, the first cell with a hero at distance 5 sets minDistance to 5 and
				// adds 3, a later cell at 4 adds 4, and a cell at 6 adds nothing, so cells closer
				// than every earlier one earn growing bonuses.
				minDistance = (byte) manhattanDistance(x, y,
                                                                GameResources.mapHeroes[k].targetRow,
                                                                       GameResources.mapHeroes[k].targetColumn);
				score += 3 + bonusCount;
				bonusCount++;
			}
		}
		if (enemy.hp >= (enemy.maxHp * 75) / 100) {
			if (enemy.hp >= (enemy.maxHp * 50) / 100) {
			}
		}
		// Distances here run from the acting unit's current cell, not from (x, y), so this loop
		// adds the same amount to each cell in one scan: +3 under 2, +2 under 5, +1 under 10.
		for (int l = 0; l < GameResources.mapEnemies.length; l++) {
			if (l != turn) {
				if (manhattanDistance(enemy.targetRow, enemy.targetColumn,
                                                              GameResources.mapEnemies[l].targetRow, GameResources.mapEnemies[l].targetColumn) < 2) {
					score += 3;
				} else if (manhattanDistance(enemy.targetRow, enemy.targetColumn,
                                                                    GameResources.mapEnemies[l].targetRow, GameResources.mapEnemies[l].targetColumn) < 5) {
					score += 2;
				} else if (manhattanDistance(enemy.targetRow,enemy.targetColumn,
                                                                             GameResources.mapEnemies[l].targetRow,GameResources.mapEnemies[l].targetColumn) < 10) {
					score++;
				}
			}
		}
		return score;
	}
}
