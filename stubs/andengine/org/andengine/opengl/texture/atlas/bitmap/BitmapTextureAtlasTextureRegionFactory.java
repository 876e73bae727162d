// Stand-in for AndEngine GLES2's BitmapTextureAtlasTextureRegionFactory: makes regions from image assets (root of assets/),
// sized from the image file; a missing asset throws IllegalArgumentException naming it.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private BitmapTextureAtlasTextureRegionFactory() {}

	private static AssetBitmapTextureAtlasSource add(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath) {
		AssetBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(pContext, pAssetPath);
		pAtlas.addTextureAtlasSource(source);
		return source;
	}

	public static TextureRegion createFromAsset(BuildableBitmapTextureAtlas pAtlas, Context pContext, String pAssetPath) {
		AssetBitmapTextureAtlasSource s = add(pAtlas, pContext, pAssetPath);
		// Regions from a buildable atlas stay at 0,0 here, while AndEngine moves each region to
		// wherever the builder packs its source.
		return new TextureRegion(pAssetPath, 0, 0, s.getTextureWidth(), s.getTextureHeight());
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath, int pX, int pY) {
		AssetBitmapTextureAtlasSource s = add(pAtlas, pContext, pAssetPath);
		return new TextureRegion(pAssetPath, pX, pY, s.getTextureWidth(), s.getTextureHeight());
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath, int pX, int pY, int pColumns, int pRows) {
		AssetBitmapTextureAtlasSource s = add(pAtlas, pContext, pAssetPath);
		return new TiledTextureRegion(pAssetPath, pX, pY, s.getTextureWidth(), s.getTextureHeight(), pColumns, pRows);
	}

	public static TiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas pAtlas, Context pContext, String pAssetPath, int pColumns, int pRows) {
		AssetBitmapTextureAtlasSource s = add(pAtlas, pContext, pAssetPath);
		return new TiledTextureRegion(pAssetPath, 0, 0, s.getTextureWidth(), s.getTextureHeight(), pColumns, pRows);
	}
}
