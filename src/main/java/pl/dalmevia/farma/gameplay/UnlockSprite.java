/*
 * Sprite that fades in from alpha 0 to 1 over 0.75 s when startFade is called, then reports its
 * index to the owning MainMenuScene through onPanelShown.
 */
package pl.dalmevia.farma.gameplay;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class UnlockSprite extends Sprite {

	AlphaModifier fadeModifier;
	final int index;
	MainMenuScene owner;

	public UnlockSprite(float pX, float pY, TextureRegion pTextureRegion,
			MainMenuScene owner, int index,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);

		this.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);

		this.index = index;

		this.owner = owner;
		
		// One modifier is built here and reused for every fade.
		fadeModifier = new AlphaModifier(.75f, 0, 1, new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				onFadeFinished();
			}
		});

	}

	public void startFade() {
		// The reset is needed because the modifier keeps its finished state; without it a second
		// startFade would not animate. With it, each call restarts at alpha 0.
		fadeModifier.reset();
		registerEntityModifier(fadeModifier);

	}

	public void onFadeFinished() {
		owner.onPanelShown(index);
	}

}
