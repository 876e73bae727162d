// Stand-in for AndEngine GLES2's ITextureRegion: a region's size in pixels, taken from its image file.
// Nothing is drawn; toString() names the image the region was made from.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
