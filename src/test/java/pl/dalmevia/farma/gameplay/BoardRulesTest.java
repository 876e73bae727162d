/*
 * Checks the rules under the board jobs one at a time: GameScene.findChain for lines of five, the
 * pathfinding library's Pathfinder on plain grids, blocked cells as walls for a move, where
 * refillSlot drops a waiting piece, and what spawnPiece creates. Most tests open level 1 through
 * App, clear it, and then set cell states or place pieces directly. findChain reads cell states,
 * so setting cellState alone is enough for it.
 */
package pl.dalmevia.farma.gameplay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static pl.dalmevia.farma.gameplay.BoardJobsTest.clear;
import static pl.dalmevia.farma.gameplay.BoardJobsTest.level1;
import static pl.dalmevia.farma.gameplay.BoardJobsTest.states;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pathfinding.Grid;
import pathfinding.Pathfinder;
import pathfinding.heuristic.DiagonalHeuristic;

/** The board rules the jobs rest on: lines, paths, drops and spawns. */
@RunWith(RobolectricTestRunner.class)
public class BoardRulesTest {

	@Test
	public void aLineOfFiveIsFoundInEachDirectionThroughACellAndFourIsNot() {
		GameScene g = level1(new App());
		// row, column, diagonal and anti-diagonal through (4, 4)
		int[][] steps = { { 1, 0 }, { 0, 1 }, { 1, 1 }, { 1, -1 } };
		for (int[] d : steps) {
			clear(g);
			// The cells at offsets -2 to 1 along d give four in a line through (4, 4); the cell at
			// offset +2, added next, makes five.
			for (int i = -2; i < 2; i++)
				g.cells[4 + i * d[0]][4 + i * d[1]].cellState = 3;
			// With only four in the line, findChain returns null rather than an empty list.
			assertNull(g.findChain(4, 4, 3, false));
			g.cells[4 + 2 * d[0]][4 + 2 * d[1]].cellState = 3;
			ArrayList<Point> line = g.findChain(4, 4, 3, false);
			// The result holds exactly the five cells, with both ends included.
			assertEquals(5, line.size());
			assertTrue(line.contains(new Point(4 + 2 * d[0], 4 + 2 * d[1])));
			assertTrue(line.contains(new Point(4 - 2 * d[0], 4 - 2 * d[1])));
			// another crop does not line up with them
			assertNull(g.findChain(4, 4, 2, false));
		}
	}

	@Test
	public void pathfinderGoesAroundBlockedCellsAndNeverThroughThem() throws Exception {
		// Column 4 is blocked in rows 0 to 7, which leaves (4, 8) as the only gap.
		int[][] map = new int[9][9];
		for (int y = 0; y < 8; y++)
			map[4][y] = 1;
		// Grid takes the map as map[x][y], the same column-then-row order as the board arrays.
		Pathfinder finder = new Pathfinder(new Grid(9, 9, map), new DiagonalHeuristic());
		ArrayList<Point> path = finder.findPath(0, 0, 8, 0);
		// down 8, across 8, up 8
		assertEquals(24, path.size());
		Point last = new Point(0, 0);
		for (Point p : path) {
			assertEquals(0, map[p.x][p.y]);
			// Each point is an orthogonal neighbour of the one before. Because last starts at (0,
			// 0) and the first point is one step from it, the returned path leaves out the start
			// cell: 8 + 8 + 8 = 24 steps give 24 points.
			assertEquals(1, Math.abs(p.x - last.x) + Math.abs(p.y - last.y));
			last = p;
		}
		assertEquals(new Point(8, 0), last);
		// the way back on the same finder, run aside so that a search that never ends fails
		FutureTask<ArrayList<Point>> back = new FutureTask<>(() -> finder.findPath(8, 0, 0, 0));
		Thread thread = new Thread(back);
		thread.setDaemon(true);
		thread.start();
		// If the search hangs, get with its 10-second limit throws a TimeoutException and the test
		// fails; the thread is a daemon, so it cannot keep the JVM running.
		path = back.get(10, TimeUnit.SECONDS);
		assertEquals(24, path.size());
		assertEquals(new Point(0, 0), path.get(23));

		// Closing the gap at (4, 8) leaves no way across, and findPath returns null.
		map[4][8] = 1;
		assertNull(new Pathfinder(new Grid(9, 9, map), new DiagonalHeuristic()).findPath(0, 0, 8, 0));
		// Cell (4, 3) is blocked, so a search with it as the target returns null.
		assertNull(finder.findPath(0, 0, 4, 3));
	}

	@Test
	public void pathfinderTakesTheShortestWay() {
		// rows top to bottom, # blocked: from S to E takes 17 steps at the least
		String[] rows = {
				".........",
				"...#####.",
				".....##..",
				"...#.##..",
				".#S.#....",
				"...#..##.",
				"....#..#.",
				"..##...#E",
				"........#" };
		int[][] map = new int[9][9];
		// Rows are read top to bottom as y and characters as x, so map[x][y] is 1 for each #. S is
		// (2, 4) and E is (8, 7).
		for (int y = 0; y < 9; y++)
			for (int x = 0; x < 9; x++)
				map[x][y] = rows[y].charAt(x) == '#' ? 1 : 0;
		assertEquals(17, new Pathfinder(new Grid(9, 9, map), new DiagonalHeuristic()).findPath(2, 4, 8, 7).size());
	}

	@Test
	public void theLevelsBlockedCellsAreWallsForAMove() {
		App app = new App();
		GameScene g = level1(app);
		clear(g);
		PulsingSprite crop = App.put(g, 2, 0, 0);
		// With all of column 4 blocked, the board is split in two, so the move from (0, 0) to (8,
		// 0) finds no path.
		for (int r = 0; r < 9; r++)
			g.cells[4][r].cellState = g.BLOCKED;
		int[] before = states(g);

		app.tapCell(0, 0);
		app.tapCell(8, 0);
		app.run(3);
		assertArrayEquals(before, states(g));
		assertSame(crop, g.pieces[0][0]);

		// Opening (4, 8) allows the way down 8, across 8 and up 8. That is 24 steps plus the start
		// cell, so movePath holds 25.
		g.cells[4][8].cellState = g.EMPTY;
		app.tapCell(0, 0);
		app.tapCell(8, 0);
		assertEquals(25, g.movePath.getSize());
		app.run(4);
		assertSame(crop, g.pieces[8][0]);
	}

	@Test
	public void aDroppedPieceNeverLandsWhereItWouldMakeALine() {
		App app = new App();
		GameScene g = level1(app);
		clear(g);
		// Each free cell (4, 0..7) would finish a row of five carrots; only (8, 8) is safe.
		for (int c = 0; c < 9; c++)
			for (int r = 0; r < 9; r++)
				if (r < 8 && c < 4)
					App.put(g, 2, c, r);
				else if (c != 4 && (c != 8 || r != 8))
					App.put(g, 9, c, r);
		// A crop made by hand replaces waiting piece 0, so refillSlot(0) has a known type to drop.
		PulsingSprite carrot = g.createPiece(2, 0, 0);
		carrot.setPosition(g.slotX[0], 100);
		g.attachChild(carrot);
		g.detachChild(g.waitingPieces[0]);
		g.waitingPieces[0] = carrot;

		g.refillSlot(0);
		app.run(1);
		// The only free cells are (4, 0) to (4, 7) and (8, 8). The drop takes (8, 8), the only
		// cell where the piece makes no row of five.
		assertSame(carrot, g.pieces[8][8]);
		for (int r = 0; r < 8; r++)
			assertEquals(g.EMPTY, g.cells[4][r].cellState);
	}

	@Test
	public void spawnedCropsAreOnlyTheLevelsKinds() {
		GameScene g = level1(new App());
		clear(g);
		// A large negative counter keeps stones out of these 30 spawns, which the assertion below
		// confirms, since no type 9 appears.
		g.spawnCounter = -1000;
		for (int i = 0; i < 30; i++)
			g.spawnPiece(0, true);
		Set<Integer> kinds = new TreeSet<>();
		for (int c = 0; c < 9; c++)
			for (int r = 0; r < 9; r++)
				if (g.pieces[c][r] != null)
					kinds.add(g.pieces[c][r].type);
		// level 1 has three crop kinds: types 2..4
		assertEquals(Set.of(2, 3, 4), kinds);
	}

	@Test
	public void everyRockRandomthSpawnIsAStone() {
		GameScene g = level1(new App());
		clear(g);
		// With rockRandom at 3 and the counter starting at 0, spawns 3, 6 and 9 are stones. After
		// spawn i the board holds i / 3 stones; after the 7th spawn, for example, it holds 2.
		g.levelData.rockRandom = 3;
		g.spawnCounter = 0;
		for (int i = 1; i <= 9; i++) {
			g.spawnPiece(0, true);
			int stones = 0;
			for (int c = 0; c < 9; c++)
				for (int r = 0; r < 9; r++)
					if (g.cells[c][r].cellState == g.TYPE_9)
						stones++;
			assertEquals(i / 3, stones);
		}
	}
}
