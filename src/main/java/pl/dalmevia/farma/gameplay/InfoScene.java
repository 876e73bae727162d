/*
 * Shows a scrollable information screen whose text lines come from a string-array resource, above
 * a "yes" and a "no" button. The constructor lays the lines out as one column, stacking each line
 * below the one before and attaching it to the first line. It also builds a scrollbar track with a
 * thumb and hands every touch to a ScrollDetector. The yes button loads the level textures and
 * opens the new-game dialog. The no button and the back key both load the level textures and clear
 * the scene.
 */
package pl.dalmevia.farma.gameplay;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.util.HorizontalAlign;

public class InfoScene extends MenuScene implements IOnSceneTouchListener,
		MenuScene.IOnMenuItemClickListener, ScrollDetector.IScrollDetectorListener,
		BackHandler {

	/**
	 * Text from string.xml
	 */
	String[] lines;

	/**
	 * Array with all text views with description
	 */
	Text[] textViews;

	/**
	 * Reference to game FarmActivity
	 */
	FarmActivity activity;

	/**
	 * Text position on screen
	 */
	float textX = 70;
	float textY = 60;
	float textWidth = 460;
	/**
	 * Set to the first line's y (110 after the shift in the constructor), the top position of the
	 * text column.
	 */
	float scrollOrigin;
	/**
	 * Reduced in the constructor by half the thumb height; for example, a 40-pixel thumb leaves
	 * 700.
	 */
	float scrollHeight = 720;

	PressScaleItem firstAnim;
	PressScaleItem secondAnim;

	SpriteMenuItem firstItem;
	SpriteMenuItem secondItem;

	Rectangle clipArea;
	Rectangle scrollbarTrack;

	Sprite scrollThumb;

	boolean scrolling = false;

	Sprite background;

	ScrollDetector scrollDetector;

	public InfoScene(FarmActivity act) {
		super(act.camera);

		activity = act;

		Sprite frame = new Sprite(0, 0, activity.backgroundRegion,
				activity.getVertexBufferObjectManager());

		lines = activity.getResources().getStringArray(R.array.mtText);
		textViews = new Text[lines.length];

		// Moves the first line down from 60 to 110, so it sits at (70, 110).
		textY += 50;

		textViews[0] = new Text(textX, textY, activity.textFont, lines[0],
				new TextOptions(AutoWrap.WORDS, textWidth, HorizontalAlign.CENTER),
		activity.getVertexBufferObjectManager());

		float offset = 0;
		for (int i = 1; i < textViews.length; ++i) {
			offset += textViews[i - 1].getHeight();
			textViews[i] = new Text(0, offset, activity.textFont, lines[i],
					new TextOptions(AutoWrap.WORDS, textWidth, HorizontalAlign.CENTER),
			activity.getVertexBufferObjectManager());
		}

		scrollOrigin = textY;
		scrollHeight -= activity.scrollRegion.getHeight() / 2f;

		clipArea = new Rectangle(525, 0, 180, activity.designHeight,
				activity.getVertexBufferObjectManager());

		// menu background
		background = new Sprite(0, 0, activity.levelsBackgroundRegion,
				activity.getVertexBufferObjectManager());
		attachChild(background);

		// Attaching only the first line to the scene means that moving it moves the whole column.
		attachChild(textViews[0]);
		for (int i = 1; i < textViews.length; ++i) {
			textViews[0].attachChild(textViews[i]);
		}

		// The frame is attached after the text, so it is drawn over the text.
		attachChild(frame);

		// Fully transparent: the rectangle serves only as a hit area for contains() checks.
		clipArea.setAlpha(0f);

		scrollbarTrack = new Rectangle(535, 60, 10, 720,
				activity.getVertexBufferObjectManager());
		scrollbarTrack.setAlpha(0.5f);

		// Being a child of the track, the thumb's x is relative to the track. It works out to half
		// the track width (5) minus half the thumb width, which centres the thumb.
		scrollThumb = new Sprite(scrollbarTrack.getWidth() / 2
				- activity.scrollRegion.getWidth() / 2, 0,
				activity.scrollRegion, activity.getVertexBufferObjectManager());
		scrollbarTrack.attachChild(scrollThumb);

		scrollDetector = new ScrollDetector(this);

		this.setOnMenuItemClickListener(this);

		// buttons
		firstItem = new SpriteMenuItem(0, activity.yesSmallButtonRegion,
				activity.getVertexBufferObjectManager());

		secondItem = new SpriteMenuItem(1, activity.noSmallButtonRegion,
				activity.getVertexBufferObjectManager());

		firstAnim = new PressScaleItem(firstItem, 1.1f, 1f, 0.2f);
		secondAnim = new PressScaleItem(secondItem, 1.1f, 1f, 0.2f);

		addMenuItem(firstAnim);
		addMenuItem(secondAnim);

		firstItem.setPosition(80, 830);
		secondItem.setPosition(300, 830);
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,
			float pMenuItemLocalX, float pMenuItemLocalY) {

		boolean result;
		// IDs 0 and 1 come from firstItem and secondItem in the constructor; any other ID gives
		// false.
		switch (pMenuItem.getID()) {
		case 0:
			// on yes clear as for new game
			activity.loadLevelsTextures();
			activity.openNewGameDialog();

			activity.playSound(1);

			result = true;
			break;
		case 1:
			activity.loadLevelsTextures();
			activity.clearScene();

			activity.playSound(2);
			result = true;

			break;

		default:
			result = false;
			break;
		}
		return result;
	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent event) {
		if (scrollThumb.contains(event.getX(), event.getY())) {
			if (event.isActionDown()) {
			}
		}

		// A touch that leaves the clip area ends the scrolling state.
		if (scrolling) {
			if (!clipArea.contains(event.getX(), event.getY())) {
				scrolling = false;
			}
		}

		// Every event reaches the detector whether or not the checks above matched. Returning true
		// marks the touch as consumed.
		scrollDetector.onSceneTouchEvent(scene, event);

		return true;
	}

	@Override
	public void onScrollStarted(ScrollDetector pScrollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {

	}

	@Override
	public void onScroll(ScrollDetector pScrollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {

	}

	@Override
	public void onScrollFinished(ScrollDetector pScrollDetector,
			int pPointerID, float pDistanceX, float pDistanceY) {

	}

	@Override
	public void onBack() {
		activity.loadLevelsTextures();
		activity.clearScene();
		activity.playSound(2);
	}

}
