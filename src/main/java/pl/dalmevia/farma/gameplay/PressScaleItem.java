/*
 * Wraps a menu item so that it animates its scale when pressed: selecting it tweens it toward
 * scalePressed, and unselecting or resetting tweens it back to scale, each over scaleDuration
 * seconds. Every handler first clears any running modifiers. A new tween therefore starts from the
 * current scale and does not fight an unfinished one.
 */
package pl.dalmevia.farma.gameplay;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.decorator.BaseMenuItemDecorator;

public class PressScaleItem extends BaseMenuItemDecorator {
	private final float scalePressed, scale, scaleDuration;

	public PressScaleItem(final IMenuItem pMenuItem,
			float scalePressed, float scale, float scaleDuration) {
		super(pMenuItem);
		
		this.scalePressed = scalePressed;
		this.scale = scale;
		this.scaleDuration = scaleDuration;
		// The wrapped item starts at the rest scale, so the first tween begins from it.
		pMenuItem.setScale(scale);
	}

	@Override
	public void onMenuItemReset(final IMenuItem pMenuItem) {
		this.clearEntityModifiers();
		// The tween is skipped when the item already sits at rest scale, for example on a reset
		// with no press before it.
		if (this.getScaleX() != this.scale) {
			this.registerEntityModifier(new ScaleModifier(this.scaleDuration,
					this.getScaleX(), this.scale));
		}
	}

	@Override
	public void onMenuItemSelected(final IMenuItem pMenuItem) {
		this.clearEntityModifiers();
		// The tween starts from the current scale rather than from scale. A quick re-press
		// mid-animation grows smoothly from wherever it was.
		this.registerEntityModifier(new ScaleModifier(this.scaleDuration,
				this.getScaleX(), this.scalePressed));
	}

	@Override
	public void onMenuItemUnselected(final IMenuItem pMenuItem) {
		this.clearEntityModifiers();
		this.registerEntityModifier(new ScaleModifier(this.scaleDuration,
				this.getScaleX(), this.scale));
	}
}
