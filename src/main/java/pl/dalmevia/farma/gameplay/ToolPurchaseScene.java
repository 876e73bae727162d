/*
 * Offers a tool, chosen by toolIndex, in exchange for the count held in
 * activity.vegetableCounts[0], drawn as a modal panel over GameScene. toolIndex picks the title
 * and caption strings and the tool image, and the panel also shows the current count beside a
 * tomato icon. The arrows toggle the confirm button between tiles 2 and 3, and tileState tracks
 * which one is shown. Confirming on tile 2 subtracts the tool's cost, sets its count, refreshes
 * the parent's labels, saves the game and closes. Tile 3 and the back handler close the scene and
 * clear the parent's child scene.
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

public class ToolPurchaseScene extends MenuScene implements MenuScene.IOnMenuItemClickListener, BackHandler {

    FarmActivity activity;
    GameScene parentScene;
    /**
     * Mirrors the confirm button's tile: 2 buys and 3 declines. The constructor and both arrows
     * keep it at one of these two values.
     */
    int tileState = 0;
    /**
     * Horizontal centre around which the count text is placed.
     */
    float centerX = 340f;
    /**
     * Compared with the literals 0 to 3 when choosing text and image, but with the activity's
     * index fields when buying.
     */
    int toolIndex = 0;
    Rectangle overlay;
    Sprite panel, flippedPanel;
    Text titleText2;
    TextureRegion prizeTexture;
    Sprite prizeSprite;
    Text prizeCaptionText;
    Text ownedCaptionText;
    SpriteMenuItem toolItem, leftItem, rightItem;
    PressScaleItem leftButton, rightButton;
    AnimatedSpriteMenuItem confirmItem;
    PressScaleItem confirmButton;
    Sprite tomatoIcon;
    CountText countText;
    String titleText = "Skoczyło się narzedzie!";
    String prizeText = "Czy chcesz ja dokupic ?";
    String ownedText = "Obecnie posiadasz";
    /**
     * The frame's height grows with this array's length, and the bottom cap is placed from its
     * last element.
     */
    Sprite[] shelfSprites = new Sprite[5];

    public ToolPurchaseScene(FarmActivity activity, GameScene parentScene, int toolIndex) {
        super(activity.camera);
        this.activity = activity;
        this.parentScene = parentScene;
        this.toolIndex = toolIndex;
        
        // Indices 0, 1 and 2 use the tools5, tools4 and tools2 strings. Index 3 and any value
        // outside 0 to 3 share the tools1 strings.
        if (toolIndex == 0) {
            titleText = activity.getResources().getString(R.string.tools5);
            prizeText = activity.getResources().getString(R.string.toolPrize5);
        } else if (toolIndex == 1) {
            titleText = activity.getResources().getString(R.string.tools4);
            prizeText = activity.getResources().getString(R.string.toolPrize4);
        } else if (toolIndex == 2) {
            titleText = activity.getResources().getString(R.string.tools2);
            prizeText = activity.getResources().getString(R.string.toolPrize2);
        } else if (toolIndex == 3) {
            titleText = activity.getResources().getString(R.string.tools1);
            prizeText = activity.getResources().getString(R.string.toolPrize1);
        } else {
            titleText = activity.getResources().getString(R.string.tools1);
            prizeText = activity.getResources().getString(R.string.toolPrize1);
        }
        // The line above the counter comes from its own resource.
        ownedText = activity.getResources().getString(R.string.ownTomatos);
        
        // With the background off, the 50% black overlay dims the game scene rather than hiding
        // it.
        this.setBackgroundEnabled(false);

        overlay = new Rectangle(0.0f, 0.0f, FarmActivity.designWidth, FarmActivity.designHeight, activity.getVertexBufferObjectManager());
        overlay.setColor(Color.BLACK);
        overlay.setAlpha(0.5f);
        this.attachChild(overlay);

        //THE MAIN FRAME "BOX"
        panel = new Sprite(FarmActivity.designWidth / 2 - activity.frameUpRegion.getWidth() / 2, 120, activity.frameUpRegion, activity.getVertexBufferObjectManager());
        this.attachChild(panel);

        for (int f = 0; f < shelfSprites.length; f++) {
            // Each centre piece starts one pixel above the previous one's bottom, so with centre
            // height C, piece f sits f * (C - 1) below piece 0.
            shelfSprites[f] = new Sprite(panel.getX(), panel.getY() - 1 + panel.getHeight() + f * (activity.frameCenterRegion.getHeight() - 1), activity.frameCenterRegion, activity.getVertexBufferObjectManager());
            this.attachChild(this.shelfSprites[f]);
        }
        // The cap is shifted three pixels left and starts two pixels above the last piece's
        // bottom. It is then turned 180 degrees about its centre to act as the bottom cap.
        flippedPanel = new Sprite(panel.getX() - 3, shelfSprites[shelfSprites.length - 1].getY() - 2 + shelfSprites[shelfSprites.length - 1].getHeight(), activity.frameUpRegion,
                activity.getVertexBufferObjectManager());
        flippedPanel.setRotationCenter(flippedPanel.getWidth() / 2, flippedPanel.getHeight() / 2);
        flippedPanel.setRotation(180);
        this.attachChild(flippedPanel);

        //Text naglowek
        titleText2 = new Text(45, panel.getY() + 50, activity.textFont, titleText, new TextOptions(AutoWrap.WORDS, 400, HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
        // Centred from the measured width of the wrapped text, which breaks at whole words within
        // 400 pixels.
        titleText2.setPosition(FarmActivity.designWidth / 2 - titleText2.getWidth() / 2, panel.getY() + 60);
        this.attachChild(titleText2);

        //Obraz nagrody
        if (toolIndex == 0) prizeTexture = activity.seedToolRegion;
        else if (toolIndex == 1) prizeTexture = activity.pickaxeToolRegion;
        else if (toolIndex == 2) prizeTexture = activity.shovelToolRegion;
        else if (toolIndex == 3) prizeTexture = activity.scytheToolRegion;
        // Only toolIndex 0 to 3 assign prizeTexture above, and this sprite needs it. The image is
        // centred horizontally, 120 pixels below the panel top.
        prizeSprite = new Sprite(FarmActivity.designWidth / 2 - prizeTexture.getWidth() / 2, panel.getY() + 120, prizeTexture, activity.getVertexBufferObjectManager());
        this.attachChild(prizeSprite);

        prizeCaptionText = new Text(45, panel.getY() + 60, activity.textFont, prizeText, new TextOptions(AutoWrap.WORDS, 400, HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
        // The captions sit 320 and 400 below the panel top. The y passed to each constructor is
        // overwritten.
        prizeCaptionText.setPosition(FarmActivity.designWidth / 2 - prizeCaptionText.getWidth() / 2, panel.getY() + 320);
        this.attachChild(prizeCaptionText);

        ownedCaptionText = new Text(45, panel.getY() + 60, activity.textFont, ownedText, new TextOptions(AutoWrap.WORDS, 400, HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
        ownedCaptionText.setPosition(FarmActivity.designWidth / 2 - ownedCaptionText.getWidth() / 2, panel.getY() + 400);
        this.attachChild(ownedCaptionText);

        //Buttons
        toolItem = new SpriteMenuItem(13, activity.backRegion, activity.getVertexBufferObjectManager());
        new PressScaleItem(toolItem, 1.1f, 1.0f, 0.3f);
        toolItem.setPosition(panel.getX() - toolItem.getWidth() / 2 + 20, 690);

        leftItem = new SpriteMenuItem(10, activity.arrowButtonRegion, activity.getVertexBufferObjectManager());
        leftButton = new PressScaleItem(leftItem, 1.1f, 1.0f, 0.3f);
        this.addMenuItem(leftButton);

        leftItem.setPosition(85, 730);
        rightItem = new SpriteMenuItem(11, activity.arrowButtonRegion, activity.getVertexBufferObjectManager());
        rightButton = new PressScaleItem(rightItem, 1.1f, 1.0f, 0.3f);
        this.addMenuItem(rightButton);

        // The same arrow image turned 180 degrees points the other way.
        rightItem.setPosition(465, 695);
        rightItem.setRotation(180);
        // ID 12 sends taps to the confirm case, which acts on tileState.
        confirmItem = new AnimatedSpriteMenuItem(12, activity.allButtonSprite, activity.getVertexBufferObjectManager());
        confirmButton = new PressScaleItem(confirmItem, 1.1f, 1.0f, 0.3f);
        this.addMenuItem(confirmButton);

        confirmItem.setPosition(FarmActivity.designWidth / 2 - confirmItem.getWidth() / 2, 680);

        this.setOnMenuItemClickListener(this);

        // The tile and tileState are set together because the click handler reads tileState, not
        // the item.
        this.confirmItem.setCurrentTileIndex(2);
        tileState = 2;
        //TOMATO FRAME
		Sprite tomatoFrame = new Sprite(230, 550, activity.tomatoFrameRegion, activity.getVertexBufferObjectManager());
		this.attachChild(tomatoFrame);
		tomatoIcon = new Sprite(235, 561, activity.tomatoRegion, activity.getVertexBufferObjectManager());
		this.attachChild(tomatoIcon);
		
		// The count is read once here, and this scene does not update it afterwards.
		countText = new CountText(centerX, 580, activity.textFont, "" + activity.vegetableCounts[0], 5, new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
		// Centred on centerX: with a 60-pixel-wide text, x is 340 - 30 = 310.
		this.countText.setPosition(centerX - countText.getWidth() / 2, 580);
		this.attachChild(countText);
    }

    @Override
    public void onBack() {
        // Same exit as declining on tile 3: back(), then clearChildScene on the parent, then sound
        // 0.
        this.back();
        this.parentScene.clearChildScene();
        this.activity.playSound(0);
    }

    @Override
    public boolean onMenuItemClicked(MenuScene arg0, IMenuItem arg1, float arg2, float arg3) {
        switch (arg1.getID()) {
            case 10:
                // With only two states, both arrows do the same toggle: 2 goes to 3, and 3 goes
                // back to 2.
                if (this.tileState == 2) {
                    this.tileState = 3;
                    this.confirmItem.setCurrentTileIndex(3);
                } else {
                    this.tileState = 2;
                    this.confirmItem.setCurrentTileIndex(2);
                }
                return true;
            case 11:
                if (this.tileState == 2) {
                    this.tileState = 3;
                    this.confirmItem.setCurrentTileIndex(3);
                } else {
                    this.tileState = 2;
                    this.confirmItem.setCurrentTileIndex(2);
                }
                return true;

            case 12:
                // If toolIndex matches none of the index fields, no counts change, yet the sound,
                // label refresh, save and close still run.
                if (this.tileState == 2) {
                    // Each tool has its own cost field and refill amount. For example, the shovel
                    // subtracts shovelToolValue and sets its count to 4. The count is overwritten, not
                    // added to.
                    if (this.toolIndex == activity.rapeseedIndex_) {
                        activity.vegetableCounts[0] -= activity.rapeseedToolValue;
                        activity.toolCounts[activity.rapeseedIndex_] = 5;
                    } else if (this.toolIndex == activity.scytheIndex_) {
                        activity.vegetableCounts[0] -= activity.scytheToolValue;
                        activity.toolCounts[activity.scytheIndex_] = 1;
                    } else if (this.toolIndex == activity.shovelIndex_) {
                        activity.vegetableCounts[0] -= activity.shovelToolValue;
                        activity.toolCounts[activity.shovelIndex_] = 4;
                    } else if (this.toolIndex == activity.pickaxeIndex_) {
                        activity.vegetableCounts[0] -= activity.pickaxeToolValue;
                        activity.toolCounts[activity.pickaxeIndex_] = 2;
                    }
                    // Labels are refreshed before their positions are recomputed, and saveGame
                    // runs after the counts change, so the purchase is stored.
                    activity.playSound(1);
                    parentScene.refreshToolLabels();
                    parentScene.updateLabelPositions();
                    activity.saveGame();
                    this.closeMenuScene();
                } else if (this.tileState == 3) {
                    this.back();
                    this.parentScene.clearChildScene();
                    this.activity.playSound(0);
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
