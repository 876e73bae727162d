/*
 * Shows the end-of-level harvest summary and animates the collected vegetables into the player's
 * stock. The constructor adds the level's amounts to activity.vegetableCounts and saves at once.
 * It then builds two rows of seven slots: the upper row counts down from a copy of the collected
 * amounts, and the lower row counts up from the old totals. advanceDelivery and animateDelivery
 * form a chain in which each landed flight starts the next, so only one flight runs at a time.
 * When nothing is left the continue button appears; it and the back key return to level select.
 */
package pl.dalmevia.farma.gameplay;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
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
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseCubicInOut;

public class HarvestResultScene extends MenuScene implements
		MenuScene.IOnMenuItemClickListener, IOnSceneTouchListener , BackHandler{
	String title = "GRATULACJE";
	String message = "Udało Ci się zebrać wymaganą ilość warzyw";

	/**
	 * Four middle pieces stacked between the top panel and the flipped bottom panel.
	 */
	Sprite[] stripSprites = new Sprite[4];

	/**
	 * Upper row; slots past the level's vegetable count show a question mark.
	 */
	Sprite[] pendingIcons = new Sprite[7];
	CountText[] pendingCounts = new CountText[7];

	Sprite[] harvestedIcons = new Sprite[7];
	CountText[] harvestedCounts = new CountText[7];

	/**
	 * Centre x of each count, used by refreshCounts to re-centre it.
	 */
	float[] countX = new float[7];

	/**
	 * Read when each flight is created, so a touch shortens only later flights.
	 */
	float moveDuration = .25f;

	FarmActivity activity;
	GameScene gameScene;
	int[] pending;
	/**
	 * Raised only when a flight lands, while pending drops as soon as the flight starts.
	 */
	int[] delivered;

	Rectangle overlay;
	Sprite farmerSprite;
	Sprite panel;
	Sprite flippedPanel;
	Text titleText;
	Text messageText;
	Sprite pendingRow;
	Sprite harvestedRow;

	SpriteMenuItem continueItem;


	PressScaleItem continueButton;

	@Override
	public void onBack()
	{
		activity.saveGame();
		activity. returnToLevelSelect();
		activity.playSound(1);
	}


	
	// Moves up to 10 of the first pending vegetable into the lower row;
	// once nothing is pending, the continue button is shown.
	public void advanceDelivery() {
		// Moves at most one batch, from the first slot with anything pending; the break stops the
		// scan, so the next batch waits for this flight to land. Example: 23 pending moves as 10,
		// 10, then 3. pending and pendingCounts need at least delivered.length entries.
		for (int i = 0; i < delivered.length; i++) {
			if (pending[i] > 0) {
				if (pending[i] - 10 >= 0) {
					pending[i] -= 10;

					animateDelivery(10, i);
				} else {

					animateDelivery(pending[i], i);
					pending[i] = 0;
				}
				pendingCounts[i].setText("" + pending[i]);

				refreshCounts();

				break;
			} else {
				// Reached only when no slot had anything pending; no flight starts, so the chain
				// ends here and the button is added once.
				if (i == delivered.length - 1)
					addMenuItem(continueButton);
			}
		}
	}

	/**
	 * Needed after every setText, since the text width, scaled by 0.7, changes with the number of
	 * digits.
	 */
	public void refreshCounts() {
		for (int i = 0; i < harvestedIcons.length; i++) {
			pendingCounts[i].setPosition(
					countX[i] - pendingCounts[i].getWidthScaled() / 2,
					pendingRow.getY() + 75);
			harvestedCounts[i].setPosition(
					countX[i] - harvestedCounts[i].getWidthScaled() / 2,
					harvestedRow.getY() + 75);
		}
	}

	/**
	 * Flies a copy of slot i's icon straight down; both rows share each slot's x, so only y moves.
	 */
	public void animateDelivery(final int amount, final int i) {
		final Sprite flyingSprite = new Sprite(pendingIcons[i].getX(),
				pendingIcons[i].getY(), gameScene.getTileRegion(i)
						.deepCopy(), activity.getVertexBufferObjectManager());
		attachChild(flyingSprite);
		flyingSprite.registerEntityModifier(new MoveYModifier(moveDuration,
				pendingIcons[i].getY(), harvestedIcons[i].getY(),
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						// Credits the batch to the lower row and calls advanceDelivery for the
						// next batch or for the button.
						flyingSprite.detachSelf();
						delivered[i] += amount;
						harvestedCounts[i].setText("" + delivered[i]);
						refreshCounts();
						advanceDelivery();
					}
				}, EaseCubicInOut.getInstance()));
	}

	public HarvestResultScene(final FarmActivity activity, GameScene gameScene) {
		super(activity.camera);
		this.activity = activity;
		this.gameScene = gameScene;
		// The 75% black overlay added below dims whatever lies behind this scene.
		setBackgroundEnabled(false);
		// Localised strings replace the field defaults before the texts are built.
		title = activity.getResources().getString(R.string.congratulations);
		message = activity.getResources().getString(R.string.congratulations2);
		// This is a copy, so draining it during the animation leaves gameScene.collectedPerType
		// unchanged.
		pending = gameScene.collectedPerType.clone();
		
		
		
		
		
		// Copied before the loop adds the harvest, so the lower row starts at the pre-level
		// totals. Both rows read pending and delivered at indices 0 to 6.
		delivered = activity.vegetableCounts.clone();
		// The real totals are added and saved before any animation, so leaving the scene early
		// keeps the harvest. vegetableCounts must be at least as long as collectedPerType.
		for (int i = 0; i < gameScene.collectedPerType.length; i++) {
			activity.vegetableCounts[i] += gameScene.collectedPerType[i];
		}
		activity.saveGame();

		overlay = new Rectangle(0, 0, FarmActivity.designWidth,
				FarmActivity.designHeight,
				activity.getVertexBufferObjectManager());
		overlay.setColor(Color.BLACK);
		overlay.setAlpha(.75f);
		this.attachChild(overlay);

		farmerSprite = new Sprite(FarmActivity.designWidth / 2
				- activity.farmerSadRegion.getWidth() / 2, 10,
				activity.farmerHappyRegion,
				activity.getVertexBufferObjectManager());
		attachChild(farmerSprite);

		panel = new Sprite(FarmActivity.designWidth / 2
				- activity.frameUpRegion.getWidth() / 2, 230,
				activity.frameUpRegion, activity.getVertexBufferObjectManager());
		attachChild(panel);

		for (int i = 0; i < stripSprites.length; i++) {
			// Each strip steps by its height minus 1, so neighbouring pieces overlap by a pixel.
			stripSprites[i] = new Sprite(panel.getX(), panel.getY() - 1
					+ panel.getHeight() + i
					* (activity.frameCenterRegion.getHeight() - 1),
					activity.frameCenterRegion,
					activity.getVertexBufferObjectManager());
			attachChild(stripSprites[i]);
		}

		// The top piece, turned 180 degrees about its centre, closes the frame under the last
		// strip.
		flippedPanel = new Sprite(panel.getX() - 3, stripSprites[stripSprites.length - 1]
				.getY() - 2 + stripSprites[stripSprites.length - 1].getHeight(),
				activity.frameUpRegion, activity.getVertexBufferObjectManager());
		flippedPanel.setRotationCenter(flippedPanel.getWidth() / 2, flippedPanel.getHeight() / 2);
		flippedPanel.setRotation(180);
		attachChild(flippedPanel);

		titleText = new Text(45, panel.getY() + 70, activity.textFont, title,
				new TextOptions(AutoWrap.WORDS, 400, HorizontalAlign.CENTER),
				activity.getVertexBufferObjectManager());
		titleText.setPosition(FarmActivity.designWidth / 2 - titleText.getWidth() / 2, panel.getY() + 45);

		attachChild(titleText);

		messageText = new Text(45, panel.getY() + 75, activity.textFont,
				message, new TextOptions(AutoWrap.WORDS, 400,
						HorizontalAlign.CENTER),
				activity.getVertexBufferObjectManager());
		messageText.setPosition(FarmActivity.designWidth / 2 - titleText.getWidth() / 2, panel.getY() + 75 + 15);
		attachChild(messageText);

		pendingRow = new Sprite(FarmActivity.designWidth / 2
				- activity.summaryRegion.getWidth() / 2, 430,
				activity.summaryRegion, activity.getVertexBufferObjectManager());
		attachChild(pendingRow);

		for (int i = 0; i < pendingIcons.length; i++) {
			// Slots at or beyond levelData.maxVegetables show a question mark. For example, level 3 shows
			// vegetables in slots 0 to 2.
			if (gameScene.levelData.maxVegetables < (i + 1))
				pendingIcons[i] = new Sprite(pendingRow.getX() + 10 + i * 65,
						pendingRow.getY() + 10, activity.questionMarkRegion,
						activity.getVertexBufferObjectManager());
			else
				pendingIcons[i] = new Sprite(
						pendingRow.getX() + 10 + i * 65, pendingRow.getY()
								+ 10, gameScene.getTileRegion(i),
						activity.getVertexBufferObjectManager());
			attachChild(pendingIcons[i]);
			// Icons step 65 px from rowX + 10, so slot 3 sits at rowX + 205; the x given here is
			// replaced by refreshCounts.
			pendingCounts[i] = new CountText(pendingRow.getX() + 28 + i * 65,
					pendingRow.getY() + 75, activity.textFont, "" + pending[i],
					4, new TextOptions(HorizontalAlign.CENTER),
					activity.getVertexBufferObjectManager());
			pendingCounts[i].setScale(.7f);
			attachChild(pendingCounts[i]);

			// Centres step 63 px from rowX + 35, so slot 2 is at rowX + 161.
			countX[i] = pendingRow.getX() + 35 + i * 63;
		}

		harvestedRow = new Sprite(FarmActivity.designWidth / 2
				- activity.summaryRegion.getWidth() / 2, 580,
				activity.summaryRegion, activity.getVertexBufferObjectManager());
		attachChild(harvestedRow);

		for (int i = 0; i < harvestedIcons.length; i++) {
			if (gameScene.levelData.maxVegetables < (i + 1))
				harvestedIcons[i] = new Sprite(harvestedRow.getX() + 10 + i
						* 65, harvestedRow.getY() + 10,
						activity.questionMarkRegion,
						activity.getVertexBufferObjectManager());
			else
				harvestedIcons[i] = new Sprite(harvestedRow.getX() + 10 + i
						* 65, harvestedRow.getY() + 10,
						gameScene.getTileRegion(i),
						activity.getVertexBufferObjectManager());
			attachChild(harvestedIcons[i]);
			harvestedCounts[i] = new CountText(
					harvestedRow.getX() + 28 + i * 65, harvestedRow.getY() + 75,
					activity.textFont, "" + delivered[i], 4, new TextOptions(
							HorizontalAlign.CENTER),
					activity.getVertexBufferObjectManager());

			harvestedCounts[i].setScale(.7f);
			attachChild(harvestedCounts[i]);
		}

		refreshCounts();

		// ID 12 is the case that onMenuItemClicked handles.
		continueItem = new SpriteMenuItem(12, activity.okButtonRegion,
				activity.getVertexBufferObjectManager());

		// Only advanceDelivery adds this wrapper to the menu, so the button is absent during the
		// animation.
		continueButton = new PressScaleItem(continueItem, 1.1f, 1f, .3f);

		continueItem.setPosition(FarmActivity.designWidth / 2 - continueItem.getWidth() / 2, 710);

		
		setOnMenuItemClickListener(this);
		setOnSceneTouchListener(this);

		
		// Starts the chain; if nothing was collected, the button is added at once.
		advanceDelivery();
		
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,
			float pMenuItemLocalX, float pMenuItemLocalY) {

		switch (pMenuItem.getID()) {

		case 12:// continue

			// Same steps as onBack, but here the save comes last.
			activity.returnToLevelSelect();
			activity.playSound(1);
			activity.saveGame();
			break;

		default:
			return false;
		}
		return true;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Later flights take 0.05 s instead of 0.25 s; returning true marks the touch as handled.
		moveDuration = .05f;
		return true;
	}
}
