// Stand-in for AndEngine GLES2's AnimatedSpriteMenuItem: a tiled sprite menu item with an ID; the shown tile is the item's state.
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSpriteMenuItem extends AnimatedSprite implements IMenuItem {
	private final int id;

	public AnimatedSpriteMenuItem(int id, ITiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
		super(0, 0, tiledTextureRegion, vertexBufferObjectManager);
		this.id = id;
	}

	@Override
	public int getID() {
		return id;
	}

	@Override
	public void onSelected() {
	}

	@Override
	public void onUnselected() {
	}

	@Override
	public String toString() {
		return "MenuItem " + id + ": " + super.toString();
	}
}
