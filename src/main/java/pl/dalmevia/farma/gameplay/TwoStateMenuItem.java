/*
 * Menu item drawn as a base sprite with two overlays at the same origin: a normal overlay that is
 * hidden while the item is selected, and an alternate overlay drawn above it while isNormal is
 * false. setNormal switches the alternate overlay, and onSelected and onUnselected switch the
 * normal one.
 */
package pl.dalmevia.farma.gameplay;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TwoStateMenuItem extends Sprite implements IMenuItem {
	boolean isNormal = true;
	private final int itemId;
	private Sprite normalSprite;
	private Sprite alternateSprite;
	 

	/**
	 * The arguments come in the order normal, base, alternate; the base region becomes this
	 * sprite's own texture and sets the item's size.
	 */
	public TwoStateMenuItem(final int pID, TextureRegion normalRegion,TextureRegion baseRegion, TextureRegion alternateRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, baseRegion, pVertexBufferObjectManager);
		this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		normalSprite= new Sprite(0,0, normalRegion, pVertexBufferObjectManager);
		normalSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		attachChild(normalSprite);
		
		alternateSprite= new Sprite(0,0, alternateRegion, pVertexBufferObjectManager);
		alternateSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		attachChild(alternateSprite);
		// A new item is in its normal state.
		alternateSprite.setVisible(false);
		
		this.itemId = pID;

	}
	
	public void setNormal(boolean isNormal) {
		this.isNormal =isNormal;
		if (isNormal)
		alternateSprite.setVisible(false);
		else
			alternateSprite.setVisible(true);
	}

	@Override
	public int getID() {
		return this.itemId;
	}

	@Override
	public void onSelected() {
		normalSprite.setVisible(false);

	}

	@Override
	public void onUnselected() {
		// Restores the normal overlay, and the alternate one above it when not normal.
		normalSprite.setVisible(true);
		if (!isNormal)
			alternateSprite.setVisible(true);
	}
}
