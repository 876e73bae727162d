/*
 * Shows a modal panel for one level over the level-select screen, with the level's crop picture
 * labelled with its number, its tomato cost, and plant and close buttons. The constructor loads
 * the level's LevelData from activity.levelManager and builds a frame from a top piece, four
 * stacked middle pieces and a flipped top piece. Clicks reach onMenuItemClicked by item ID: 0
 * closes, 1 saves and starts the level through the LevelSelectScene controller, and 2 opens either
 * the ActionDialog or the shop. The dialog reports back through the ItemCallback methods.
 */
package pl.dalmevia.farma.gameplay;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class LevelMenuScene extends MenuScene implements MenuScene.IOnMenuItemClickListener, ItemCallback, BackHandler {
    Rectangle background;
    SpriteMenuItem plantItem, buyTomatoesItem, closeItem;
    PressScaleItem plantButton, closeButton;
    Sprite countSprite;
    Sprite board, flippedPanel, cropSprite;
    Sprite[] cells = new Sprite[4];
    Text titleText;
    FarmActivity activity;
    LevelSelectScene controller;
    CountText levelNumberLabel;
    CountText countLabel;

    LevelData level;
    String strategyText = "Rozpoczynasz prac\u0119 na polu ";

    public LevelMenuScene(FarmActivity a, int levelId, LevelSelectScene scene) {
        super(a.camera);
        setBackgroundEnabled(false);
        activity = a;
        controller = scene;

        strategyText = activity.getResources().getString(R.string.levelStrat);

        level = activity.levelManager.loadLevel(levelId);

        background = new Rectangle(0, 0, FarmActivity.designWidth, FarmActivity.designHeight, a.getVertexBufferObjectManager());
        background.setColor(Color.BLACK);
        background.setAlpha(0.5f);
        attachChild(background);

        board = new Sprite(FarmActivity.designWidth/2 - a.frameUpRegion.getWidth()/2.0f, 190, a.frameUpRegion, a.getVertexBufferObjectManager());
        attachChild(board);
        for (int i = 0; i<cells.length; ++i) {
            // Cell 0 starts one unit above the board's bottom edge, and each later cell is one
            // unit less than a full piece height below the one before, so pieces overlap by one
            // unit; with a 40-high piece, cell 1 sits 39 below cell 0.
            cells[i] = new Sprite(board.getX(), board.getY() -1 + board.getHeight() + i*(a.frameCenterRegion.getHeight()-1), a.frameCenterRegion, a.getVertexBufferObjectManager());
            attachChild(cells[i]);
        }
        flippedPanel = new Sprite(board.getX()-3, cells[cells.length-1].getY()-2+cells[cells.length-1].getHeight(), a.frameUpRegion, a.getVertexBufferObjectManager());
        // Rotating the top piece 180 degrees about its centre turns it into the bottom edge, which
        // sits just under the last middle piece.
        flippedPanel.setRotationCenter(flippedPanel.getWidth()/2, flippedPanel.getHeight()/2);
        flippedPanel.setRotation(180);
        attachChild(flippedPanel);

        int id = level.mainVegetable;

        cropSprite = new Sprite(FarmActivity.designWidth/2 - getLevelTexture(id).getWidth()/2.0f, 340, getLevelTexture(id), a.getVertexBufferObjectManager());

        titleText = new Text(85, board.getY() + 60, a.textFont, strategyText + levelId, new TextOptions(HorizontalAlign.CENTER), a.getVertexBufferObjectManager());
        // Re-centred after construction, because the width is only known once the text,
        // strategyText followed by levelId, has been laid out.
        titleText.setPosition(FarmActivity.designWidth/2 - titleText.getWidth()/2.0f, board.getY() + 60);
        attachChild(titleText);

        levelNumberLabel = new CountText(cropSprite.getWidth()/2.0f - 10.0f, 30.0f, a.textFont, levelId + "", new TextOptions(HorizontalAlign.CENTER), a.getVertexBufferObjectManager());
        levelNumberLabel.setScale(0.8f);
        cropSprite.attachChild(levelNumberLabel);
        attachChild(cropSprite);

        countSprite = new Sprite(FarmActivity.designWidth/2 + 50, 360, a.tomatoCountRegion, a.getVertexBufferObjectManager());
        countLabel = new CountText((countSprite.getWidth()/2) - 20, 83, a.textFont, level.costTomatoes + "", new TextOptions(HorizontalAlign.CENTER), a.getVertexBufferObjectManager());
        countLabel.setScale(0.85f);
        countSprite.attachChild(countLabel);

        setOnMenuItemClickListener(this);

        plantItem = new SpriteMenuItem(1, a.playButtonRegion, a.getVertexBufferObjectManager());
        buyTomatoesItem = new SpriteMenuItem(2, a.buyTomatoesButtonRegion, a.getVertexBufferObjectManager());
        closeItem = new SpriteMenuItem(0, a.backRegion, a.getVertexBufferObjectManager());

        plantButton = new PressScaleItem(plantItem, 1.1f, 1.0f, 0.3f);
        new PressScaleItem(buyTomatoesItem, 1.1f, 1.0f, 0.3f);
        closeButton = new PressScaleItem(closeItem, 1.1f, 1.0f, 0.3f);

        addMenuItem(plantButton);
        addMenuItem(closeButton);

        plantItem.setPosition(FarmActivity.designWidth/2 - plantItem.getWidth()/2, 600);
        buyTomatoesItem.setPosition(FarmActivity.designWidth/2 - buyTomatoesItem.getWidth()/2, 520);
        closeItem.setPosition(board.getX() - closeItem.getWidth()/2 + 20, 750);
    }

    @Override
    public void onItemAdded(ActionDialog dialog) {
        // Nothing to do here
    }

    @Override
    public void onItemChanged(ActionDialog dialog, int action) {
        // Only action 1 with dialog result 0 changes anything: it adds the amount to
        // vegetableCounts at carrotIndex_, refreshes the controller's coin label and saves the
        // game.
        if (action == 1) {
            if (dialog.result == 0) {
                activity.vegetableCounts[activity.carrotIndex_] += dialog.amount;
                controller.refreshCoinLabel();
                activity.saveGame();
            }
        }
    }

    /**
     * Behaves like the close item with ID 0.
     */
    @Override
    public void onBack() {
        back();
        activity.playSound(0);
    }

    @Override
    public void onItemRemoved(ActionDialog dialog) {
        clearChildScene();
    }

    public void openDialog() {
        ActionDialog ad = new ActionDialog(100, 0, 100, -1, activity, this);
        // With modal draw off and modal update and touch on, this panel stays drawn beneath the
        // dialog while only the dialog receives updates and touches; onItemRemoved clears it
        // again.
        setChildScene(ad, false, true, true);
        ad.show();
    }

    /**
     * id is the 1-based mainVegetable value, compared as id - 1 against the activity's vegetable
     * indices in turn. An id that matches none returns levelCucumberRegion, the same region as the
     * pickleIndex_ case.
     */
    public TextureRegion getLevelTexture(int id) {
        if (id - 1 == activity.carrotIndex_) {
            return activity.levelTomatoRegion;
        } else if (id - 1 == activity.tomatoIndex_) {
            return activity.levelCarrotRegion;
        } else if (id - 1 == activity.onionIndex_) {
            return activity.levelOnionRegion;
        } else if (id - 1 == activity.maizeIndex_) {
            return activity.levelMaizeRegion;
        } else if (id - 1 == activity.potatoIndex_) {
            return activity.levelPotatoRegion;
        } else if (id - 1 == activity.beetrootIndex_) {
            return activity.levelEggplantRegion;
        } else if (id - 1 == activity.pickleIndex_) {
            return activity.levelCucumberRegion;
        } else {
            return activity.levelCucumberRegion;
        }
    }

    /**
     * Closes this panel first, then saves and passes the LevelData loaded in the constructor to
     * the controller.
     */
    public void plantLevel() {
        back();
        activity.saveGame();
        controller.startLevel(level);
    }

    @Override
    public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
        switch (pMenuItem.getID()) {
            case 0:
                back();
                activity.playSound(0);
                return true;
            case 1:
                plantLevel();
                activity.playSound(1);
                return true;
            case 2:
                // Either auto-yes flag skips the shop and opens the purchase dialog over this
                // panel instead.
                if (activity.autoYesForAll || activity.autoYesForTomatoBuy)
                    openDialog();
                else
                    controller.showShop();
                activity.playSound(1);
                return true;
            default:
                return false;
        }
    }
}
