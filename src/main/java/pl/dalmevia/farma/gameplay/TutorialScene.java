/*
 * Builds a tutorial popup as a MenuScene laid over the game. It holds a 60% black full-screen
 * overlay, a main image, a frame with word-wrapped tutorial text taken from resources, a button
 * image, and an arrow that loops forever along three moves. All layout happens once in the
 * constructor, in FarmActivity design coordinates. The only menu item added is an OK button. Any
 * click hands control back through gameScene.resumeFromPopup().
 */
package pl.dalmevia.farma.gameplay;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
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

public class TutorialScene extends MenuScene implements MenuScene.IOnMenuItemClickListener {

	String tutorialText = "HMM";
	FarmActivity activity;
	GameScene gameScene;
	Rectangle overlay;
	Sprite mainSprite;
	Sprite frameSprite;
	Sprite buttonSprite;
	Text tutorialLabel;
	SpriteMenuItem okItem;
	Sprite arrowSprite;
	PressScaleItem okButton;
	MoveModifier firstMove, secondMove, thirdMove;
	
	public TutorialScene(FarmActivity activity, GameScene gameScene) {
		super(activity.camera);
		this.activity = activity;
		this.gameScene = gameScene;
		// With the background disabled, the scene underneath stays visible through the translucent
		// overlay.
		setBackgroundEnabled(false);
		overlay = new Rectangle(0, 0, 
				FarmActivity.designWidth, FarmActivity.designHeight, 
				activity.getVertexBufferObjectManager());
		overlay.setColor(Color.BLACK);
		overlay.setAlpha(0.6f);
		attachChild(overlay);
		
		tutorialText = activity.getResources().getString(R.string.tutorial1);
		// Centered horizontally at y=150. The frame below is placed 10 px under this sprite's
		// bottom edge.
		mainSprite = new Sprite(FarmActivity.designWidth/2 - activity.tutorialMainRegion.getWidth()/2, 150, 
				activity.tutorialMainRegion, activity.getVertexBufferObjectManager());
		
		attachChild(mainSprite);
		
		frameSprite = new Sprite(FarmActivity.designWidth/2 - activity.tutorialFrameRegion.getWidth()/2, 
				mainSprite.getY() + mainSprite.getHeight() + 10 , 
				activity.tutorialFrameRegion, activity.getVertexBufferObjectManager());
		
		attachChild(frameSprite);
		
		// Offsets by half the region size, so the button image's center lands 10 px right of and
		// 20 px below mainSprite's top-left corner.
		buttonSprite = new Sprite(mainSprite.getX() - activity.tutorialButtonRegion.getWidth()/2 + 10, 
				mainSprite.getY() - activity.tutorialButtonRegion.getHeight()/2 + 20 , 
				activity.tutorialButtonRegion, activity.getVertexBufferObjectManager());
		
		attachChild(buttonSprite);
	    
		// The text is inset 10 px inside the frame, and the wrap width is the frame width minus
		// 20, which leaves a 10 px margin on each side.
		tutorialLabel = new Text(frameSprite.getX() + 10, frameSprite.getY() + 10, 
				activity.textFont, 
				tutorialText, 
				new TextOptions(AutoWrap.WORDS, frameSprite.getWidth() - 20, HorizontalAlign.CENTER),
				activity.getVertexBufferObjectManager());
		
		attachChild(tutorialLabel);
		
		okItem = new SpriteMenuItem(0, activity.okButtonRegion, 
				activity.getVertexBufferObjectManager());
		// Grows to 1.1x while pressed and returns to 1x, with 0.3 s tweens. The position uses
		// okItem's width so the button is centered.
		okButton = new PressScaleItem(okItem, 1.1f, 1f, 0.3f);
		okButton.setPosition(FarmActivity.designWidth/2 - okItem.getWidth()/2, 670);
		
		// The start at (100, 100) holds only until the looping modifier below begins moving the
		// arrow.
		arrowSprite = new Sprite(100, 100,
				activity.tutorialArrowRegion, 
				activity.getVertexBufferObjectManager());
		arrowSprite.setRotation(45);
		attachChild(arrowSprite);
		
		// The legs last 2 s, 2 s and 3 s, so one full pass of the path takes 7 s.
		firstMove = new MoveModifier(2, 110, 430, 220, 220);
		secondMove = new MoveModifier(2, 230, 230, 150, 440);
		thirdMove = new MoveModifier(3, 100, 380, 380, 90);
		
		// A loop count of -1 repeats the sequence with no end, for as long as the scene lives.
		arrowSprite.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(firstMove, secondMove, thirdMove), -1));
		
		setOnMenuItemClickListener(this);
		addMenuItem(okButton);
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,
			float pMenuItemLocalX, float pMenuItemLocalY) {
		// Closing is left to gameScene. The false return reports the touch to MenuScene as not
		// handled.
		gameScene.resumeFromPopup();
		return false;
	}
}
