// Stand-in for AndEngine GLES2's TextureManager: a placeholder the atlases are handed; it keeps no GL textures.
package org.andengine.opengl.texture;

public class TextureManager {
	public TextureManager() {}
}
