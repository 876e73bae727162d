// Stand-in for AndEngine GLES2's Rectangle: a plain rectangle (overlays, hit areas, tracks); nothing is drawn.
package org.andengine.entity.primitive;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends RectangularShape {
	public Rectangle(float x, float y, float width, float height, VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, width, height);
	}

	@Override
	public String toString() {
		return "Rectangle " + num(getWidth()) + "x" + num(getHeight()) + " at " + at(getX(), getY()) + alphaSuffix();
	}
}
