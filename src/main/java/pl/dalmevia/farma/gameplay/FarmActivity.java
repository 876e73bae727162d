/*
 * Runs a portrait farm puzzle game as a single AndEngine activity. It loads every texture, font,
 * sound and music track into engine atlases, then builds a root menu scene; other scenes are
 * placed on it as child scenes. Public fields hold the shared progress that the scene classes read
 * and change: vegetable and tool counts, building flags, option and help flags, and moves.
 * Progress is saved to the "SAVE" preferences file and options to "DATA_INFO", both through
 * AsyncTasks. Music switches tracks through chained engine update handlers that ramp the master
 * volume, and interstitial ads come before the comic or level-select scenes.
 */
package pl.dalmevia.farma.gameplay;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;

import com.camocode.android.ads.ActionAdListener;
import com.camocode.android.ads.AdsManager;
import com.camocode.android.ads.gdpr.GdprActivity;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleLayoutGameActivity;

/**
 * Implements ItemCallback so that the ActionDialog instances created here report selections and
 * closures back to this activity.
 */
public class FarmActivity extends SimpleLayoutGameActivity implements ItemCallback {
    private AdsManager adsManager;
	/**
	 * Camera size in world units. onCreateEngineOptions builds the camera at 0,0 with this 600x970
	 * size, and every texture offset below is laid out in atlas pixels, independent of these
	 * values.
	 */
	public static int designWidth = 600;
	public static int designHeight = 970;
	/**
	 * Raw pixel height of the default display, read in onCreateEngineOptions and used only there
	 * to choose the resolution policy.
	 */
	public float displayHeight;
	public Camera camera;

	/**
	 * Chooses the track that fade-in and onResume start: musics[1] when true, musics[0] otherwise.
	 * It also routes the back key: false sends it to mainScene.onBackPressed, true sends it to the
	 * topmost child scene.
	 */
	public boolean inGame = false;

	/**
	 * Seven vegetable counters, persisted under the keys CARROT to PICKLE in this index order;
	 * each row of buildingCosts uses the same indices.
	 */
	public int[] vegetableCounts = new int[7];
	/**
	 * Named positions in vegetableCounts. Save, load and reset use the literal indices 0 to 6 in
	 * this same order, so these fields do not control where a value is stored.
	 */
	public int carrotIndex_ = 0;
	public int tomatoIndex_ = 1;
	public int onionIndex_ = 2;
	public int maizeIndex_ = 3;
	public int potatoIndex_ = 4;
	public int beetrootIndex_ = 5;
	public int pickleIndex_ = 6;

	/**
	 * Four tool counters, stored under TOOL_RAPESEED, TOOL_SHOVEL, TOOL_PICKAXE and TOOL_SCYTHE in
	 * index order. Reset and the load defaults set them to 5, 4, 2 and 1.
	 */
	public int[] toolCounts = new int[4];
	public int rapeseedIndex_ = 0;
	public int shovelIndex_ = 1;
	public int pickaxeIndex_ = 2;
	public int scytheIndex_ = 3;

	/**
	 * Named mirror of buildingFlags in index order 0 to 9. loadGame copies these into
	 * buildingFlags, and saveGame copies buildingFlags back into them before writing. The array is
	 * therefore what the stored values follow, and these fields match it only right after a load
	 * or save.
	 */
	public boolean farmBuilt = true;
	public boolean gardenBuilt = false;
	public boolean byreBuilt = false;
	public boolean chickenCoopBuilt = false;
	public boolean stableBuilt = false;
	public boolean pigpenBuilt = false;
	public boolean barnBuilt = false;
	public boolean greenhouseBuilt = false;
	public boolean dovecoteBuilt = false;
	public boolean sheepBuilt = false;

	/**
	 * Clears any child scene from the main scene before showing the dialog, so the dialog is the
	 * only overlay. This activity is passed as the last two constructor arguments, and the answer
	 * comes back through onItemChanged or onItemRemoved.
	 */
	public void openNewGameDialog()
	{
		mainScene.clearChildScene();
		new ActionDialog(10,16, 100, 0, this, this).show();
	}
	
    /**
     * Acts only on selectedId 1. Kind 16 marks the player as subscribed and queues an options
     * save; kind 19 resets all progress and queues both saves. The saves run on AsyncTask threads,
     * so the preferences are written after this method returns.
     */
    @Override
    public void onItemChanged(ActionDialog item, int selectedId) {
        
    	if(selectedId == 1)
		{
        	if(item.kind == 16)
    		{
    			subscribed = true;
    			startSaveOptions();
    		}
    		else if(item.kind == 19)
    		{
    			resetGameState();
    			startSaveOptions();
    			startSaveGame();
    		}
		}
    }
    
    @Override
    public void onItemAdded(ActionDialog item) {
    }

    /**
     * Reads the dialog's stored result, not a selection id. Here kind 16 calls saveOptions
     * directly on the calling thread, while kind 19 also removes the dialog's child scene before
     * the reset and the queued saves.
     */
    @Override
    public void onItemRemoved(ActionDialog item) {
    	if(item.result == 1)
		{
        	if(item.kind == 16)
    		{
    			subscribed = true;
    			saveOptions();
    		}
    		else if(item.kind == 19)
    		{
    			mainScene.clearChildScene();
    			resetGameState();
    			startSaveOptions();
    			startSaveGame();
    		}
		}
    }

    /**
     * clearUpdateHandlers removes every engine update handler, not only the fade handlers. A
     * fade-out or mute wait that is still running is dropped, and only fadeInHandler ramps the
     * volume afterwards.
     */
    public void startMusicFadeIn()
	{
		mEngine.clearUpdateHandlers();
		mEngine.registerUpdateHandler(fadeInHandler);
	}

	/**
	 * Clears all handlers for the same reason as startMusicFadeIn, so a running fade-in cannot
	 * fight this fade-out over the master volume.
	 */
	public void startMusicFadeOut()
	{
		mEngine.clearUpdateHandlers();
		mEngine.registerUpdateHandler(fadeOutHandler);
	}

	/**
	 * Mutes and then restarts the music. It clears all engine update
	 * handlers, fades out, and registers muteWaitHandler, which starts a fade-in once the volume
	 * reaches zero. The track is chosen by inGame when the fade-in completes.
	 */
	public void restartMusic()
	{
		// Returns without effect while no engine exists, so early callers cannot reach the handler
		// registration below.
		if(mEngine == null)
			return;
		mEngine.clearUpdateHandlers();
		// startMusicFadeOut clears all handlers again, so muteWaitHandler must be registered after
		// it; registered earlier, it would be removed at once and the fade-in would never start.
		startMusicFadeOut();
		mEngine.registerUpdateHandler(muteWaitHandler);
	}

	/**
	 * Index into the 14 slots filled in onCreateResources; playSound(1), for example, plays
	 * button1.ogg. A failed sound load turns soundEnabled off, which keeps this from touching a
	 * slot left null. An index outside 0..13 throws.
	 */
	public void playSound(int index)
	{
		if(soundEnabled)
			sounds[index].play();
	}

	/**
	 * showInterstitial is called on the UI thread because this method can be reached from
	 * engine-thread code. The listener's startAction carries out the scene change, so the move
	 * happens only when the ad flow calls back.
	 */
	public void showAdForLevel()
	{
		runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
		        adsManager.showInterstitial(FarmActivity.this, new ActionAdListener() {
		            @Override
		            public void startAction()
		            {
		            	// Checks level 1's stored status each time. Once level 1 is completed the
		            	// comic scene is shown; before that, the player goes to level select.
		            	if(isFirstLevelCompleted())
			    		{
		            		// The comic scene draws from backgroundAtlas, so loadComicTextures
		            		// must refill that atlas before the scene is created.
		            		loadComicTextures();
		            		showComicScene();
			    		}
			    		else
			    		{
			    			showLevelSelectScene();
			    		}
		            	// The click sound plays after the scene switch, through playSound, so it
		            	// still respects the sound option.
		            	playSound(1);
		            }
		        });
	        }
	    });
	}

	/**
	 * Refills the plain background atlas by hand. The level image goes at 0,0 and the levels
	 * backdrop at x=610, so index 3, for example, places bg_3.jpg beside levels_bg.jpg. Clearing
	 * the sources first removes any comic or menu images placed there before.
	 */
	public void loadLevelBackground(int index)
	{
		backgroundAtlas.clearTextureAtlasSources();
		backgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this, "bg_"+index+".jpg", 0, 0);
		levelsBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this, "levels_bg.jpg", 610, 0);
	}

	/**
	 * Rebuilds boardAtlas around plansza_<index>.png at 0,0, with the tutorial parts and
	 * four-frame tool sprite strips at fixed offsets. Each tiled strip is 4 columns by 1 row,
	 * starting at y 700, 910, 1120 or 1320.
	 */
	public void loadBoardTextures(int index)
	{
		boardAtlas.clearTextureAtlasSources();
		boardRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(boardAtlas, this, "plansza_"+index+".png", 0, 0);
		tutorialMainRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(boardAtlas, this, "tutorial_main.png", 565, 0);
		tutorialFrameRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(boardAtlas, this, "tutorial_frame.png", 0, 565);
		tutorialArrowRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(boardAtlas, this, "tutorial_arrow.png", 600, 565);
		tutorialButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(boardAtlas, this, "tutorial_button.png", 700, 565);
		scytheSprite = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(boardAtlas, this, "kosa_sprite.png", 0, 700, 4, 1);
		shovelSprite = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(boardAtlas, this, "lopata_sprite.png", 0, 910, 4, 1);
		pickaxeSprite = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(boardAtlas, this, "kilof_sprite.png", 0, 1120, 4, 1);
		sackSprite = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(boardAtlas, this, "worek_sprite.png", 0, 1320, 4, 1);
	}
	
	/**
	 * Created in onCreate. resetGameState and isFirstLevelCompleted both use it, so they must not
	 * run before onCreate.
	 */
	public LevelDatabase levelManager;
	/**
	 * Returns progress to its starting state: 100 of vegetable 0, tools 5, 4, 2 and 1, no
	 * buildings, all auto-answer and help flags cleared, and every level status reset, then queues
	 * both saves. ResetGameTask runs this method on a background thread.
	 */
	public void resetGameState()
	{
		vegetableCounts[0] = 100;
		vegetableCounts[1] = 0;
		vegetableCounts[2] = 0;
		vegetableCounts[3] = 0;
		vegetableCounts[4] = 0;
		vegetableCounts[5] = 0;
		vegetableCounts[6] = 0;
		
		toolCounts[0] = 5;
		toolCounts[1] = 4;
		toolCounts[2] = 2;
		toolCounts[3] = 1;
		
		farmBuilt = false;
		gardenBuilt = false;
		byreBuilt = false;
		chickenCoopBuilt = false;
		stableBuilt = false;
		pigpenBuilt = false;
		barnBuilt = false;
		greenhouseBuilt = false;
		dovecoteBuilt = false;
		sheepBuilt = false;
		
		// buildingFlags has to be cleared as well as the named fields, because saveGame copies the
		// array over those fields before writing. Clearing only the fields would let the save
		// write the old buildings back.
		buildingFlags[0] = false;
		buildingFlags[1] = false;
		buildingFlags[2] = false;
		buildingFlags[3] = false;
		buildingFlags[4] = false;
		buildingFlags[5] = false;
		buildingFlags[6] = false;
		buildingFlags[7] = false;
		buildingFlags[8] = false;
		buildingFlags[9] = false;
		
		// A reset assigns the tool ids 0 to 3, while loadGame falls back to -1 when no id has been
		// saved.
		rapeseedToolId = 0;
		pickaxeToolId = 1;
		shovelToolId = 2;
		scytheToolId = 3;
		
		autoYesForAll = false;
		autoYesForTomatoBuy = false;
		autoYesForFastBuild = false;
		autoYesForFillBasketPause = false;
    	autoYesForFillBasketGame = false;
		autoYesForFillBasket = false;
		autoYesForBuyTools = false;
		
		wasHelp = false;
		wasHelpTool1 = false;
		wasHelpTool2 = false;
		wasHelpTool3 = false;
		wasHelpTool4 = false;
		wasHelpInFarm = false;
		
		// The level statuses are reset through the database before the asynchronous saves are
		// queued, so both kinds of progress go back together.
		levelManager.resetLevelStatus();
		startSaveGame();
		startSaveOptions();
	}

	/**
	 * Writes progress to the "SAVE" file. Each put uses a fresh editor with its own commit, so
	 * every key is a separate synchronous write; SaveGameTask keeps this off the caller's thread.
	 * The key strings, including "POTATOE", must match loadGame exactly or a value reads back as
	 * its default.
	 */
	public void saveGame() {
		SharedPreferences prefs = getSharedPreferences("SAVE", Context.MODE_PRIVATE);
		prefs.edit().putInt("CARROT", vegetableCounts[0]).commit();
		prefs.edit().putInt("TOMATO", vegetableCounts[1]).commit();
		prefs.edit().putInt("ONION", vegetableCounts[2]).commit();
		prefs.edit().putInt("MAIZE", vegetableCounts[3]).commit();
		prefs.edit().putInt("POTATOE", vegetableCounts[4]).commit();
		prefs.edit().putInt("BEETROOT", vegetableCounts[5]).commit();
		prefs.edit().putInt("PICKLE", vegetableCounts[6]).commit();
		
		prefs.edit().putInt("TOOL_RAPESEED", toolCounts[0]).commit();
		prefs.edit().putInt("TOOL_SHOVEL", toolCounts[1]).commit();
		prefs.edit().putInt("TOOL_PICKAXE", toolCounts[2]).commit();
		prefs.edit().putInt("TOOL_SCYTHE", toolCounts[3]).commit();
		
		// buildingFlags is copied into the named fields first because the building writes below
		// read the fields. Whatever the array holds is what gets stored.
		farmBuilt = buildingFlags[0];
		gardenBuilt = buildingFlags[1];
		byreBuilt = buildingFlags[2];
		chickenCoopBuilt = buildingFlags[3];
		stableBuilt = buildingFlags[4];
		pigpenBuilt = buildingFlags[5];
		barnBuilt = buildingFlags[6];
		greenhouseBuilt = buildingFlags[7];
		dovecoteBuilt = buildingFlags[8];
		sheepBuilt = buildingFlags[9];
		
		prefs.edit().putBoolean("IS_B_FARM", farmBuilt).commit();
		prefs.edit().putBoolean("IS_B_GARDEN", gardenBuilt).commit();
		prefs.edit().putBoolean("IS_B_BYRE", byreBuilt).commit();
		prefs.edit().putBoolean("IS_B_CHICKENCOOP", chickenCoopBuilt).commit();
		prefs.edit().putBoolean("IS_B_STABLE", stableBuilt).commit();
		prefs.edit().putBoolean("IS_B_PIGPEN", pigpenBuilt).commit();
		prefs.edit().putBoolean("IS_B_BARN", barnBuilt).commit();
		prefs.edit().putBoolean("IS_B_GREENHOUSE", greenhouseBuilt).commit();
		prefs.edit().putBoolean("IS_B_DOVECOTE", dovecoteBuilt).commit();
		prefs.edit().putBoolean("IS_B_SHEEP", sheepBuilt).commit();
		
		// The tool ids and the move count are stored under separate keys, which loadGame reads
		// with defaults of -1 and defaultMoves.
		prefs.edit().putInt("TOOL_RAPESEED_ID_SAVE", rapeseedToolId).commit();
		prefs.edit().putInt("TOOL_PICKAXE_ID_SAVE", pickaxeToolId).commit();
		prefs.edit().putInt("TOOL_SHOVEL_ID_SAVE", shovelToolId).commit();
		prefs.edit().putInt("TOOL_SCYTHE_ID_SAVE", scytheToolId).commit();
		prefs.edit().putInt("MOVES", moves).commit();
	}

	 /**
	  * Runs saveGame on an AsyncTask thread; the "Game" argument is not read. The fields are read
	  * when the task runs, not when this is called, so later changes made before it runs are saved
	  * too.
	  */
	 public void startSaveGame() {
		 new SaveGameTask().execute("Game");
	 }
	 
	 /**
	  * Writes options to "DATA_INFO" through one editor. Each commit flushes every put made so
	  * far, so the last commit holds the full set. loadOptions reads the same keys back.
	  */
	 public void saveOptions() {
		SharedPreferences prefs = getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean("Music", musicEnabled).commit();
		prefsEditor.putBoolean("Sound", soundEnabled).commit();
		prefsEditor.putBoolean("Vibra", vibraEnabled).commit();
		prefsEditor.putBoolean("Eula", eulaAccepted).commit();
		prefsEditor.putBoolean("MTSubscribe", subscribed).commit();
		prefsEditor.putBoolean("AutoYesForAll", autoYesForAll).commit();
		prefsEditor.putBoolean("AutoYesForTomatoBuy", autoYesForTomatoBuy).commit();
		prefsEditor.putBoolean("AutoYesForFastBuild", autoYesForFastBuild).commit();
		prefsEditor.putBoolean("AutoYesForFillBasket", autoYesForFillBasket).commit();
		prefsEditor.putBoolean("isAutoYesForFillBasketPause", autoYesForFillBasketPause).commit();
		prefsEditor.putBoolean("isAutoYesForFillBasketGame", autoYesForFillBasketGame).commit();
		prefsEditor.putBoolean("AutoYesForBuyTools", autoYesForBuyTools).commit();
		
		prefsEditor.putBoolean("wasHelp", wasHelp).commit();
		prefsEditor.putBoolean("wasHelpTool_1", wasHelpTool1).commit();
		prefsEditor.putBoolean("wasHelpTool_2", wasHelpTool2).commit();
		prefsEditor.putBoolean("wasHelpTool_3", wasHelpTool3).commit();
		prefsEditor.putBoolean("wasHelpTool_4", wasHelpTool4).commit();
		prefsEditor.putBoolean("wasHelpInFarm", wasHelpInFarm).commit();
		// isDemo is always stored as false; loadOptions does not read it back.
		prefsEditor.putBoolean("isDemo", false).commit();
	}
	
	/**
	 * Background counterpart of saveOptions; the "Options" argument is not read.
	 */
	public void startSaveOptions() {
		new SaveOptionsTask().execute("Options");
	}

	/**
	 * Root scene created in onCreateScene; every other screen is set as its child. Methods that
	 * call clearChildScene or setChildScene on it need onCreateScene to have run first.
	 */
	MainMenuScene2 mainScene;
	/**
	 * The flags are AndEngine's modal draw, update and touch settings. The main scene keeps
	 * drawing underneath, but the child alone receives updates and touches.
	 */
	public void showComicScene()
	{
		mainScene.setChildScene(new MainMenuScene(this, adsManager), false, true, true);
	}

	/**
	 * Uses the same modal settings as the comic scene, and is called after the background atlas
	 * holds the levels backdrop.
	 */
	public void showLevelSelectScene()
	{
		mainScene.setChildScene(new LevelSelectScene(this, adsManager), false, true, true);
	}

	/**
	 * Fades the current track to silence and pauses it without chaining a fade-in, so music stays
	 * off until restartMusic or startMusicFadeIn runs.
	 */
	public void fadeOutMusic()
	{
		startMusicFadeOut();
	}

	/**
	 * Set by scene code outside this class. refreshGameScene checks it for null, so it may be
	 * called with no game scene present.
	 */
	public GameScene gameScene;
	public void refreshGameScene()
	{
		if (gameScene != null)
		gameScene.layoutToolbar();
	}

	/**
	 * Help-seen flags, persisted in "DATA_INFO" under the wasHelp keys and cleared by
	 * resetGameState.
	 */
	boolean wasHelp = false;
	boolean wasHelpTool1 = false;
	boolean wasHelpTool2 = false;
	boolean wasHelpTool3 = false;
	boolean wasHelpTool4 = false;
	boolean wasHelpInFarm = false;
	
	/**
	 * When subscribed, the levels backdrop is restored and the child scene removed. Otherwise the
	 * menu images are loaded and the info scene shown. In both paths the atlas is refilled before
	 * any scene that reads those regions appears.
	 */
	public void handleBack()
	{
		if(subscribed)
		{
			loadLevelsTextures();
			mainScene.clearChildScene();
		}
		else
		{
			loadMenuTextures();
			InfoScene infoScene = new InfoScene(FarmActivity.this);
			mainScene.setChildScene(infoScene);
		}
	}

	/**
	 * Starts the consent activity on the UI thread, so callers on the engine thread can use it.
	 */
	public void openGdprConsent()
	{
		runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	        	Intent intent = new Intent(FarmActivity.this, GdprActivity.class);
	        	startActivity(intent);
	        }
	    });
	}
	
	/**
	 * Runs resetGameState on a background thread. Any exception from the reset is caught and
	 * dropped, and the task returns null, so callers receive no outcome.
	 */
	class ResetGameTask extends AsyncTask<String, String, String> {

		  @Override
		  protected void onPreExecute() {
			  super.onPreExecute();
		  }

		  @Override
		  protected String doInBackground(String... params)  {
			  try
			  {
				  resetGameState();
			  }
			  catch(Exception ex){}
			  return null;
		  }

		  @Override
		  protected void onProgressUpdate(String... values) {
		  }

		  @Override
		  protected void onPostExecute(String result) {
			  
		  }
	}

	/**
	 * Starts ResetGameTask; the "Apud" argument is not read.
	 */
	public void startResetGame() {
		 new ResetGameTask().execute("Apud");
	}
	
	/**
	 * finish must run on the UI thread, so it is posted there for callers on the engine thread.
	 */
	public void exitGame()
	{
		runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	        	finish();
	        }
	    });
	}

	/**
	 * inGame is cleared before restartMusic so the fade-in that restartMusic chains picks the menu
	 * track, musics[0]. The background atlas is refilled with bg_1 before the main scene is shown
	 * again.
	 */
	public void returnToMainMenu()
	{
		inGame = false;
		restartMusic();
		loadLevelBackground(1);
		mainScene.clearChildScene();
		// The child scene is cleared before the main scene becomes the engine's root again, so the
		// menu returns with no dialog on top.
		mEngine.setScene(mainScene);
	}

	/**
	 * returnToMainMenu already resets music, puts bg_1 and levels_bg into the background atlas and
	 * restores the root scene, so the level select can be set straight on top.
	 */
	public void returnToLevelSelect()
	{
		returnToMainMenu();
		showLevelSelectScene();
	}

    /**
     * Layout that SimpleLayoutGameActivity inflates; it must contain the render surface view named
     * by getRenderSurfaceViewID.
     */
    protected int getLayoutID() {
        return R.layout.activity_farm;
    }

    @Override
    protected int getRenderSurfaceViewID() {
        return R.id.xmllayoutexample_rendersurfaceview2;
    }

    /**
     * The ads manager, level database and stored options are set up here, before AndEngine calls
     * the engine, resource and scene callbacks, so the option flags are already loaded when
     * resources and scenes are built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adsManager = new AdsManager(this);

        levelManager = new LevelDatabase(this);
        loadOptions();

        getSharedPreferences("ISS", 0).getBoolean("iss", false);
    }

    @Override
	public EngineOptions onCreateEngineOptions() {
    	displayHeight = getWindowManager().getDefaultDisplay().getHeight();
    	camera = new Camera(0, 0, designWidth, designHeight);

    	// On a display exactly 854 pixels tall, RatioResolutionPolicy keeps the 600:970 aspect by
    	// leaving bars. On any other height, FillResolutionPolicy stretches the camera over the
    	// whole surface.
    	if( displayHeight == 854 )
		{
			engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(designWidth, designHeight), camera);
		}
    	else
    	{
	    	engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), camera);
    	}
		
		// onCreateResources takes the music and sound managers from the engine and creates tracks
		// and sounds through them, which depends on these audio options.
		engineOptions.getAudioOptions().setNeedsMusic(true);
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}

	/**
	 * mainAtlas and buildingAtlas are buildable and packed automatically. backgroundAtlas and
	 * boardAtlas are plain atlases with hand-placed offsets, so the helper methods can clear and
	 * refill them while the game runs.
	 */
	BuildableBitmapTextureAtlas mainAtlas;
	BitmapTextureAtlas backgroundAtlas;
	BuildableBitmapTextureAtlas buildingAtlas;
	BitmapTextureAtlas boardAtlas;
	TextureRegion carrotRegion;
	TextureRegion tomatoRegion;
	TextureRegion onionRegion;
	TextureRegion maizeRegion;
	TextureRegion potatoRegion;
	TextureRegion eggplantRegion;
	TextureRegion cucumberRegion;
	TextureRegion stoneRegion;
	TextureRegion fenceRegion;
	TextureRegion basketRegion;
	TextureRegion leadingVegetableFrameRegion;
	TextureRegion toolsRegion;
	TextureRegion pauseRegion;
	TextureRegion questionMarkRegion;
	TextureRegion seedsRegion;
	TextureRegion shovelRegion;
	TextureRegion pickaxeRegion;
	TextureRegion scytheRegion;
	TextureRegion backgroundRegion;
	TextureRegion levelsBackgroundRegion;
	TextureRegion boardRegion;
	TextureRegion tutorialMainRegion;
	TextureRegion tutorialFrameRegion;
	TextureRegion tutorialArrowRegion;
	TextureRegion tutorialButtonRegion;
	TiledTextureRegion scytheSprite;
	TiledTextureRegion shovelSprite;
	TiledTextureRegion pickaxeSprite;
	TiledTextureRegion sackSprite;
	TextureRegion nextRegion;
	TextureRegion musicOnRegion;
	TextureRegion musicOffRegion;
	TextureRegion soundOnRegion;
	TextureRegion soundOffRegion;
	TextureRegion vibraOnRegion;
	TextureRegion vibraOffRegion;
	TextureRegion barLeftRegion;
	TextureRegion barUpRegion;
	TextureRegion playButtonRegion;
	TextureRegion optionsButtonRegion;
	TextureRegion helpButtonRegion;
	TextureRegion backButtonRegion;
	TextureRegion resetProgressButtonRegion;
	TextureRegion acceptSmallButtonRegion;
	TextureRegion noSmallButtonRegion;
	TextureRegion yesSmallButtonRegion;
	TextureRegion rulesSmallButtonRegion;
	TextureRegion exitSmallButtonRegion;
	TextureRegion exitButtonRegion;
	TextureRegion frameCenterRegion;
	TextureRegion frameUpRegion;
	TextureRegion shieldIconRegion;
	TextureRegion scrollRegion;
	TextureRegion gameLogoRegion;
	TextureRegion menuBottomRegion;
	TextureRegion dotCenterRegion;
	TextureRegion dotRegion;
	TextureRegion levelCarrotRegion;
	TextureRegion levelTomatoRegion;
	TextureRegion levelOnionRegion;
	TextureRegion levelMaizeRegion;
	TextureRegion levelPotatoRegion;
	TextureRegion levelEggplantRegion;
	TextureRegion levelCucumberRegion;
	TextureRegion levelLockedRegion;
	TextureRegion levelBarRegion;
	TextureRegion menuButtonRegion;
	TextureRegion tomatoCountRegion;
	TextureRegion tomatoFrameRegion;
	TextureRegion backRegion;
	TextureRegion farmButtonRegion;
	TextureRegion continueButtonRegion;
	TextureRegion buyTomatoesButtonRegion;
	TextureRegion harvestButtonRegion;
	TextureRegion passLevelButtonRegion;
	TextureRegion tomatoBigRegion;
	TextureRegion warningRegion;
	TextureRegion arrowButtonRegion;
	TiledTextureRegion allButtonSprite;
	TextureRegion smallFrameRegion;
	TextureRegion exclamationRegion;
	TextureRegion pickaxeToolRegion;
	TextureRegion scytheToolRegion;
	TextureRegion shovelToolRegion;
	TextureRegion seedToolRegion;
	TextureRegion backToMenuButtonRegion;
	TextureRegion pauseMenuRegion;
	TextureRegion farmerSadRegion;
	TextureRegion farmerHappyRegion;
	TextureRegion summaryRegion;
	TiledTextureRegion dotSprite;
	TextureRegion okButtonRegion;
	TextureRegion farmUpRegion;
	TextureRegion fastBuildButtonRegion;
	TextureRegion farmButton2Region;
	TextureRegion vegetableThreeRegion;
	TiledTextureRegion buildButtonSprite;
	TextureRegion buildRingRegion;
	TextureRegion buildIconBlankRegion;
	TextureRegion farmBackgroundRegion;

	/**
	 * Building images, in the same index order as buildingFlags.
	 */
	TextureRegion[] buildingRegions = new TextureRegion[10];
	
	/**
	 * Index order: farm, garden, byre, chicken coop, stable, pigpen, barn, greenhouse, dovecote,
	 * sheep, as shown by the mapping in saveGame and loadGame. Row 1 of buildingCosts, for
	 * example, belongs to the garden.
	 */
	public boolean[] buildingFlags = new boolean[10];
	// Per building: vegetable amounts needed to build it, indexed like vegetableCounts
	public int[][] buildingCosts = {{20, 20, 10, 0, 0, 0, 0}, {0, 120, 100, 100, 0, 0, 0}, {0, 40, 30, 30, 0, 0, 0},
			{0, 0, 150, 0, 180, 150, 0}, {0, 0, 350, 0, 320, 0, 200}, {0, 0, 0, 500, 0, 550, 300},
			{0, 0, 0, 0, 700, 750, 450}, {0, 60, 120, 70, 0, 0, 0}, {0, 200, 0, 230, 0, 250, 0},
			{0, 100, 100, 0, 50, 0, 0}};
	
	/**
	 * Building icons, in the same order as buildingRegions.
	 */
	TextureRegion[] buildingIcon = new TextureRegion[10];
	
	/**
	 * Loaded in onCreateResources from tt10.fnt, with its own texture.
	 */
	public BitmapFont textFont;
	
	MusicManager musicManager; 
	SoundManager soundManager;
	
	/**
	 * Slot 0 is the looping menu track and slot 1 the looping in-game track; both are null if
	 * loading failed.
	 */
	public Music[] musics = new Music[2];
	/**
	 * Fourteen effect slots filled in order in onCreateResources; slots 0 and 2 load the same
	 * file.
	 */
	public Sound[] sounds = new Sound[14];
	
	/**
	 * Volume change per engine update. A full ramp between 0 and 1 takes about 25 updates (1 /
	 * 0.04). The handlers ignore the elapsed time, so the fade's length depends on the frame rate.
	 */
	float volumeStep = 0.04F; 
	
	/**
	 * Set by onPause when both tracks exist; onResume clears it after restarting a track. It stays
	 * set if music is disabled at resume time.
	 */
	boolean resumeMusicPending = false; 
	
	/**
	 * Loaded from "DATA_INFO" in onCreate. A failed sound or music load turns soundEnabled and
	 * musicEnabled off.
	 */
	boolean musicEnabled = true;
	boolean soundEnabled = true;
	boolean vibraEnabled = true;
	boolean eulaAccepted = true;
	boolean subscribed = false;

	/**
	 * Persisted auto-answer flags, all cleared by resetGameState.
	 */
	boolean autoYesForAll = false;
	boolean autoYesForTomatoBuy = false;
	boolean autoYesForFastBuild = false;
	boolean autoYesForFillBasket = false;
	boolean autoYesForFillBasketPause = false;
	boolean autoYesForFillBasketGame = false;
	boolean autoYesForBuyTools = false;
	
	/**
	 * Called after onCreateResources, so restartMusic finds the music objects; the fade-in it
	 * chains starts the menu track while inGame is false. Saved progress is loaded before the main
	 * scene is built, so the scene sees it.
	 */
	@Override
    public Scene onCreateScene() {
		restartMusic();
		loadGame();
		
		subscribed = true;
		mainScene = new MainMenuScene2(this);
		
		if(eulaAccepted)
		{
			if(!subscribed)
			{
				loadMenuTextures();
				InfoScene infoScene = new InfoScene(FarmActivity.this);
				mainScene.setChildScene(infoScene);
			}
		}
		else
		{
			// Without an accepted EULA, the menu images are loaded into the background atlas and
			// the EULA scene covers the main scene.
			loadMenuTextures();
			EulaScene eulaScene = new EulaScene(FarmActivity.this);
			mainScene.setChildScene(eulaScene);
		}
		
		// Lets the engine vibrate the device.
		mEngine.enableVibrator(this);
    	Log.v("FarmActivity Time ","ID: "+Settings.Secure.getString (getContentResolver(), Settings.Secure.ANDROID_ID)); 
    	
        return (mainScene);
    }
    
    /**
     * Comic panels filled by loadComicTextures at x=610, at y 0, 210, 420 and 630.
     */
    public TextureRegion [] comicRegions = new TextureRegion[4];

    /**
     * Releases the ads manager after the activity teardown.
     */
    @Override
	protected void onDestroy() {
		super.onDestroy();
		adsManager.onDestroy(this);
	}

    /**
     * Handles only the back key, never calls super.onKeyDown and always returns false. Outside the
     * game the back press goes to the main scene; inside it, the deepest child scene gets it.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(!inGame)
			{
				if(mainScene != null)
					mainScene.onBackPressed();
			}
			else
			{
				// Pass the back key to the topmost child scene
				Scene scene = getEngine().getScene();
				// With no child scene, the root scene itself is the one checked.
				while(scene.getChildScene() != null)
					scene = scene.getChildScene();
				
				// Only a scene that implements BackHandler reacts; any other scene ignores the
				// key.
				if (scene instanceof BackHandler) {
					((BackHandler)scene).onBack();
				}
			}
		}

		return (false);
	}
    
    /**
     * Raises the master volume by volumeStep on each update until it reaches 1.0. Then it sets
     * exactly 1.0, removes itself and, if music is on, pauses both tracks and plays the one inGame
     * selects. From 0, for example, it runs about 25 updates before a track starts.
     */
    IUpdateHandler fadeInHandler = new IUpdateHandler() {
    	public void reset() { }
		public void onUpdate(final float pSecondsElapsed) {
			if( mEngine == null )
				return;
			
			if( musicManager.getMasterVolume() < 1.0f )
			{
				musicManager.setMasterVolume(musicManager.getMasterVolume()+volumeStep);
			}
			else
			{
				musicManager.setMasterVolume(1.0f);

				mEngine.unregisterUpdateHandler(this);
				// Both tracks are paused first, so that switching between menu and game never
				// leaves two tracks playing.
				if(musicEnabled)
				{
					if(musics[0].isPlaying())
						musics[0].pause();
					if(musics[1].isPlaying())
						musics[1].pause();
					    
					if(inGame)
						musics[1].play();
					else
						musics[0].play();
				}
	        }
		}
    };
    
    /**
     * Mirror of fadeInHandler. It lowers the volume each update, then sets exactly 0.0, removes
     * itself and pauses whichever track is playing. It starts nothing.
     */
    IUpdateHandler fadeOutHandler = new IUpdateHandler() {
    	public void reset() { }
		public void onUpdate(final float pSecondsElapsed) {
			if( mEngine == null )
				return;
			
			if( musicManager.getMasterVolume() > 0.0f )
			{
				musicManager.setMasterVolume(musicManager.getMasterVolume()-volumeStep);
			}
			else
			{
				musicManager.setMasterVolume(0.0f);

				mEngine.unregisterUpdateHandler(this);
				if(musics[0].isPlaying())
					musics[0].pause();
				if(musics[1].isPlaying())
					musics[1].pause();
	        }
		}
    };
    
    // Waits until the fade out has muted the music, then fades back in
    IUpdateHandler muteWaitHandler = new IUpdateHandler() {
    	public void reset() { }
		// Checks on every update until the fade-out has finished.
		public void onUpdate(final float pSecondsElapsed) {
			if( mEngine == null )
				return;
			
			// Exact equality works because fadeOutHandler ends by setting exactly 0.0f. Without
			// that final step, stepping 1.0 down by 0.04 need not land on zero, and this check
			// would not match.
			if( musicManager.getMasterVolume() == 0.0f )
			{
				// startMusicFadeIn clears every handler, this one included, before registering
				// fadeInHandler.
				startMusicFadeIn();
				mEngine.unregisterUpdateHandler(this);
	        }
			
		}
    };
    
    /**
     * Mutes the volume and pauses the tracks so music stops while the activity is in the
     * background. The pending flag is set only when both tracks exist, so onResume has something
     * to restart.
     */
    @Override 
    protected void onPause() { 
        super.onPause(); 
        adsManager.onPause(this); 

        if(musicManager != null)
			 musicManager.setMasterVolume(0.0f);
		
		if(musics[1] != null && musics[0] != null)
		{
			resumeMusicPending = true;
			if(musics[1].isPlaying())
				musics[1].pause();
			if(musics[0].isPlaying())
				musics[0].pause();
		}

        // super.onPauseGame pauses the engine after the audio is stopped.
        super.onPauseGame(); 
    } 

    /**
     * Puts the volume straight back to 1.0 with no fade, then restarts the track for the current
     * mode only if a pause stopped it and music is on.
     */
    @Override 
    protected synchronized void onResume() { 
        super.onResume();
		adsManager.onResume(this); 

        if (musicManager != null) {
			 musicManager.setMasterVolume(1.0f);
		}

        if(resumeMusicPending && musics[1] != null && musics[0] != null && musicEnabled)
		{
			if(inGame)
				musics[1].play();
			else
				musics[0].play();
			resumeMusicPending = false;
		}
    } 
    
    @Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
    
    /**
     * Kept from onCreateEngineOptions, which builds it and returns it to AndEngine.
     */
    EngineOptions engineOptions;
    
    /**
     * Creates four 2048x2048 atlases and fills them. Regions on the buildable atlases have no
     * coordinates until build() packs them; the plain atlases use fixed offsets that match the
     * helper loaders. Sounds and music are loaded after the textures.
     */
    @Override
	public void onCreateResources() {
    	mainAtlas = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	backgroundAtlas = new BitmapTextureAtlas(mEngine.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	buildingAtlas = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	boardAtlas = new BitmapTextureAtlas(mEngine.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	
    	carrotRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "marchewka.png");
    	tomatoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "pomidor.png");
    	onionRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "cebula.png");
    	maizeRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "kukurydza.png");
    	potatoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "ziemniak.png");
    	eggplantRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "baklazan.png");
    	cucumberRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "ogorek.png");
    	stoneRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "kamien.png");
    	fenceRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "plotek.png");
    	basketRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "basket.png");
    	leadingVegetableFrameRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "ramka_wiodace_warzywo.png");
    	toolsRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "narzedzia.png");
    	pauseRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "pause.png");
    	questionMarkRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "znak_zapytania.png");
    	seedsRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "nasiona.png");
    	shovelRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "lopata.png");
    	pickaxeRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "kilof.png");
    	scytheRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "kosa.png");
		// Fills the plain background and board atlases with the first level's images, at the
		// offsets the helper loaders reuse later.
		backgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this, "bg_1.jpg", 0, 0);
		levelsBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this, "levels_bg.jpg", 610, 0);
		boardRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(boardAtlas, this, "plansza_1.png", 0, 0);
		tutorialMainRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(boardAtlas, this, "tutorial_main.png", 565, 0);
		tutorialFrameRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(boardAtlas, this, "tutorial_frame.png", 0, 565);
		tutorialArrowRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(boardAtlas, this, "tutorial_arrow.png", 500, 565);
		tutorialButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(boardAtlas, this, "tutorial_button.png", 600, 565);
		scytheSprite = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(boardAtlas, this, "kosa_sprite.png", 0, 700, 4, 1);
		shovelSprite = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(boardAtlas, this, "lopata_sprite.png", 0, 910, 4, 1);
		pickaxeSprite = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(boardAtlas, this, "kilof_sprite.png", 0, 1120, 4, 1);
		sackSprite = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(boardAtlas, this, "worek_sprite.png", 0, 1320, 4, 1);
    	nextRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "next.png");
    	musicOnRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "btn_music_on.png");
    	musicOffRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "btn_music_off.png");
    	soundOnRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "btn_sounds_on.png");
    	soundOffRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "btn_sounds_off.png");
    	vibraOnRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "btn_vibra_on.png");
    	vibraOffRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "btn_vibra_off.png");
    	barLeftRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "belka_left.png");
    	barUpRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "belka_up.png");
    	playButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "btn_graj.png");
    	optionsButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "btn_opcje.png");
    	helpButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "btn_pomoc.png");
    	backButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "btn_powrot.png");
    	resetProgressButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "btn_reste_postepow.png");
    	acceptSmallButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "btn_small_akceptuje.png");
    	noSmallButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "btn_small_nie.png");
    	yesSmallButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "btn_small_tak.png");
    	rulesSmallButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "btn_small_regulamin.png");
    	exitSmallButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "btn_small_wyjscie.png");
    	exitButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "btn_wysjcie.png");
    	
    	frameCenterRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "ramka_srodek.png");
    	frameUpRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "ramka_up.png");
    	// A region created without keeping the result still takes space in mainAtlas when it is
    	// packed.
    	BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "lite.png");
    	shieldIconRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "ikona_tarcza.png");
    	scrollRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "scroll.png");    	
    	gameLogoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "game_logo.png");    	
    	menuBottomRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "menu_dol.png");    	
    	dotCenterRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "kropka_srodek.png");    	
    	dotRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "kropka.png");
    	
    	levelCarrotRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "level_marchewka.png");
    	levelTomatoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "level_pomidor.png");
    	levelOnionRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "level_cebula.png");
    	levelMaizeRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "level_kukurydza.png");
    	levelPotatoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "level_ziemniak.png");
    	levelEggplantRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "level_baklazan.png");
    	levelCucumberRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "level_ogorek.png");
    	levelLockedRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "level_zablokowany.png");
    	BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "time.png");    	
    	levelBarRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "levele_belka.png");    	
    	menuButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "menu_btn.png");    	
    	tomatoCountRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "pomidor_liczba.png");    	
    	tomatoFrameRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "ramka_pomidor.png");    	
    	backRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "back_btn.png");    	
    	farmButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "btn_farma.png");    	
    	continueButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "btn_kontynuuj.png");    	
    	buyTomatoesButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "btn_dokup_pomidory.png");    	
    	BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "btn_start.png");    	
    	harvestButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "zbieraj_warzywa_btn.png");    	
    	passLevelButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "zalicz_pole_btn.png");    	
    	tomatoBigRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "pomidor_big.png");    	
    	warningRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "ostrzezenie.png");    	
    	arrowButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "strzalka.png");
    	// btn_all.png is split into 1 column by 6 rows of frames.
    	allButtonSprite = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mainAtlas, this, "btn_all.png", 1, 6);    	
    	smallFrameRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "ramka_small.png");    	
    	BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "btn_levele.png");    	
    	exclamationRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "wykrzyknik.png");    	
    	pickaxeToolRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "narzedzie_kilof.png");
    	scytheToolRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "narzedzie_kosa.png");
    	shovelToolRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "narzedzie_lopata.png");
    	seedToolRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "narzedzie_ziarno.png");    	
    	backToMenuButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "btn_powrot_do_menu.png");    	
    	pauseMenuRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "pauza.png");    	
    	farmerSadRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "farmer_sad.png");    	
    	farmerHappyRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "farmer_happy.png");    	
    	summaryRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "podsumowanie_warzywka.png");    	
    	// Two frames side by side, 2 columns by 1 row.
    	dotSprite = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mainAtlas, this, "kropka_sprite.png", 2, 1);
    	BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "graj_dalej_btn.png");    	
    	BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "btn_farma2.png");    	
    	BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "trial_ico2.png");
    	okButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "btn_OK.png");
    	farmUpRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "farma_up.png");
    	fastBuildButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "btn_szybka_budowa.png");
    	farmButton2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "btn_farma2.png");
    	vegetableThreeRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "warzywka_3.png");
    	BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainAtlas, this, "trial_ico.png");
    	buildButtonSprite = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mainAtlas, this, "btn_buduj_2.png", 2, 1);
    	
		// Building images and icons go in a separate buildable atlas, in buildingFlags order.
		buildingRegions[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildingAtlas, this, "b_farma.png");
		buildingRegions[1] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildingAtlas, this, "b_ogrodek.png");
		buildingRegions[2] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildingAtlas, this, "b_obora.png");
		buildingRegions[3] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildingAtlas, this, "b_kurnik.png");
		buildingRegions[4] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildingAtlas, this, "b_stajnia.png");
		buildingRegions[5] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildingAtlas, this, "b_chlew.png");
		buildingRegions[6] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildingAtlas, this, "b_stodola.png");
		buildingRegions[7] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildingAtlas, this, "b_szklarnia.png");
		buildingRegions[8] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildingAtlas, this, "b_golebnik.png");
		buildingRegions[9] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildingAtlas, this, "b_zagroda.png");
		
		buildRingRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildingAtlas, this, "build_ring.png");
		
    	buildIconBlankRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildingAtlas, this, "build_icon_blank.png");
		farmBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildingAtlas, this, "farma_bg.jpg");
		
		buildingIcon[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildingAtlas, this, "icon_farma.png");
		buildingIcon[1] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildingAtlas, this, "icon_ogrodek.png");
		buildingIcon[2] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildingAtlas, this, "icon_obora.png");
		buildingIcon[3] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildingAtlas, this, "icon_kurnik.png");
		buildingIcon[4] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildingAtlas, this, "icon_stajnia.png");
		buildingIcon[5] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildingAtlas, this, "icon_chlew.png");
		buildingIcon[6] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildingAtlas, this, "icon_stodola.png");
		buildingIcon[7] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildingAtlas, this, "icon_szklarnia.png");
		buildingIcon[8] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildingAtlas, this, "icon_golebnik.png");
		buildingIcon[9] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildingAtlas, this, "icon_zagroda.png");
    	
    	textFont = new BitmapFont(this.getTextureManager(), this.getAssets(), "tt10.fnt", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	textFont.load();
    	
    	// The arguments are the builder's border spacing, source spacing and padding: 0, 0 and 1.
    	// If packing or loading throws, the error is logged and the rest of this block is skipped.
    	try {
			  mainAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			  mainAtlas.load();
			  
			  buildingAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			  buildingAtlas.load();

			  // The plain atlases need no build step because every source was given explicit
			  // coordinates.
			  backgroundAtlas.load();
			  boardAtlas.load();
    	} catch (Exception e) {
    		Log.v("CandyShaker", "Error Load Texture");
    	}
    	
    	// These managers come from the audio options set in onCreateEngineOptions.
    	musicManager = mEngine.getMusicManager();		
    	soundManager = mEngine.getSoundManager();
    	
        // Asset names below are resolved relative to the sounds/ folder.
        SoundFactory.setAssetBasePath("sounds/");
		MusicFactory.setAssetBasePath("sounds/");
        
    	try {
			sounds[0] = SoundFactory.createSoundFromAsset(soundManager, this, "button2.ogg");
			sounds[1] = SoundFactory.createSoundFromAsset(soundManager, this, "button1.ogg");
			sounds[2] = SoundFactory.createSoundFromAsset(soundManager, this, "button2.ogg");
			sounds[3] = SoundFactory.createSoundFromAsset(soundManager, this, "warzywo1.ogg");
			sounds[4] = SoundFactory.createSoundFromAsset(soundManager, this, "warzywo2.ogg");
			sounds[5] = SoundFactory.createSoundFromAsset(soundManager, this, "warzywo3.ogg");
			sounds[6] = SoundFactory.createSoundFromAsset(soundManager, this, "n1.ogg");
			sounds[7] = SoundFactory.createSoundFromAsset(soundManager, this, "n2.ogg");
			sounds[8] = SoundFactory.createSoundFromAsset(soundManager, this, "n3.ogg");
			sounds[9] = SoundFactory.createSoundFromAsset(soundManager, this, "n4.ogg");
			sounds[10] = SoundFactory.createSoundFromAsset(soundManager, this, "budowa.ogg");
			sounds[11] = SoundFactory.createSoundFromAsset(soundManager, this, "GameEndWin.ogg");
			sounds[12] = SoundFactory.createSoundFromAsset(soundManager, this, "GameEndLoose.ogg");
			sounds[13] = SoundFactory.createSoundFromAsset(soundManager, this, "warzywo4.ogg");
			
			// Both tracks loop, so they play until a fade handler or onPause pauses them.
			musics[0] = MusicFactory.createMusicFromAsset(musicManager, this, "menu.ogg");
			musics[0].setLooping(true);
			musics[1] = MusicFactory.createMusicFromAsset(musicManager, this, "ingame.ogg");
			musics[1].setLooping(true);
			
		} catch (IOException e) {
			soundEnabled = false;
			musicEnabled = false;
		}
	}
	
	/**
	 * Clears the background atlas and places bg_1 with four comic panels stacked at x=610, 210
	 * pixels apart. levelsBackgroundRegion loses its source here, so the levels backdrop must be
	 * reloaded before level select is drawn again.
	 */
	public void loadComicTextures()
    {
		backgroundAtlas.clearTextureAtlasSources();
		backgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this, "bg_1.jpg", 0, 0);
		comicRegions[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this, "komiks_1.jpg", 610, 0);
		comicRegions[1] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this, "komiks_2.jpg", 610, 210);
		comicRegions[2] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this, "komiks_3.jpg", 610, 420);
		comicRegions[3] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this, "komiks_4.jpg", 610, 630);
    }
	
	/**
	 * Produces the same atlas contents as loadLevelBackground(1).
	 */
	public void loadLevelsTextures()
    {
		backgroundAtlas.clearTextureAtlasSources();
		backgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this, "bg_1.jpg", 0, 0);
		levelsBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this, "levels_bg.jpg", 610, 0);
    }
    
	/**
	 * Puts the menu frame and text backdrop into the same two region fields, so a scene built
	 * after this call shows the menu images.
	 */
	public void loadMenuTextures()
    {
        backgroundAtlas.clearTextureAtlasSources();
        backgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this, "ramka_big.png", 0, 0);
        levelsBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this, "background_txt.jpg", 610, 0);
    }
    
    /**
     * Reads back the keys saveOptions writes. When a key is missing, music, sound, vibration and
     * the EULA flag default to true and every other flag to false.
     */
    public void loadOptions()
	{
		SharedPreferences prefs = this.getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
		
		musicEnabled = prefs.getBoolean("Music", true);
		soundEnabled = prefs.getBoolean("Sound", true);
		vibraEnabled = prefs.getBoolean("Vibra", true);
		eulaAccepted = prefs.getBoolean("Eula", true);
		subscribed = prefs.getBoolean("MTSubscribe", false);
		
		autoYesForAll  = prefs.getBoolean("AutoYesForAll", false);
		autoYesForTomatoBuy  = prefs.getBoolean("AutoYesForTomatoBuy", false);
		autoYesForFastBuild  = prefs.getBoolean("AutoYesForFastBuild", false);
		autoYesForFillBasket  = prefs.getBoolean("AutoYesForFillBasket", false);
		
		autoYesForFillBasketPause = prefs.getBoolean("isAutoYesForFillBasketPause", false);
		autoYesForFillBasketGame = prefs.getBoolean("isAutoYesForFillBasketGame", false);
		
		autoYesForBuyTools  = prefs.getBoolean("AutoYesForBuyTools", false);
		
		wasHelp = prefs.getBoolean("wasHelp", false);
		wasHelpTool1 = prefs.getBoolean("wasHelpTool_1", false);
		wasHelpTool2 = prefs.getBoolean("wasHelpTool_2", false);
		wasHelpTool3 = prefs.getBoolean("wasHelpTool_3", false);
		wasHelpTool4 = prefs.getBoolean("wasHelpTool_4", false);
		
		wasHelpInFarm = prefs.getBoolean("wasHelpInFarm", false);
	}
    
    /**
     * Loads level 1 from the level database on each call and compares its status with
     * STATUS_COMPLETED.
     */
    public boolean isFirstLevelCompleted()
    {
    	LevelData levelData = levelManager.loadLevel(1);
	  	return (levelData.levelStatus == LevelData.STATUS_COMPLETED);
    }

	/**
	 * Same ad flow as showAdForLevel, but it always goes to the comic scene after the ad.
	 */
	public void showAdAndPlay()
	{
		runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
		        adsManager.showInterstitial(FarmActivity.this, new ActionAdListener() {
		            @Override
		            public void startAction()
		            {
		            	loadComicTextures();
		            	showComicScene();
		            	playSound(1);
		            }
		        });
	        }
	    });
	}
    
    /**
     * Removes whatever child scene currently covers the main scene.
     */
    public void clearScene()
    {
    	mainScene.clearChildScene();
    }

    /**
     * Opens the EULA address from the string resources with ACTION_VIEW. startActivity throws
     * ActivityNotFoundException if no app can handle it.
     */
    public void openEulaUrl()
	{
		String eulaURL = this.getResources().getString(R.string.eulaURL);
		Intent urlIntent = new Intent( Intent.ACTION_VIEW, Uri.parse(eulaURL) );
		startActivity( urlIntent );
	}
    
    /**
     * Returns four slots in the order byre, greenhouse, garden, dovecote, unlike the buildingFlags
     * order. It reads the named fields, which follow buildingFlags only after a load or save. With
     * only the garden built, for example, the result is {false, false, true, false}.
     */
    public boolean[] getUnlockedBuildings()
    {
    	boolean[] out = new boolean[4];
    	if(byreBuilt)
    		out[0] = true;
    	if(greenhouseBuilt)
    		out[1] = true;
    	if(gardenBuilt)
    		out[2] = true;
    	if(dovecoteBuilt)
    		out[3] = true;
    	
    	return(out);
    }

    /**
     * Runs saveOptions off the calling thread; the string parameters are not read and the other
     * callbacks do nothing.
     */
    private class SaveOptionsTask extends AsyncTask<String, Void, String> {
        protected void onPreExecute(){
        	
        }

        protected String doInBackground(String... params){
        	Log.v("Main", "Do In Background SaveOptions");
        	saveOptions();
            return null;
        }
        protected void onProgressUpdate(Void... values){
        	
        }

        protected void onPostExecute(String result){
        	
        }
    }
    
    /**
     * Runs saveGame off the calling thread; the string parameters are not read and the other
     * callbacks do nothing.
     */
    private class SaveGameTask extends AsyncTask<String, Void, String> {
        protected void onPreExecute(){
        	
        }
        protected String doInBackground(String... params){
        	Log.v("Main", "Do In Background SaveGame");
        	saveGame();
            return null;
        }
        protected void onProgressUpdate(Void... values){
        	
        }

        protected void onPostExecute(String result){
        	
        }
    }
    
    /**
     * Reads the keys saveGame writes. The count defaults match the starting values in
     * resetGameState, so a fresh install starts with 100 of vegetable 0 and tools 5, 4, 2 and 1.
     * The named building fields are then copied into buildingFlags, so the array and the fields
     * agree after loading.
     */
    public void loadGame() {
		SharedPreferences prefs = this.getSharedPreferences("SAVE", Context.MODE_PRIVATE);
		
		vegetableCounts[0] = prefs.getInt("CARROT", 100);
		vegetableCounts[1] = prefs.getInt("TOMATO", 0);
		vegetableCounts[2] = prefs.getInt("ONION", 0);
		vegetableCounts[3] = prefs.getInt("MAIZE", 0);
		vegetableCounts[4] = prefs.getInt("POTATOE", 0);
		vegetableCounts[5] = prefs.getInt("BEETROOT", 0);
		vegetableCounts[6] = prefs.getInt("PICKLE", 0);
		
		toolCounts[0] = prefs.getInt("TOOL_RAPESEED", 5);
		toolCounts[1] = prefs.getInt("TOOL_SHOVEL", 4);
		toolCounts[2] = prefs.getInt("TOOL_PICKAXE", 2);
		toolCounts[3] = prefs.getInt("TOOL_SCYTHE", 1);
		
		farmBuilt = prefs.getBoolean("IS_B_FARM", false);
		gardenBuilt = prefs.getBoolean("IS_B_GARDEN", false);
		byreBuilt = prefs.getBoolean("IS_B_BYRE", false);
		chickenCoopBuilt = prefs.getBoolean("IS_B_CHICKENCOOP", false);
		stableBuilt = prefs.getBoolean("IS_B_STABLE", false);
		pigpenBuilt = prefs.getBoolean("IS_B_PIGPEN", false);
		barnBuilt = prefs.getBoolean("IS_B_BARN", false);
		greenhouseBuilt = prefs.getBoolean("IS_B_GREENHOUSE", false);
		dovecoteBuilt = prefs.getBoolean("IS_B_DOVECOTE", false);
		sheepBuilt = prefs.getBoolean("IS_B_SHEEP", false);

		buildingFlags[0] = farmBuilt;
		buildingFlags[1] = gardenBuilt;
		buildingFlags[2] = byreBuilt;
		buildingFlags[3] = chickenCoopBuilt;
		buildingFlags[4] = stableBuilt;
		buildingFlags[5] = pigpenBuilt;
		buildingFlags[6] = barnBuilt;
		buildingFlags[7] = greenhouseBuilt;
		buildingFlags[8] = dovecoteBuilt;
		buildingFlags[9] = sheepBuilt;
		
		rapeseedToolId = prefs.getInt("TOOL_RAPESEED_ID_SAVE", -1);
		pickaxeToolId = prefs.getInt("TOOL_PICKAXE_ID_SAVE", -1);
		shovelToolId = prefs.getInt("TOOL_SHOVEL_ID_SAVE", -1);
		scytheToolId = prefs.getInt("TOOL_SCYTHE_ID_SAVE", -1);
		// With no stored MOVES value, the count starts at defaultMoves, which is 200.
		moves = prefs.getInt("MOVES", defaultMoves);
	}
    
    /**
     * Saved tool ids; they stay -1 until a value is stored, and a reset sets them to 0 to 3.
     */
    public int rapeseedToolId = -1;
    public int pickaxeToolId = -1;
    public int shovelToolId = -1;
    public int scytheToolId = -1;

    /**
     * Tool values start at 100 each; the save and load methods here do not store them.
     */
    public int rapeseedToolValue = 100;
    public int pickaxeToolValue = 100;
    public int shovelToolValue = 100;
    public int scytheToolValue = 100;
    
    /**
     * Move count, persisted under MOVES.
     */
    public int moves = 0;
    public int defaultMoves = 200;
}
