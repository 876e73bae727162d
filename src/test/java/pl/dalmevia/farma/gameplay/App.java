package pl.dalmevia.farma.gameplay;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Test driver: starts FarmActivity under Robolectric as the host does, advances game time on the
 * main looper's clock, and touches the render view in scene coordinates (600 x 970).
 */
class App {
	final ActivityController<FarmActivity> controller;
	final FarmActivity activity;

	App() {
		// The save tasks run at once, so the stores hold what the game saved
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		controller = Robolectric.buildActivity(FarmActivity.class).setup();
		activity = controller.get();
		run(1);
	}

	/** Advances game time by the given seconds. */
	void run(float seconds) {
		ShadowLooper.idleMainLooper((long) (seconds * 1000), TimeUnit.MILLISECONDS);
	}

	Scene scene() {
		return activity.getEngine().getScene();
	}

	/** The deepest child scene, the one the player sees on top. */
	Scene top() {
		Scene s = scene();
		while (s.getChildScene() != null)
			s = s.getChildScene();
		return s;
	}

	void touch(int action, float x, float y) {
		View view = activity.findViewById(R.id.xmllayoutexample_rendersurfaceview2);
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x * view.getWidth() / 600f, y * view.getHeight() / 970f, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A short tap at a scene point, then a little game time. */
	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		run(0.05f);
		touch(MotionEvent.ACTION_UP, x, y);
		run(0.5f);
	}

	/** Taps the middle of an entity of the given size. */
	void tap(IEntity entity, float width, float height) {
		float[] p = entity.convertLocalToSceneCoordinates(width / 2, height / 2);
		tap(p[0], p[1]);
	}

	/** Taps the middle of a sprite. */
	void tap(Sprite sprite) {
		tap(sprite, sprite.getWidth(), sprite.getHeight());
	}

	/** Taps board cell (column, row) of a level. */
	void tapCell(int column, int row) {
		tap(60 + 60 * column, 220 + 60 * row);
	}

	/** Puts a piece of the given type on board cell (column, row), as the game places one. */
	static PulsingSprite put(GameScene g, int type, int column, int row) {
		PulsingSprite p = g.createPiece(type, column, row);
		g.attachChild(p);
		g.pieces[column][row] = p;
		g.cells[column][row].cellState = type;
		return p;
	}

	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** A drag from one point to another in steps, then a little game time. */
	void drag(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		for (int i = 1; i <= 10; i++) {
			run(0.02f);
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, toX, toY);
		run(1);
	}

	/** Stops the activity as the host does and starts a new one on the same stores. */
	App restart() {
		controller.pause().stop().destroy();
		return new App();
	}

	/** From the main menu (Play) or the level select: close the farm, tap level n's tile (first page), Play. */
	GameScene openLevel(int n) {
		if (top() instanceof MainMenuScene2) {
			MainMenuScene2 menu = (MainMenuScene2) top();
			tap(menu.firstItem, menu.firstItem.getWidth(), menu.firstItem.getHeight());
		}
		FarmMenuScene farm = (FarmMenuScene) top();
		tap(farm.backButton, farm.backButton.getWidth(), farm.backButton.getHeight());
		LevelSelectScene levels = (LevelSelectScene) top();
		tap(levels.levelTiles.get(n - 1), 160, 160);
		LevelMenuScene popup = (LevelMenuScene) top();
		tap(popup.plantItem, popup.plantItem.getWidth(), popup.plantItem.getHeight());
		run(1);
		return (GameScene) scene();
	}
}
