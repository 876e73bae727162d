// Stand-in for AndEngine GLES2's TextureOptions: a named filtering choice, kept only as a value.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions("BILINEAR_PREMULTIPLYALPHA");

	private final String mName;

	private TextureOptions(String pName) { mName = pName; }

	@Override
	public String toString() { return mName; }
}
