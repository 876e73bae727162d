// Stand-in for AndEngine GLES2's ScrollDetector: once a press moves further than the trigger distance from where it went
// down, reports scroll started (delta from the down point), then scroll per MOVE (delta since the last event) and
// finished on UP (delta since the last event). Measures in scene coordinates.
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

public class ScrollDetector extends BaseDetector {
	private final IScrollDetectorListener mListener;
	private float mTriggerScrollMinimumDistance = 10;
	private int mPointerID = -1;
	private boolean mDown;
	private boolean mScrolling;
	private float mLastX, mLastY;

	public ScrollDetector(IScrollDetectorListener pListener) { mListener = pListener; }

	public void setTriggerScrollMinimumDistance(float pDistance) { mTriggerScrollMinimumDistance = pDistance; }

	public boolean isScrolling() { return mScrolling; }

	protected float getX(TouchEvent pTouchEvent) { return pTouchEvent.getX(); }

	protected float getY(TouchEvent pTouchEvent) { return pTouchEvent.getY(); }

	@Override
	protected boolean onManagedTouchEvent(TouchEvent pTouchEvent) {
		float x = getX(pTouchEvent), y = getY(pTouchEvent);
		if (pTouchEvent.isActionDown()) {
			mDown = true;
			mScrolling = false;
			mPointerID = pTouchEvent.getPointerID();
			mLastX = x;
			mLastY = y;
			return true;
		}
		if (!mDown || pTouchEvent.getPointerID() != mPointerID) return false;
		float dX = x - mLastX, dY = y - mLastY;
		if (pTouchEvent.isActionMove()) {
			if (mScrolling) mListener.onScroll(this, mPointerID, dX, dY);
			else if (Math.hypot(dX, dY) > mTriggerScrollMinimumDistance) {
				mScrolling = true;
				mListener.onScrollStarted(this, mPointerID, dX, dY);
			} else return true; // below the trigger: keep measuring from the down point
			mLastX = x;
			mLastY = y;
		} else if (pTouchEvent.isActionUp() || pTouchEvent.isActionCancel()) {
			mDown = false;
			if (mScrolling) {
				mScrolling = false;
				mListener.onScrollFinished(this, mPointerID, dX, dY);
			}
		}
		return true;
	}

	public interface IScrollDetectorListener {
		void onScrollStarted(ScrollDetector pScrollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScroll(ScrollDetector pScrollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScrollFinished(ScrollDetector pScrollDetector, int pPointerID, float pDistanceX, float pDistanceY);
	}
}
