// Stand-in for AndEngine GLES2's TimerHandler: calls its callback once its time has passed (every period with autoReset).
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	private final float timerSeconds;
	private final boolean autoReset;
	private final ITimerCallback callback;
	private float elapsed;
	private boolean fired;

	public TimerHandler(float timerSeconds, boolean autoReset, ITimerCallback callback) {
		this.timerSeconds = timerSeconds;
		this.autoReset = autoReset;
		this.callback = callback;
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		if (fired)
			return;
		elapsed += secondsElapsed;
		if (autoReset) {
			// With autoReset, a period of zero or less never calls back here, while AndEngine's
			// loop has no such check.
			while (elapsed >= timerSeconds && timerSeconds > 0) {
				elapsed -= timerSeconds;
				callback.onTimePassed(this);
			}
		} else if (elapsed >= timerSeconds) {
			fired = true;
			callback.onTimePassed(this);
		}
	}

	@Override
	public void reset() {
		fired = false;
		elapsed = 0;
	}
}
