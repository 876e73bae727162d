/*
 * Shows a modal dialog over a LevelSelectScene, telling the player that a building is required and
 * showing that building's icon. The scene's own background is disabled, so the parent stays
 * visible under a half-transparent black overlay. The panel is built from a top piece, three
 * centre pieces and a copy of the top piece rotated 180 degrees. The back button (ID 13) closes
 * the dialog and clears the parent's child scene. The confirm button (ID 12) closes the dialog and
 * asks the parent to show the farm menu for the stored building index.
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
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class NeededBuildingScene extends MenuScene implements
		MenuScene.IOnMenuItemClickListener, BackHandler {

	/**
	 * Replaced in the constructor by the neededBuilding string resource.
	 */
	String message = "Aby rozpoczocz\u0105\u0107 prac\u0119 na tym polu, musisz mie\u0107 wybudowane:";
	Rectangle overlay;

	Text messageText;

	Sprite panel;
	Sprite flippedPanel;
	Sprite buildingIcon;
	Sprite[] frameSprites = new Sprite[3];

	SpriteMenuItem cancelItem;
	PressScaleItem cancelAnim;

	SpriteMenuItem confirmItem;
	PressScaleItem confirmAnim;

	LevelSelectScene parent;
	FarmActivity activity;

	TextureRegion buildingTexture;

	/**
	 * Kept so that the confirm button can pass it to parent.showFarmMenuFor.
	 */
	int buildingIndex;

	public NeededBuildingScene(FarmActivity act, LevelSelectScene caller,
			int buildingId) {
		super(act.camera);

		activity = act;
		parent = caller;
		buildingIndex = buildingId;
		message = activity.getResources().getString(R.string.neededBuilding);
		// buildingId must be a valid index into buildingIcon.
		buildingTexture = activity.buildingIcon[buildingIndex];

		setBackgroundEnabled(false);

		overlay = new Rectangle(0, 0, activity.designWidth,
				activity.designHeight, activity.getVertexBufferObjectManager());
		overlay.setColor(Color.BLACK);
		overlay.setAlpha(0.5f);
		attachChild(overlay);

		panel = new Sprite(activity.designWidth / 2
				- activity.frameUpRegion.getWidth() / 2, 220,
				activity.frameUpRegion, activity.getVertexBufferObjectManager());
		attachChild(panel);
		for (int i = 0; i < frameSprites.length; ++i) {
			// Each centre piece starts one pixel above the bottom of the piece before it. With the
			// panel at y 220, a panel height of 100 and a centre height of 50, the pieces land at
			// 319, 368 and 417.
			frameSprites[i] = new Sprite(panel.getX(), panel.getY() - 1
					+ panel.getHeight() + i
					* (activity.frameCenterRegion.getHeight() - 1),
					activity.frameCenterRegion,
					activity.getVertexBufferObjectManager());
			attachChild(frameSprites[i]);
		}

		// The bottom cap starts 2 pixels above the bottom of the last centre piece (in the
		// example, 417 + 50 - 2 = 465) and 3 pixels left of the panel. Rotating it 180 degrees
		// about its centre turns the top piece into the bottom edge.
		flippedPanel = new Sprite(panel.getX() - 3, frameSprites[frameSprites.length - 1]
				.getY() - 2
				+ frameSprites[frameSprites.length - 1]
						.getHeight(), activity.frameUpRegion,
				activity.getVertexBufferObjectManager());

		flippedPanel.setRotationCenter(flippedPanel.getWidth() / 2, flippedPanel.getHeight() / 2);
		flippedPanel.setRotation(180);

		attachChild(flippedPanel);

		messageText = new Text(30, panel.getY() + 45, activity.textFont,
				message, new TextOptions(AutoWrap.WORDS, 430, HorizontalAlign.CENTER),
				activity.getVertexBufferObjectManager());
		// The text is wrapped at 430 pixels first. It is then re-centred using its measured width,
		// which replaces the initial x of 30.
		messageText.setPosition(activity.designWidth / 2 - messageText.getWidth()/2, panel.getY() + 50);
		attachChild(messageText);
		// Placed below the wrapped message, so a longer message pushes the icon down.
		buildingIcon = new Sprite(activity.designWidth / 2 - buildingTexture
				.getWidth() / 2, panel.getY() + messageText.getHeight() + 80,
				buildingTexture, activity.getVertexBufferObjectManager());

		attachChild(buildingIcon);

		// attach buttons
		cancelItem = new SpriteMenuItem(13, activity.backRegion,
				activity.getVertexBufferObjectManager());
		cancelAnim = new PressScaleItem(cancelItem, 1.1f, 1f, 0.3f);

		addMenuItem(cancelAnim);

		// The x value straddles the panel's left edge: the button's centre sits 20 pixels right of
		// panel.getX().
		cancelItem.setPosition(panel.getX() - cancelItem.getWidth() / 2f + 20,
				690);

		confirmItem = new SpriteMenuItem(12, activity.farmButton2Region,
				activity.getVertexBufferObjectManager());
		confirmAnim = new PressScaleItem(confirmItem, 1.1f, 1f, 0.3f);
		addMenuItem(confirmAnim);
		confirmItem.setPosition(activity.designWidth / 2
				- confirmItem.getWidth() / 2, 615);

		setOnMenuItemClickListener(this);
	}

	@Override
	public void onBack() {
		// Performs the same steps as the back button (ID 13).
		back();
		parent.clearChildScene();
		activity.playSound(0);
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,
			float pMenuItemLocalX, float pMenuItemLocalY) {
		boolean result;
		switch (pMenuItem.getID()) {
		case 13:
			back();
			parent.clearChildScene();
			activity.playSound(0);
			result = true;
			break;
		case 12:
			// Closes this dialog before the parent shows the farm at this building.
			back();
			parent.showFarmMenuFor(buildingIndex);
			activity.playSound(1);
			result = true;
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

}
