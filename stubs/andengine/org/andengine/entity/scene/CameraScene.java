// Stand-in for AndEngine GLES2's CameraScene: a scene that knows the camera it lays itself out in.
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;

public class CameraScene extends Scene {
	private final Camera camera;

	public CameraScene(Camera camera) {
		this.camera = camera;
	}

	public Camera getCamera() {
		return camera;
	}
}
