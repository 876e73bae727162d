// Stand-in for AndEngine GLES2's IOnAreaTouchListener: asked about a touch on an area whose own onAreaTouched returned false.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnAreaTouchListener {
	boolean onAreaTouched(TouchEvent sceneTouchEvent, ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY);
}
