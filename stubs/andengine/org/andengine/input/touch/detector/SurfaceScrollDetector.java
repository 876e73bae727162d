// Stand-in for AndEngine GLES2's SurfaceScrollDetector: a ScrollDetector measuring in surface pixels (the view's
// MotionEvent when the touch has one, else scene coordinates).
package org.andengine.input.touch.detector;

import android.view.MotionEvent;

import org.andengine.input.touch.TouchEvent;

public class SurfaceScrollDetector extends ScrollDetector {
	public SurfaceScrollDetector(IScrollDetectorListener pListener) { super(pListener); }

	@Override
	protected float getX(TouchEvent pTouchEvent) {
		MotionEvent e = pTouchEvent.getMotionEvent();
		return e != null ? e.getX() : pTouchEvent.getX();
	}

	@Override
	protected float getY(TouchEvent pTouchEvent) {
		MotionEvent e = pTouchEvent.getMotionEvent();
		return e != null ? e.getY() : pTouchEvent.getY();
	}
}
