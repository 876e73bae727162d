/*
 * Shows the pause overlay, with sound, music and vibration toggles and buttons for level select
 * and continuing play. The three toggle images come from the activity's soundEnabled, musicEnabled
 * and vibraEnabled flags. Clicking a toggle flips the matching flag, plays feedback, refreshes the
 * image through setNormal and starts saving options. Continue (ID 4) and the back key both restart
 * music, close this menu scene and play sound 0. Every path through the click handler returns
 * false.
 */
package pl.dalmevia.farma.gameplay;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;

public class FarmMenu extends MenuScene implements MenuScene.IOnMenuItemClickListener, BackHandler {
	
	/**
	 * Five middle pieces, the tallest stack of the three dialogs.
	 */
	Sprite[] stackSprites = new Sprite[5];
	
	FarmActivity activity;
	GameScene gameScene;
	
	Rectangle background;
	Sprite panel;
	Sprite flippedPanel;
	Sprite pauseTitle;
	
	TwoStateMenuItem firstToggle;
	TwoStateMenuItem secondToggle;
	TwoStateMenuItem thirdToggle;
	SpriteMenuItem levelSelectItem;
	SpriteMenuItem exitItem;
	SpriteMenuItem closeItem;
	PressScaleItem firstButton;
	PressScaleItem secondButton;
	PressScaleItem thirdButton;
	PressScaleItem levelSelectButton;
	PressScaleItem exitButton;
	PressScaleItem closeButton;
	
	public FarmMenu(FarmActivity farmActivity, GameScene currentScene) {
		super(farmActivity.camera);
		
		activity = farmActivity;
		gameScene = currentScene;
		
		setBackgroundEnabled(false);
		
		background = new Rectangle(0, 0, FarmActivity.designWidth, FarmActivity.designHeight, farmActivity.getVertexBufferObjectManager());
		background.setColor(Color.BLACK);
		// Slightly darker dimming than the other dialogs, at 0.6 alpha.
		background.setAlpha(0.6f);
		attachChild(background);
		
		panel = new Sprite(FarmActivity.designWidth / 2 - farmActivity.frameUpRegion.getWidth() / 2, 100, farmActivity.frameUpRegion, farmActivity.getVertexBufferObjectManager());
		attachChild(panel);
		
		for (int i = 0; i < stackSprites.length; i ++) {
			stackSprites[i] = new Sprite(panel.getX(), panel.getY() - 1 + panel.getHeight() + i * (farmActivity.frameCenterRegion.getHeight() - 1), farmActivity.frameCenterRegion, farmActivity.getVertexBufferObjectManager());
			attachChild(stackSprites[i]);
		}
		
		// Bottom cap at the same x as panel, with no sideways shift.
		flippedPanel = new Sprite(panel.getX(), stackSprites[stackSprites.length - 1].getY() - 2 + stackSprites[stackSprites.length - 1].getHeight(), farmActivity.frameUpRegion, farmActivity.getVertexBufferObjectManager());
		flippedPanel.setRotationCenter(flippedPanel.getWidth() / 2, flippedPanel.getHeight() / 2);
		flippedPanel.setRotation(180);
		attachChild(flippedPanel);		
		
		// Title centered horizontally; y = panel top - half the title's height + 20, so it
		// straddles the top edge, pushed 20 px down.
		pauseTitle = new Sprite(FarmActivity.designWidth / 2 - farmActivity.pauseMenuRegion.getWidth() / 2, panel.getY() - farmActivity.pauseMenuRegion.getHeight() / 2 + 20, farmActivity.pauseMenuRegion, farmActivity.getVertexBufferObjectManager());
		attachChild(pauseTitle);
		
		// Toggles use IDs 0, 1 and 2. Each one is given its on region twice plus an off region,
		// and setNormal later picks the image from a boolean.
		firstToggle = new TwoStateMenuItem(0, farmActivity.soundOnRegion, farmActivity.soundOnRegion, farmActivity.soundOffRegion, farmActivity.getVertexBufferObjectManager());
		secondToggle = new TwoStateMenuItem(1,farmActivity.musicOnRegion, farmActivity.musicOnRegion, farmActivity.musicOffRegion, farmActivity.getVertexBufferObjectManager());
		thirdToggle =  new TwoStateMenuItem(2,farmActivity.vibraOnRegion, farmActivity.vibraOnRegion, farmActivity.vibraOffRegion, farmActivity.getVertexBufferObjectManager());
		// The IDs do not follow field order: level select is 3, close is 4 and the passLevel-image
		// item is 5.
		levelSelectItem = new SpriteMenuItem(3, farmActivity.pauseMenuRegion, farmActivity.getVertexBufferObjectManager());
		exitItem = new SpriteMenuItem(5, farmActivity.passLevelButtonRegion, farmActivity.getVertexBufferObjectManager());
		closeItem = new SpriteMenuItem(4, farmActivity.continueButtonRegion, farmActivity.getVertexBufferObjectManager());
		
		firstButton = new PressScaleItem(firstToggle, 1.1F, 1.0F, 0.3F);
		secondButton = new PressScaleItem(secondToggle, 1.1F, 1.0F, 0.3F);
		thirdButton = new PressScaleItem(thirdToggle, 1.1F, 1.0F, 0.3F);
		levelSelectButton = new PressScaleItem(levelSelectItem, 1.1F, 1.0F, 0.3F);
		exitButton = new PressScaleItem(exitItem, 1.1F, 1.0F, 0.3F);
		closeButton = new PressScaleItem(closeItem, 1.1F, 1.0F, 0.3F);
		
		addMenuItem(firstButton);
		addMenuItem(secondButton);
		addMenuItem(thirdButton);
		addMenuItem(levelSelectButton);
		addMenuItem(closeButton);
		
		closeItem.setPosition(120, 750);
		secondToggle.setPosition(120,200);
		thirdToggle.setPosition(330,200);
		firstToggle.setPosition(220, 330);
		levelSelectItem.setPosition(130,500);
		exitButton.setPosition(130,630);
		closeItem.setPosition(130,645);
		
		// Toggle images are synced with the activity's current flags so the menu opens showing the
		// saved settings.
		firstToggle.setNormal(activity.soundEnabled);
		secondToggle.setNormal(activity.musicEnabled);
		thirdToggle.setNormal(activity.vibraEnabled);
		
		setOnMenuItemClickListener(this);
	}
	
	@Override
	public void onBack() {		
		// Same steps as ID 4 (Continue): restart music, close this menu scene, play sound 0.
		activity.restartMusic();
		closeMenuScene();
		activity.playSound(0);
	}
	
	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		switch (pMenuItem.getID()) {
		//Dźwiek
			case 0:
				// Sound plays nothing when turned off, unlike music and vibration, which play
				// sound 2. Turning it on plays sound 1.
				if (activity.soundEnabled) {
					activity.soundEnabled = false;
				} else {
					activity.soundEnabled = true;
					activity.playSound(1);
				}
				
				firstToggle.setNormal(activity.soundEnabled);
				// The flag changes before saving starts, so the save reads the new value, the same
				// one the toggle now shows.
				activity.startSaveOptions();
				return false;
			case 1:
				// Music off plays sound 2; music on plays sound 1.
				if (activity.musicEnabled) {
					activity.musicEnabled = false;
					activity.playSound(2);
				} else {
					activity.musicEnabled = true;
					activity.playSound(1);
				}
				
				secondToggle.setNormal(activity.musicEnabled);
				activity.startSaveOptions();
				return false;
			case 2:
				if (activity.vibraEnabled) {
					activity.vibraEnabled = false;
					activity.playSound(2);
				} else {
					activity.vibraEnabled = true;
					activity.playSound(1);
					// Turning vibration on also vibrates once for 50 ms, so the player feels the
					// new setting.
					activity.getEngine().vibrate(50);
				}
				
				thirdToggle.setNormal(activity.vibraEnabled);
				activity.startSaveOptions();
				return false;
			case 4:
				// Music restarts before the menu closes, matching onBack.
				activity.restartMusic();
				closeMenuScene();
				activity.playSound(0);
				return false;
			case 3:
				// Goes to level select without closing this menu first.
				activity.returnToLevelSelect();			
				activity.playSound(0);
				return false;
			// ID 5 closes the menu and opens the menu for KIND_FIRST.
			case 5:
				closeMenuScene();
				gameScene.openMenuFor(GameScene.KIND_FIRST);
				activity.playSound(0);
				return false;
			default:
				return false;
		}
		
	}
}
