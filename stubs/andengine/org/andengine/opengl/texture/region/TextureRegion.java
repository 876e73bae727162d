// Stand-in for AndEngine GLES2's TextureRegion: an image's place and size in an atlas; toString() is the asset file name.
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {
	private final String mName;
	private final float mX;
	private final float mY;
	private final float mWidth;
	private final float mHeight;

	public TextureRegion(String pName, float pX, float pY, float pWidth, float pHeight) {
		mName = pName;
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getTextureX() { return mX; }

	public float getTextureY() { return mY; }

	@Override
	public float getWidth() { return mWidth; }

	@Override
	public float getHeight() { return mHeight; }

	public TextureRegion deepCopy() { return new TextureRegion(mName, mX, mY, mWidth, mHeight); }

	@Override
	public String toString() { return mName; }
}
