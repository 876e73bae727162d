// Stand-in for AndEngine GLES2's BlackPawnTextureAtlasBuilder: packs nothing (nothing is drawn); fails if a source
// with its spacing and padding is larger than the atlas.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T extends BitmapTextureAtlas> implements ITextureAtlasBuilder<S, T> {
	private final int mBorderSpacing;
	private final int mSourceSpacing;
	private final int mSourcePadding;

	public BlackPawnTextureAtlasBuilder(int pBorderSpacing, int pSourceSpacing, int pSourcePadding) {
		mBorderSpacing = pBorderSpacing;
		mSourceSpacing = pSourceSpacing;
		mSourcePadding = pSourcePadding;
	}

	@Override
	public void build(T pTextureAtlas, List<S> pSources) throws TextureAtlasBuilderException {
		int extra = 2 * mBorderSpacing + 2 * mSourcePadding + mSourceSpacing;
		// Each source is checked on its own, so sources that fit singly but not together pass
		// here, where AndEngine's packer throws.
		for (S s : pSources)
			if (s.getTextureWidth() + extra > pTextureAtlas.getWidth() || s.getTextureHeight() + extra > pTextureAtlas.getHeight())
				throw new TextureAtlasBuilderException("Source " + s + " (" + s.getTextureWidth() + "x" + s.getTextureHeight()
						+ ") does not fit the " + pTextureAtlas.getWidth() + "x" + pTextureAtlas.getHeight() + " atlas");
	}
}
