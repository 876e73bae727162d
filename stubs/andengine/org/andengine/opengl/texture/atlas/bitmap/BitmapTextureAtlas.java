// Stand-in for AndEngine GLES2's BitmapTextureAtlas: a sized atlas that lists its image sources; load() has nothing to upload.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BitmapTextureAtlas {
	private final int mWidth;
	private final int mHeight;
	protected final List<IBitmapTextureAtlasSource> mSources = new ArrayList<>();

	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public int getWidth() { return mWidth; }

	public int getHeight() { return mHeight; }

	/**
	 * No position is taken, while AndEngine's addTextureAtlasSource places the source at the given
	 * x and y.
	 */
	void addTextureAtlasSource(IBitmapTextureAtlasSource pSource) { mSources.add(pSource); }

	public void clearTextureAtlasSources() { mSources.clear(); }

	public void load() { }

}
