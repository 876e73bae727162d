// Stand-in for AndEngine GLES2's AssetBitmapTextureAtlasSource: an image asset, opened to read its pixel size (nothing is decoded).
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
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
		byte[] data;
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			data = in.readAllBytes();
		} catch (IOException e) {
			throw new IllegalArgumentException("Texture asset not found: " + pAssetPath, e);
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, opts);
		int w = opts.outWidth, h = opts.outHeight;
		if (w <= 0 || h <= 0) {
			int[] size = readHeaderSize(data);
			if (size == null) throw new IllegalArgumentException("Texture asset is not a readable PNG or JPEG: " + pAssetPath);
			w = size[0];
			h = size[1];
		}
		return new AssetBitmapTextureAtlasSource(pAssetPath, w, h);
	}

	/** Width and height from a PNG's IHDR or a JPEG's SOFn segment, or null. */
	private static int[] readHeaderSize(byte[] d) {
		if (d.length >= 24 && (d[0] & 0xFF) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G')
			return new int[] { be32(d, 16), be32(d, 20) };
		if (d.length >= 4 && (d[0] & 0xFF) == 0xFF && (d[1] & 0xFF) == 0xD8) {
			int i = 2;
			while (i + 9 < d.length) {
				if ((d[i] & 0xFF) != 0xFF) { i++; continue; }
				int marker = d[i + 1] & 0xFF;
				if (marker == 0xFF) { i++; continue; }
				if (marker == 0xD8 || marker == 0x01 || (marker >= 0xD0 && marker <= 0xD7)) { i += 2; continue; }
				int len = ((d[i + 2] & 0xFF) << 8) | (d[i + 3] & 0xFF);
				if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC)
					return new int[] { ((d[i + 7] & 0xFF) << 8) | (d[i + 8] & 0xFF), ((d[i + 5] & 0xFF) << 8) | (d[i + 6] & 0xFF) };
				i += 2 + len;
			}
		}
		return null;
	}

	private static int be32(byte[] d, int o) {
		return ((d[o] & 0xFF) << 24) | ((d[o + 1] & 0xFF) << 16) | ((d[o + 2] & 0xFF) << 8) | (d[o + 3] & 0xFF);
	}

	public String getAssetPath() { return mAssetPath; }

	@Override
	public int getTextureWidth() { return mWidth; }

	@Override
	public int getTextureHeight() { return mHeight; }

	@Override
	public String toString() { return mAssetPath; }
}
