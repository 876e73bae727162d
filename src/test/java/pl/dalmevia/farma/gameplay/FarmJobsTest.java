/*
 * Tests the farm screen that opens over the level grid after Play: the first-visit build hint,
 * drag scrolling of the world layer, the build menu a slot opens, and building with stored crops.
 * State is seeded into the SAVE preferences before App starts. Some checks restart the app to see
 * what the game saved.
 */
package pl.dalmevia.farma.gameplay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The farm over the level grid: the build hint, scrolling, a slot's build menu, building. */
@RunWith(RobolectricTestRunner.class)
public class FarmJobsTest {

	/** Play from the main menu opens the farm over the level grid. */
	static FarmMenuScene farm(App app) {
		// Play leaves the grid as the main scene's child and the farm as the grid's child, so the
		// farm is reached through getChildScene.
		return (FarmMenuScene) LevelSelectJobsTest.play(app).getChildScene();
	}

	/** Taps the garden's slot (building 1; the farm is not scrolled). */
	static BuildMenuScene garden(App app, FarmMenuScene farm) {
		// The tap lands in the middle of slot 1's hit area, taken as 100 by 150. It only hits
		// while the world is not scrolled.
		app.tap(farm.hitAreas[1], 100, 150);
		return (BuildMenuScene) app.top();
	}

	@Test
	public void theBuildHintShowsOnTheFirstVisitUntilOk() {
		App app = new App();
		FarmMenuScene farm = farm(app);
		assertTrue(farm.hintText.hasParent() && farm.hintText.isVisible());
		// The button under the hint hides the hint, the sign and the button itself.
		app.tap(farm.buildButton, farm.buildButton.getWidth(), farm.buildButton.getHeight());
		assertFalse(farm.hintText.isVisible() || farm.signSprite.isVisible() || farm.buildButton.isVisible());

		// The tap at (550, 30) closes the farm and the one at (500, 60) opens it again, which
		// shows the hint does not come back.
		app.tap(550, 30);
		app.tap(500, 60);
		assertNull(((FarmMenuScene) app.top()).hintText);
		// After a restart the hint is still gone, so the game saves that it was seen.
		assertNull(farm(app.restart()).hintText);
	}

	@Test
	public void draggingScrollsTheFarm() {
		App app = new App();
		FarmMenuScene farm = farm(app);
		// Dragging left by 300 moves the world left by more than 200. Dragging back moves it
		// right, and the farm stays on top throughout.
		app.drag(500, 600, 200, 600);
		float x = farm.world.getX();
		assertTrue(x < -200);
		app.drag(100, 600, 500, 600);
		assertTrue(farm.world.getX() > x);
		assertSame(farm, app.top());
	}

	@Test
	public void anUnbuiltSlotShowsItsCostsFirstLevelAndToolAndCloses() {
		App app = new App();
		FarmMenuScene farm = farm(app);
		BuildMenuScene menu = garden(app, farm);
		assertSame(app.activity.buildingIcon[1], menu.buildingSprite.getTextureRegion());
		// The garden costs 120, 100 and 100, is tied to level 17, and unlocks the shovel.
		assertEquals("120 100 100", menu.valueTexts[0].getText() + " " + menu.valueTexts[1].getText() + " " + menu.valueTexts[2].getText());
		assertTrue(menu.accessLabel.getText().toString().contains(" 17 "));
		assertTrue(menu.unlockLabel.getText().toString().endsWith(app.activity.getString(R.string.toolShovel)));

		app.tap(menu.closeItem, menu.closeItem.getWidth(), menu.closeItem.getHeight());
		assertSame(farm, app.top());
	}

	@Test
	public void buildingSpendsItsCostsAndOpensItsLevelsAndTool() {
		// The stores are seeded before App starts so the game loads these counts. Paying 120, 100
		// and 100 leaves 130 - 120 = 10, 100 - 100 = 0 and 150 - 100 = 50, which are the 10, 0 and
		// 50 checked in vegetableCounts.
		App.prefs("SAVE").edit().putInt("TOMATO", 130).putInt("ONION", 100).putInt("MAIZE", 150).commit();
		App app = new App();
		FarmMenuScene farm = farm(app);
		BuildMenuScene menu = garden(app, farm);
		app.tap(menu.buildItem, menu.buildItem.getWidth(), menu.buildItem.getHeight());
		app.run(3);

		assertSame(farm, app.top());
		assertArrayEquals(new int[] {100, 10, 0, 50, 0, 0, 0}, app.activity.vegetableCounts);
		assertEquals("10", farm.slotLabels[1].getText().toString());
		assertTrue(App.prefs("SAVE").getBoolean("IS_B_GARDEN", false));
		assertEquals(10, App.prefs("SAVE").getInt("TOMATO", 0));
		assertSame(app.activity.buildingRegions[1], farm.placedSprites[1].getTextureRegion());
		assertTrue(farm.placedSprites[1].hasParent());
		// A built slot no longer has a hit area.
		assertNull(farm.hitAreas[1]);

		// level 17 needs the garden: it opens as a level and shows the shovel on the board
		LevelSelectJobsTest.open(17, -1);
		// Level 17 is opened without setting a building flag (-1), so only the garden built above
		// can satisfy it after the restart reloads the stores.
		app = app.restart();
		LevelSelectScene grid = LevelSelectJobsTest.grid(app);
		LevelSelectJobsTest.tapTile(app, grid, 17);
		LevelMenuScene popup = (LevelMenuScene) app.top();
		app.tap(popup.plantItem, popup.plantItem.getWidth(), popup.plantItem.getHeight());
		app.run(2);
		GameScene game = app.activity.gameScene;
		// The shovel button's corner lies inside the 600-wide screen, so the button is shown on
		// the board.
		float[] shovel = game.toolButtons[2].convertLocalToSceneCoordinates(0, 0);
		assertTrue(shovel[0] > 0 && shovel[0] < 600);
	}

	@Test
	public void withoutEnoughCropsBuildingChangesNothing() {
		App app = new App();
		FarmMenuScene farm = farm(app);
		BuildMenuScene menu = garden(app, farm);
		app.tap(menu.buildItem, menu.buildItem.getWidth(), menu.buildItem.getHeight());
		// Without enough crops, the build menu stays on top, and nothing is spent, flagged or
		// saved.
		assertSame(menu, app.top());
		assertArrayEquals(new int[] {100, 0, 0, 0, 0, 0, 0}, app.activity.vegetableCounts);
		assertFalse(app.activity.buildingFlags[1]);
		assertFalse(App.prefs("SAVE").getBoolean("IS_B_GARDEN", false));
		assertTrue(farm.hitAreas[1].hasParent());
	}

	@Test
	public void theTopLeftButtonReturnsToTheMainMenu() {
		App app = new App();
		farm(app);
		// (40, 40) is the farm's top-left button.
		app.tap(40, 40);
		assertTrue(app.scene() instanceof MainMenuScene2);
		assertNull(app.scene().getChildScene());
	}
}
