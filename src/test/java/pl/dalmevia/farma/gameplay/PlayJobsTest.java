/*
 * Plays level 1 through the App wrapper as a player does: it arms and buys tools, uses the pause
 * and farm menus and the help, and plays rounds to a win or a loss. It then checks board cells,
 * tool counts and labels, the stock, and what the "SAVE" and "DATA_INFO" preferences hold. Helpers
 * set up a player with chosen buildings, tap a tool button, count the cells in one state on the 9
 * by 9 board, find an inner crop and wait out the end of a round. Several tests rearrange the
 * board directly through GameScene's pieces and cells and App.put before tapping, to force the
 * case they check.
 */
package pl.dalmevia.farma.gameplay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Playing a level as a player does: tools, tool purchase, pause, farm, help, win and loss. */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {

	/** A player who has seen the help and tool note, with the given buildings ("IS_B_" keys) built. */
	static App player(String... built) {
		// Both help flags are stored before the App is built, so level 1 opens straight into the
		// game scene with no help dialog or tool note on top.
		App.prefs("DATA_INFO").edit().putBoolean("wasHelp", true).putBoolean("wasHelpTool_1", true).commit();
		// Each name becomes an IS_B_ key set to true; with no names no building is stored.
		for (String b : built)
			App.prefs("SAVE").edit().putBoolean("IS_B_" + b, true).commit();
		return new App();
	}

	static void tapTool(App app, GameScene g, int slot) {
		Sprite b = g.toolButtons[slot];
		app.tap(b, b.getWidth(), b.getHeight());
	}

	static int count(GameScene g, int type) {
		int n = 0;
		// Visits each of the 81 cells of the 9 by 9 board and counts those whose cellState equals
		// type.
		for (int x = 0; x < 9; x++)
			for (int y = 0; y < 9; y++)
				if (g.cells[x][y].cellState == type)
					n++;
		return n;
	}

	/** Runs until the round ends, then the two seconds before its result shows. */
	static void endsAfterTwoSeconds(App app, GameScene g) {
		// Polls in 0.1 s steps, at most 50 of them or 5 seconds, until gameEnding is set; the
		// check after 1.4 more seconds shows the result has not appeared early.
		for (int i = 0; i < 50 && !g.gameEnding; i++)
			app.run(0.1f);
		assertTrue(g.gameEnding);
		app.run(1.4f);
		assertSame(g, app.top());
		app.run(1);
	}

	static int sum(int[] a) {
		int s = 0;
		for (int v : a)
			s += v;
		return s;
	}

	/** An inner cell holding a crop, of the goal kind or not; its x and y. */
	static int[] crop(GameScene g, boolean goal) {
		// Only inner cells, x and y from 1 to 7, are searched, so a 3 by 3 area around the found
		// cell stays on the board; crop states run from 2 to 8 and index collectedPerType as state
		// minus 2.
		for (int x = 1; x < 8; x++)
			for (int y = 1; y < 8; y++) {
				int s = g.cells[x][y].cellState;
				if (s >= 2 && s <= 8 && (s == g.goalType) == goal)
					return new int[] { x, y };
			}
		// Fails here when no inner cell holds a matching crop, instead of later on a null.
		throw new AssertionError("no crop");
	}

	@Test
	public void toolbarSlidesInWithTheToolNoteOnceAndShowsTheBuiltTools() {
		App.prefs("DATA_INFO").edit().putBoolean("wasHelp", true).commit();
		App.prefs("SAVE").edit().putBoolean("IS_B_GREENHOUSE", true).putBoolean("IS_B_DOVECOTE", true).commit();
		App app = new App();
		GameScene g = app.openLevel(1);
		// rapeseed, pickaxe and scythe: three tools, the shovel (garden) hidden
		assertEquals(600 - 310, g.buttonBar.getX(), 0.01);
		// Shown buttons sit at fixed x positions, 160 and 245, and the hidden slot 2 is parked at
		// -1000.
		assertEquals(160, g.toolButtons[1].getX(), 0.01);
		assertEquals(-1000, g.toolButtons[2].getX(), 0.01);
		assertEquals(245, g.toolButtons[3].getX(), 0.01);
		// Without wasHelpTool_1 stored, the tool note with tutorialN1 appears on the first entry.
		assertTrue(g.tutorialSprite2.hasParent());
		assertEquals(app.activity.getString(R.string.tutorialN1), g.tutorialText2.getText().toString());

		// not the next time, also after a restart
		app = app.restart();
		GameScene again = app.openLevel(1);
		assertFalse(again.tutorialSprite2.hasParent());
	}

	@Test
	public void rapeseedTurnsTheWaitingPiecesIntoTheGoalCrop() {
		App app = player();
		GameScene g = app.openLevel(1);
		// Tapping slot 0 is enough, with no cell tap: every waiting piece turns to goalType, and
		// the rapeseed count falls from 5 to 4 in the activity, the label and SAVE.
		tapTool(app, g, 0);
		app.run(2);
		for (PulsingSprite p : g.waitingPieces)
			assertEquals(g.goalType, p.type);
		assertEquals(4, app.activity.toolCounts[0]);
		assertEquals("4", g.toolLabels[0].getText().toString());
		assertEquals(4, App.prefs("SAVE").getInt("TOOL_RAPESEED", -1));
	}

	@Test
	public void armedPickaxeRemovesTheStoneTapped() {
		App app = player("GREENHOUSE");
		GameScene g = app.openLevel(1);
		// A non-goal crop's sprite is detached and the cell is set to type 9 through App.put
		// before the pickaxe is armed.
		int[] c = crop(g, false);
		g.pieces[c[0]][c[1]].detachSelf();
		App.put(g, 9, c[0], c[1]);
		tapTool(app, g, 1);
		assertTrue(g.pickaxeActive);
		app.tapCell(c[0], c[1]);
		app.run(2);
		assertNull(g.pieces[c[0]][c[1]]);
		assertEquals(g.EMPTY, g.cells[c[0]][c[1]].cellState);
		// Slot 1's count falls from 4 to 3 and is stored under the TOOL_SHOVEL key.
		assertEquals(3, app.activity.toolCounts[1]);
		assertEquals(3, App.prefs("SAVE").getInt("TOOL_SHOVEL", -1));
	}

	@Test
	public void armedShovelClearsTheThreeByThreeAroundTheCropAndCountsIt() {
		App app = player("GARDEN");
		GameScene g = app.openLevel(1);
		int[] c = crop(g, false);
		// The pieces in the 3 by 3 area are counted first, since each of them is expected to be
		// collected.
		int crops = 0;
		for (int x = c[0] - 1; x <= c[0] + 1; x++)
			for (int y = c[1] - 1; y <= c[1] + 1; y++)
				if (g.pieces[x][y] != null)
					crops++;
		tapTool(app, g, 2);
		app.tapCell(c[0], c[1]);
		app.run(4);
		for (int x = c[0] - 1; x <= c[0] + 1; x++)
			for (int y = c[1] - 1; y <= c[1] + 1; y++)
				assertNull(g.pieces[x][y]);
		// The total collected over all kinds must equal that count, and slot 2 drops from 2 to 1
		// under TOOL_PICKAXE.
		assertEquals(crops, sum(g.collectedPerType));
		assertEquals(1, app.activity.toolCounts[2]);
		assertEquals(1, App.prefs("SAVE").getInt("TOOL_PICKAXE", -1));
	}

	@Test
	public void armedScytheClearsEveryCropOfTheKindTappedAndCountsThem() {
		App app = player("DOVECOTE");
		GameScene g = app.openLevel(1);
		int[] c = crop(g, false);
		int kind = g.cells[c[0]][c[1]].cellState;
		// The count of that kind over the whole board, taken before the tap, is what
		// collectedPerType[kind - 2] and its slot label must show afterwards; for example, kind 3
		// is read at index 1.
		int n = count(g, kind);
		tapTool(app, g, 3);
		app.tapCell(c[0], c[1]);
		app.run(4);
		assertEquals(0, count(g, kind));
		assertEquals(n, g.collectedPerType[kind - 2]);
		assertEquals(String.valueOf(n), g.slotLabels[kind - 2].getText().toString());
		// Slot 3 starts at 1, so one use leaves 0.
		assertEquals(0, app.activity.toolCounts[3]);
		assertEquals(0, App.prefs("SAVE").getInt("TOOL_SCYTHE", -1));
	}

	@Test
	public void tappingAnArmedToolDisarmsItAndSwitchingGivesNoneForFree() {
		App app = player("GREENHOUSE", "DOVECOTE");
		GameScene g = app.openLevel(1);
		tapTool(app, g, 3);
		assertTrue(g.scytheActive);
		// Tapping the armed tool again disarms it, and arming another tool replaces the first;
		// since no cell is tapped, the counts keep their start values 5, 4, 2 and 1.
		tapTool(app, g, 3);
		assertFalse(g.scytheActive);
		tapTool(app, g, 3);
		tapTool(app, g, 1);
		assertFalse(g.scytheActive);
		assertTrue(g.pickaxeActive);
		tapTool(app, g, 1);
		assertFalse(g.pickaxeActive);
		assertArrayEquals(new int[] { 5, 4, 2, 1 }, app.activity.toolCounts);
	}

	@Test
	public void aToolAtZeroIsBoughtWithTomatoesOrTheOfferClosed() {
		// With rapeseed at 0 and 150 in CARROT, the tap opens the purchase offer. leftItem then
		// confirmItem closes it with the stock unchanged, while confirmItem alone spends 100,
		// leaving 50, and refills rapeseed to 5.
		App.prefs("SAVE").edit().putInt("TOOL_RAPESEED", 0).putInt("CARROT", 150).commit();
		App app = player();
		GameScene g = app.openLevel(1);
		tapTool(app, g, 0);
		ToolPurchaseScene offer = (ToolPurchaseScene) app.top();
		app.tap(offer.leftItem);
		app.tap(offer.confirmItem);
		assertSame(g, app.top());
		assertEquals(150, app.activity.vegetableCounts[0]);

		tapTool(app, g, 0);
		offer = (ToolPurchaseScene) app.top();
		app.tap(offer.confirmItem);
		assertSame(g, app.top());
		assertEquals(50, app.activity.vegetableCounts[0]);
		assertEquals(5, app.activity.toolCounts[0]);
		assertEquals("5", g.toolLabels[0].getText().toString());
		assertEquals(50, App.prefs("SAVE").getInt("CARROT", -1));
		assertEquals(5, App.prefs("SAVE").getInt("TOOL_RAPESEED", -1));
	}

	@Test
	public void aToolAtZeroBelowItsPriceSaysNotEnoughTomatoes() {
		// 99 is one below the 100 paid in the test above, so the payment wait scene shows the
		// not-enough message and okItem returns to the game with nothing changed.
		App.prefs("SAVE").edit().putInt("TOOL_RAPESEED", 0).putInt("CARROT", 99).commit();
		App app = player();
		GameScene g = app.openLevel(1);
		tapTool(app, g, 0);
		PaymentWaitScene wait = (PaymentWaitScene) app.top();
		assertEquals(app.activity.getString(R.string.noenouggtomatos), wait.messageText.getText().toString());
		app.tap(wait.okItem);
		assertSame(g, app.top());
		assertEquals(99, app.activity.vegetableCounts[0]);
		assertEquals(0, app.activity.toolCounts[0]);
	}

	@Test
	public void pauseTogglesSettingsAndContinuesOrGoesBackToTheLevelSelect() {
		App app = player();
		GameScene g = app.openLevel(1);
		FarmActivity a = app.activity;
		// The start values are kept so that each toggle's stored flag can be checked against their
		// opposite, whatever they were.
		boolean sound = a.soundEnabled, music = a.musicEnabled, vibra = a.vibraEnabled;
		app.tap(g.pauseButton);
		FarmMenu pause = (FarmMenu) app.top();
		app.tap(pause.firstToggle);
		app.tap(pause.secondToggle);
		app.tap(pause.thirdToggle);
		// The old value is passed as getBoolean's default, so a missing key fails the check.
		assertEquals(!sound, App.prefs("DATA_INFO").getBoolean("Sound", sound));
		assertEquals(!music, App.prefs("DATA_INFO").getBoolean("Music", music));
		assertEquals(!vibra, App.prefs("DATA_INFO").getBoolean("Vibra", vibra));
		app.tap(pause.closeItem);
		assertSame(g, app.top());

		app.tap(g.pauseButton);
		// Leaving through the pause menu makes the main scene current again, with the level select
		// as its child.
		app.tap(((FarmMenu) app.top()).levelSelectItem);
		assertSame(a.mainScene, app.scene());
		assertTrue(a.mainScene.getChildScene() instanceof LevelSelectScene);
	}

	@Test
	public void buildingOnTheFarmMidLevelAddsItsToolToTheBar() {
		// 200 each of TOMATO, ONION and MAIZE is stored before the build; no building is set, so
		// slot 1 starts hidden at -1000.
		App.prefs("SAVE").edit().putInt("TOMATO", 200).putInt("ONION", 200).putInt("MAIZE", 200).commit();
		App app = player();
		GameScene g = app.openLevel(1);
		assertEquals(-1000, g.toolButtons[1].getX(), 0.01);
		// This screen point opens the farm menu from the game, as the cast on the next line
		// requires.
		app.tap(280, 70);
		FarmMenuScene farm = (FarmMenuScene) app.top();
		// the greenhouse slot, then build
		app.tap(493, 193);
		BuildMenuScene build = (BuildMenuScene) app.top();
		app.tap(build.buildItem);
		app.tap(farm.continueButton);
		// After continue and 1.5 s the game is back on top, with the greenhouse's tool in slot 1
		// and the bar at 600 minus 230 for two tools.
		app.run(1.5f);
		assertSame(g, app.top());
		assertEquals(160, g.toolButtons[1].getX(), 0.01);
		assertEquals(600 - 230, g.buttonBar.getX(), 0.01);
	}

	@Test
	public void levelOneOpensTheHelpOnceThenFromTheTopLeftButton() {
		// A new App has no wasHelp stored, so level 1 opens TutorialScene over the game; okItem
		// closes it, stores wasHelp and shows the first tutorial sprite.
		App app = new App();
		GameScene g = app.openLevel(1);
		TutorialScene help = (TutorialScene) app.top();
		app.tap(help.okItem);
		assertSame(g, app.top());
		assertTrue(g.tutorialSprite1.hasParent());
		assertTrue(App.prefs("DATA_INFO").getBoolean("wasHelp", false));

		app = app.restart();
		// After the restart the help no longer opens by itself, but the help button still brings
		// it up.
		g = app.openLevel(1);
		assertSame(g, app.top());
		app.tap(g.helpButton);
		assertTrue(app.top() instanceof TutorialScene);
	}

	@Test
	public void reachingTheGoalShowsTheHarvestAddsItToTheStockAndOpensTheNextLevel() {
		App app = player("DOVECOTE");
		GameScene g = app.openLevel(1);
		// The stock is copied before the round, so the win can be checked as the old stock plus
		// collectedPerType.
		int[] stock = app.activity.vegetableCounts.clone();
		int[] c = null;
		// Fills empty cells with the goal crop until the goal count reaches neededMainVegetables
		// and keeps the first filled cell as the scythe target; the first empty cell is always
		// filled because c is still null there.
		for (int x = 0; x < 9; x++)
			for (int y = 0; y < 9; y++)
				if (g.cells[x][y].cellState == g.EMPTY && (c == null || count(g, g.goalType) < g.levelData.neededMainVegetables)) {
					App.put(g, g.goalType, x, y);
					if (c == null)
						c = new int[] { x, y };
				}
		// Scything the goal kind clears all of it at once.
		tapTool(app, g, 3);
		app.tapCell(c[0], c[1]);
		endsAfterTwoSeconds(app, g);
		HarvestResultScene result = (HarvestResultScene) app.top();
		for (int i = 0; i < 7; i++)
			stock[i] += g.collectedPerType[i];
		// The win adds each of the seven collected counts to vegetableCounts and saves them,
		// completes level 1 and makes level 2 active.
		assertArrayEquals(stock, app.activity.vegetableCounts);
		assertEquals(stock[0], App.prefs("SAVE").getInt("CARROT", -1));
		LevelDatabase levels = app.activity.levelManager;
		assertEquals(LevelData.STATUS_COMPLETED, levels.loadLevel(1).levelStatus);
		assertEquals(LevelData.STATUS_ACTIVE, levels.loadLevel(2).levelStatus);
		// Five seconds of running pass before continueItem is tapped, which then leads to the
		// level select.
		app.run(5);
		app.tap(result.continueItem);
		assertTrue(app.activity.mainScene.getChildScene() instanceof LevelSelectScene);
	}

	@Test
	public void noFreeCellLeftShowsTheLossAndKeepsTheStock() {
		App app = player();
		GameScene g = app.openLevel(1);
		// The stock is copied to show that a loss changes none of it.
		int[] stock = app.activity.vegetableCounts.clone();
		// stones everywhere but a crop and the free cell beside it
		int[] c = crop(g, false);
		// The target is the cell to the right of the crop; crop() returns an inner cell, so x + 1
		// is at most 8 and stays on the board.
		int tx = c[0] + 1, ty = c[1];
		// Every sprite except the crop's, at (c[0], ty), is detached; then type 9 is put on every
		// cell except the crop and the target.
		for (int x = 0; x < 9; x++)
			for (int y = 0; y < 9; y++)
				if ((x != c[0] || y != ty) && g.pieces[x][y] != null)
					g.pieces[x][y].detachSelf();
		for (int x = 0; x < 9; x++)
			for (int y = 0; y < 9; y++)
				if ((x != c[0] && x != tx) || y != ty)
					App.put(g, 9, x, y);
		// The target is cleared by hand so that it is the only EMPTY cell left.
		g.pieces[tx][ty] = null;
		g.cells[tx][ty].cellState = g.EMPTY;
		// Taps the crop and then the only empty cell, after which the round ends and CropLossMenu
		// appears.
		app.tapCell(c[0], c[1]);
		app.tapCell(tx, ty);
		endsAfterTwoSeconds(app, g);
		CropLossMenu loss = (CropLossMenu) app.top();
		app.tap(loss.confirmItem);
		assertTrue(app.activity.mainScene.getChildScene() instanceof LevelSelectScene);
		// After the loss is confirmed, the stock and the stored CARROT match the copy, and level 1
		// stays active.
		assertArrayEquals(stock, app.activity.vegetableCounts);
		assertEquals(stock[0], App.prefs("SAVE").getInt("CARROT", -1));
		assertEquals(LevelData.STATUS_ACTIVE, app.activity.levelManager.loadLevel(1).levelStatus);
	}
}
