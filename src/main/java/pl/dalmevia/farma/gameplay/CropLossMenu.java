/*
 * Shows a dimmed overlay with a sad farmer, warning texts from resources, and a row of seven slots
 * below. Each slot shows the collected count for one vegetable kind, and a question mark replaces
 * the image for slots past the level's vegetable count. The confirm button is added to the menu as
 * ID 12. Confirm and the back key take the same path: back() is called on this menu, then the
 * activity returns to level select and plays sound 0. IDs 10 and 11 switch the state field between
 * 2 and 3.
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

public class CropLossMenu extends MenuScene implements MenuScene.IOnMenuItemClickListener, BackHandler{
	
	/**
	 * All three default messages are replaced by resource strings in the constructor.
	 */
	String warningMessage = "NIE UDA\ufffdO CI SI\ufffd ZEBRA\ufffd WYMAGANEJ ILO\ufffdCI WARZYWA";
	String looseMessage = "STRACISZ WSZYTKIE SWOJE PLONY";
	String buyMessage = "Czy chcesz uzupe\ufffdni\ufffd kosz brakuj\ufffdcymi warzywami g\ufffd\ufffdwnymi?";
	
	/**
	 * Set to 2 at the end of the constructor; IDs 10 and 11 switch it between 2 and 3.
	 */
	int state = 0;
	
	/**
	 * Four middle pieces, one more than the buy dialog, so this panel is taller.
	 */
	Sprite[] stackSprites = new Sprite[4];
	/**
	 * One image per vegetable slot, seven in all, placed 65 px apart inside slotsFrame.
	 */
	Sprite[] slots = new Sprite[7];
	/**
	 * Count labels paired index for index with slots.
	 */
	CountText[] slotCounts = new CountText[7];
	
	FarmActivity activity;
	GameScene gameScene;
	
	Rectangle background;
	Sprite farmerSprite;
	Sprite panel;
	Sprite flippedPanel;
	Text titleText;
	Text lossText;
	Sprite slotsFrame;
	Sprite warningSprite;
	Text buyText;
	SpriteMenuItem noopItem;
	SpriteMenuItem prevItem;
	SpriteMenuItem nextItem;
	SpriteMenuItem confirmItem;
	PressScaleItem confirmButton;
	
	public CropLossMenu(FarmActivity farmActivity, GameScene currentScene) {
		super(farmActivity.camera);
		
		activity = farmActivity;
		gameScene = currentScene;
		
		warningMessage = activity.getResources().getString(R.string.vegetableTille);
		looseMessage = activity.getResources().getString(R.string.vegetableLoose);
		buyMessage = activity.getResources().getString(R.string.buySome);
		
		setBackgroundEnabled(false);
		
		background = new Rectangle(0, 0, FarmActivity.designWidth, FarmActivity.designHeight, farmActivity.getVertexBufferObjectManager());
		background.setColor(Color.BLACK);
		background.setAlpha(0.5f);
		attachChild(background);
		
		// The farmer image is centered horizontally, 10 px from the top.
		farmerSprite = new Sprite(FarmActivity.designWidth / 2 - farmActivity.farmerSadRegion.getWidth() / 2, 10, farmActivity.farmerSadRegion, farmActivity.getVertexBufferObjectManager());
		attachChild(farmerSprite);
		
		panel = new Sprite(FarmActivity.designWidth / 2 - farmActivity.frameUpRegion.getWidth() / 2, 230, farmActivity.frameUpRegion, farmActivity.getVertexBufferObjectManager());
		attachChild(panel);
		
		for (int i = 0; i < stackSprites.length; i ++) {
			// Stacked like the buy dialog, each piece overlapping the previous one by one pixel.
			stackSprites[i] = new Sprite(panel.getX(), panel.getY() - 1 + panel.getHeight() + i * (farmActivity.frameCenterRegion.getHeight() - 1), farmActivity.frameCenterRegion, farmActivity.getVertexBufferObjectManager());
			attachChild(stackSprites[i]);
		}
		
		// The rotated top frame closes the bottom, 2 px above the fourth piece's bottom edge.
		flippedPanel = new Sprite(panel.getX() - 3, stackSprites[stackSprites.length - 1].getY() - 2 + stackSprites[stackSprites.length - 1].getHeight(), farmActivity.frameUpRegion, farmActivity.getVertexBufferObjectManager());
		flippedPanel.setRotationCenter(flippedPanel.getWidth() / 2, flippedPanel.getHeight() / 2);
		flippedPanel.setRotation(180);
		attachChild(flippedPanel);		
		
		titleText = new Text(45, panel.getY() + 60, farmActivity.textFont, warningMessage, new TextOptions(AutoWrap.WORDS, 400, HorizontalAlign.CENTER), farmActivity.getVertexBufferObjectManager());
		// Re-centered after creation because its width depends on the wrapped text; 60 px below
		// the panel top.
		titleText.setPosition(FarmActivity.designWidth / 2 - titleText.getWidth() / 2, panel.getY() + 60);
		attachChild(titleText);
		
		lossText = new Text(45, panel.getY() + 60, farmActivity.textFont, looseMessage, new TextOptions(AutoWrap.WORDS, 400, HorizontalAlign.CENTER), farmActivity.getVertexBufferObjectManager());
		// Centered the same way, 170 px below the panel top.
		lossText.setPosition(FarmActivity.designWidth / 2 - lossText.getWidth() / 2, panel.getY() + 170);
		attachChild(lossText);
		
		// Slots and counts are attached to this frame, so their positions are relative to it
		// rather than to the screen.
		slotsFrame = new Sprite(FarmActivity.designWidth / 2 - farmActivity.summaryRegion.getWidth() / 2, 480, farmActivity.summaryRegion, farmActivity.getVertexBufferObjectManager());
		attachChild(slotsFrame);
		
		for (int i = 0; i < slots.length; i ++) {
			// Slots past levelData.maxVegetables show a question mark. With count 3, slots 0 to 2 show
			// vegetables and slots 3 to 6 show question marks.
			if (currentScene.levelData.maxVegetables < (i + 1)) {
				// x = i * 65 + 10 inside slotsFrame: slot 0 at 10, slot 3 at 205, slot 6 at 400.
				slots[i] = new Sprite(i * 65 + 10, 10, farmActivity.questionMarkRegion, farmActivity.getVertexBufferObjectManager());
			} else {
				slots[i] = new Sprite(i * 65 + 10, 10, currentScene.getTileRegion(i), farmActivity.getVertexBufferObjectManager());
			}
			
			slotsFrame.attachChild(slots[i]);
			// A count is shown for all seven slots, including question-mark slots, so
			// collectedPerType needs at least seven entries.
			slotCounts[i] = new CountText(i * 65 + 28, 75, farmActivity.textFont, currentScene.collectedPerType[i] + "", 4, new TextOptions(HorizontalAlign.CENTER), farmActivity.getVertexBufferObjectManager());
			slotsFrame.attachChild(slotCounts[i]);
		}
		
		// The icon's top is the panel top minus the icon's height plus 50, so its lowest 50 px
		// overlap the panel.
		warningSprite = new Sprite(FarmActivity.designWidth / 2 - farmActivity.warningRegion.getWidth() / 2, panel.getY() - farmActivity.warningRegion.getHeight() + 50, farmActivity.warningRegion, farmActivity.getVertexBufferObjectManager());
		attachChild(warningSprite);
		
		buyText = new Text(45, panel.getY() + 60, farmActivity.textFont, buyMessage, new TextOptions(AutoWrap.WORDS, 400, HorizontalAlign.CENTER), farmActivity.getVertexBufferObjectManager());
		// Centered like the other texts, 380 px below the panel top.
		buyText.setPosition(FarmActivity.designWidth / 2 - buyText.getWidth() / 2, panel.getY() + 380);
		
		noopItem = new SpriteMenuItem(13, farmActivity.backRegion, farmActivity.getVertexBufferObjectManager());
		new PressScaleItem(noopItem, 1.1F, 1.0F, 0.3F);
		noopItem.setPosition(panel.getX() - noopItem.getWidth() / 2 + 20, 790);
		
		prevItem = new SpriteMenuItem(10, farmActivity.arrowButtonRegion, farmActivity.getVertexBufferObjectManager());
		new PressScaleItem(prevItem, 1.1F, 1.0F, 0.3F);
		prevItem.setPosition(85, 730);
		
		nextItem = new SpriteMenuItem(11, farmActivity.arrowButtonRegion, farmActivity.getVertexBufferObjectManager());
				
		new PressScaleItem(nextItem, 1.1F, 1.0F, 0.3F);
		nextItem.setPosition(465, 695);
		nextItem.setRotation(180);
		
		confirmItem = new SpriteMenuItem(12, farmActivity.okButtonRegion, farmActivity.getVertexBufferObjectManager());
		confirmButton = new PressScaleItem(confirmItem, 1.1F, 1.0F, 0.3F);
		// Added to the menu as ID 12 through its PressScaleItem wrapper.
		addMenuItem(confirmButton);
		confirmItem.setPosition(FarmActivity.designWidth / 2 - confirmItem.getWidth() / 2, 660);
		
		setOnMenuItemClickListener(this);
		state = 2;
	}
	
	@Override
	public void onBack() {
		back();
		activity.returnToLevelSelect();
		activity.playSound(0);
	}
	
	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		switch (pMenuItem.getID()) {
			case 12:
				back();
				activity.returnToLevelSelect();			
				activity.playSound(0);
				return true;
			case 10:
				// Either arrow ID switches between 2 and 3; any value other than 2 becomes 2.
				if (state == 2) {
					state = 3;
				} else {
					state = 2;
				}
				
				return true;
			case 11:
				if (state == 2) {
					state = 3;
				} else {
					state = 2;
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
