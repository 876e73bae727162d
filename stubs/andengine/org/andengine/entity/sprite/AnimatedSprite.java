// Stand-in for AndEngine GLES2's AnimatedSprite: steps through its tiles with update time for loopCount passes, reporting each pass.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
	public static final int LOOP_CONTINUOUS = -1;

	private boolean running, started;
	private long frameDurationMs;
	private int loopCount, loopsDone;
	private float frameElapsedMs;
	private IAnimationListener listener;

	public AnimatedSprite(float x, float y, ITiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, tiledTextureRegion, vertexBufferObjectManager);
	}

	/** Starts at tile 0; every frameDurationMs of update time shows the next tile. After each pass through all tiles
	 *  onAnimationLoopFinished(remaining = loopCount-1 ... 0, loopCount); after the last, onAnimationFinished. */
	public AnimatedSprite animate(long frameDurationMs, int loopCount, IAnimationListener listener) {
		// This stub raises a frame duration below one millisecond to one; AndEngine uses the given
		// duration as it is.
		this.frameDurationMs = Math.max(1, frameDurationMs);
		this.loopCount = loopCount;
		this.listener = listener;
		loopsDone = 0;
		frameElapsedMs = 0;
		started = false;
		running = true;
		setCurrentTileIndex(0);
		return this;
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		if (running)
			advance(secondsElapsed);
		super.onUpdate(secondsElapsed);
	}

	private void advance(float secondsElapsed) {
		if (!started) {
			started = true;
			if (listener != null)
				listener.onAnimationStarted(this, loopCount);
		}
		frameElapsedMs += secondsElapsed * 1000f;
		while (running && frameElapsedMs >= frameDurationMs) {
			frameElapsedMs -= frameDurationMs;
			int old = getCurrentTileIndex(), next = old + 1;
			if (next >= getTileCount()) {
				loopsDone++;
				int remaining = loopCount == LOOP_CONTINUOUS ? LOOP_CONTINUOUS : loopCount - loopsDone;
				if (listener != null)
					listener.onAnimationLoopFinished(this, remaining, loopCount);
				if (loopCount != LOOP_CONTINUOUS && remaining <= 0) {
					running = false;
					if (listener != null)
						listener.onAnimationFinished(this);
					return;
				}
				next = 0;
			}
			setCurrentTileIndex(next);
			if (listener != null)
				listener.onAnimationFrameChanged(this, old, next);
		}
	}

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite animatedSprite, int initialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite animatedSprite, int oldFrameIndex, int newFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite animatedSprite, int remainingLoopCount, int initialLoopCount);

		void onAnimationFinished(AnimatedSprite animatedSprite);
	}
}
