// Stand-in for AndEngine GLES2's Shape: an entity that can be a touch area; blending calls are kept as no-ops (no GL).
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements ITouchArea {
	public Shape(float x, float y) {
		super(x, y);
	}

	public void setBlendFunction(int sourceBlendFunction, int destinationBlendFunction) {
	}

	public void setBlendingEnabled(boolean blendingEnabled) {
	}

	/** Not handled by default: the scene then asks its area listener, then its scene listener. */
	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
		return false;
	}
}
