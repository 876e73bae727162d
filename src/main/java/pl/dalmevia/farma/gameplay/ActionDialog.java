package pl.dalmevia.farma.gameplay;

import billing.SmsBilling;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

/**
 * SMS-paid purchase of amount goods of a kind (tomatoes, fast build, basket fill, subscription).
 * show() asks the billing for the payment and tells the outcome; OK closes the dialog. result is 1
 * only once paid, and an unpaid dialog grants nothing.
 */
public class ActionDialog extends MenuScene implements MenuScene.IOnMenuItemClickListener {

	public int kind;
	public int amount;
	public int result = 0;

	FarmActivity activity;
	ItemCallback callback;
	Text messageText;

	public ActionDialog(int id, int kind, int amount, int count, FarmActivity activity, ItemCallback callback) {
		super(activity.camera);
		this.kind = kind;
		this.amount = amount;
		this.activity = activity;
		this.callback = callback;

		setBackgroundEnabled(false);

		Rectangle overlay = new Rectangle(0, 0, FarmActivity.designWidth, FarmActivity.designHeight,
				activity.getVertexBufferObjectManager());
		overlay.setColor(Color.BLACK);
		overlay.setAlpha(0.5f);
		attachChild(overlay);

		attachChild(new Sprite(FarmActivity.designWidth / 2 - activity.smallFrameRegion.getWidth() / 2f,
				FarmActivity.designHeight / 2 - activity.smallFrameRegion.getHeight() / 2f,
				activity.smallFrameRegion, activity.getVertexBufferObjectManager()));

		messageText = new Text(0, FarmActivity.designHeight / 2 - 80, activity.textFont, "", 60,
				new TextOptions(AutoWrap.WORDS, 400, HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
		attachChild(messageText);

		SpriteMenuItem okItem = new SpriteMenuItem(0, activity.backRegion, activity.getVertexBufferObjectManager());
		okItem.setPosition(FarmActivity.designWidth / 2 - okItem.getWidth() / 2f, FarmActivity.designHeight / 2 + 10);
		addMenuItem(new PressScaleItem(okItem, 1.1f, 1f, 0.3f));
		setOnMenuItemClickListener(this);
	}

	/**
	 * A paid request calls onItemChanged(this, 1) while result is still 0, then sets result to 1.
	 * If no caller has set the dialog as a child scene by the next update, it opens itself as a
	 * modal child of the engine's current scene.
	 */
	public void show() {
		if (SmsBilling.pay(kind, amount)) {
			callback.onItemChanged(this, 1);
			result = 1;
		}
		messageText.setText(activity.getResources().getString(result == 1 ? R.string.paymentDone : R.string.paymentFailed));
		messageText.setPosition(FarmActivity.designWidth / 2 - messageText.getWidth() / 2, FarmActivity.designHeight / 2 - 80);

		activity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				Scene scene = activity.getEngine().getScene();
				while (scene != null && scene != ActionDialog.this)
					scene = scene.getChildScene();
				if (scene == null)
					activity.getEngine().getScene().setChildScene(ActionDialog.this, false, true, true);
			}
		});
	}

	/**
	 * OK closes the dialog first, so callbacks that open another scene keep it.
	 */
	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		closeMenuScene();
		callback.onItemAdded(this);
		callback.onItemRemoved(this);
		return true;
	}
}
