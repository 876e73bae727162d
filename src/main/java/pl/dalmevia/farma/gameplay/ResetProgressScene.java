/*
 * Shows a modal confirmation over the current scene before all progress is wiped. The constructor
 * builds a dimming overlay and a frame stacked from a top piece, centre pieces and the same top
 * piece turned upside down. It adds a warning image above the frame, centred title and description
 * text, and two buttons. Choosing the item with ID 0 calls activity.startResetGame and then closes
 * the scene. ID 1 and the back handler only close it, and each path plays sound 1.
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

public class ResetProgressScene extends MenuScene implements MenuScene.IOnMenuItemClickListener, BackHandler {

    FarmActivity activity;
    Rectangle overlay;
    Sprite panel, flippedPanel, warningSprite;
    Text titleText, descriptionText;
    SpriteMenuItem yesItem, noItem;
    PressScaleItem yesButton, noButton;
    String resetTitle = "RESET POSTEPÓW";
    String resetDescription = "Czy napewno chcesz usunac wszytkie postępy w grze i rozpocząć je od nowa?";
    
    /**
     * The frame's height grows with this array's length, and the bottom cap is placed from its
     * last element.
     */
    Sprite[] frameSprites = new Sprite[2];

    public ResetProgressScene(FarmActivity activity) {
        super(activity.camera);
        // With the background off, only the 60% black overlay covers the scene beneath, so that
        // scene stays visible but dimmed.
        this.setBackgroundEnabled(false);
        this.activity = activity;

        overlay = new Rectangle(0.0f, 0.0f, FarmActivity.designWidth, FarmActivity.designHeight, activity.getVertexBufferObjectManager());
        overlay.setColor(Color.BLACK);
        overlay.setAlpha(0.6f);
        this.attachChild(overlay);
        
        // The values given at the field declarations are replaced here by the app's string
        // resources.
        resetTitle = activity.getResources().getString(R.string.resetTille);
        resetDescription = activity.getResources().getString(R.string.resetDescription);

        //THE MAIN FRAME "BOX"
        panel = new Sprite(FarmActivity.designWidth / 2 - activity.frameUpRegion.getWidth() / 2, 280, activity.frameUpRegion, activity.getVertexBufferObjectManager());
        this.attachChild(panel);
        
        for (int f = 0; f < frameSprites.length; f++) {
            // Piece f starts one pixel above the previous piece's bottom, so neighbours overlap by
            // a pixel: with centre height C, piece 1 sits C - 1 below piece 0.
            frameSprites[f] = new Sprite(panel.getX(), panel.getY() - 1 + panel.getHeight() + f * (activity.frameCenterRegion.getHeight() - 1), activity.frameCenterRegion, activity.getVertexBufferObjectManager());
            this.attachChild(this.frameSprites[f]);
        }
        // The bottom cap starts two pixels above the last centre piece's bottom edge.
        flippedPanel = new Sprite(panel.getX(), frameSprites[frameSprites.length - 1].getY() - 2 + frameSprites[frameSprites.length - 1].getHeight(), activity.frameUpRegion,
                activity.getVertexBufferObjectManager());
        // Turning it 180 degrees about its own centre makes the top piece serve as the bottom cap
        // without moving its bounding box.
        flippedPanel.setRotationCenter(flippedPanel.getWidth() / 2, flippedPanel.getHeight() / 2);
        flippedPanel.setRotation(180);
        this.attachChild(flippedPanel);
        
        //Image above the frame
        warningSprite = new Sprite(FarmActivity.designWidth / 2 - activity.warningRegion.getWidth() / 2, panel.getY() - activity.warningRegion.getHeight() + 50, activity.warningRegion, activity.getVertexBufferObjectManager());
        this.attachChild(warningSprite);

        //Post naglowek
        titleText = new Text(45, panel.getY() + 50, activity.textFont, resetTitle, new TextOptions(AutoWrap.WORDS, 400, HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
        // Text wraps whole words at 400 pixels, and x is then recomputed from the measured width
        // to centre it. The y passed to the constructor is overwritten (60 here, 130 for the
        // description).
        titleText.setPosition(FarmActivity.designWidth / 2 - titleText.getWidth() / 2, panel.getY() + 60);
        this.attachChild(titleText);
        descriptionText = new Text(45, panel.getY() + 150, activity.textFont, resetDescription, new TextOptions(AutoWrap.WORDS, 400, HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
        descriptionText.setPosition(FarmActivity.designWidth / 2 - descriptionText.getWidth() / 2, panel.getY() + 130);
        this.attachChild(descriptionText);
        
        //Buttons
        this.setOnMenuItemClickListener(this);
        // IDs 0 and 1 are the values onMenuItemClicked switches on.
        yesItem = new SpriteMenuItem(0, activity.yesSmallButtonRegion, activity.getVertexBufferObjectManager());
        noItem = new SpriteMenuItem(1, activity.noSmallButtonRegion, activity.getVertexBufferObjectManager());
        yesButton = new PressScaleItem(yesItem, 1.1f, 1.0f, 0.2f);
        noButton = new PressScaleItem(noItem, 1.1f, 1.0f, 0.2f);
        // The menu holds the PressScaleItem wrappers, while the positions below are set on the
        // inner items.
        this.addMenuItem(yesButton);
        this.addMenuItem(noButton);

        yesItem.setPosition(80, 590);
        noItem.setPosition(300, 590);
    }

    /**
     * Closes the same way as choosing ID 1.
     */
    @Override
    public void onBack() {
        this.back();
        this.activity.playSound(1);
    }

    @Override
    public boolean onMenuItemClicked(MenuScene arg0, IMenuItem arg1, float arg2, float arg3) {
        // ID 0 starts the reset before the scene closes. Any other unknown ID returns false, so
        // the click counts as unhandled.
        switch (arg1.getID()) {
            case 0:
                activity.startResetGame();
                activity.playSound(1);
                this.back();
                return true;
            case 1:
                this.back();
                activity.playSound(1);
                return true;
            default:
                break;
        }
        return false;
    }
}
