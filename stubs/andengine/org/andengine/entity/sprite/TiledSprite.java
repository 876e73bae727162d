// Stand-in for AndEngine GLES2's TiledSprite: a sprite showing one tile of a tiled region (the size of one tile).
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {
	private final ITiledTextureRegion tiledTextureRegion;
	private int currentTileIndex;

	public TiledSprite(float x, float y, ITiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, tiledTextureRegion, vertexBufferObjectManager);
		this.tiledTextureRegion = tiledTextureRegion;
	}

	public int getTileCount() {
		return tiledTextureRegion.getTileCount();
	}

	public int getCurrentTileIndex() {
		return currentTileIndex;
	}

	/**
	 * An index outside 0 to tile count minus one throws here, while AndEngine's TiledSprite stores
	 * the index unchecked.
	 */
	public void setCurrentTileIndex(int index) {
		if (index < 0 || index >= getTileCount())
			throw new IllegalArgumentException("tile index " + index + " out of 0.." + (getTileCount() - 1));
		currentTileIndex = index;
	}

	@Override
	protected String details() {
		return " tile " + currentTileIndex + "/" + getTileCount();
	}
}
