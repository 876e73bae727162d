// Stand-in for AndEngine GLES2's AssetBitmapTextureAtlasSource: an image asset, opened to read its pixel size (nothing is decoded).
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final String mAssetPath;
	private final int mWidth;
	private final int mHeight;

	private AssetBitmapTextureAtlasSource(String pAssetPath, int pWidth, int pHeight) {
		mAssetPath = pAssetPath;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	/** Opens the asset and reads the image's size; a missing or unreadable image throws IllegalArgumentException naming it. */
	public static AssetBitmapTextureAtlasSource create(Context pContext, String pAssetPath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			BitmapFactory.decodeStream(in, null, opts);
		} catch (IOException e) {
			throw new IllegalArgumentException("Texture asset not found: " + pAssetPath, e);
		}
		if (opts.outWidth <= 0 || opts.outHeight <= 0)
			throw new IllegalArgumentException("Texture asset is not a readable image: " + pAssetPath);
		return new AssetBitmapTextureAtlasSource(pAssetPath, opts.outWidth, opts.outHeight);
	}

	@Override
	public int getTextureWidth() { return mWidth; }

	@Override
	public int getTextureHeight() { return mHeight; }

	@Override
	public String toString() { return mAssetPath; }
}
