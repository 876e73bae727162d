// Stand-in for AndEngine GLES2's HoldDetector: a press held at least the minimum time without moving further than the
// maximum distance (scene units) from where it went down is a hold; started/hold are reported from the touch events
// themselves (no timer), finished on UP.
package org.andengine.input.touch.detector;

import android.os.SystemClock;

import org.andengine.input.touch.TouchEvent;

public class HoldDetector extends BaseDetector {
	private final IHoldDetectorListener mListener;
	private long mTriggerHoldMinimumMilliseconds = 200;
	private float mTriggerHoldMaximumDistance = 10;
	private long mDownTime = -1;
	private int mPointerID = -1;
	private float mDownX, mDownY;
	private boolean mMovedAway;
	private boolean mHoldStarted;

	public HoldDetector(IHoldDetectorListener pListener) { mListener = pListener; }

	public void setTriggerHoldMinimumMilliseconds(long pMilliseconds) { mTriggerHoldMinimumMilliseconds = pMilliseconds; }

	public void setTriggerHoldMaximumDistance(float pDistance) { mTriggerHoldMaximumDistance = pDistance; }

	@Override
	protected boolean onManagedTouchEvent(TouchEvent pTouchEvent) {
		float x = pTouchEvent.getX(), y = pTouchEvent.getY();
		if (pTouchEvent.isActionDown()) {
			mDownTime = SystemClock.uptimeMillis();
			mPointerID = pTouchEvent.getPointerID();
			mDownX = x;
			mDownY = y;
			mMovedAway = false;
			mHoldStarted = false;
			return true;
		}
		if (mDownTime < 0 || pTouchEvent.getPointerID() != mPointerID) return false;
		long held = SystemClock.uptimeMillis() - mDownTime;
		if (Math.hypot(x - mDownX, y - mDownY) > mTriggerHoldMaximumDistance) mMovedAway = true;
		boolean holding = !mMovedAway && held >= mTriggerHoldMinimumMilliseconds;
		// With no timer, a hold starts only on the first event after the minimum time. A finger
		// lying still may send nothing until UP, so started, hold and finished then arrive
		// together.
		if (holding && !pTouchEvent.isActionCancel()) {
			if (!mHoldStarted) {
				mHoldStarted = true;
				mListener.onHoldStarted(this, mPointerID, mDownX, mDownY);
			}
			mListener.onHold(this, held, mPointerID, x, y);
		}
		if (pTouchEvent.isActionUp() || pTouchEvent.isActionCancel()) {
			mDownTime = -1;
			if (holding && pTouchEvent.isActionUp()) mListener.onHoldFinished(this, held, mPointerID, x, y);
		}
		return true;
	}

	public interface IHoldDetectorListener {
		void onHoldStarted(HoldDetector pHoldDetector, int pPointerID, float pHoldX, float pHoldY);

		void onHold(HoldDetector pHoldDetector, long pHoldTimeMilliseconds, int pPointerID, float pHoldX, float pHoldY);

		void onHoldFinished(HoldDetector pHoldDetector, long pHoldTimeMilliseconds, int pPointerID, float pHoldX, float pHoldY);
	}
}
