/*
 * Modal dialog about a building, drawn as a tall panel with resource-based title, message and cost
 * text plus the building's icon. Prev/next arrows cycle the tiles of a multi-tile confirm button,
 * and selectedIndex always mirrors the tile shown. Clicking confirm acts on that tile: tiles 0 to
 * 2 open buildMenu's child dialog for buildingIndex, with 0 and 1 also setting and saving an
 * auto-yes flag. Tile 3 closes the scene. Back does the same as tile 3.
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
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class UpgradeScene extends MenuScene implements 
		MenuScene.IOnMenuItemClickListener, BackHandler {

	/**
	 * Placeholders only. The constructor replaces all three with resource strings before any Text
	 * is built.
	 */
	String title = "SZYBKA BUDOWA";
	String message = "Czy chcesz uzupełnić kosz brakującymi warzywami głównymi?";
	String costMessage = "Koszt SMS 2,44 z VAT";
	
	
	FarmActivity activity;
	BuildMenuScene buildMenu;
	/**
	 * Used twice: it picks the icon from activity.buildingIcon and is passed back to
	 * buildMenu.showChildDialog on confirm.
	 */
	int buildingIndex;
	TextureRegion buildingTexture;
	Rectangle overlay;
	Sprite panel;
	Sprite[] stackSprites = new Sprite[4];
	Sprite flippedPanel;
	Text titleText, messageText;
	Sprite buildingIcon;
	Text costText;
	SpriteMenuItem noopItem, prevItem, nextItem;
	AnimatedSpriteMenuItem confirmItem;
	PressScaleItem confirmButton, prevButton, nextButton;
	/**
	 * The confirm tile currently shown. Prev/next keep it within 0..tileCount-1.
	 */
	int selectedIndex = 0;
	/**
	 * Stays 0 until the last constructor line reads it from confirmItem.
	 */
	int tileCount = 0;
	
	public UpgradeScene(FarmActivity activity, BuildMenuScene buildMenu, int buildingIndex) {
		super(activity.camera);
		this.activity = activity;
		this.buildMenu = buildMenu;
		this.buildingIndex = buildingIndex;
		this.buildingTexture = activity.buildingIcon[buildingIndex];
		this.title = activity.getResources().getString(R.string.buyBuildingTille);
		this.message = activity.getResources().getString(R.string.buyBuilding);
		this.costMessage = activity.getResources().getString(R.string.buyBuildingPrice);
		
		setBackgroundEnabled(false);
		overlay = new Rectangle(0, 0, 
				FarmActivity.designWidth, FarmActivity.designHeight, 
				activity.getVertexBufferObjectManager());
		overlay.setColor(Color.BLACK);
		overlay.setAlpha(0.5f);
		attachChild(overlay);
		panel = new Sprite(FarmActivity.designWidth/2 - activity.frameUpRegion.getWidth()/2, 
				220, 
				activity.frameUpRegion, activity.getVertexBufferObjectManager());
		attachChild(panel);
		
	    for (int i = 0; i < stackSprites.length; i++) {
	    	
			// Each middle piece overlaps the one above by 1 px. For example, with the panel at
			// y=220, height 100 and a piece height of 50, the pieces land at 319, 368, 417 and
			// 466.
			stackSprites[i] = new Sprite(panel.getX(), 
					panel.getY() - 1 + panel.getHeight() + (activity.frameCenterRegion.getHeight() -1) * i, 
					activity.frameCenterRegion, activity.getVertexBufferObjectManager());
	    	attachChild(stackSprites[i]);
	    }
	    
	    // The top region is reused as the bottom cap. It is rotated 180° about its own center and
	    // overlaps the last middle piece by 2 px.
	    flippedPanel = new Sprite(panel.getX() - 3, 
					stackSprites[stackSprites.length - 1].getY() - 2 + 
					stackSprites[stackSprites.length - 1].getHeight(),			
					activity.frameUpRegion, 
					activity.getVertexBufferObjectManager());
	    
	    flippedPanel.setRotationCenter(flippedPanel.getWidth()/2, flippedPanel.getHeight()/2);
	    flippedPanel.setRotation(180f);
	    attachChild(flippedPanel);
	    
	    titleText = new Text(45, panel.getY() + 60, 
				activity.textFont, 
				title, 
				new TextOptions(AutoWrap.WORDS, 400f, HorizontalAlign.CENTER),
				activity.getVertexBufferObjectManager());
	    
	    // The text is first built at a temporary spot and then recentered once its wrapped width
	    // is known, using x = designWidth/2 - width/2.
	    titleText.setPosition(FarmActivity.designWidth/2 - titleText.getWidth()/2,
	    		panel.getY() + 170);
	    attachChild(titleText);
	    
        messageText = new Text(45, panel.getY() + 60, 
				activity.textFont, 
				message, 
				new TextOptions(AutoWrap.WORDS, 400f, HorizontalAlign.CENTER),
				activity.getVertexBufferObjectManager());
	    
	    messageText.setPosition(FarmActivity.designWidth/2 - messageText.getWidth()/2,
	    		panel.getY() + 255);
	    attachChild(messageText);
			
	    // Centered horizontally, with the icon's vertical center 40 px below the panel top, so it
	    // straddles the panel's upper edge.
	    buildingIcon = new Sprite(FarmActivity.designWidth/2 - buildingTexture.getWidth()/2, 
	    		panel.getY() - buildingTexture.getHeight()/2 + 40,			
	    		buildingTexture, 
				activity.getVertexBufferObjectManager());
	    
	    attachChild(buildingIcon);
	    
	    costText = new Text(45, panel.getY() + 60, 
				activity.textFont, 
				costMessage, 
				new TextOptions(AutoWrap.WORDS, 500f, HorizontalAlign.CENTER),
				activity.getVertexBufferObjectManager());
	    // The wrap width here is 500 rather than the 400 used above, and the text is drawn at 80%.
	    costText.setScale(0.8f);    
	    costText.setPosition(FarmActivity.designWidth/2 - costText.getWidth()/2,
	    		panel.getY() + 420);
	    attachChild(costText);    
	    
	    // Decorated only for its scale; this item is never added to the menu
	    noopItem = new SpriteMenuItem(13, activity.backRegion, activity.getVertexBufferObjectManager());
	    new PressScaleItem(noopItem, 1.1f, 1f, 0.3f);
	    noopItem.setPosition(panel.getX() - noopItem.getWidth()/2 + 20, 690);
	    
	    // Prev and next share one arrow region. Next is rotated 180° so it points the other way.
	    prevItem = new SpriteMenuItem(10, activity.arrowButtonRegion, activity.getVertexBufferObjectManager());
	    prevButton = new PressScaleItem(prevItem, 1.1f, 1f, 0.3f);
	    addMenuItem(prevButton);
	    prevItem.setPosition(85, 730);
	    
	    nextItem = new SpriteMenuItem(11, activity.arrowButtonRegion, activity.getVertexBufferObjectManager());
	    nextButton = new PressScaleItem(nextItem, 1.1f, 1f, 0.3f);
	    addMenuItem(nextButton);
	    nextItem.setPosition(465, 695);
	    nextItem.setRotation(180f);
	    
	    // Each tile of this animated item stands for one choice. Tile 0 is shown first.
	    confirmItem = new AnimatedSpriteMenuItem(12, activity.allButtonSprite,
	    		activity.getVertexBufferObjectManager());
	    confirmButton = new PressScaleItem(confirmItem, 1.1f, 1f, 0.3f);
	    addMenuItem(confirmButton);
	    confirmItem.setPosition(FarmActivity.designWidth/2 - confirmItem.getWidth()/2, 680);

	    setOnMenuItemClickListener(this);
	    confirmItem.setCurrentTileIndex(0);
	    // The prev/next wrap-around depends on this count. With 0 tiles, prev would set
	    // selectedIndex to -1.
	    this.tileCount = confirmItem.getTileCount();
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,
			float touchX, float touchY) {
		
		// The IDs match those given in the constructor: 10 prev, 11 next, 12 confirm, 13 noop.
		switch(pMenuItem.getID()) {
		case 10: // prev
			// Wraps at both ends. With 4 tiles, prev from 0 goes to 3 and next from 3 goes to 0.
			if (selectedIndex-1 >= 0 ) {
				selectedIndex --;
				confirmItem.setCurrentTileIndex(selectedIndex);
			}
			else {
				selectedIndex = tileCount-1;
				confirmItem.setCurrentTileIndex(selectedIndex);
			}
			
			return true;
			
		case 11: // next
			if (selectedIndex+1 < tileCount ) {
				selectedIndex ++;
				confirmItem.setCurrentTileIndex(selectedIndex);
			}
			else {
				selectedIndex = 0;
				confirmItem.setCurrentTileIndex(selectedIndex);
			}
			
			return true;
			
		case 12:
			// If there are more than 4 tiles, indexes 4 and up match no branch, yet the click is
			// still reported as handled.
			if (selectedIndex == 2) {
				buildMenu.showChildDialog(buildingIndex);
				activity.playSound(1);
			}
			else if (selectedIndex == 1) {
				buildMenu.showChildDialog(buildingIndex);
				// The flag is set and then persisted through saveOptions before the sound plays.
				activity.autoYesForFastBuild = true;
				activity.saveOptions();
				activity.playSound(1);
			}
			else if (selectedIndex == 0) {
				buildMenu.showChildDialog(buildingIndex);
				activity.autoYesForAll = true;
				activity.saveOptions();
				activity.playSound(1);
			}
			else if (selectedIndex == 3) {
				// Only this choice closes without opening the child dialog, and it plays sound 0
				// instead of sound 1.
				closeMenuScene();
				activity.playSound(0);
			}
			return true;
			
		case 13: 
			return true;
		}
		// IDs other than 10 to 13 are reported as unhandled.
		return false;
	}

	@Override
	public void onBack() {
		// Same effect as confirming tile 3.
		closeMenuScene();
		activity.playSound(0);
	}
}
