/*
 * Tests LevelDatabase directly on the Robolectric application context: rows read back as
 * levelTable holds them, the status reset, finding the current level, upgrades and
 * GameScene.advanceLevel. setStatus changes one level through loadLevel and saveLevel, the same
 * round trip the game uses.
 */
package pl.dalmevia.farma.gameplay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The level store's rules the level grid and progress rest on. */
@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest {
	final LevelDatabase db = new LevelDatabase(RuntimeEnvironment.getApplication());

	/**
	 * Lists a level's fields in LevelData's constructor order, which matches levelTable's column
	 * order, so a whole row compares as one int array.
	 */
	static int[] columns(LevelData l) {
		return new int[] {l.levelNumber, l.neededBuilding, l.costTomatoes, l.mainVegetable, l.maxVegetables,
				l.neededMainVegetables, l.rockRandom, l.backgroundType, l.tableType, l.levelStatus};
	}

	void setStatus(int level, int status) {
		LevelData l = db.loadLevel(level);
		l.levelStatus = status;
		db.saveLevel(l);
	}

	@Test
	public void everyLevelReadsBackEachColumnOfItsRow() {
		List<LevelData> all = db.getAllLevels();
		// There are 36 levels, and row i of levelTable is level i + 1.
		assertEquals(36, all.size());
		for (int i = 0; i < 36; i++) {
			assertArrayEquals(db.levelTable[i], columns(db.loadLevel(i + 1)));
			assertArrayEquals(db.levelTable[i], columns(all.get(i)));
		}
		// a fresh install opens level 1 only
		assertEquals(LevelData.STATUS_ACTIVE, all.get(0).levelStatus);
		assertEquals(LevelData.STATUS_LOCKED, all.get(1).levelStatus);
	}

	@Test
	public void resetLocksAllButLevelOneAndKeepsTheOtherColumns() {
		setStatus(1, LevelData.STATUS_COMPLETED);
		setStatus(2, LevelData.STATUS_ACTIVE);
		db.resetLevelStatus();
		assertEquals(LevelData.STATUS_ACTIVE, db.loadLevel(1).levelStatus);
		assertEquals(LevelData.STATUS_LOCKED, db.loadLevel(2).levelStatus);
		// Column 6 is rockRandom, and the reset leaves it as the table holds it.
		assertEquals(db.levelTable[1][6], db.loadLevel(2).rockRandom);
	}

	@Test
	public void findCurrentLevelGivesTheLastActiveOrMinusOne() {
		// With only level 1 active, level 1 is current. Once level 20 is active as well, the later
		// level wins. With no level active, the result is -1.
		assertEquals(1, db.findCurrentLevel());
		setStatus(20, LevelData.STATUS_ACTIVE);
		assertEquals(20, db.findCurrentLevel());
		setStatus(1, LevelData.STATUS_COMPLETED);
		setStatus(20, LevelData.STATUS_COMPLETED);
		assertEquals(-1, db.findCurrentLevel());
	}

	@Test
	public void upgradesRefreshTheTableButKeepProgress() {
		SQLiteDatabase w = db.getWritableDatabase();
		// Every row gets changed values first, so the test can see which columns each upgrade
		// rewrites.
		w.execSQL("UPDATE leveldescriptor SET Needed_Building = 9, Max_Vegetables = 9, Level_Status = 1");
		// An upgrade from version 2 rewrites maxVegetables from levelTable but keeps
		// neededBuilding at 9. An upgrade from version 1 also rewrites neededBuilding. Both keep
		// the stored status of 1, which is COMPLETED.
		db.onUpgrade(w, 2, 4);
		LevelData l = db.loadLevel(5);
		assertEquals(9, l.neededBuilding);
		assertEquals(db.levelTable[4][4], l.maxVegetables);
		db.onUpgrade(w, 1, 4);
		l = db.loadLevel(5);
		assertEquals(db.levelTable[4][1], l.neededBuilding);
		assertEquals(LevelData.STATUS_COMPLETED, l.levelStatus);
	}

	@Test
	public void advanceLevelKeepsADoneNextLevelAndTheLastOpensNothing() {
		App app = new App();
		setStatus(2, LevelData.STATUS_COMPLETED);
		// Level 2 was already completed, and it stays completed rather than going back to active.
		new GameScene(app.activity, 1, 1, db.loadLevel(1), null).advanceLevel();
		assertEquals(LevelData.STATUS_COMPLETED, db.loadLevel(1).levelStatus);
		assertEquals(LevelData.STATUS_COMPLETED, db.loadLevel(2).levelStatus);

		setStatus(36, LevelData.STATUS_ACTIVE);
		// Level 36 is the last, so completing it opens nothing; with no level left active,
		// findCurrentLevel returns -1.
		new GameScene(app.activity, 1, 6, db.loadLevel(36), null).advanceLevel();
		assertEquals(LevelData.STATUS_COMPLETED, db.loadLevel(36).levelStatus);
		assertEquals(-1, db.findCurrentLevel());
	}

	@Test
	public void theGridOpensOnThePageOfTheLastCurrentLevel() {
		// Level 25 is on the third page (levels 25 to 36), so that page's first tile is at x = 32
		// and the indicator sits on dot 2.
		setStatus(25, LevelData.STATUS_ACTIVE);
		App app = new App();
		LevelSelectScene grid = LevelSelectJobsTest.grid(app);
		assertEquals(32, grid.levelTiles.get(24).getX(), 0.01f);
		assertEquals(grid.pageDots[2].getX(), grid.pageIndicator.getX(), 0.01f);
	}
}
