// Stand-in for AndEngine GLES2's IBackground: what a Scene shows behind its children (updated with the scene).
package org.andengine.entity.scene.background;

public interface IBackground {
	void onUpdate(float secondsElapsed);
}
