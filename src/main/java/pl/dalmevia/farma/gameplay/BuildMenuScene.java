/*
 * Shows a modal panel for one building that lists what it unlocks and what it costs, and lets the
 * player pay vegetables to build it. The constructor reads `level` to pick the access level and
 * the optional tool line. It then lays out a dimmed backdrop, a framed panel, labels, the building
 * icon and up to three cost entries, and chooses the build button's tile from `canAfford`. Clicks
 * arrive in `onMenuItemClicked`. A successful build runs `spendResources`, then `completeBuilding`
 * (which sets the building flag and saves), then closes and tells the parent scene to drop that
 * slot. `onItemRemoved` finishes a build confirmed through an `ActionDialog` without touching the
 * vegetable counts.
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

public class BuildMenuScene extends MenuScene implements
		MenuScene.IOnMenuItemClickListener, ItemCallback, BackHandler
{
	Rectangle dimmer;

	Sprite panelSprite;
	/**
	 * Six middle frame pieces, stacked under `panelSprite` to make the panel body; each overlaps
	 * the previous one by one pixel.
	 */
	Sprite[] slotSprites = new Sprite[6];
	Sprite flippedPanel;

	Text makeLabel;
	Text accessLabel;
	Text unlockLabel;
	Text buildLabel;

	/**
	 * Up to three cost entries are shown, packed left to right; `valueX` holds the x each value
	 * text is centered on.
	 */
	Text[] valueTexts = new Text[3];
	Sprite[] costIcons = new Sprite[3];
	float[] valueX = new float[3];

	Sprite costSprite;
	Sprite buildingSprite;

	AnimatedSpriteMenuItem buildItem;
	PressScaleItem buildButton;
	SpriteMenuItem fastBuildItem;
	SpriteMenuItem closeItem;
	PressScaleItem closeButton;
	SpriteMenuItem exitItem;
	PressScaleItem exitButton;

	/**
	 * Indexes buildingIcon, buildingCosts and buildingFlags.
	 */
	int level;

	FarmActivity activity;
	FarmMenuScene parentScene;
	/**
	 * Read only by the exit click: when true the game scene loses its child, otherwise the parent
	 * scene is cleared and closed.
	 */
	boolean openedFromGame;

	TextureRegion buildingRegion;

	String makeText = "Umo\u017cliwia";
	String accessText = "- dost\u0119p do levelu ... i wy\u017cszych";
	String unlockText = "- odblokuwuj narz\u0119dzie kilof";
	String buildText = "Wybuduj urzywaj\u0105c";

	public BuildMenuScene(FarmActivity activity, FarmMenuScene parent, int level, boolean openedFromGame)
	{
		super(activity.camera);
		this.activity = activity;
		this.parentScene = parent;
		this.level = level;
		this.openedFromGame = openedFromGame;

		buildingRegion = activity.buildingIcon[level];

		// Defaults used for any level outside 1..9. `unlockedTool` stays null for levels 3 to 6, 9
		// and the default, and a null tool means no unlock label is created.
		int accesLevel = 3;
		String unlockedTool = null;

		if (level == 1)
		{
			accesLevel = 17;
			unlockedTool = activity.getResources().getString(R.string.toolShovel);
		}
		else if (level == 2)
		{
			accesLevel = 5;
			unlockedTool = activity.getResources().getString(R.string.toolRapeseed);
		}
		else if (level == 3)
		{
			accesLevel = 21;
		}
		else if (level == 4)
		{
			accesLevel = 28;
		}
		else if (level == 5)
		{
			accesLevel = 31;
		}
		else if (level == 6)
		{
			accesLevel = 34;
		}
		else if (level == 7)
		{
			accesLevel = 9;
			unlockedTool = activity.getResources().getString(R.string.toolPickaxe);
		}
		else if (level == 8)
		{
			accesLevel = 25;
			unlockedTool = activity.getResources().getString(R.string.toolScythe);
		}
		else if (level == 9)
		{
			accesLevel = 13;
		}

		makeText = activity.getResources().getString(R.string.makePos);
		accessText = activity.getResources().getString(R.string.accesLevel) + " " + accesLevel + " "
				+ activity.getResources().getString(R.string.accesLevel2);

		// The placeholder `unlockText` is replaced only when this level unlocks a tool; it is only
		// displayed in that case.
		if (unlockedTool != null) unlockText = activity.getResources().getString(R.string.unlokTool) + " "
				+ unlockedTool;

		buildText = activity.getResources().getString(R.string.buildUsing);

		this.setBackgroundEnabled(false);

		dimmer = new Rectangle(
				0,
				0,
				FarmActivity.designWidth,
				FarmActivity.designHeight,
				activity.getVertexBufferObjectManager());
		dimmer.setColor(Color.BLACK);
		dimmer.setAlpha(0.5f);
		this.attachChild(dimmer);

		panelSprite = new Sprite(
				FarmActivity.designWidth / 2 - activity.frameUpRegion.getWidth() / 2,
				80,
				activity.frameUpRegion,
				activity.getVertexBufferObjectManager());
		this.attachChild(panelSprite);

		for (int i = 0; i < slotSprites.length; i++)
		{
			// Slot i sits at panel y + panel height - 1 + i * (centerHeight - 1). For example,
			// with a panel height of 100 and a center height of 50, slot 2 starts 197 px below the
			// panel top.
			slotSprites[i] = new Sprite(
					panelSprite.getX(),
					panelSprite.getY() - 1 + panelSprite.getHeight() + i * (activity.frameCenterRegion.getHeight() - 1),
					activity.frameCenterRegion,
					activity.getVertexBufferObjectManager());
			this.attachChild(slotSprites[i]);
		}

		// The bottom cap reuses the top-frame region turned 180 degrees about its own center, so
		// it mirrors the top. It overlaps the last slot by 2 px and is nudged 3 px left.
		flippedPanel = new Sprite(panelSprite.getX() - 3,
				slotSprites[slotSprites.length - 1].getY() - 2 + slotSprites[slotSprites.length - 1].getHeight(),
				activity.frameUpRegion,
				activity.getVertexBufferObjectManager());
		flippedPanel.setRotationCenter(flippedPanel.getWidth() / 2, flippedPanel.getHeight() / 2);
		flippedPanel.setRotation(180);
		this.attachChild(flippedPanel);

		makeLabel = new Text(
				45,
				panelSprite.getY() + 60,
				activity.textFont,
				makeText,
				new TextOptions(AutoWrap.WORDS, 400, HorizontalAlign.CENTER),
				activity.getVertexBufferObjectManager());
		// Centering needs the text's width, which exists only after the Text is built, so the
		// constructor position is a placeholder that is overwritten here.
		makeLabel.setPosition(
				FarmActivity.designWidth / 2 - makeLabel.getWidth() / 2,
				panelSprite.getY() + 160);
		this.attachChild(makeLabel);

		accessLabel = new Text(
				25,
				panelSprite.getY() + 60,
				activity.textFont,
				accessText,
				new TextOptions(AutoWrap.WORDS, 440, HorizontalAlign.CENTER),
				activity.getVertexBufferObjectManager());
		accessLabel.setPosition(
				FarmActivity.designWidth / 2 - accessLabel.getWidth() / 2,
				panelSprite.getY() + 265);
		this.attachChild(accessLabel);

		if (unlockedTool != null)
		{
			unlockLabel = new Text(
					25,
					panelSprite.getY() + 60,
					activity.textFont,
					unlockText,
					new TextOptions(AutoWrap.WORDS, 440, HorizontalAlign.CENTER),
					activity.getVertexBufferObjectManager());
			unlockLabel.setPosition(
					FarmActivity.designWidth / 2 - unlockLabel.getWidth() / 2,
					panelSprite.getY() + 220);
			this.attachChild(unlockLabel);
		}

		// The icon is centered horizontally and hangs over the panel's top edge, with its middle
		// 40 px below the panel top.
		buildingSprite = new Sprite(
				FarmActivity.designWidth / 2 - buildingRegion.getWidth() / 2,
				panelSprite.getY() - buildingRegion.getHeight() / 2 + 40,
				buildingRegion,
				activity.getVertexBufferObjectManager());
		this.attachChild(buildingSprite);

		costSprite = new Sprite(
				FarmActivity.designWidth / 2 - activity.vegetableThreeRegion.getWidth() + 15,
				panelSprite.getY() + 400,
				activity.vegetableThreeRegion,
				activity.getVertexBufferObjectManager());
		this.attachChild(costSprite);

		buildLabel = new Text(
				45,
				panelSprite.getY() + 60,
				activity.textFont,
				buildText,
				new TextOptions(AutoWrap.WORDS, 500, HorizontalAlign.CENTER),
				activity.getVertexBufferObjectManager());
		buildLabel.setPosition(-33, panelSprite.getY() + 365);
		buildLabel.setScale(0.9f);
		this.attachChild(buildLabel);

		// `pos` counts only the resource types whose cost for this level is above zero. Each shown
		// cost takes the next slot, roughly 65 px to the right of the previous one, so zero-cost
		// types leave no gap.
		int pos = 0;
		for (int i = 0; i < activity.vegetableCounts.length; i++)
		{
			if (activity.buildingCosts[level][i] > 0)
			{
				valueTexts[pos] = new Text(
						costSprite.getX() + 20 + pos * 66,
						costSprite.getY() + 75,
						activity.textFont,
						"" + activity.buildingCosts[level][i],
						activity.getVertexBufferObjectManager());
				valueTexts[pos].setScale(0.85f);

				costIcons[pos] = new Sprite(
						costSprite.getX() + 10 + pos * 65,
						costSprite.getY() + 10,
						vegetableTexture(i),
						activity.getVertexBufferObjectManager());

				// `valueX` is the text's scaled center minus 8. For example, text at x=100 with a
				// scaled width of 30 gives 100 + 15 - 8 = 107, and `positionValueTexts` then
				// places it at 107 - 15 = 92.
				valueX[pos] = valueTexts[pos].getX() + valueTexts[pos].getWidthScaled() / 2 - 8;

				this.attachChild(valueTexts[pos]);
				this.attachChild(costIcons[pos]);

				pos++;
			}
		}

		positionValueTexts();

		// Close button
		closeItem = new SpriteMenuItem(13, activity.backRegion, activity.getVertexBufferObjectManager());
		// Only the `PressScaleItem` wrapper is added to the menu; positions are set on the wrapped
		// item.
		closeButton = new PressScaleItem(closeItem, 1.1f, 1f, 0.3f);
		this.addMenuItem(closeButton);
		closeItem.setPosition(
				panelSprite.getX() - closeItem.getWidth() / 2 + 20,
				820);

		buildItem = new AnimatedSpriteMenuItem(
				11,
				activity.buildButtonSprite,
				activity.getVertexBufferObjectManager());
		buildButton = new PressScaleItem(buildItem, 1.1f, 1f, 0.3f);
		this.addMenuItem(buildButton);
		buildItem.setPosition(350, costSprite.getY() - 30);

		// the fast build button is created but not added to the menu
		fastBuildItem = new SpriteMenuItem(12, activity.fastBuildButtonRegion, activity.getVertexBufferObjectManager());
		new PressScaleItem(fastBuildItem, 1.1f, 1f, 0.3f);
		fastBuildItem.setPosition(FarmActivity.designWidth / 2 - fastBuildItem.getWidth() / 2, 620);

		this.setOnMenuItemClickListener(this);

		exitItem = new SpriteMenuItem(14, activity.harvestButtonRegion, activity.getVertexBufferObjectManager());
		exitButton = new PressScaleItem(exitItem, 1.1f, 1f, 0.3f);
		exitItem.setPosition(FarmActivity.designWidth / 2 - exitItem.getWidth() / 2, 680);
		this.addMenuItem(exitButton);

		// Tile 0 marks an affordable build and tile 1 an unaffordable one. The tile is chosen once
		// here and is not re-evaluated while the scene stays open.
		if (canAfford(level)) buildItem.setCurrentTileIndex(0);
		else
			buildItem.setCurrentTileIndex(1);
	}

	/**
	 * Leaves this menu and then clears the parent's child scene, so both the panel and its hosting
	 * child are dismissed. It is shared by the close button (id 13) and the back handler.
	 */
	@Override
	public void onBack()
	{
		back();
		parentScene.clearChildScene();
		activity.playSound(0);
	}

	/**
	 * Passes only if every vegetable count is at least the level's cost for that type; zero costs
	 * always pass. For example, a cost of 5 carrots with 4 held returns false.
	 */
	public boolean canAfford(int level)
	{
		for (int i = 0; i < activity.vegetableCounts.length; i++)
		{
			if (activity.vegetableCounts[i] < activity.buildingCosts[level][i]) return false;
		}
		return true;
	}

	/**
	 * Re-centers each value text on its stored `valueX`, using the text's current scaled width, at
	 * a fixed 75 px below the cost sprite.
	 */
	public void positionValueTexts()
	{
		valueTexts[0].setPosition(valueX[0] - valueTexts[0].getWidthScaled() / 2, costSprite.getY() + 75);
		valueTexts[1].setPosition(valueX[1] - valueTexts[1].getWidthScaled() / 2, costSprite.getY() + 75);
		valueTexts[2].setPosition(valueX[2] - valueTexts[2].getWidthScaled() / 2, costSprite.getY() + 75);
	}

	/**
	 * Subtracts the full cost of `this.level` from each count without checking; the build click
	 * calls `canAfford` first. It then marks the building complete and saves.
	 */
	public void spendResources()
	{
		for (int i = 0; i < activity.vegetableCounts.length; i++)
		{
			activity.vegetableCounts[i] -= activity.buildingCosts[this.level][i];
		}
		completeBuilding();
	}

	/**
	 * Maps resource indexes 0..6 to their vegetable regions; any other index yields null.
	 */
	public TextureRegion vegetableTexture(int id)
	{
		return id == 0 ? activity.tomatoRegion : id == 1 ? activity.carrotRegion : id == 2 ? activity.onionRegion
				: id == 3 ? activity.maizeRegion : id == 4 ? activity.potatoRegion : id == 5 ? activity.eggplantRegion
						: id == 6 ? activity.cucumberRegion : null;
	}

	/**
	 * Sets the building's flag before both saves so that the saved game includes it.
	 */
	public void completeBuilding()
	{
		activity.buildingFlags[level] = true;
		activity.startSaveGame();
		activity.startSaveOptions();
	}

	/**
	 * In AndEngine's `setChildScene`, the flags keep this scene drawn but stop its updates and
	 * touches while the upgrade scene is shown.
	 */
	public void showUpgradeScene()
	{
		this.setChildScene(new UpgradeScene(activity, this, level), false, true, true);
	}

	public void showChildDialog(int builder)
	{
		// Any current child is cleared first so that the dialog replaces it. The dialog's outcome
		// returns through `onItemRemoved`.
		clearChildScene();
		ActionDialog dialog = new ActionDialog(12, (builder + 1), (builder + 1), 0, activity, this);
		dialog.show();
		this.setChildScene(dialog, false, true, true);
	}

	@Override
	public boolean onMenuItemClicked(MenuScene scene, IMenuItem item, float x, float y)
	{
		switch (item.getID())
		{
			case 12:
				// With neither auto-yes option set the upgrade scene is shown; otherwise the
				// confirmation dialog opens directly for this level.
				if (!activity.autoYesForAll && !activity.autoYesForFastBuild) showUpgradeScene();
				else
					showChildDialog(level);
				activity.playSound(1);
				return true;
			case 11:
				// Payment happens before the scene closes and the parent drops the slot. An
				// unaffordable click only plays sound 2.
				if (canAfford(this.level))
				{
					spendResources();
					closeMenuScene();
					parentScene.removeSlot(this.level);
					parentScene.refreshLabels();
					activity.playSound(1);
				}
				else
				{
					activity.playSound(2);
				}
				return true;
			case 14:
				// The source decides which scene loses its child: the game scene when opened from
				// the game, otherwise the parent.
				if (openedFromGame)
				{
					if (activity.gameScene != null)
					{
						activity.gameScene.clearChildScene();
					}
				}
				else
				{
					if (parentScene != null)
					{
						parentScene.clearChildScene();
						parentScene.closeMenuScene();
					}
				}
				return true;
			case 13:
				onBack();
				return true;
		}
		return false;
	}

	@Override
	public void onItemChanged(ActionDialog object, int item)
	{
	}

	@Override
	public void onItemAdded(ActionDialog object)
	{
	}

	/**
	 * A dialog result of 1 closes this menu, sets the building flag with a save and removes the
	 * slot; the vegetable counts are left unchanged on this path.
	 */
	@Override
	public void onItemRemoved(ActionDialog object)
	{
		if (object.result == 1)
		{
			closeMenuScene();
			completeBuilding();
			parentScene.removeSlot(this.level);
		}
	}
}
