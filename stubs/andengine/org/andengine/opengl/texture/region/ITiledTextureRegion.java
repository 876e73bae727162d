// Stand-in for AndEngine GLES2's ITiledTextureRegion: an image cut into cols x rows equal tiles;
// getWidth()/getHeight() give the size of one tile.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();
}
