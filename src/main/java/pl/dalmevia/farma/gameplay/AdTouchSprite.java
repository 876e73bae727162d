/*
 * Ad button for the farm map. Touch down enlarges the menu scene's ad sprite and, from the Android
 * UI thread, asks the ads manager to show an interstitial. When the listener's startAction fires,
 * the engine's update thread clears the main scene's child scene and plays sound 0. Touch up
 * restores normal size.
 */
package pl.dalmevia.farma.gameplay;

import com.camocode.android.ads.ActionAdListener;
import com.camocode.android.ads.AdsManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class AdTouchSprite extends Sprite {

	final AdsManager adsManager;
	final FarmMenuScene menuScene;

	AdTouchSprite(final FarmMenuScene menuScene, float x, float y, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager, final AdsManager adsManager) {
		super(x, y, textureRegion, vertexBufferObjectManager);

		this.menuScene = menuScene;
		this.adsManager = adsManager;
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float x, float y) {
		if (event.isActionDown()) {
			menuScene.adSprite.setScale(1.1f);
			menuScene.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adsManager.showInterstitial(menuScene.activity, new ActionAdListener() {
						@Override
						public void startAction() {
							menuScene.activity.runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									menuScene.activity.mainScene.clearChildScene();
									menuScene.activity.playSound(0);
								}
							});
						}
					});
				}
			});

		} else if (event.isActionUp()) {
			menuScene.adSprite.setScale(1.0f);
		}
		// Returns true for every action, marking each touch on this button as handled.
		return true;
	}
}
