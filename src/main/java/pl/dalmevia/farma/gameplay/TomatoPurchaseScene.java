/*
 * Offers a choice of options over LevelSelectScene. The arrows step selectedIndex through every
 * tile of the confirm button's animated sprite, wrapping at both ends, and keep the shown tile
 * equal to selectedIndex. Confirming acts on that index. Options 0 and 1 ask the parent to show
 * its popup and play, then set an activity flag and save the options. Option 2 only calls the
 * parent, and option 3 returns to the parent's level popup, as back does.
 */
package pl.dalmevia.farma.gameplay;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.AnimatedSpriteMenuItem;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class TomatoPurchaseScene extends MenuScene implements MenuScene.IOnMenuItemClickListener, BackHandler {

    FarmActivity activity;
    /**
     * Receives every outcome: showLevelPopup on back or option 3, and showPopupAndPlay on options
     * 0 to 2.
     */
    LevelSelectScene parentScene;
    Rectangle overlay;
    Sprite panel, flippedPanel;
    Text titleText2;
    Sprite tomatoSprite;
    Text messageCaptionText;
    Text costCaptionText;
    SpriteMenuItem upItem, leftItem, rightItem;
    PressScaleItem leftButton, rightButton;
    AnimatedSpriteMenuItem confirmItem;
    PressScaleItem confirmButton;

    String titleText = "DOKUP POMIDORY";
    String messageText = "Czy chcesz dokupić 100 \npomidorów?";
    String costText = "Koszt SMS 2,44 z VAT";
    
    Sprite[] shelfSprites = new Sprite[3];
    /**
     * Number of tiles in the confirm button's sprite, read at the end of the constructor. Both
     * arrow handlers wrap against it.
     */
    int tileCount;
    /**
     * Tile the confirm button shows. It starts at 0 to match the tile set in the constructor and
     * stays within 0 to tileCount - 1.
     */
    int selectedIndex = 0;

    public TomatoPurchaseScene(FarmActivity activity, LevelSelectScene parentScene) {
        super(activity.camera);
        this.activity = activity;
        this.parentScene = parentScene;
        
        // Resource strings replace the values given at the field declarations.
        titleText = activity.getResources().getString(R.string.buyTomatos);
        messageText = activity.getResources().getString(R.string.wantBuyTomatos);
        costText = activity.getResources().getString(R.string.tomatosPrize);
        
        // With the background off, the half-transparent overlay dims the level selection
        // underneath instead of hiding it.
        this.setBackgroundEnabled(false);

        overlay = new Rectangle(0.0f, 0.0f, FarmActivity.designWidth, FarmActivity.designHeight, activity.getVertexBufferObjectManager());
        overlay.setColor(Color.BLACK);
        overlay.setAlpha(0.5f);
        this.attachChild(overlay);

        //THE MAIN FRAME "BOX"
        panel = new Sprite(FarmActivity.designWidth / 2 - activity.frameUpRegion.getWidth() / 2, 220, activity.frameUpRegion, activity.getVertexBufferObjectManager());
        this.attachChild(panel);

        for (int f = 0; f < shelfSprites.length; f++) {
            // Three centre pieces, each overlapping the one above by a pixel, set the frame's
            // height.
            shelfSprites[f] = new Sprite(panel.getX(), panel.getY() - 1 + panel.getHeight() + f * (activity.frameCenterRegion.getHeight() - 1), activity.frameCenterRegion, activity.getVertexBufferObjectManager());
            this.attachChild(this.shelfSprites[f]);
        }
        // The bottom cap is shifted three pixels left of the panel and starts two pixels above the
        // last centre piece's bottom. The 180-degree turn about its centre makes the top piece
        // serve as the bottom.
        flippedPanel = new Sprite(panel.getX() - 3, shelfSprites[shelfSprites.length - 1].getY() - 2 + shelfSprites[shelfSprites.length - 1].getHeight(), activity.frameUpRegion,
                activity.getVertexBufferObjectManager());
        flippedPanel.setRotationCenter(flippedPanel.getWidth() / 2, flippedPanel.getHeight() / 2);
        flippedPanel.setRotation(180);
        this.attachChild(flippedPanel);

        //Text naglowek
        titleText2 = new Text(85, panel.getY() + 60, activity.textFont, titleText, new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
        // Each caption is built at a provisional spot, then re-centred from its measured width.
        // Only the new y values count: 60, 250 and 310 below the panel top.
        titleText2.setPosition(FarmActivity.designWidth / 2 - titleText2.getWidth() / 2, panel.getY() + 60);
        this.attachChild(titleText2);

        //Obraz nagrody
        tomatoSprite = new Sprite(FarmActivity.designWidth / 2 - activity.tomatoBigRegion.getWidth() / 2, panel.getY() + 100, activity.tomatoBigRegion, activity.getVertexBufferObjectManager());
        this.attachChild(tomatoSprite);

        // No wrap width is given, so line breaks come only from the resource text itself.
        messageCaptionText = new Text(85, panel.getY() + 60, activity.textFont, messageText, new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
        messageCaptionText.setPosition(FarmActivity.designWidth / 2 - messageCaptionText.getWidth() / 2, panel.getY() + 250);
        this.attachChild(messageCaptionText);

        costCaptionText = new Text(85, panel.getY() + 60, activity.textFont, costText, new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
        // The cost line is drawn at 80% scale.
        costCaptionText.setScale(0.8f);
        costCaptionText.setPosition(FarmActivity.designWidth / 2 - costCaptionText.getWidth() / 2, panel.getY() + 310);
        this.attachChild(costCaptionText);

        //Buttons
        upItem = new SpriteMenuItem(13, activity.backRegion, activity.getVertexBufferObjectManager());
        new PressScaleItem(upItem, 1.1f, 1.0f, 0.3f);
        upItem.setPosition(panel.getX() - upItem.getWidth() / 2 + 20, 690);

        leftItem = new SpriteMenuItem(10, activity.arrowButtonRegion, activity.getVertexBufferObjectManager());
        leftButton = new PressScaleItem(leftItem, 1.1f, 1.0f, 0.3f);
        this.addMenuItem(leftButton);

        leftItem.setPosition(85, 630);
        rightItem = new SpriteMenuItem(11, activity.arrowButtonRegion, activity.getVertexBufferObjectManager());
        rightButton = new PressScaleItem(rightItem, 1.1f, 1.0f, 0.3f);
        this.addMenuItem(rightButton);

        rightItem.setPosition(465, 595);
        rightItem.setRotation(180);
        // The tiles of this animated sprite are the selectable options, and ID 12 routes taps to
        // the confirm case.
        confirmItem = new AnimatedSpriteMenuItem(12, activity.allButtonSprite, activity.getVertexBufferObjectManager());
        confirmButton = new PressScaleItem(confirmItem, 1.1f, 1.0f, 0.3f);
        this.addMenuItem(confirmButton);

        confirmItem.setPosition(FarmActivity.designWidth / 2 - confirmItem.getWidth() / 2, 580);

        this.setOnMenuItemClickListener(this);

        // Read only once the item exists, since the wrap bounds in the click handler depend on it.
        tileCount = confirmItem.getTileCount();
        confirmItem.setCurrentTileIndex(0);
    }

    @Override
    public void onBack() {
    	// Leaves by asking the parent to show its level popup rather than by calling back().
    	parentScene.showLevelPopup();
        activity.playSound(0);
    }

    @Override
    public boolean onMenuItemClicked(MenuScene arg0, IMenuItem arg1, float arg2, float arg3) {
    	switch (arg1.getID()) {
            case 10:
            	// Left steps back one tile and wraps to the last: with 4 tiles, index 0 becomes 3.
            	if(selectedIndex - 1 >= 0) {
            		selectedIndex--;
            		confirmItem.setCurrentTileIndex(selectedIndex);
            	} else {
            		selectedIndex = tileCount - 1;
            		confirmItem.setCurrentTileIndex(selectedIndex);
            	}
                return true;
            case 11:
            	// Right steps forward and wraps to the first: with 4 tiles, index 3 becomes 0.
            	if(selectedIndex + 1 < tileCount) {
            		selectedIndex++;
            		confirmItem.setCurrentTileIndex(selectedIndex);
            	} else {
            		selectedIndex = 0;
            		confirmItem.setCurrentTileIndex(selectedIndex);
            	}
                return true;

            case 12:
            	// Options 0 to 2 play sound 1 and option 3 plays sound 0. Options 0 and 1 set
            	// their flag after the parent call but before saveOptions, so the saved options
            	// include it. An index above 3 does nothing, yet the tap is still consumed.
            	if (selectedIndex == 2) {
            		parentScene.showPopupAndPlay();
            		activity.playSound(1);
            	} else if(selectedIndex == 1) {	
            		parentScene.showPopupAndPlay();
            		activity.autoYesForTomatoBuy = true;
            		activity.playSound(1);
            		activity.saveOptions();
            	} else if(selectedIndex == 0) {
            		parentScene.showPopupAndPlay();
            		activity.autoYesForAll = true;
            		activity.playSound(1);
            		activity.saveOptions();
            	} else if (selectedIndex == 3) {
            		parentScene.showLevelPopup();
            		activity.playSound(0);
            	}
            	return true;
            case 13:
                return true;
            // Unknown IDs fall through and return false.
            default:
                break;
        }
        return false;
    }
}
