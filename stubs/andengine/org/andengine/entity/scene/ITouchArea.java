// Stand-in for AndEngine GLES2's ITouchArea: what a Scene hit-tests in scene coordinates and hands touches to in local coordinates.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
	boolean contains(float sceneX, float sceneY);

	float[] convertSceneToLocalCoordinates(float sceneX, float sceneY);

	/** Returns true if the touch was handled (dispatch then stops). */
	boolean onAreaTouched(TouchEvent sceneTouchEvent, float touchAreaLocalX, float touchAreaLocalY);
}
