/*
 * Shows a one-button modal message over the current scene: a half-transparent black overlay, a
 * centred small frame, a text taken from the noenouggtomatos string resource, and an OK button
 * built from the back region. Any menu-item click and the back key both just call back() to close
 * the scene.
 */
package pl.dalmevia.farma.gameplay;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class PaymentWaitScene extends MenuScene implements
		MenuScene.IOnMenuItemClickListener, BackHandler {

	/**
	 * Replaced in the constructor by the string resource.
	 */
	String message = "Dokonywanie p\u0142atno\u015bci poczekaj chwil\u0119";

	Rectangle overlay;

	Text messageText;

	Sprite icon;

	SpriteMenuItem okItem;
	PressScaleItem okAnim;

	public PaymentWaitScene(FarmActivity act) {
		super(act.camera);

		// With the scene background off, the scene underneath stays visible through the 50% black
		// overlay.
		setBackgroundEnabled(false);
		message = act.getResources().getString(R.string.noenouggtomatos);

		overlay = new Rectangle(0, 0, act.designWidth, act.designHeight,
				act.getVertexBufferObjectManager());
		overlay.setColor(Color.BLACK);
		overlay.setAlpha(0.5f);

		attachChild(overlay);

		// Centred on both axes: each coordinate is half the design size minus half the frame size.
		icon = new Sprite(act.designWidth / 2 - act.smallFrameRegion.getWidth()
				/ 2f, act.designHeight / 2
				- act.smallFrameRegion.getHeight() / 2f,
				act.smallFrameRegion, act.getVertexBufferObjectManager());
		attachChild(icon);

		okItem = new SpriteMenuItem(0, act.backRegion,
				act.getVertexBufferObjectManager());
		okAnim = new PressScaleItem(okItem, 1.1f, 1f, 0.3f);

		// Centred horizontally, just below the screen's vertical middle.
		okItem.setPosition(act.designWidth / 2 - okItem.getWidth() / 2f,
				act.designHeight / 2 + 10);

		// The buffer holds up to 130 characters. After wrapping at 400 pixels, the text is
		// re-centred using its measured width.
		messageText = new Text(145, act.designHeight / 2 - 80, act.textFont,
				message, 130, new TextOptions(AutoWrap.WORDS, 400, HorizontalAlign.CENTER),
				act.getVertexBufferObjectManager());
		messageText.setPosition(act.designWidth / 2 - messageText.getWidth()/2, act.designHeight / 2 - 80);

		attachChild(messageText);

		addMenuItem(okAnim);
		setOnMenuItemClickListener(this);
	}

	@Override
	public void onBack() {
		back();
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene,
			IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		// The dialog has only one item, so any click closes it without checking the ID.
		back();
		return false;
	}

}
