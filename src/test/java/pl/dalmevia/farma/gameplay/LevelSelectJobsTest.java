/*
 * Tests the level grid and the scenes it leads to, as a player reaches them. The play and grid
 * helpers get there from the main menu. The open helper and the SAVE preferences seed progress
 * before App starts. assertCurrent and pulses check the current level's page, overlay and pulse.
 * The flow runs from the main menu to the grid with the farm over it, then to a tile's popup or
 * the needed-building dialog, then to the board, and back through the reward screen. Once level 1
 * is completed, Play shows the comic first.
 */
package pl.dalmevia.farma.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The level grid, a level's popup and the needed-building dialog, as a player reaches them. */
@RunWith(RobolectricTestRunner.class)
public class LevelSelectJobsTest {

	/** Play from the main menu: the grid opens under the farm. */
	static LevelSelectScene play(App app) {
		// (150, 350) is the main menu's Play item in scene coordinates.
		app.tap(150, 350);
		return (LevelSelectScene) app.scene().getChildScene();
	}

	/** Play, then the farm's play button closes the farm over the grid. */
	static LevelSelectScene grid(App app) {
		LevelSelectScene grid = play(app);
		// (550, 30) is the farm's play button. It closes the farm and leaves the grid on top.
		app.tap(550, 30);
		assertNull(grid.getChildScene());
		return grid;
	}

	static void tapTile(App app, LevelSelectScene grid, int level) {
		// Tiles are listed from level 1, so level n is at index n - 1.
		FieldTile t = grid.levelTiles.get(level - 1);
		app.tap(t, t.getWidth(), t.getHeight());
	}

	/** Opens a level (and the building it needs) through the app's own stores. */
	static void open(int level, int building) {
		// This separate LevelDatabase writes to the store the app reads at start, so open must run
		// before the App that should see it is created.
		LevelDatabase db = new LevelDatabase(RuntimeEnvironment.getApplication());
		LevelData l = db.loadLevel(level);
		l.levelStatus = LevelData.STATUS_ACTIVE;
		db.saveLevel(l);
		// A negative building index sets no flag. Otherwise the key at that index is set to true;
		// index 7, for example, sets the eighth key, the one level 9 needs.
		if (building >= 0)
			RuntimeEnvironment.getApplication().getSharedPreferences("SAVE", 0).edit()
					.putBoolean(new String[] {"IS_B_FARM", "IS_B_GARDEN", "IS_B_BYRE", "IS_B_CHICKENCOOP", "IS_B_STABLE",
							"IS_B_PIGPEN", "IS_B_BARN", "IS_B_GREENHOUSE", "IS_B_DOVECOTE", "IS_B_SHEEP"}[building], true).commit();
	}

	@Test
	public void freshInstallShowsLevelOneOpenAndPulsingUnderTheFarm() {
		// The stored count of 37 shows up as the grid's coin label.
		RuntimeEnvironment.getApplication().getSharedPreferences("SAVE", 0).edit().putInt("CARROT", 37).commit();
		App app = new App();
		LevelSelectScene grid = play(app);
		assertTrue(grid.getChildScene() instanceof FarmMenuScene);
		app.tap(550, 30);
		assertSame(grid, app.top());

		// Only level 1 is open, so only its tile has the overlay hidden.
		assertFalse(grid.levelTiles.get(0).overlay.isVisible());
		for (int i = 1; i < 36; i++)
			assertTrue("level " + (i + 1), grid.levelTiles.get(i).overlay.isVisible());
		// three pages of twelve: level 13 starts the second page one screen to the right
		assertEquals(3, grid.pageDots.length);
		assertEquals(grid.levelTiles.get(0).getX() + 600, grid.levelTiles.get(12).getX(), 0.01f);
		assertEquals(grid.pageDots[0].getX(), grid.pageIndicator.getX(), 0.01f);
		assertEquals("37", grid.coinLabel.getText().toString());

		// Only the current level's tile pulses.
		assertTrue(pulses(app, grid.levelTiles.get(0)));
		assertFalse(pulses(app, grid.levelTiles.get(1)));
	}

	@Test
	public void draggingTurnsPagesAndMovesTheDot() {
		App app = new App();
		LevelSelectScene grid = grid(app);
		float first = grid.levelTiles.get(0).getX();
		// A 400-pixel drag to the left turns one page, and level 13's tile takes the place of
		// level 1's.
		app.drag(500, 900, 100, 900);
		assertEquals(first, grid.levelTiles.get(12).getX(), 0.01f);
		assertEquals(grid.pageDots[1].getX(), grid.pageIndicator.getX(), 0.01f);
		app.drag(100, 900, 500, 900);
		assertEquals(first, grid.levelTiles.get(0).getX(), 0.01f);
		assertEquals(grid.pageDots[0].getX(), grid.pageIndicator.getX(), 0.01f);
		// a short drag snaps back to the same page
		app.drag(300, 900, 250, 900);
		assertEquals(first, grid.levelTiles.get(0).getX(), 0.01f);
	}

	@Test
	public void topButtonsGoToTheMainMenuAndTheFarm() {
		App app = new App();
		LevelSelectScene grid = grid(app);
		// (500, 60) opens the farm over the grid again. After the farm is closed, (40, 60) leads
		// back to the main menu with no child scene left.
		app.tap(500, 60);
		assertTrue(grid.getChildScene() instanceof FarmMenuScene);
		app.tap(550, 30);
		app.tap(40, 60);
		assertTrue(app.scene() instanceof MainMenuScene2);
		assertNull(app.scene().getChildScene());
	}

	@Test
	public void tappingAnOpenTileOpensItsPopupAndBackClosesIt() {
		App app = new App();
		LevelSelectScene grid = grid(app);
		// Level 2 is locked, so tapping its tile opens nothing.
		tapTile(app, grid, 2);
		assertSame(grid, app.top());

		tapTile(app, grid, 1);
		LevelMenuScene popup = (LevelMenuScene) app.top();
		assertTrue(popup.titleText.getText().toString().endsWith(" na polu 1"));
		assertEquals("level_pomidor.png", popup.cropSprite.getTextureRegion().toString());
		app.tap(popup.closeItem, popup.closeItem.getWidth(), popup.closeItem.getHeight());
		assertSame(grid, app.top());
	}

	@Test
	public void anUnpaidSmsPurchaseOfTomatoesGrantsNothing() {
		App app = new App();
		tapTile(app, grid(app), 1);
		LevelMenuScene popup = (LevelMenuScene) app.top();
		int tomatoes = app.activity.vegetableCounts[0];
		// openDialog starts the SMS purchase, and the half second of game time lets the dialog
		// attach itself on the update thread.
		popup.openDialog();
		app.run(0.5f);
		ActionDialog dialog = (ActionDialog) app.top();
		// An unpaid request leaves result at 0.
		assertEquals(0, dialog.result);
		// 495 is the OK item's top, designHeight / 2 + 10 in ActionDialog on the 970-high scene,
		// so adding half its height taps its middle. OK returns to the popup and adds no tomatoes.
		app.tap(300, 495 + app.activity.backRegion.getHeight() / 2);
		assertSame(popup, app.top());
		assertEquals(tomatoes, app.activity.vegetableCounts[0]);
	}

	@Test
	public void longPressOpensTheSameLevelAsATap() {
		App app = new App();
		LevelSelectScene grid = grid(app);
		FieldTile t = grid.levelTiles.get(0);
		float[] p = t.convertLocalToSceneCoordinates(t.getWidth() / 2, t.getHeight() / 2);
		// Holding the touch for half a second before releasing still opens the tile, just as a tap
		// does.
		app.touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		app.run(0.5f);
		app.touch(MotionEvent.ACTION_UP, p[0], p[1]);
		app.run(0.5f);
		assertEquals(1, ((LevelMenuScene) app.top()).level.levelNumber);
	}

	@Test
	public void playStartsTheLevelsBoard() {
		// Level 9 is opened with building 7, the one its needed-building dialog asks for in the
		// next test.
		open(9, 7);
		App app = new App();
		LevelSelectScene grid = grid(app);
		tapTile(app, grid, 9);
		LevelMenuScene popup = (LevelMenuScene) app.top();
		app.tap(popup.plantItem, popup.plantItem.getWidth(), popup.plantItem.getHeight());
		GameScene game = (GameScene) app.scene();
		assertSame(app.activity.gameScene, game);
		assertEquals("bg_2.jpg", game.backgroundSprite.getTextureRegion().toString());
		assertEquals("plansza_4.png", game.boardSprite.getTextureRegion().toString());
		assertEquals("ziemniak.png", game.goalVegetableSprite.getTextureRegion().toString());
		for (int i = 0; i < 9; i++)
			for (int j = 0; j < 9; j++)
				assertEquals(game.layoutCorners[i][j] == 1, game.cells[i][j].cellState == game.BLOCKED);
		assertEquals("60", game.goalCountLabel.getText().toString());
	}

	@Test
	public void aLevelWhoseBuildingIsMissingAsksForItAndLeadsToItsSlot() {
		// Without the building flag, the tile opens the needed-building dialog for building 7
		// instead of the popup.
		open(9, -1);
		App app = new App();
		LevelSelectScene grid = grid(app);
		tapTile(app, grid, 9);
		NeededBuildingScene needed = (NeededBuildingScene) app.top();
		assertSame(app.activity.buildingIcon[7], needed.buildingIcon.getTextureRegion());
		app.tap(needed.cancelItem, needed.cancelItem.getWidth(), needed.cancelItem.getHeight());
		assertSame(grid, app.top());

		tapTile(app, grid, 9);
		needed = (NeededBuildingScene) app.top();
		app.tap(needed.confirmItem, needed.confirmItem.getWidth(), needed.confirmItem.getHeight());
		FarmMenuScene farm = (FarmMenuScene) app.top();
		// Confirming opens the farm scrolled to x = -235, bringing that building's slot into view.
		assertEquals(-235, farm.world.getX(), 0.01f);
	}

	/** Play once level 1 is completed: the comic comes first, its play button leads to the grid. */
	static LevelSelectScene gridAfterComic(App app) {
		// With level 1 done, Play shows the comic first. Four taps at its middle come before its
		// primary item leads to the grid.
		app.tap(150, 350);
		MainMenuScene comic = (MainMenuScene) app.top();
		for (int k = 0; k < 4; k++)
			app.tap(300, 400);
		app.tap(comic.primaryItem, comic.primaryItem.getWidth(), comic.primaryItem.getHeight());
		LevelSelectScene grid = (LevelSelectScene) app.scene().getChildScene();
		app.tap(550, 30);
		return grid;
	}

	static void assertCurrent(App app, LevelSelectScene grid, int level) {
		// the current level's page is shown: its row starts where the first page's does
		assertEquals(32, grid.levelTiles.get((level - 1) / 12 * 12).getX(), 0.01f);
		assertEquals(grid.pageDots[(level - 1) / 12].getX(), grid.pageIndicator.getX(), 0.01f);
		assertFalse(grid.levelTiles.get(level - 1).overlay.isVisible());
		// The next level must still be locked and the one before must not pulse. These indexes
		// need level to be at least 2 and below 36.
		assertTrue(grid.levelTiles.get(level).overlay.isVisible());
		assertTrue(pulses(app, grid.levelTiles.get(level - 1)));
		assertFalse(pulses(app, grid.levelTiles.get(level - 2)));
	}

	/** Whether a tile's scale swings over a second of game time. */
	static boolean pulses(App app, FieldTile tile) {
		// min starts above and max starts below any scale the tile reaches, so ten samples 0.1
		// seconds apart decide the result. A pulse must go below 0.95 and above 1.05.
		float min = 2, max = 0;
		for (int k = 0; k < 10; k++) {
			app.run(0.1f);
			min = Math.min(min, tile.getScaleX());
			max = Math.max(max, tile.getScaleX());
		}
		return min < 0.95f && max > 1.05f;
	}

	@Test
	public void completingALevelOpensTheNextAsCurrentOnItsPage() {
		LevelDatabase db = new LevelDatabase(RuntimeEnvironment.getApplication());
		// Completing levels 1 to 11 and opening 12 with building 7 makes 12 the current level and
		// brings up the comic on Play.
		for (int n = 1; n <= 11; n++) {
			LevelData l = db.loadLevel(n);
			l.levelStatus = LevelData.STATUS_COMPLETED;
			db.saveLevel(l);
		}
		open(12, 7);
		App app = new App();
		LevelSelectScene grid = gridAfterComic(app);
		assertCurrent(app, grid, 12);
		tapTile(app, grid, 12);
		LevelMenuScene popup = (LevelMenuScene) app.top();
		app.tap(popup.plantItem, popup.plantItem.getWidth(), popup.plantItem.getHeight());

		// openRewardMenu is called directly, ending the level without playing the board.
		app.activity.gameScene.openRewardMenu();
		app.run(1);
		HarvestResultScene result = (HarvestResultScene) app.top();
		// Continue completes level 12 and opens 13, which the grid shows as current on its second
		// page.
		app.tap(result.continueItem, result.continueItem.getWidth(), result.continueItem.getHeight());
		grid = (LevelSelectScene) app.scene().getChildScene();
		app.tap(550, 30);
		assertCurrent(app, grid, 13);
		assertEquals(LevelData.STATUS_COMPLETED, db.loadLevel(12).levelStatus);
		assertEquals(13, db.findCurrentLevel());

		// After a restart, the stored progress still shows 13 as current.
		app = app.restart();
		assertCurrent(app, gridAfterComic(app), 13);
	}
}
