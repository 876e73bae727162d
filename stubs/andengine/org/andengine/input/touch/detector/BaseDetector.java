// Stand-in for AndEngine GLES2's BaseDetector: a gesture detector fed TouchEvents; a disabled one ignores them.
package org.andengine.input.touch.detector;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public abstract class BaseDetector {
	private boolean mEnabled = true;

	public void setEnabled(boolean pEnabled) { mEnabled = pEnabled; }

	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) { return onTouchEvent(pSceneTouchEvent); }

	public boolean onTouchEvent(TouchEvent pTouchEvent) { return mEnabled && onManagedTouchEvent(pTouchEvent); }

	protected abstract boolean onManagedTouchEvent(TouchEvent pTouchEvent);
}
