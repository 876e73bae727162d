/*
 * Scrollable farm map menu. The constructor loads the saved game and builds a world sprite, then
 * for each of ten building indices adds either a finished building icon or a clickable slot box,
 * plus a bottom bar of seven vegetable icons with count labels. Touches pass through
 * onSceneTouchEvent to a ScrollDetector, which pans the world between minX and maxX, and to a
 * ClickDetector, whose onClick opens a BuildMenuScene for a slot box under the point. removeSlot
 * and placeBuilding swap a slot for an animated building, and refreshLabels rewrites the counts.
 * The hitAreas, itemSprites, badgeSprites and placedSprites arrays share one index per building.
 */
package pl.dalmevia.farma.gameplay;

import android.graphics.Point;
import android.util.Log;

import com.camocode.android.ads.ActionAdListener;
import com.camocode.android.ads.AdsManager;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ClickDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.ease.EaseElasticInOut;
import org.andengine.util.modifier.ease.EaseLinear;

/**
 * Scrollable farm map with one slot per building. openedFromGame chooses the buttons: ad and back
 * buttons when false, the continue button when true.
 */
public class FarmMenuScene extends MenuScene implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, ClickDetector.IClickDetectorListener, BackHandler {

	/**
	 * Source of textures, font, saved state, sounds and thread dispatch; every part of this scene
	 * reads through it.
	 */
	FarmActivity activity;

	/**
	 * Fixed at construction; besides choosing the buttons it is passed on to each BuildMenuScene.
	 */
	final boolean openedFromGame;
	Sprite world;

	// The largest X position the world may scroll to
	float maxX = 0;

	// The smallest X position the world may scroll to
	float minX = -FarmActivity.designWidth;
	ScrollDetector scrollDetector;
	ClickDetector clickDetector;
	Sprite continueButton, backButton;
	Sprite bottomBar, adSprite;
	/**
	 * Seven entries, one per vegetable, indexed like getSlotRegion and activity.vegetableCounts;
	 * labelX holds the centre X each label is re-centred on.
	 */
	Sprite[] slotSprites = new Sprite[7];
	CountText[] slotLabels = new CountText[7];
	float[] labelX = new float[7];
	private AdsManager adsManager;
	// Building hint
	Sprite arrowLeft, arrowRight, signSprite, buildButton;
	Text hintText;

	/**
	 * World X offset per building index, used by scrollToStage; for example, stage 4 shifts the
	 * world 600 px left.
	 */
	float[] stagePositionX = {0, 0, 0, -290, -600, -600, -600, -235, -235, -235};

	/**
	 * hitPoints is the bottom-centre of each slot box and iconPoints the top-left of each finished
	 * building, both in world coordinates.
	 */
	Point[] hitPoints = new Point[10];
	Point[] iconPoints = new Point[10];

	/**
	 * An entry is non-null only while that building is unbuilt; onClick skips null entries, so
	 * nulling one stops its clicks.
	 */
	Rectangle[] hitAreas = new Rectangle[10];
	Sprite[] itemSprites = new Sprite[10];
	Sprite[] badgeSprites = new Sprite[10];
	Sprite[] placedSprites = new Sprite[10];

	public FarmMenuScene(final FarmActivity activity, boolean openedFromGame, AdsManager adsManagerIn) {
		super(activity.camera);
		this.activity = activity;
		this.openedFromGame = openedFromGame;
		// Must run before buildingFlags and vegetableCounts are read below.
		activity.loadGame();

		world = new Sprite(0, 0, activity.farmBackgroundRegion, activity.getVertexBufferObjectManager());

		attachChild(world);

		// A scroll starts after 20 px of movement and a click must end within 150 ms, which keeps
		// a drag from being read as a tap.
		scrollDetector = new ScrollDetector(this);
		scrollDetector.setTriggerScrollMinimumDistance(20);
		clickDetector = new ClickDetector(this);
		clickDetector.setTriggerClickMaximumMilliseconds(150);
		hitPoints[0] = new Point(313, 251);
		hitPoints[1] = new Point(320, 729);
		hitPoints[2] = new Point(342, 486);
		hitPoints[3] = new Point(650, 230);
		hitPoints[4] = new Point(934, 260);
		hitPoints[5] = new Point(949, 533);
		hitPoints[6] = new Point(877, 730);
		hitPoints[7] = new Point(493, 243);
		hitPoints[8] = new Point(551, 800);
		hitPoints[9] = new Point(570, 445);

		iconPoints[0] = new Point(151, 121);
		iconPoints[1] = new Point(179, 636);
		iconPoints[2] = new Point(174, 330);
		iconPoints[3] = new Point(565, 116);
		iconPoints[4] = new Point(806, 136);
		iconPoints[5] = new Point(808, 375);
		iconPoints[6] = new Point(677, 577);
		iconPoints[7] = new Point(391, 153);
		iconPoints[8] = new Point(465, 560);
		iconPoints[9] = new Point(438, 362);

		// Slots are added in reverse order
		for (int i = 0; i < hitPoints.length; i++) {
			// index runs from 9 down to 0; a true flag means the building exists, so it gets its
			// icon instead of a slot.
			int index = hitPoints.length - 1 - i;
			if (activity.buildingFlags[index]) {
				addIcon(index);
			} else {
				addSlot(index);
			}
		}

		// Reorders world children by z-index so slot boxes (z 2) draw above building icons (z 1).
		world.sortChildren();

		// Ad button
		adSprite = new AdTouchSprite(this, 10, 10, activity.menuButtonRegion, this.activity.getVertexBufferObjectManager(), adsManagerIn);
		if (!openedFromGame) {
			this.attachChild(adSprite);
			this.registerTouchArea(adSprite);
		}
		adsManager = adsManagerIn;

		// Back button
		backButton = new Sprite(FarmActivity.designWidth - activity.playButtonRegion.getWidth(), -20, activity.playButtonRegion, this.activity.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent event, float x, float y) {
				if (event.isActionDown()) {
					backButton.setScale(1.1f);
					back();
					activity.playSound(0);
				} else if (event.isActionUp()) {
					backButton.setScale(1.0f);
				}
				return true;
			}
		};
		if (!openedFromGame) {
			this.attachChild(backButton);
			this.registerTouchArea(backButton);
		}

		continueButton = new Sprite(FarmActivity.designWidth - (activity.continueButtonRegion.getWidth()), 0, activity.continueButtonRegion, this.activity.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent event, float x, float y) {
				if (event.isActionDown()) {
					continueButton.setScale(1.1f);

					back();
					activity.playSound(0);
					// Runs after back() so the game scene reflects buildings placed here.
					activity.refreshGameScene();
				} else if (event.isActionUp()) {
					continueButton.setScale(1.0f);
				}
				return true;
			}
		};
		if (openedFromGame) {
			this.attachChild(continueButton);
			this.registerTouchArea(continueButton);
		}

		bottomBar = new Sprite(10, FarmActivity.designHeight - (activity.summaryRegion.getHeight() + 10), activity.summaryRegion, this.activity.getVertexBufferObjectManager());
		attachChild(bottomBar);
		// Add veggies
		for (int i = 0; i < slotSprites.length; i++) {
			// Icons are 65 px apart, starting 10 px inside the bar; for example, i = 2 gives x =
			// bar X + 140.
			slotSprites[i] = new Sprite(bottomBar.getX() + 10 + (i * 65), bottomBar.getY() + 10, getSlotRegion(i), this.activity.getVertexBufferObjectManager());
			attachChild(slotSprites[i]);
			slotLabels[i] = new CountText(bottomBar.getX() + 28 + (i * 65), bottomBar.getY() + 75, activity.textFont, activity.vegetableCounts[i] + "", 5, new TextOptions(HorizontalAlign.CENTER), this.activity.getVertexBufferObjectManager());
			slotLabels[i].setScale(.7f);
			attachChild(slotLabels[i]);
			// Label centres step 63 px from bar X + 35; for example, i = 3 centres at bar X + 224.
			// layoutLabels replaces the X given above.
			labelX[i] = bottomBar.getX() + 35 + (i * 63);
		}
		layoutLabels();
		// The hint shows until onBuildPressed sets wasHelpInFarm.
		if (!activity.wasHelpInFarm) {
			showBuildHint();
		}
	}

	@Override
	public void onBack() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adsManager.showInterstitial(activity, new ActionAdListener() {
					@Override
					public void startAction() {
						activity.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								back();
								activity.playSound(0);
							}
						});
					}
				});
			}
		});
	}

	/**
	 * A built building gets a z-1 sprite and no hit area, so it is not clickable.
	 */
	public void addIcon(int index) {
		Sprite ic = new Sprite(iconPoints[index].x, iconPoints[index].y, activity.buildingRegions[index], activity.getVertexBufferObjectManager());
		ic.setZIndex(1);
		world.attachChild(ic);
		placedSprites[index] = ic;
	}

	public void addSlot(int index) {
		// Transparent 100×150 box whose bottom centre is the hit point; for example, index 0 at
		// (313, 251) gives a box at (263, 101). It holds the ring, blank badge, half-scale icon
		// and, if affordable, an exclamation mark.
		Rectangle litBox = new Rectangle(hitPoints[index].x - 50, hitPoints[index].y - 150, 100, 150, activity.getVertexBufferObjectManager());
		litBox.setAlpha(0);
		Sprite item = new Sprite(100 / 2f - activity.buildingIcon[index].getWidth() / 2f, -50, activity.buildingIcon[index], activity.getVertexBufferObjectManager());
		item.setScale(.5f);
		Sprite itemBlank = new Sprite(100 / 2f - activity.buildIconBlankRegion.getWidth() / 2f, item.getHeightScaled() + activity.buildIconBlankRegion.getHeight() / 2f - 40, activity.buildIconBlankRegion, activity.getVertexBufferObjectManager());
		litBox.attachChild(new Sprite(100 / 2f - activity.buildRingRegion.getWidth() / 2f, item.getHeightScaled() + 35, activity.buildRingRegion, activity.getVertexBufferObjectManager()));
		litBox.attachChild(itemBlank);
		litBox.attachChild(item);
		if (isAffordable(index)) {
			Sprite exclamationSprite = new Sprite(53, -20, activity.exclamationRegion, this.activity.getVertexBufferObjectManager());
			exclamationSprite.setScale(0.8f);
			litBox.attachChild(exclamationSprite);
		}
		litBox.setZIndex(2);
		world.attachChild(litBox);
		hitAreas[index] = litBox;
		itemSprites[index] = item;
		badgeSprites[index] = itemBlank;
	}

	public void openDetail(int buildIndex) {
		// The child scene receives updates and touches while this map keeps drawing beneath it.
		setChildScene(new BuildMenuScene(activity, this, buildIndex, openedFromGame), false, true, true);
	}

	/**
	 * True when every vegetable count reaches this building's cost; counts {3, 0} against cost {2,
	 * 1} fail at index 1. buildingCosts[buildingIndex] needs at least vegetableCounts.length
	 * entries.
	 */
	public boolean isAffordable(int buildingIndex) {
		for (int i = 0; i < activity.vegetableCounts.length; i++) {
			if (activity.vegetableCounts[i] < activity.buildingCosts[buildingIndex][i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Marks the hint as seen and saves both options and game, then removes the hint entities on
	 * the update thread, where scene-graph changes are made.
	 */
	public void onBuildPressed() {
		activity.wasHelpInFarm = true;
		activity.startSaveOptions();
		activity.startSaveGame();

		activity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				arrowLeft.setVisible(false);
				arrowLeft.clearEntityModifiers();
				arrowRight.setVisible(false);
				arrowRight.clearEntityModifiers();
				signSprite.setVisible(false);
				hintText.setVisible(false);
				buildButton.setVisible(false);

				unregisterTouchArea(buildButton);

				world.detachChild(arrowLeft);
				world.detachChild(arrowRight);
				world.detachChild(signSprite);
				world.detachChild(hintText);
				world.detachChild(buildButton);

			}
		});
		// The back button then pulses between 0.9 and 1.1 scale once per second, and the stage-0
		// bounce started by showBuildHint stops.
		backButton.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.5f, 0.9f, 1.1f), new ScaleModifier(0.5f, 1.1f, 0.9f)), -1));
		if (itemSprites[0] != null) {
			itemSprites[0].clearEntityModifiers();
		}
		if (badgeSprites[0] != null) {
			badgeSprites[0].clearEntityModifiers();
		}
	}

	/**
	 * Builds the map as usual, then bounces the given stage's slot and scrolls to it; this scroll
	 * replaces the scroll to stage 0 made by showBuildHint.
	 */
	public FarmMenuScene(final FarmActivity activity, final int stage, boolean openedFromGame, AdsManager adsManagerIn) {
		this(activity, openedFromGame, adsManagerIn);
		// Enable animation on the matching stage
		startBounce(stage);
		scrollToStage(stage);
	}

	/**
	 * Maps indices 0 to 6 to vegetable textures and returns null for any other index.
	 */
	public TextureRegion getSlotRegion(int index) {
		if (index == 0) {
			return activity.tomatoRegion;
		} else if (index == 1) {
			return activity.carrotRegion;
		} else if (index == 2) {
			return activity.onionRegion;
		} else if (index == 3) {
			return activity.maizeRegion;
		} else if (index == 4) {
			return activity.potatoRegion;
		} else if (index == 5) {
			return activity.eggplantRegion;
		} else if (index == 6) {
			return activity.cucumberRegion;
		}
		return null;
	}

	/**
	 * Moves only X; stage must lie within 0 to 9.
	 */
	public void scrollToStage(int stage) {
		world.setPosition(stagePositionX[stage], world.getY());
	}

	/**
	 * Loops each sprite from 25 px above to 10 px below its Y at registration, every 0.75 s; built
	 * buildings have no item or badge, so nothing is registered for them.
	 */
	public void startBounce(int stage) {
		if (itemSprites[stage] != null) {
			itemSprites[stage].registerEntityModifier(new LoopEntityModifier(new MoveYModifier(0.75f, itemSprites[stage].getY() - 25, itemSprites[stage].getY() + 10, EaseLinear.getInstance()), -1));
		}
		if (badgeSprites[stage] != null) {
			badgeSprites[stage].registerEntityModifier(new LoopEntityModifier(new MoveYModifier(0.75f, badgeSprites[stage].getY() - 25, badgeSprites[stage].getY() + 10, EaseLinear.getInstance()), -1));
		}
	}

	public void layoutLabels() {
		for (int i = 0; i < slotSprites.length; i++) {
			// Uses the scaled width, so the 0.7 scale is included when centring the label on
			// labelX.
			slotLabels[i].setPosition(labelX[i] - slotLabels[i].getWidthScaled() / 2f, bottomBar.getY() + 75);
		}
	}

	/**
	 * The hint entities are world children, so they scroll with the map. The arrows sway over 30
	 * px, and the OK button calls onBuildPressed on touch down.
	 */
	public void showBuildHint() {
		arrowLeft = new Sprite(170, 170, activity.tutorialArrowRegion, this.activity.getVertexBufferObjectManager());
		arrowRight = new Sprite(370, 170, activity.tutorialArrowRegion, this.activity.getVertexBufferObjectManager());
		arrowRight.setRotation(180);
		world.attachChild(arrowLeft);
		world.attachChild(arrowRight);

		signSprite = new Sprite(100, 290, activity.tutorialFrameRegion, this.activity.getVertexBufferObjectManager());
		world.attachChild(signSprite);

		// The text holds up to 150 characters and wraps by words to the sign width minus 15 px.
		hintText = new Text(signSprite.getX() + 5, signSprite.getY() + 32, activity.textFont, activity.getResources().getString(R.string.buildFirst), 150, new TextOptions(AutoWrap.WORDS, signSprite.getWidthScaled() - 15, HorizontalAlign.CENTER), this.activity.getVertexBufferObjectManager());
		world.attachChild(hintText);

		buildButton = new Sprite(135, 385, this.activity.okButtonRegion, this.activity.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent event, float x, float y) {
				if (event.isActionDown()) {
					onBuildPressed();
				}
				return true;
			}
		};
		world.attachChild(buildButton);
		registerTouchArea(buildButton);

		startBounce(0);
		scrollToStage(0);
		arrowLeft.registerEntityModifier(new LoopEntityModifier(new MoveModifier(0.75f, 140, 170, 170, 170), -1));
		arrowRight.registerEntityModifier(new LoopEntityModifier(new MoveModifier(0.75f, 400, 370, 170, 170), -1));
	}

	@Override
	public void onClick(ClickDetector pClickDetector, int pPointerID, float pSceneX, float pSceneY) {
		for (int i = 0; i < hitAreas.length; i++) {
			if (hitAreas[i] != null) {
				if (hitAreas[i].contains(pSceneX, pSceneY)) {
					activity.playSound(1);
					Log.v("FarmMenuScene", "Click: " + i + " bac: " + world.getX());
					openDetail(i);
				}
			}
		}
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// Let the scroll and click detectors process the event
		if (pSceneTouchEvent.isActionUp()) {
			backButton.setScale(1);
			adSprite.setScale(1);
		}
		scrollDetector.onSceneTouchEvent(pScene, pSceneTouchEvent);
		clickDetector.onSceneTouchEvent(pScene, pSceneTouchEvent);
		return true;
	}

	@Override
	public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pViewscreenX, float pViewscreenY) {

	}

	@Override
	public void onScroll(ScrollDetector pScollDetector, int pPointerID, float viewscreenX, float viewscreenY) {
		// The detector's drag distance, amplified 1.2×. Dragging 10 px right with the world at -5
		// gives 7, above maxX 0, so it clamps to 0; leftward drags clamp at minX the same way, and
		// Y is kept at 0.
		float xOffset = viewscreenX * 1.2f;

		if (world.getX() + xOffset < maxX && xOffset > 0)
			world.setPosition(world.getX() + xOffset, 0);
		else if (world.getX() + xOffset > maxX && xOffset > 0)
			world.setPosition(maxX, 0);

		if (world.getX() + xOffset > minX && xOffset < 0)
			world.setPosition(world.getX() + xOffset, 0);
		else if (world.getX() + xOffset <= minX && xOffset < 0)
			world.setPosition(minX, 0);
	}

	@Override
	public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pViewscreenX, float pViewscreenY) {

	}

	public void placeBuilding(int buildingIndex) {
		// The slot's hit area is cleared, so clicks there no longer open a detail; sorting keeps
		// the new z-1 sprite below the remaining slots.
		Sprite s = new Sprite(iconPoints[buildingIndex].x, iconPoints[buildingIndex].y, activity.buildingRegions[buildingIndex], activity.getVertexBufferObjectManager());
		s.setZIndex(1);
		s.setScale(0.1f);
		s.setScaleCenter(s.getWidth() / 2, s.getHeight() / 2);
		// The building grows around its centre from 0.3 to full size over 3 s with elastic easing;
		// the 0.1 scale set above is the size before the modifier's first update.
		s.registerEntityModifier(new ScaleModifier(3, 0.3f, 1, EaseElasticInOut.getInstance()));
		world.attachChild(s);
		placedSprites[buildingIndex] = s;

		hitAreas[buildingIndex] = null;
		world.sortChildren();
		activity.playSound(10);
	}

	public void removeSlot(int buildingIndex) {
		// Does nothing when the slot is already gone; otherwise it hides the box at once, detaches
		// it on the update thread and places the building.
		if (hitAreas[buildingIndex] != null) {
			hitAreas[buildingIndex].setVisible(false);
			// Kept here, as placeBuilding clears the slot before the detach runs.
			final Rectangle box = hitAreas[buildingIndex];
			activity.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					world.detachChild(box);
				}
			});
			placeBuilding(buildingIndex);
		}
	}

	/**
	 * Re-centring is needed because the text width changes, for example from "9" to "10".
	 */
	public void refreshLabels() {
		for (int i = 0; i < slotSprites.length; i++) {
			slotLabels[i].setText("" + activity.vegetableCounts[i]);
		}
		layoutLabels();
	}
}
