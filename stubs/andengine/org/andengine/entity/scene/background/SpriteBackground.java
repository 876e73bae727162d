// Stand-in for AndEngine GLES2's SpriteBackground: a sprite (with its children) as a scene's background.
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

public class SpriteBackground implements IBackground {
	private final Sprite sprite;

	public SpriteBackground(Sprite sprite) {
		this.sprite = sprite;
	}

	public Sprite getSprite() {
		return sprite;
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		sprite.onUpdate(secondsElapsed);
	}
}
