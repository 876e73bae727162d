// Stand-in for AndEngine GLES2's RectangularShape: a sized shape, scaled/rotated about its middle by default, hit-tested through the full transform.
package org.andengine.entity.shape;

public abstract class RectangularShape extends Shape {
	private float width, height;

	public RectangularShape(float x, float y, float width, float height) {
		super(x, y);
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	protected void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidthScaled() {
		return width * getScaleX();
	}

	public float getHeightScaled() {
		return height * getScaleY();
	}

	@Override
	protected float defaultCenterX() {
		return width / 2;
	}

	@Override
	protected float defaultCenterY() {
		return height / 2;
	}

	/** Whether the scene point falls inside this rectangle (parents, scale and rotation included; alpha and visibility ignored). */
	@Override
	public boolean contains(float sceneX, float sceneY) {
		float[] p = convertSceneToLocalCoordinates(sceneX, sceneY);
		return p[0] >= 0 && p[0] < width && p[1] >= 0 && p[1] < height;
	}
}
