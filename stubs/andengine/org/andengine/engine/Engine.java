// Stand-in for AndEngine GLES2's Engine: updates every 1/60 s on the main looper, holds scene, managers, vibrator; maps view touches to the scene.
package org.andengine.engine;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Updates run from a Handler on the main looper, about 60 per second, so update handlers, queued
 * runnables, the scene and touch handling all share the UI thread, whereas AndEngine runs its
 * updates on a separate update thread.
 */
public class Engine {
	private final EngineOptions engineOptions;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<IUpdateHandler> updateHandlers = new ArrayList<>();
	private final List<Runnable> updateThreadRunnables = new ArrayList<>();
	private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager textureManager = new TextureManager();
	private final MusicManager musicManager = new MusicManager();
	private final SoundManager soundManager = new SoundManager();
	private Vibrator vibrator;
	private Scene scene;
	private boolean running;
	private long startMillis, lastMillis, frames;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!running)
				return;
			long now = SystemClock.uptimeMillis();
			frames++;
			long next = startMillis + Math.round((frames + 1) * 1000.0 / 60.0);
			if (next <= now) {
				startMillis = now;
				frames = 0;
				next = now + 17;
			}
			handler.postAtTime(this, next);
			float seconds = (now - lastMillis) / 1000f;
			lastMillis = now;
			onUpdate(seconds);
		}
	};

	public Engine(EngineOptions engineOptions) {
		this.engineOptions = engineOptions;
	}

	public Camera getCamera() {
		return engineOptions.getCamera();
	}

	/** Starts (or resumes) the updates; the first one comes 1/60 s of looper time later. */
	public void start() {
		if (running)
			return;
		running = true;
		startMillis = lastMillis = SystemClock.uptimeMillis();
		frames = 0;
		handler.postAtTime(tick, startMillis + 17);
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(tick);
	}

	/** One update: the queued runnables, then the update handlers, then the scene. */
	public void onUpdate(float secondsElapsed) {
		List<Runnable> runnables;
		synchronized (updateThreadRunnables) {
			runnables = new ArrayList<>(updateThreadRunnables);
			updateThreadRunnables.clear();
		}
		for (Runnable r : runnables)
			r.run();
		for (IUpdateHandler h : new ArrayList<>(updateHandlers))
			if (updateHandlers.contains(h))
				h.onUpdate(secondsElapsed);
		if (scene != null)
			scene.onUpdate(secondsElapsed);
	}

	/** Runs the runnable at the start of the next update (on the main looper). */
	public void runOnUpdateThread(Runnable runnable) {
		synchronized (updateThreadRunnables) {
			updateThreadRunnables.add(runnable);
		}
	}

	public void registerUpdateHandler(IUpdateHandler updateHandler) {
		updateHandlers.add(updateHandler);
	}

	public void unregisterUpdateHandler(IUpdateHandler updateHandler) {
		updateHandlers.remove(updateHandler);
	}

	/** Removes the registered update handlers only (queued runnables and the scene keep running). */
	public void clearUpdateHandlers() {
		updateHandlers.clear();
	}

	public Scene getScene() {
		return scene;
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return vertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return textureManager;
	}

	public MusicManager getMusicManager() {
		return musicManager;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	public boolean enableVibrator(Context context) {
		vibrator = context.getSystemService(Vibrator.class);
		return vibrator != null;
	}

	public void vibrate(long milliseconds) {
		if (vibrator == null)
			throw new IllegalStateException("You need to enable the Vibrator before you can use it!");
		vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
	}

	/** Called by the RenderSurfaceView: maps each pointer of the event from view pixels to camera units and gives the
	 *  scene a TouchEvent at once (on the calling, main, thread). */
	public boolean onTouch(View view, MotionEvent event) {
		// Touches reach the scene synchronously here, while AndEngine queues them and hands them
		// to the scene during its next update.
		Scene s = scene;
		if (s == null)
			return false;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				dispatch(s, view, event, event.getActionIndex(), TouchEvent.ACTION_DOWN);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				dispatch(s, view, event, event.getActionIndex(), TouchEvent.ACTION_UP);
				break;
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < event.getPointerCount(); i++)
					dispatch(s, view, event, i, TouchEvent.ACTION_MOVE);
				break;
			case MotionEvent.ACTION_CANCEL:
				for (int i = 0; i < event.getPointerCount(); i++)
					dispatch(s, view, event, i, TouchEvent.ACTION_CANCEL);
				break;
			default:
				return false;
		}
		return true;
	}

	private void dispatch(Scene s, View view, MotionEvent event, int index, int action) {
		Camera camera = getCamera();
		float sx = view.getWidth() > 0 ? camera.getWidth() / view.getWidth() : 1;
		float sy = view.getHeight() > 0 ? camera.getHeight() / view.getHeight() : 1;
		float x = camera.getXMin() + event.getX(index) * sx, y = camera.getYMin() + event.getY(index) * sy;
		s.onSceneTouchEvent(new TouchEvent(x, y, action, event.getPointerId(index), event));
	}
}
