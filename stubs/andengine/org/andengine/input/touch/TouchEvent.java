// Stand-in for AndEngine GLES2's TouchEvent: one touch, in scene coordinates (camera units, y down).
// The engine stand-in makes one from each MotionEvent of the render view.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	public static final int ACTION_DOWN = 0;
	public static final int ACTION_UP = 1;
	public static final int ACTION_MOVE = 2;
	public static final int ACTION_CANCEL = 3;

	private final float x;
	private final float y;
	private final int action;
	private final int pointerID;
	private final MotionEvent motionEvent;

	/** motionEvent: the view's event in surface pixels (null for a touch made without a view). */
	public TouchEvent(float x, float y, int action, int pointerID, MotionEvent motionEvent) {
		this.motionEvent = motionEvent;
		this.x = x;
		this.y = y;
		this.action = action;
		this.pointerID = pointerID;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public MotionEvent getMotionEvent() {
		return motionEvent;
	}

	public int getAction() {
		return action;
	}

	public int getPointerID() {
		return pointerID;
	}

	public boolean isActionDown() {
		return action == ACTION_DOWN;
	}

	public boolean isActionUp() {
		return action == ACTION_UP;
	}

	public boolean isActionMove() {
		return action == ACTION_MOVE;
	}

	public boolean isActionCancel() {
		return action == ACTION_CANCEL;
	}
}
