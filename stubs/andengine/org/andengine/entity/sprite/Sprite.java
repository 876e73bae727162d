// Stand-in for AndEngine GLES2's Sprite: a rectangle the size of its texture region; flips are kept, nothing is drawn.
package org.andengine.entity.sprite;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends RectangularShape {
	private final ITextureRegion textureRegion;
	private boolean flippedHorizontal, flippedVertical;

	public Sprite(float x, float y, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, textureRegion.getWidth(), textureRegion.getHeight());
		this.textureRegion = textureRegion;
	}

	public ITextureRegion getTextureRegion() {
		return textureRegion;
	}

	public void setFlippedHorizontal(boolean flippedHorizontal) {
		this.flippedHorizontal = flippedHorizontal;
	}

	public void setFlippedVertical(boolean flippedVertical) {
		this.flippedVertical = flippedVertical;
	}

	/** Extra words for toString (the tile of a tiled sprite). */
	protected String details() {
		return "";
	}

	@Override
	public String toString() {
		return "Sprite " + textureRegion + details() + " at " + at(getX(), getY()) + alphaSuffix();
	}
}
