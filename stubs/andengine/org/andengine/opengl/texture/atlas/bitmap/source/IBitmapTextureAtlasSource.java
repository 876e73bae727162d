// Stand-in for AndEngine GLES2's IBitmapTextureAtlasSource: an image placed in an atlas; here only its name and pixel size.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
	int getTextureWidth();

	int getTextureHeight();
}
