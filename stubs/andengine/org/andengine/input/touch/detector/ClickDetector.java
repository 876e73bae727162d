// Stand-in for AndEngine GLES2's ClickDetector: reports a click on UP when the press (DOWN to UP, by the looper's
// uptime clock) lasted at most the maximum.
package org.andengine.input.touch.detector;

import android.os.SystemClock;

import org.andengine.input.touch.TouchEvent;

public class ClickDetector extends BaseDetector {
	private final IClickDetectorListener mListener;
	private long mTriggerClickMaximumMilliseconds = 200;
	private long mDownTime = -1;
	private int mPointerID = -1;

	public ClickDetector(IClickDetectorListener pListener) { mListener = pListener; }

	public void setTriggerClickMaximumMilliseconds(long pMilliseconds) { mTriggerClickMaximumMilliseconds = pMilliseconds; }

	@Override
	protected boolean onManagedTouchEvent(TouchEvent pTouchEvent) {
		if (pTouchEvent.isActionDown()) {
			// The press is timed when each event is handled, while AndEngine reads the
			// MotionEvent's down time and event time.
			mDownTime = SystemClock.uptimeMillis();
			mPointerID = pTouchEvent.getPointerID();
			return true;
		}
		if (mDownTime < 0 || pTouchEvent.getPointerID() != mPointerID) return false;
		if (pTouchEvent.isActionUp() || pTouchEvent.isActionCancel()) {
			long pressed = SystemClock.uptimeMillis() - mDownTime;
			mDownTime = -1;
			if (pTouchEvent.isActionUp() && pressed <= mTriggerClickMaximumMilliseconds)
				mListener.onClick(this, mPointerID, pTouchEvent.getX(), pTouchEvent.getY());
		}
		return true;
	}

	public interface IClickDetectorListener {
		void onClick(ClickDetector pClickDetector, int pPointerID, float pSceneX, float pSceneY);
	}
}
