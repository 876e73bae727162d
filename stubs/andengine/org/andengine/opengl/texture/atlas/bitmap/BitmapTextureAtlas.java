// Stand-in for AndEngine GLES2's BitmapTextureAtlas: a sized atlas that lists its image sources; load() only marks it loaded.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BitmapTextureAtlas {
	private final int mWidth;
	private final int mHeight;
	private final TextureOptions mTextureOptions;
	protected final List<IBitmapTextureAtlasSource> mSources = new ArrayList<>();
	private boolean mLoaded;

	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
		mTextureOptions = pTextureOptions;
	}

	public int getWidth() { return mWidth; }

	public int getHeight() { return mHeight; }

	public TextureOptions getTextureOptions() { return mTextureOptions; }

	void addTextureAtlasSource(IBitmapTextureAtlasSource pSource) { mSources.add(pSource); }

	public List<IBitmapTextureAtlasSource> getTextureAtlasSources() { return mSources; }

	public void clearTextureAtlasSources() { mSources.clear(); }

	public void load() { mLoaded = true; }

	public boolean isLoadedToHardware() { return mLoaded; }
}
