// Stand-in for AndEngine GLES2's TiledTextureRegion: an image cut into cols x rows equal tiles (tile size = image / cols, rows);
// toString() is the asset file name.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion implements ITiledTextureRegion {
	private final String mName;
	private final float mX;
	private final float mY;
	private final int mColumns;
	private final int mRows;
	private final float mTileWidth;
	private final float mTileHeight;

	public TiledTextureRegion(String pName, float pX, float pY, int pImageWidth, int pImageHeight, int pColumns, int pRows) {
		if (pColumns < 1 || pRows < 1) throw new IllegalArgumentException(pName + ": tile columns and rows must be at least 1");
		mName = pName;
		mX = pX;
		mY = pY;
		mColumns = pColumns;
		mRows = pRows;
		mTileWidth = pImageWidth / pColumns;
		mTileHeight = pImageHeight / pRows;
	}

	/**
	 * This is the region's origin, while AndEngine's TiledTextureRegion gives the current tile's
	 * position and keeps a current tile index, which this stub lacks.
	 */
	public float getTextureX() { return mX; }

	public float getTextureY() { return mY; }

	@Override
	public int getTileCount() { return mColumns * mRows; }

	@Override
	public float getWidth() { return mTileWidth; }

	@Override
	public float getHeight() { return mTileHeight; }

	public float getWidth(int pTileIndex) {
		checkTile(pTileIndex);
		return mTileWidth;
	}

	public float getHeight(int pTileIndex) {
		checkTile(pTileIndex);
		return mTileHeight;
	}

	private void checkTile(int pTileIndex) {
		if (pTileIndex < 0 || pTileIndex >= getTileCount())
			throw new IndexOutOfBoundsException(mName + ": tile " + pTileIndex + " of " + getTileCount());
	}

	@Override
	public String toString() { return mName; }
}
