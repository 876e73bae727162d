/*
 * Shows a dimmed modal overlay that asks whether to fill the basket, with a price line chosen by
 * vegetableType. The player uses two arrow items to move through the frames of one multi-frame
 * confirm button, and the confirm click acts on whichever frame is showing. Frames 0 to 2 open the
 * count menu through gameScene, and frames 0 and 1 also set an auto-yes flag on the activity and
 * save options. Frame 3 leaves the menu the same way onBack does. Where leaving goes depends on
 * vegetableType: level select, the pause menu, or plain removal of this child scene.
 */
package pl.dalmevia.farma.gameplay;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.AnimatedSpriteMenuItem;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class BuyVegetableMenu extends MenuScene implements MenuScene.IOnMenuItemClickListener, BackHandler{
	
	/**
	 * Default prompt; the constructor always replaces it with the buyVegetable resource string.
	 */
	String costMessage = "Czy chcesz uzupe\ufffdni\ufffd kosz brakuj\ufffdcymi warzywami g\ufffd\ufffdwnymi?";
	/**
	 * Replaced in the constructor only when vegetableType matches one of the three kinds tested
	 * there; any other value keeps this default text.
	 */
	String costMessage2 = "Koszt SMS 2,44 z VAT";
	
	/**
	 * Three middle frame pieces stacked under panel to form the body of the dialog; flippedPanel
	 * closes the bottom.
	 */
	Sprite[] stackSprites = new Sprite[3];
	
	FarmActivity activity;
	GameScene gameScene;
	
	/**
	 * Drives three choices: the price text, which auto-yes flag frame 1 sets, and where onBack and
	 * frame 3 send the player.
	 */
	byte vegetableType;
	
	Rectangle background;
	Sprite panel;
	Sprite flippedPanel;
	Text titleText;
	Sprite warningSprite;
	Text costText;
	SpriteMenuItem noopItem;
	SpriteMenuItem prevItem;
	PressScaleItem prevButton;
	SpriteMenuItem nextItem;
	PressScaleItem nextButton;
	AnimatedSpriteMenuItem confirmItem;
	PressScaleItem confirmButton;
	
	/**
	 * Frame of confirmItem now shown; the arrow handlers keep it within 0 to tileCount - 1.
	 */
	int tileIndex = 0;
	/**
	 * Stays 0 until the end of the constructor, which copies confirmItem's frame count here for
	 * the arrows to wrap on.
	 */
	int tileCount = 0;
	
	public BuyVegetableMenu(FarmActivity farmActivity, GameScene currentScene, byte vegetableType) {
		super(farmActivity.camera);
		
		activity = farmActivity;
		gameScene = currentScene;		
		this.vegetableType = vegetableType;
		costMessage = activity.getResources().getString(R.string.buyVegetable);
		// KIND_FIRST and KIND_SECOND both use the buyVegetablePrize2 string; only KIND_NONE gets
		// buyVegetablePrize.
		if (vegetableType == GameScene.KIND_NONE) {
			costMessage2 = activity.getResources().getString(R.string.buyVegetablePrize);
		} else if (vegetableType == GameScene.KIND_FIRST) {
			costMessage2 = activity.getResources().getString(R.string.buyVegetablePrize2);
		} else if (vegetableType == GameScene.KIND_SECOND) {
			costMessage2 = activity.getResources().getString(R.string.buyVegetablePrize2);
		}
		
		// The menu's own background is switched off, so the game stays visible and is only dimmed
		// by the half-alpha black rectangle below.
		setBackgroundEnabled(false);
		
		background = new Rectangle(0, 0, FarmActivity.designWidth, FarmActivity.designHeight, farmActivity.getVertexBufferObjectManager());
		background.setColor(Color.BLACK);
		background.setAlpha(0.5f);
		attachChild(background);
		
		panel = new Sprite(FarmActivity.designWidth / 2 - farmActivity.frameUpRegion.getWidth() / 2, 220, farmActivity.frameUpRegion, farmActivity.getVertexBufferObjectManager());
		attachChild(panel);
		
		for (int i = 0; i < stackSprites.length; i ++) {
			// Each piece starts one pixel above the bottom of the one before, so pieces overlap by
			// a pixel; with a 100 px center region the tops land at panel bottom - 1, + 98 and +
			// 197.
			stackSprites[i] = new Sprite(panel.getX(), panel.getY() - 1 + panel.getHeight() + i * (farmActivity.frameCenterRegion.getHeight() - 1), farmActivity.frameCenterRegion, farmActivity.getVertexBufferObjectManager());
			attachChild(stackSprites[i]);
		}
		
		// A second copy of the top frame is turned 180 degrees about its own center and placed 2
		// px above the last piece's bottom, so it closes the frame upside down; it is also shifted
		// 3 px left of panel.
		flippedPanel = new Sprite(panel.getX() - 3, stackSprites[stackSprites.length - 1].getY() - 2 + stackSprites[stackSprites.length - 1].getHeight(), farmActivity.frameUpRegion, farmActivity.getVertexBufferObjectManager());
		flippedPanel.setRotationCenter(flippedPanel.getWidth() / 2, flippedPanel.getHeight() / 2);
		flippedPanel.setRotation(180);
		attachChild(flippedPanel);		
		
		titleText = new Text(45, panel.getY() + 60, farmActivity.textFont, costMessage, new TextOptions(AutoWrap.WORDS, 400, HorizontalAlign.CENTER), farmActivity.getVertexBufferObjectManager());
		// The text's width is known only after it is built, so it is re-centered here as x =
		// designWidth / 2 - width / 2, 80 px below the panel top; the position given to the
		// constructor is discarded.
		titleText.setPosition(FarmActivity.designWidth / 2 - titleText.getWidth() / 2, panel.getY() + 80);
		attachChild(titleText);
		
		// The warning icon is centered horizontally, and its vertical center sits on the panel's
		// top edge.
		warningSprite = new Sprite(FarmActivity.designWidth / 2 - farmActivity.warningRegion.getWidth() / 2,panel.getY() - farmActivity.warningRegion.getHeight() / 2,farmActivity.warningRegion , farmActivity.getVertexBufferObjectManager());
		attachChild(warningSprite);
		
		costText = new Text(45, panel.getY() + 60, farmActivity.textFont, costMessage2, new TextOptions(AutoWrap.WORDS, 400, HorizontalAlign.CENTER), farmActivity.getVertexBufferObjectManager());
		// Re-centered the same way as titleText, 250 px below the panel top.
		costText.setPosition(FarmActivity.designWidth / 2 - costText.getWidth() / 2, panel.getY() + 250);
		attachChild(costText);
		
		noopItem = new SpriteMenuItem(13, farmActivity.backRegion, farmActivity.getVertexBufferObjectManager());
		new PressScaleItem(noopItem, 1.1F, 1.0F, 0.3F);
		noopItem.setPosition(panel.getX() - noopItem.getWidth() / 2 + 20, 690);
		
		prevItem = new SpriteMenuItem(10, farmActivity.arrowButtonRegion, farmActivity.getVertexBufferObjectManager());
		prevButton = new PressScaleItem(prevItem, 1.1F, 1.0F, 0.3F);
		// Wrapped in PressScaleItem and added as ID 10; it is positioned through the inner item
		// after wrapping.
		addMenuItem(prevButton);
		prevItem.setPosition(85, 630);
		
		nextItem = new SpriteMenuItem(11, farmActivity.arrowButtonRegion, farmActivity.getVertexBufferObjectManager());
		nextButton = new PressScaleItem(nextItem, 1.1F, 1.0F, 0.3F);
		addMenuItem(nextButton);
		nextItem.setPosition(465, 595);
		// The same arrow image turned 180 degrees to point the other way for ID 11.
		nextItem.setRotation(180);
		
		confirmItem = new AnimatedSpriteMenuItem(12, farmActivity.allButtonSprite, farmActivity.getVertexBufferObjectManager());
		confirmButton = new PressScaleItem(confirmItem, 1.1F, 1.0F, 0.3F);
		addMenuItem(confirmButton);
		confirmItem.setPosition(FarmActivity.designWidth / 2 - confirmItem.getWidth() / 2, 580);
				
		setOnMenuItemClickListener(this);
		// The dialog starts on frame 0, matching the initial tileIndex.
		confirmItem.setCurrentTileIndex(0);
		tileCount = confirmItem.getTileCount();
	}
	
	/**
	 * Leaves by vegetableType: KIND_NONE returns to level select, KIND_FIRST clears this child
	 * scene and opens the pause menu, and KIND_SECOND only clears it. Sound 0 plays for any type.
	 */
	@Override
	public void onBack() {		
		if (vegetableType == GameScene.KIND_NONE) {
			activity.returnToLevelSelect();			
		} else if (vegetableType == GameScene.KIND_FIRST) {
			gameScene.clearChildScene();
			gameScene.openPauseMenu();
		} else if (vegetableType == GameScene.KIND_SECOND) {
			gameScene.clearChildScene();
		}
		
		activity.playSound(0);
	}
	
	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		
		// Returns true for IDs 10 to 13 and false for any other ID.
		switch (pMenuItem.getID()) {
			case 12:
				// The confirm action depends only on the frame currently shown, tracked in
				// tileIndex.
				if (tileIndex == 2) {
					gameScene.openCountMenu(vegetableType);
					activity.playSound(1);
				} else if (tileIndex == 1) {
					// Frame 1 sets just the auto-yes flag that belongs to this vegetableType, then
					// saves options; with an unmatched type no flag is set but options are still
					// saved.
					gameScene.openCountMenu(vegetableType);
					
					if (vegetableType == GameScene.KIND_NONE) {
						activity.autoYesForFillBasket = true;
					} else if (vegetableType == GameScene.KIND_FIRST) {
						activity.autoYesForFillBasketPause = true;
					} else if (vegetableType == GameScene.KIND_SECOND) {
						activity.autoYesForFillBasketGame = true;
					}
					
					activity.saveOptions();
					activity.playSound(1);
				} else if (tileIndex == 0) {
					// Frame 0 sets the global autoYesForAll flag instead of a per-type one.
					gameScene.openCountMenu(vegetableType);
					activity.autoYesForAll = true;
					activity.saveOptions();
					activity.playSound(1);
				} else if (tileIndex == 3) {
					// Frame 3 opens no count menu and exits exactly as onBack does.
					if (vegetableType == GameScene.KIND_NONE) {
						activity.returnToLevelSelect();			
					} else if (vegetableType == GameScene.KIND_FIRST) {
						gameScene.clearChildScene();
						gameScene.openPauseMenu();
					} else if (vegetableType == GameScene.KIND_SECOND) {
						gameScene.clearChildScene();
					}
					
					activity.playSound(0);
				}
				
				return true;
			case 10:
				// Steps back with wraparound: from frame 0 it jumps to tileCount - 1, so with four
				// frames the sequence 1, 0 continues at 3.
				if ((tileIndex - 1) >= 0) {
					tileIndex --;
					confirmItem.setCurrentTileIndex(tileIndex);
				} else {
					tileIndex = tileCount - 1;
					confirmItem.setCurrentTileIndex(tileIndex);
				}
				
				return true;
			case 11:
				// Steps forward with wraparound: with four frames, 3 goes back to 0.
				if ((tileIndex + 1) < tileCount) {
					tileIndex ++;
					confirmItem.setCurrentTileIndex(tileIndex);
				} else {
					tileIndex = 0;
					confirmItem.setCurrentTileIndex(tileIndex);
				}
				
				return true;
			case 13:
				
				return true;
			default:
				break;
		};
		
		return false;
	}
}
