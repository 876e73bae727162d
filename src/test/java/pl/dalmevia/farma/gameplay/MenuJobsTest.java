/*
 * Drives the farm game's menus through Robolectric as a player would: it taps items and sends
 * back-key events through an App wrapper, then checks which scene is on top, which activity was
 * started next, what the activity holds and what the shared preferences store. The helpers at the
 * top are shared by the tests. back sends a full key press, nextStarted reads the shadow's queue
 * of started intents, and openLevelOnePopup chains Play, back and a tile tap to reach the level
 * popup. Several tests restart the App to show that settings written to the "DATA_INFO" and "SAVE"
 * preferences are read back on a fresh start.
 */
package pl.dalmevia.farma.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.camocode.android.ads.gdpr.GdprActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The menus, options, reset, comic, back key, EULA, music and sound, tried from the screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

	/**
	 * Sends the down and then the up event of the back key, as a real press does, then runs the
	 * app half a second so the scene change it causes has played before the caller checks
	 * app.top().
	 */
	static void back(App app) {
		app.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		app.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		app.run(0.5f);
	}

	/**
	 * Returns the next intent the activity started and removes it from the Robolectric shadow's
	 * queue, so each call sees a newer start; null when none is queued.
	 */
	static Intent nextStarted(App app) {
		return shadowOf(app.activity).getNextStartedActivity();
	}

	/** From the main menu: Play, then close the farm and open level 1's popup. */
	static LevelSelectScene openLevelOnePopup(App app) {
		// For a new player Play opens the level select with the farm menu on top, so back is sent
		// to close the farm before the first tile can be tapped.
		app.tap(app.activity.mainScene.firstItem);
		LevelSelectScene levels = (LevelSelectScene) app.scene().getChildScene();
		back(app);
		app.tap(levels.levelTiles.get(0));
		return levels;
	}

	@Test
	public void playOpensTheLevelSelectWithTheFarmForANewPlayer() {
		App app = new App();
		app.tap(app.activity.mainScene.firstItem);
		// The level select becomes the main scene's child scene, while the farm menu is the
		// topmost scene shown over it.
		assertTrue(app.scene().getChildScene() instanceof LevelSelectScene);
		assertTrue(app.top() instanceof FarmMenuScene);
	}

	@Test
	public void playOpensTheComicOnceLevelOneIsCompleted() {
		App app = new App();
		LevelData first = app.activity.levelManager.loadLevel(1);
		// Saving level 1 as completed through the level manager is enough to turn Play from the
		// level select into the comic, which shows as a MainMenuScene on top.
		first.levelStatus = LevelData.STATUS_COMPLETED;
		app.activity.levelManager.saveLevel(first);
		app.tap(app.activity.mainScene.firstItem);
		assertTrue(app.top() instanceof MainMenuScene);
	}

	@Test
	public void optionsExitAndShieldButtons() {
		App app = new App();
		app.tap(app.activity.mainScene.secondItem);
		assertTrue(app.top() instanceof OptionsMenuScene);
		// The options scene is cleared directly rather than through its back item, so the next
		// taps reach the main scene's own items.
		app.activity.mainScene.clearChildScene();
		app.tap(app.activity.mainScene.fifthItem);
		// The fifth item starts GdprActivity but leaves this activity running; of the two, only
		// the fourth item finishes it.
		assertEquals(GdprActivity.class.getName(), nextStarted(app).getComponent().getClassName());
		assertFalse(app.activity.isFinishing());
		app.tap(app.activity.mainScene.fourthItem);
		assertTrue(app.activity.isFinishing());
	}

	@Test
	public void helpShowsTheComicPanelByPanelThenPlayAndBack() {
		App app = new App();
		app.tap(app.activity.mainScene.thirdItem);
		MainMenuScene comic = (MainMenuScene) app.top();
		// After one second the first comic panel is fully shown and the second is still hidden;
		// play and back stay hidden until the last panel.
		app.run(1);
		assertEquals(1, comic.comicPanels[0].getAlpha(), 0.001f);
		assertEquals(0, comic.comicPanels[1].getAlpha(), 0.001f);
		assertFalse(comic.primaryItem.isVisible() || comic.secondaryItem.isVisible());
		// the hidden play button takes no tap: the tap shows the next panel
		app.tap(comic.primaryItem);
		assertSame(comic, app.top());
		app.run(1);
		assertEquals(1, comic.comicPanels[1].getAlpha(), 0.001f);
		// Panels 2 and 3 are each revealed by a tap anywhere on screen, here at 300,500, followed
		// by a second of running for the fade.
		for (int i = 2; i < 4; i++) {
			app.tap(300, 500);
			app.run(1);
			assertEquals(1, comic.comicPanels[i].getAlpha(), 0.001f);
		}
		assertTrue(comic.primaryItem.isVisible() && comic.secondaryItem.isVisible());
		// Once all four panels show, the secondary item returns to the main menu.
		app.tap(comic.secondaryItem);
		assertSame(app.activity.mainScene, app.top());

		app.tap(app.activity.mainScene.thirdItem);
		comic = (MainMenuScene) app.top();
		// Four quick taps with no running between them reach the end of the comic, after which the
		// primary item leads on to the level select.
		for (int i = 0; i < 4; i++)
			app.tap(300, 500);
		app.tap(comic.primaryItem);
		assertTrue(app.scene().getChildScene() instanceof LevelSelectScene);
	}

	@Test
	public void optionsToggleFlipStoreAndHoldAfterRestart() {
		App app = new App();
		// The Vibrator service is kept so its shadow can report how long the last vibration
		// lasted.
		Vibrator vibrator = app.activity.getSystemService(Vibrator.class);
		app.tap(app.activity.mainScene.secondItem);
		OptionsMenuScene options = (OptionsMenuScene) app.top();
		// Two seconds of running let menu track 0 start before the toggles are tried.
		app.run(2);
		assertTrue(app.activity.musics[0].isPlaying());

		app.tap(options.soundToggle);
		app.tap(options.musicToggle);
		app.tap(options.vibrationToggle);
		app.run(2);
		String shown = options.toString();
		// The toggle images are checked through the scene's string form, which the assertion
		// prints as its message when an image name is missing.
		assertTrue(shown, shown.contains("btn_sounds_off.png") && shown.contains("btn_music_off.png") && shown.contains("btn_vibra_off.png"));
		assertFalse(app.activity.musics[0].isPlaying());
		// Zero milliseconds on the shadow means no vibration was recorded during the three taps.
		assertEquals(0, shadowOf(vibrator).getMilliseconds());
		SharedPreferences info = App.prefs("DATA_INFO");
		assertFalse(info.getBoolean("Sound", true) || info.getBoolean("Music", true) || info.getBoolean("Vibra", true));

		// The fresh App reads the stored flags, and a pause followed by a resume must not start
		// the music while it is off.
		app = app.restart();
		assertFalse(app.activity.soundEnabled || app.activity.musicEnabled || app.activity.vibraEnabled);
		app.controller.pause().resume();
		app.run(2);
		assertFalse(app.activity.musics[0].isPlaying());
		app.tap(app.activity.mainScene.secondItem);
		options = (OptionsMenuScene) app.top();
		assertTrue(options.toString().contains("btn_music_off.png"));
		app.tap(options.musicToggle);
		app.tap(options.vibrationToggle);
		app.run(2);
		assertTrue(app.activity.musics[0].isPlaying());
		// Turning vibration back on vibrates for 50 ms, and both re-enabled flags are read back
		// from the preferences object fetched before the restart.
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
		assertTrue(info.getBoolean("Music", false) && info.getBoolean("Vibra", false));
		app.tap(options.backItem);
		assertSame(app.activity.mainScene, app.top());
	}

	@Test
	public void resetYesPutsBackTheFreshGameAndNoOnlyCloses() {
		App app = new App();
		FarmActivity a = app.activity;
		// Non-default crops, tools, the farm building flag, the help and auto-yes flags and level
		// states are stored first, so the reset has something to undo.
		a.vegetableCounts[1] = 50;
		a.toolCounts[0] = 9;
		a.buildingFlags[0] = true;
		a.wasHelp = true;
		a.autoYesForAll = true;
		a.saveGame();
		a.saveOptions();
		LevelData first = a.levelManager.loadLevel(1);
		first.levelStatus = LevelData.STATUS_COMPLETED;
		a.levelManager.saveLevel(first);
		LevelData second = a.levelManager.loadLevel(2);
		second.levelStatus = LevelData.STATUS_ACTIVE;
		a.levelManager.saveLevel(second);

		app.tap(a.mainScene.secondItem);
		OptionsMenuScene options = (OptionsMenuScene) app.top();
		app.tap(options.resetItem);
		// No only closes the reset dialog: options stays on top and the 50 saved from
		// vegetableCounts[1] under TOMATO is untouched.
		app.tap(((ResetProgressScene) app.top()).noItem);
		assertSame(options, app.top());
		assertEquals(50, App.prefs("SAVE").getInt("TOMATO", 0));

		app.tap(options.resetItem);
		app.tap(((ResetProgressScene) app.top()).yesItem);
		assertSame(options, app.top());
		SharedPreferences save = App.prefs("SAVE"), info = App.prefs("DATA_INFO");
		// The key order matches the vegetableCounts indices; after the reset only CARROT, index 0,
		// holds 100 and every other crop 0, and the default -1 tells a missing key from a stored
		// 0.
		String[] crops = {"CARROT", "TOMATO", "ONION", "MAIZE", "POTATOE", "BEETROOT", "PICKLE"};
		for (int i = 0; i < crops.length; i++)
			assertEquals(crops[i], i == 0 ? 100 : 0, save.getInt(crops[i], -1));
		// The tools go back to their start counts 5, 4, 2 and 1.
		assertEquals(5, save.getInt("TOOL_RAPESEED", -1));
		assertEquals(4, save.getInt("TOOL_SHOVEL", -1));
		assertEquals(2, save.getInt("TOOL_PICKAXE", -1));
		assertEquals(1, save.getInt("TOOL_SCYTHE", -1));
		assertFalse(save.getBoolean("IS_B_FARM", true));
		assertFalse(info.getBoolean("wasHelp", true) || info.getBoolean("AutoYesForAll", true));
		// Level 1 becomes active again, and each of levels 2 through 36 is locked.
		assertEquals(LevelData.STATUS_ACTIVE, a.levelManager.loadLevel(1).levelStatus);
		for (int i = 2; i <= 36; i++)
			assertEquals(LevelData.STATUS_LOCKED, a.levelManager.loadLevel(i).levelStatus);
	}

	@Test
	public void backKeyClosesTheTopmostDialogThenExits() {
		// wasHelp is stored before the App is built, so level 1 later opens without the help
		// dialog in the way of the back key.
		App.prefs("DATA_INFO").edit().putBoolean("wasHelp", true).commit();
		App app = new App();
		MainMenuScene2 main = app.activity.mainScene;
		app.tap(main.secondItem);
		app.tap(((OptionsMenuScene) app.top()).resetItem);
		// Back closes only the topmost dialog each time: first the reset dialog, then options.
		back(app);
		assertTrue(app.top() instanceof OptionsMenuScene);
		back(app);
		assertSame(main, app.top());
		// The comic opened by the third item is closed by back as well.
		app.tap(main.thirdItem);
		back(app);
		assertSame(main, app.top());

		LevelSelectScene levels = openLevelOnePopup(app);
		assertTrue(app.top() instanceof LevelMenuScene);
		back(app);
		assertSame(levels, app.top());
		back(app);
		assertSame(main, app.top());
		// Backing out of the popup and then the level select returns to the main menu without
		// finishing the activity.
		assertFalse(app.activity.isFinishing());

		openLevelOnePopup(app);
		app.tap(((LevelMenuScene) app.top()).plantItem);
		assertTrue(app.scene() instanceof GameScene);
		// In a level, back opens the FarmMenu pause dialog and a second back closes it again.
		back(app);
		assertTrue(app.top() instanceof FarmMenu);
		back(app);
		assertTrue(app.top() instanceof GameScene);

		// From the pause menu, the level select item returns to the level select with the farm
		// shown over it, and two backs close both.
		back(app);
		app.tap(((FarmMenu) app.top()).levelSelectItem);
		assertTrue(app.top() instanceof FarmMenuScene);
		back(app);
		back(app);
		assertSame(main, app.scene());
		assertSame(main, app.top());
		// Back on the bare main menu finishes the activity.
		back(app);
		assertTrue(app.activity.isFinishing());
	}

	@Test
	public void menuAndLevelTracksPauseAndResume() {
		App.prefs("DATA_INFO").edit().putBoolean("wasHelp", true).commit();
		App app = new App();
		FarmActivity a = app.activity;
		// Track 0 plays in the menus and track 1 in a level, never both at once in these checks.
		app.run(2);
		assertTrue(a.musics[0].isPlaying());
		assertFalse(a.musics[1].isPlaying());

		openLevelOnePopup(app);
		app.tap(((LevelMenuScene) app.top()).plantItem);
		app.run(2);
		assertTrue(a.musics[1].isPlaying());
		assertFalse(a.musics[0].isPlaying());

		// Pausing the controller stops track 1 and leaves its volume at 0; resuming starts it
		// again.
		app.controller.pause();
		assertFalse(a.musics[1].isPlaying());
		assertEquals(0, a.musics[1].getVolume(), 0.001f);
		app.controller.resume();
		assertTrue(a.musics[1].isPlaying());

		back(app);
		// Leaving the level through the pause menu switches back to track 0.
		app.tap(((FarmMenu) app.top()).levelSelectItem);
		app.run(2);
		assertTrue(a.musics[0].isPlaying());
		assertFalse(a.musics[1].isPlaying());
	}

	@Test
	public void buttonSoundsOnlyWhenSoundIsOn() {
		App app = new App();
		FarmActivity a = app.activity;
		app.tap(a.mainScene.secondItem);
		OptionsMenuScene options = (OptionsMenuScene) app.top();
		// The play counts of the three button sounds are summed, so the check holds whichever
		// sound a tap uses.
		int before = a.sounds[0].getPlayCount() + a.sounds[1].getPlayCount() + a.sounds[2].getPlayCount();
		app.tap(options.vibrationToggle);
		int after = a.sounds[0].getPlayCount() + a.sounds[1].getPlayCount() + a.sounds[2].getPlayCount();
		// With sound on, one toggle tap plays exactly one button sound.
		assertEquals(before + 1, after);
		// Once sound is off, neither the vibration toggle nor the back item adds to the count.
		app.tap(options.soundToggle);
		app.tap(options.vibrationToggle);
		app.tap(options.backItem);
		assertEquals(after, a.sounds[0].getPlayCount() + a.sounds[1].getPlayCount() + a.sounds[2].getPlayCount());
		// turning sound on again is heard
		app.tap(a.mainScene.secondItem);
		app.tap(((OptionsMenuScene) app.top()).soundToggle);
		assertEquals(after + 1, a.sounds[0].getPlayCount() + a.sounds[1].getPlayCount() + a.sounds[2].getPlayCount());
	}

	@Test
	public void eulaAcceptRulesAndExit() {
		// Storing Eula as false makes the next App open on EulaScene.
		App.prefs("DATA_INFO").edit().putBoolean("Eula", false).commit();
		App app = new App();
		EulaScene eula = (EulaScene) app.top();
		// dragging the thumb down, on a text 1000 px longer than the window, moves the thumb with
		// the finger and the text up by the scaled amount
		eula.scrollMin = eula.scrollTop - 1000;
		// The thumb's centre is converted to scene coordinates so the drag starts on the thumb.
		float[] thumb = eula.scrollThumb.convertLocalToSceneCoordinates(eula.scrollThumb.getWidth() / 2, eula.scrollThumb.getHeight() / 2);
		app.drag(thumb[0], thumb[1], thumb[0], thumb[1] + 100);
		assertTrue(eula.scrollThumb.getY() > 50);
		// The text's y equals its rest position textY minus toTextDelta of the thumb's y, which
		// ties the text's scroll to the thumb's position.
		assertEquals(eula.textY - eula.toTextDelta(eula.scrollThumb.getY()), eula.texts[0].getY(), 0.01f);
		app.tap(eula.optionItem);
		// The option item opens the EULA address from the string resource with an ACTION_VIEW
		// intent.
		Intent web = nextStarted(app);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(app.activity.getString(R.string.eulaURL), web.getDataString());
		// Continue stores Eula as true and shows the main menu.
		app.tap(eula.continueItem);
		assertTrue(App.prefs("DATA_INFO").getBoolean("Eula", false));
		assertSame(app.activity.mainScene, app.top());

		// With the flag reset and the app restarted, the back item on EulaScene finishes the
		// activity instead of accepting.
		App.prefs("DATA_INFO").edit().putBoolean("Eula", false).commit();
		app = app.restart();
		app.tap(((EulaScene) app.top()).backItem);
		assertTrue(app.activity.isFinishing());
	}

	/**
	 * Builds and sets up a WebViewActivity whose intent carries the given URL under the "URL"
	 * extra, or no extra when null, and returns the last URL its web view loaded, as the
	 * Robolectric shadow reports it.
	 */
	static String loaded(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
		if (url != null)
			intent.putExtra("URL", url);
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		return shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	@Test
	public void webViewLoadsTheGivenUrl() {
		// An https address is loaded as given.
		assertEquals("https://example.com/rules", loaded("https://example.com/rules"));
		// no URL, or not a web one: the default page
		assertEquals("http://google.com", loaded(null));
		assertEquals("http://google.com", loaded("file:///sdcard/x"));
	}
}
