/*
 * Builds the main menu and routes its button presses to FarmActivity. The constructor assembles
 * one background sprite from eight frame-bar pieces, a logo and a bottom frame. The pieces are
 * flipped so that one top bar and one side bar fill all four corners. The whole sprite is wrapped
 * as the scene's SpriteBackground. Five SpriteMenuItems with IDs 0 to 4 are wrapped in
 * PressScaleItem and placed by hand once the menu animations are built. onBackPressed passes the
 * back key to the deepest open child scene, or exits the game when none is open.
 */
package pl.dalmevia.farma.gameplay;

import android.util.Log;

import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.sprite.Sprite;

public class MainMenuScene2 extends MenuScene implements
		MenuScene.IOnMenuItemClickListener, BackHandler {
	Sprite overlay;
	FarmActivity activity;

	SpriteMenuItem firstItem;
	SpriteMenuItem secondItem;
	SpriteMenuItem thirdItem;
	SpriteMenuItem fourthItem;
	SpriteMenuItem fifthItem;

	PressScaleItem firstAnim;
	PressScaleItem secondAnim;
	PressScaleItem thirdAnim;
	PressScaleItem fourthAnim;
	PressScaleItem fifthAnim;

	public MainMenuScene2(FarmActivity act) {
		super(act.camera);
		activity = act;

		// ------------ background with frame bars --------------------

		Sprite background = new Sprite(0, 0, activity.backgroundRegion,
				activity.getVertexBufferObjectManager());

		// The y value is the top bar's height minus one, so the side bar overlaps the top bar by
		// one pixel and no gap shows between them.
		Sprite barUpLeft = new Sprite(0, -1 + activity.barUpRegion.getHeight(),
				activity.barLeftRegion.deepCopy(),
				activity.getVertexBufferObjectManager());

		// The lower half mirrors the upper half: the same side region, starting at mid-height and
		// flipped vertically.
		Sprite barDownLeft = new Sprite(0, activity.designHeight / 2,
				activity.barLeftRegion.deepCopy(),
				activity.getVertexBufferObjectManager());
		barDownLeft.setFlippedVertical(true);

		Sprite topBarLeft = new Sprite(0, 0,
				activity.barUpRegion.deepCopy(),
				activity.getVertexBufferObjectManager());

		// Aligned to the right edge: x = designWidth - regionWidth, so for a width of 640 and a
		// region 200 wide, x = 440. The horizontal flip mirrors the left piece.
		Sprite topBarRight = new Sprite(activity.designWidth
				- activity.barUpRegion.getWidth(), 0,
				activity.barUpRegion.deepCopy(),
				activity.getVertexBufferObjectManager());
		topBarRight.setFlippedHorizontal(true);

		Sprite barUpRight = new Sprite(activity.designWidth
				- activity.barLeftRegion.getWidth(), -1 + activity.barUpRegion
				.getHeight(), activity.barLeftRegion.deepCopy(),
				activity.getVertexBufferObjectManager());
		barUpRight.setFlippedHorizontal(true);

		Sprite barDownRight = new Sprite(activity.designWidth
				- activity.barLeftRegion.getWidth(), activity.designHeight / 2,
				activity.barLeftRegion.deepCopy(),
				activity.getVertexBufferObjectManager());
		barDownRight.setFlippedVertical(true);
		barDownRight.setFlippedHorizontal(true);

		Sprite bottomBarLeft = new Sprite(0, activity.designHeight
				- activity.barUpRegion.getHeight(),
				activity.barUpRegion.deepCopy(),
				activity.getVertexBufferObjectManager());
		bottomBarLeft.setFlippedVertical(true);

		// This corner combines both alignments and both flips, mirroring the top-left bar into the
		// bottom-right corner.
		Sprite bottomBarRight = new Sprite(activity.designWidth
				- activity.barUpRegion.getWidth(), activity.designHeight
				- activity.barUpRegion.getHeight(),
				activity.barUpRegion.deepCopy(),
				activity.getVertexBufferObjectManager());
		bottomBarRight.setFlippedHorizontal(true);
		bottomBarRight.setFlippedVertical(true);

		background.attachChild(barUpLeft);
		background.attachChild(barDownLeft);
		background.attachChild(barUpRight);
		background.attachChild(barDownRight);
		background.attachChild(topBarLeft);
		background.attachChild(topBarRight);
		background.attachChild(bottomBarLeft);
		background.attachChild(bottomBarRight);

		// Centred horizontally: x = designWidth/2 - logoWidth/2, placed 50 pixels from the top.
		Sprite logoSprite = new Sprite(activity.designWidth / 2
				- activity.gameLogoRegion.getWidth() / 2f, 50,
				activity.gameLogoRegion,
				activity.getVertexBufferObjectManager());
		background.attachChild(logoSprite);

		// -----------------------------------------------------------------------------------

		// bottom frame
		Sprite menuBottomSprite = new Sprite(activity.designWidth / 2
				- activity.menuBottomRegion.getWidth() / 2f,
				activity.designHeight - activity.menuBottomRegion.getHeight(),
				activity.menuBottomRegion,
				activity.getVertexBufferObjectManager());
		background.attachChild(menuBottomSprite);

		// Everything built so far is children of one sprite, so the whole tree is drawn as the
		// scene background and not as touchable scene entities.
		setBackground(new SpriteBackground(background));

		// -----------------------------------------------------------------------------------

		firstItem = new SpriteMenuItem(0, activity.playButtonRegion,
				activity.getVertexBufferObjectManager());

		secondItem = new SpriteMenuItem(1, activity.optionsButtonRegion,
				activity.getVertexBufferObjectManager());
		thirdItem = new SpriteMenuItem(2, activity.helpButtonRegion,
				activity.getVertexBufferObjectManager());
		fourthItem = new SpriteMenuItem(3, activity.exitButtonRegion,
				activity.getVertexBufferObjectManager());

		fifthItem = new SpriteMenuItem(4, activity.shieldIconRegion,
				activity.getVertexBufferObjectManager());

		firstAnim = new PressScaleItem(firstItem, 1.1f, 1f, 0.2f);
		secondAnim = new PressScaleItem(secondItem, 1.1f, 1f, 0.2f);
		thirdAnim = new PressScaleItem(thirdItem, 1.1f, 1f, 0.2f);
		fourthAnim = new PressScaleItem(fourthItem, 1.1f, 1f, 0.2f);
		fifthAnim = new PressScaleItem(fifthItem, 1.1f, 1f, 0.2f);

		this.addMenuItem(firstAnim);
		this.addMenuItem(secondAnim);
		this.addMenuItem(thirdAnim);
		this.addMenuItem(fourthAnim);
		this.addMenuItem(fifthAnim);

		activity.loadGame();

		// buildAnimations runs before the setPosition calls below, so the hand-set positions
		// replace the layout the menu animator applies.
		this.buildAnimations();

		firstItem.setPosition(110, 320);
		secondItem.setPosition(180, 440);
		thirdAnim.setPosition(110, 560);
		fourthAnim.setPosition(180, 680);

		fifthAnim.setPosition(540, 910);

		this.setOnMenuItemClickListener(this);
	}

	@Override
	public void onBack() {
		// Performs the same steps as the exit button (ID 3).
		activity.exitGame();
		activity.playSound(0);

	}

	// ===========================================================
	// ListenersMethods
	// ===========================================================

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,
			float pMenuItemLocalX, float pMenuItemLocalY) {

		boolean result;
		switch (pMenuItem.getID()) {
		case 0:
			activity.showAdForLevel();
			result = true;
			break;
		case 1:
			// play sound
			activity.playSound(0);

			// A new options scene is created on every press. With modalDraw false, the main menu
			// is still drawn underneath. With modalUpdate and modalTouch true, the main menu stops
			// updating and stops receiving touch while the options scene is open.
			OptionsMenuScene optionsMenu = new OptionsMenuScene(activity);

			setChildScene(optionsMenu, false, true, true);
			result = true;
			break;
		case 2:
			activity.showAdAndPlay();
			result = true;
			break;
		case 3:
			Log.d("siema", "siema");
			activity.exitGame();
			activity.playSound(0);
			result = true;
			break;
		case 4:
			activity.openGdprConsent();
			result = true;
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	public void onBackPressed() {
		// Only the last scene in the child chain gets the back event. For example, with main menu
		// → options → dialog, only the dialog's onBack runs. If that scene does not implement
		// BackHandler, nothing happens.
		if (getChildScene() != null) {
			// deepest child scene in the chain
			MenuScene chainLead = getChildScene();
			while (chainLead.getChildScene() != null) {
				chainLead = chainLead.getChildScene();
			}
			if (chainLead instanceof BackHandler) {
				((BackHandler) chainLead).onBack();
			}
		} else {
			onBack();
		}
	}
	
	
	public void hideOverlay() {
		overlay.setVisible(false);
		unregisterTouchArea(overlay);
	}
	
}
