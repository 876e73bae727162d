/*
 * Plays level boards end to end through the App driver: each test opens a level from the level
 * select, usually empties the board with clear, places pieces with App.put, then sends taps and
 * game time. The assertions read GameScene's own arrays, so pieces, each cell's cellState and
 * waitingPieces must agree after every move. BoardRulesTest imports level1, clear and states
 * statically, so changing them changes both classes.
 */
package pl.dalmevia.farma.gameplay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The board jobs of a level, played through FarmActivity from the level select. */
@RunWith(RobolectricTestRunner.class)
public class BoardJobsTest {

	/** Level 1 with the help already seen, so nothing covers the board. */
	static GameScene level1(App app) {
		// Both flags are set before openLevel, because the scene is built inside that call.
		app.activity.wasHelp = true;
		app.activity.wasHelpTool1 = true;
		return app.openLevel(1);
	}

	/** Takes every piece off the board (blocked cells stay). */
	static void clear(GameScene g) {
		// The board is 9 by 9. Each piece is detached from the scene as well as taken out of the
		// array; otherwise its sprite would stay attached.
		for (int c = 0; c < 9; c++)
			for (int r = 0; r < 9; r++) {
				if (g.pieces[c][r] != null)
					g.detachChild(g.pieces[c][r]);
				g.pieces[c][r] = null;
				// Blocked cells keep their state, so the level's layout still walls the board
				// after clearing.
				if (g.cells[c][r].cellState != g.BLOCKED)
					g.cells[c][r].cellState = g.EMPTY;
			}
	}

	/**
	 * Flattens the cell states column by column. Index i is column i / 9 and row i % 9, so index
	 * 10 is cell (1, 1).
	 */
	static int[] states(GameScene g) {
		int[] s = new int[81];
		for (int i = 0; i < 81; i++)
			s[i] = g.cells[i / 9][i % 9].cellState;
		return s;
	}

	@Test
	public void levelOpensWithItsBoardCropsAndWaitingPieces() {
		App app = new App();
		// Level 3 (the frame board) made playable through the level store and the saved farm
		LevelData three = app.activity.levelManager.loadLevel(3);
		three.levelStatus = LevelData.STATUS_ACTIVE;
		app.activity.levelManager.saveLevel(three);
		app.activity.buildingFlags[0] = true;
		app.activity.saveGame();
		GameScene g = app.openLevel(3);

		int crops = 0;
		for (int c = 0; c < 9; c++)
			for (int r = 0; r < 9; r++) {
				GridCell cell = g.cells[c][r];
				// Cell (c, r) sits at x = 30 + 60c and y = 190 + 60r; for example, (2, 0) is at
				// (150, 190).
				assertEquals(30 + 60 * c, cell.hitArea.getX(), 0.01);
				assertEquals(190 + 60 * r, cell.hitArea.getY(), 0.01);
				// A cell is blocked exactly where the level's frame layout holds a 1.
				assertEquals(g.layoutFrame[c][r] == 1, cell.cellState == g.BLOCKED);
				PulsingSprite p = g.pieces[c][r];
				if (p == null)
					continue;
				crops++;
				assertEquals(p.type, cell.cellState);
				assertTrue(p.hasParent());
				assertEquals(cell.hitArea.getX(), p.getX(), 0.01);
				// No starting crop already lies in a line of five.
				assertNull(g.findChain(c, r, p.type, false));
			}
		// Level 3 starts with 20 crops on the board.
		assertEquals(20, crops);
		// Before any move, each of the three waiting pieces sits at its slot's x.
		for (int i = 0; i < 3; i++) {
			assertTrue(g.waitingPieces[i].hasParent());
			assertEquals(g.slotX[i], g.waitingPieces[i].getX(), 0.01);
		}
	}

	@Test
	public void tappingACropSelectsItAndAStoneIsNotSelected() {
		App app = new App();
		GameScene g = level1(app);
		clear(g);
		PulsingSprite stone = App.put(g, 9, 2, 2);
		PulsingSprite crop = App.put(g, 3, 5, 5);

		// A tap on a stone (type 9) selects nothing and starts no pulse.
		app.tapCell(2, 2);
		assertFalse(g.pieceSelected);
		assertFalse(stone.pulsing);

		app.tapCell(5, 5);
		assertTrue(g.pieceSelected);
		assertTrue(crop.pulsing);
		// A selected crop pulses, and the pulse brings its scale below 1.
		assertTrue(crop.getScaleX() < 0.99f);

		// tapped again it is let go, and a tap on a free cell then moves nothing
		app.tapCell(5, 5);
		assertFalse(g.pieceSelected);
		app.tapCell(7, 7);
		// Three seconds is time enough for any move to finish.
		app.run(3);
		assertSame(crop, g.pieces[5][5]);
		assertNull(g.pieces[7][7]);
	}

	@Test
	public void aCropMovesAlongTheShortestFreePath() {
		App app = new App();
		GameScene g = level1(app);
		clear(g);
		PulsingSprite crop = App.put(g, 2, 0, 0);
		// A wall of stones down column 1, open only in the last row
		for (int r = 0; r < 8; r++)
			App.put(g, 9, 1, r);

		app.tapCell(0, 0);
		app.tapCell(2, 0);
		// down 8, across 2, up 8: the start and 18 steps
		assertEquals(19, g.movePath.getSize());
		// After the move, the crop's own sprite sits in the target cell, and both arrays show the
		// source as empty.
		app.run(3);

		assertSame(crop, g.pieces[2][0]);
		assertNull(g.pieces[0][0]);
		assertEquals(g.EMPTY, g.cells[0][0].cellState);
		assertEquals(2, g.cells[2][0].cellState);
		// Cell (2, 0) is at x = 30 + 60 * 2 = 150 and y = 190.
		assertEquals(150, crop.getX(), 0.01);
		assertEquals(190, crop.getY(), 0.01);
	}

	@Test
	public void aLineOfFiveSlidesToItsCounterAndNothingDrops() {
		App app = new App();
		GameScene g = level1(app);
		clear(g);
		// Four type-2 crops fill columns 0 to 3 of row 4. Moving the fifth from (4, 8) up to (4,
		// 4) completes the row.
		for (int c = 0; c < 4; c++)
			App.put(g, 2, c, 4);
		App.put(g, 2, 4, 8);
		PulsingSprite[] waiting = g.waitingPieces.clone();

		app.tapCell(4, 8);
		app.tapCell(4, 4);
		app.run(4);

		for (int c = 0; c < 9; c++)
			for (int r = 0; r < 9; r++) {
				assertNull(g.pieces[c][r]);
				assertEquals(g.EMPTY, g.cells[c][r].cellState);
			}
		// The five type-2 crops are counted in slot 0, and its label shows the same number.
		assertEquals(5, g.collectedPerType[0]);
		assertEquals("5", g.slotLabels[0].getText().toString());
		assertEquals(5, g.collectedCount);
		// A move that clears a line drops no waiting pieces, so the same three sprites are still
		// waiting.
		assertArrayEquals(waiting, g.waitingPieces);
	}

	@Test
	public void aMoveWithoutALineDropsTheWaitingPiecesAndNewOnesAppear() {
		App app = new App();
		GameScene g = level1(app);
		clear(g);
		PulsingSprite crop = App.put(g, 2, 0, 0);
		PulsingSprite[] waiting = g.waitingPieces.clone();

		app.tapCell(0, 0);
		app.tapCell(0, 1);
		// Without a line, the three waiting pieces land on the board: the moved crop plus three
		// makes 4 pieces.
		app.run(3);

		assertSame(crop, g.pieces[0][1]);
		int onBoard = 0;
		for (int c = 0; c < 9; c++)
			for (int r = 0; r < 9; r++)
				if (g.pieces[c][r] != null) {
					onBoard++;
					assertEquals(g.pieces[c][r].type, g.cells[c][r].cellState);
					assertEquals(30 + 60 * c, g.pieces[c][r].getX(), 0.01);
					assertEquals(190 + 60 * r, g.pieces[c][r].getY(), 0.01);
				}
		assertEquals(4, onBoard);
		for (int i = 0; i < 3; i++) {
			// Each old waiting sprite is now on the board, and a new, different sprite waits in
			// its slot.
			assertSame(waiting[i], findOnBoard(g, waiting[i]));
			assertNotNull(g.waitingPieces[i]);
			assertNotSame(waiting[i], g.waitingPieces[i]);
			assertTrue(g.waitingPieces[i].hasParent());
			assertEquals(g.slotX[i], g.waitingPieces[i].getX(), 0.01);
		}
	}

	/**
	 * Returns p when the board holds that very sprite, matched by identity rather than by type,
	 * and null otherwise.
	 */
	static PulsingSprite findOnBoard(GameScene g, PulsingSprite p) {
		for (int c = 0; c < 9; c++)
			for (int r = 0; r < 9; r++)
				if (g.pieces[c][r] == p)
					return p;
		return null;
	}

	@Test
	public void aCellThatCannotBeReachedChangesNothing() {
		App app = new App();
		GameScene g = level1(app);
		clear(g);
		PulsingSprite crop = App.put(g, 2, 0, 0);
		// A stone to the right of (0, 0) and a crop below it shut the crop into the corner, so no
		// path leads to (5, 5).
		App.put(g, 9, 1, 0);
		App.put(g, 3, 0, 1);
		PulsingSprite[] waiting = g.waitingPieces.clone();
		int[] before = states(g);

		app.tapCell(0, 0);
		app.tapCell(5, 5);
		app.run(3);

		// The failed move changed no cell state, moved no sprite and dropped no waiting piece.
		assertArrayEquals(before, states(g));
		assertSame(crop, g.pieces[0][0]);
		assertNull(g.pieces[5][5]);
		assertEquals(30, crop.getX(), 0.01);
		assertArrayEquals(waiting, g.waitingPieces);
	}
}
