/*
 * Shows a horizontally paged grid of level tiles with a back button, a farm button, a tomato
 * counter and page dots, and opens the chosen level through child scenes. The constructor sets the
 * grid size, builds one FieldTile per slot, then jumps to the page of the active level. Every
 * scene touch is fed to hold, click and scroll detectors. Scroll events add to a shared
 * scrollOffset that shiftTiles applies to all tiles, and on release a ScrollHandler slides that
 * offset to a page boundary frame by frame. Taps on unlocked tiles open a LevelMenuScene, or a
 * NeededBuildingScene when the level needs a building not yet owned.
 */
package pl.dalmevia.farma.gameplay;

import com.camocode.android.ads.AdsManager;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ClickDetector;
import org.andengine.input.touch.detector.HoldDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.HorizontalAlign;

public class LevelSelectScene extends MenuScene implements ScrollDetector.IScrollDetectorListener, IOnSceneTouchListener, ClickDetector.IClickDetectorListener, HoldDetector.IHoldDetectorListener, BackHandler
{
	LevelMenuScene popupScene;
	TomatoPurchaseScene shopScene;
	private SurfaceScrollDetector scrollDetector;
	private ClickDetector clickDetector;
	private HoldDetector holdDetector;
	/**
	 * Index into levelTiles of the last tapped tile, or -1; openLevel and the popup builders add 1
	 * to it to get the level number.
	 */
	protected int selectedIndex = -1;
	
	private int rowCount = 1;
	private int columnCount = 1;
	private int pageCount = 1;
	private int currentPage = 1;
	private float tileSize = 160;
	
	/**
	 * Total horizontal shift applied to every tile from its origin: 0 shows page 1, and page n
	 * sits at -(n-1) screen widths; dragging keeps it between minScrollOffset and maxScrollOffset.
	 */
	private float scrollOffset = 0;
	/**
	 * X of the last press, compared with the release x to tell a rightward drag from a leftward
	 * one.
	 */
	private float touchDownX = -1;
	private float minScrollOffset = 0;
	private float maxScrollOffset = 0;
	
	private float leftPadding = -40;
	private float rightPadding = 100;
	private float topPadding = 30;
	private float bottomPadding = 90;
	private float cellPadding = 0;
	private float gridMargin = 50;
	
	private float screenWidth = FarmActivity.designWidth;
	private float screenHeight = FarmActivity.designHeight;
	
	int startPage = 1;
	int initialPageCount = 3;
	int initialRowCount = 4;
	int initialColumnCount = 3;
	int maxItems = 36;
			
	boolean isScrolling = false;
	/**
	 * X the coin label is centered on; refreshCoinLabel re-centers on it whenever the text
	 * changes.
	 */
	float centerX = 283;
	
	FarmActivity activity;
	private AdsManager adsManager;
	
	private ScrollHandler scrollHandler;
	List<LevelData> levels;
	
	ArrayList<FieldTile> levelTiles;
	Sprite[] pageDots;
	Sprite backButton;
	Sprite farmButton;
	Sprite tomatoIcon;
	CountText coinLabel;
	Sprite pageIndicator;
	public LevelSelectScene(FarmActivity act, AdsManager adsManager)
	{
		super(act.camera);
		this.activity = act;
		this.adsManager = adsManager;
		scrollHandler = new ScrollHandler();
				
		// Runs before getAllLevels so the list read below already has the current level marked.
		activity.levelManager.findCurrentLevel();
		
		// Must come before setupGrid, which reads pageCount, rowCount and columnCount to place the
		// tiles.
		setGridLayout(initialPageCount, initialRowCount, initialColumnCount , maxItems);
		levels = activity.levelManager.getAllLevels();
		levelTiles = new ArrayList<FieldTile>();

		// The startPage follows the level marked current; if several are marked, the last one wins, and
		// if none is, startPage stays 1. With 4 rows of 3 there are 12 levels per page, so level 13
		// opens page 2.
		for(int i = 0; i < levels.size(); i++)
		{
			if (levels.get(i).levelStatus == LevelData.STATUS_ACTIVE) {
				if (levels.get(i).levelNumber <= 12)
					startPage = 1;
				else if (levels.get(i).levelNumber > 12 && levels.get(i).levelNumber <= 24)
					startPage = 2;
				else if (levels.get(i).levelNumber > 24)
					startPage = 3;
				
			}
		}		
		setupGrid();

		
		// One slot per page; the sprites are only created when there is more than one page.
		pageDots = new Sprite[pageCount];
		
		Sprite backgroundSprite = new Sprite(0, 0, act.levelsBackgroundRegion, act.getVertexBufferObjectManager());
		Sprite levelBar = new Sprite(0, 0, act.levelBarRegion, act.getVertexBufferObjectManager());
		backgroundSprite.attachChild(levelBar);
		
		Sprite tomatoFrame = new Sprite(180, 30, act.tomatoFrameRegion, act.getVertexBufferObjectManager());
		backgroundSprite.attachChild(tomatoFrame);
		
		setBackground(new SpriteBackground(backgroundSprite));
	
		backButton = new Sprite(10, 25, act.menuButtonRegion, act.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {

					back();
					backButton.setScale(1.1f);
					LevelSelectScene.this.activity.playSound(0);
				}
				return true;
			};
		};
		attachChild(backButton);
		registerTouchArea(backButton);
		
		farmButton = new Sprite(FarmActivity.designWidth - act.farmButtonRegion.getWidth(), 10, act.farmButtonRegion, act.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {

					showFarmMenu();
					farmButton.setScale(1.1f);
					LevelSelectScene.this.activity.playSound(1);
				}
				return true;
			};
		};
		attachChild(farmButton);
		registerTouchArea(farmButton);

		tomatoIcon = new Sprite(185, 41, act.tomatoRegion, act.getVertexBufferObjectManager()); 
		attachChild(tomatoIcon);
		
		coinLabel = new CountText(centerX, 60, act.textFont, "" + act.vegetableCounts[0],5, new TextOptions(HorizontalAlign.CENTER), act.getVertexBufferObjectManager());
		// The text is positioned by its left edge, so shifting it by half its width centers it on
		// centerX.
		coinLabel.setPosition(centerX - coinLabel.getWidth() / 2, 60);
		attachChild(coinLabel);

		if (initialPageCount > 1)
		{
			for(int i = 0; i < pageDots.length; i++)
			{
			// Dots are spaced dot width plus 10 apart, and the whole row is centered on
			// designWidth/2: with three dots the row is 3*(w+10) wide and starts half of that left
			// of center.
			pageDots[i] = new Sprite(
					(FarmActivity.designWidth / 2 - (pageDots.length * (act.dotRegion.getWidth() + 10)) / 2) + (i * (act.dotRegion.getWidth() + 10)) + act.dotRegion.getWidth() / 2, 
					FarmActivity.designHeight - (act.dotRegion.getHeight() + 20), 
					act.dotRegion, 
					act.getVertexBufferObjectManager());
			attachChild(pageDots[i]);
			}
			// Attached after the dots so it is drawn over the dot of the current page.
			pageIndicator = new Sprite(0, 0, act.dotCenterRegion, act.getVertexBufferObjectManager());
			attachChild(pageIndicator);
		}

		// goToPage needs levelTiles filled and moveIndicator needs the dots, so this has to follow
		// both.
		goToPage(startPage);
		// The scene therefore opens with the farm menu shown over the grid.
		showFarmMenu();
		
	}

	/**
	 * page is 1-based and out-of-range values are ignored; callers only call this with more than
	 * one page, because pageIndicator is not created otherwise.
	 */
	private void moveIndicator(int page)
	{
		if (page > 0 && page <= pageCount) {
			pageIndicator.setPosition(pageDots[page-1].getX(), pageDots[page-1].getY());
		}
	}
	
	@Override
	public void onBack() {
		back();
		backButton.setScale(1.1f);
		activity.playSound(0);
	}

	/**
	 * Builds the tile for slot i, which shows level i+1 and is locked when that level is
	 * STATUS_LOCKED; the active level gets an endless pulse between 0.9 and 1.1 scale, half a
	 * second each way.
	 */
	public void createTile(int i, float x, float y)
	{
		LevelData l = findLevel(i+1);
		if (l == null) return;
		boolean unlocked;
		
		if (l.levelStatus == LevelData.STATUS_LOCKED)
			unlocked = false;
		else
			unlocked = true;
		// mainVegetable is 1-based. Any index not listed falls back to the cucumber region.
		TextureRegion tex = getTileRegion(l.mainVegetable - 1);
		
		if (i > maxItems) return;
		
		if (i == 0)	{
			FieldTile t = new FieldTile(i, unlocked, x, y, tex, activity.levelLockedRegion, activity);
			levelTiles.add(t);
			if (l.levelStatus == LevelData.STATUS_ACTIVE)
				t.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.5f, 0.9f, 1.1f), new ScaleModifier(0.5f, 1.1f, 0.9f)),-1));
			attachChild(t);
		} else {
			FieldTile t = new FieldTile(i, unlocked, x, y, tex, activity.levelLockedRegion, activity);
			levelTiles.add(t);
			if (l.levelStatus == LevelData.STATUS_ACTIVE)
				t.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.5f, 0.9f, 1.1f), new ScaleModifier(0.5f, 1.1f, 0.9f)),-1));
			attachChild(t);
		}
	}
	
	public void setupGrid()
	{
		scrollDetector = new SurfaceScrollDetector(this);
		clickDetector = new ClickDetector(this);
		// A click must be released within 250 ms; a hold starts after 50 ms if the finger stays
		// within 30 px.
		clickDetector.setTriggerClickMaximumMilliseconds(250);
		holdDetector = new HoldDetector(this);
		holdDetector.setTriggerHoldMinimumMilliseconds(50);
		holdDetector.setEnabled(true);
		holdDetector.setTriggerHoldMaximumDistance(30f);
		this.setOnSceneTouchListener(this);
		

		// These bindings keep move and up events going to the touch area or listener that got the
		// down, so a drag that leaves a tile still ends in this scene.
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
		this.setOnSceneTouchListenerBindingOnActionDownEnabled(true);

		// Each cell is (screenWidth + 40 - 100) / 3 wide and (screenHeight - 30 - 90 - 100) / 4
		// high, and each tile is centered in its cell by adding (cell size - tileSize) / 2.
		float itemWidth =  (screenWidth - leftPadding - rightPadding - cellPadding * 2) / columnCount;
		float itemHeight =  (screenHeight - topPadding - bottomPadding - gridMargin * 2) / rowCount;
		
		// w counts slots across all pages in page, row, column order, so page 2, row 1, column 3
		// is w = 12 + 0 + 2 = 14, which shows level 15.
		int w = 0;
		
		for(int k = 0; k < pageCount; k++)
		{
			// Each page starts a full screenWidth right of the previous one, which is why a
			// scrollOffset of -screenWidth brings page 2 into view.
			float startX = k * screenWidth + leftPadding + cellPadding + (itemWidth - tileSize) / 2;
			float startY = topPadding + gridMargin + (itemHeight - tileSize) / 2;
			for(int j = 0; j < rowCount; j++)
			{
				for(int i = 0; i < columnCount; i++, w++)
				{		
									
					createTile(w, startX + i * itemWidth, startY + j * itemHeight);
							
				}
			}
			
		}
	}

	public LevelData findLevel(int i)
	{
		LevelData ld = null;
		for(int j = 0; j < levels.size(); j++)
		{
			ld = levels.get(j);
			if ( ld.levelNumber == i)  return ld;			
		}
		return ld;		
	}
	
	public TextureRegion getTileRegion(int ind)
	{
		if (ind == activity.carrotIndex_)
			return activity.levelTomatoRegion;
		else if (ind == activity.tomatoIndex_)
			return activity.levelCarrotRegion;
		else if (ind == activity.onionIndex_)
			return activity.levelOnionRegion;
		else if (ind == activity.maizeIndex_)
			return activity.levelMaizeRegion;
		else if (ind == activity.potatoIndex_)
			return activity.levelPotatoRegion;
		else if (ind == activity.beetrootIndex_)
			return activity.levelEggplantRegion;
		else if (ind == activity.pickleIndex_)
			return activity.levelCucumberRegion;
		else 
			return activity.levelCucumberRegion;
	}
	
	public void showFarmMenu()
	{
		farmButton.setScale(1.0f);
		clearChildScene();

		// With these flags the grid stays drawn but gets no updates or touches while the menu is
		// up.
		setChildScene(new FarmMenuScene(activity, false, adsManager), false, true, true);

	}

	public void showFarmMenuFor(int buildingIndex)
	{
		clearChildScene();

		setChildScene(new FarmMenuScene(activity, buildingIndex, false, adsManager), false, true, true);

	}	
	
	public boolean openLevel()
	{
		// neededBuilding 0 means no building is needed; otherwise it is 1-based into
		// buildingFlags.
		int requiredBuildingIndex = activity.levelManager.loadLevel(selectedIndex+1).neededBuilding;
		if ( requiredBuildingIndex == 0) {
			
			setChildScene(popupScene = new LevelMenuScene(activity, selectedIndex + 1, this), false, true, true);
		}
		else
		{
			if ( activity.buildingFlags[ requiredBuildingIndex - 1] )
				
				setChildScene(popupScene = new LevelMenuScene(activity, selectedIndex + 1, this), false, true, true);
			else
				setChildScene(new NeededBuildingScene(activity, this, requiredBuildingIndex - 1), false, true, true);
				
		}
		
		
		return true;
	}
	
	/**
	 * Positions are set from each tile's originX rather than its current x, so delta is the total
	 * offset, not a step; repeating a call with the same value moves nothing.
	 */
	public void shiftTiles(float delta)
	{
		for(int i = 0; i < levelTiles.size(); i++)
		{
			levelTiles.get(i).setPosition(levelTiles.get(i).originX + delta , levelTiles.get(i).originY);
		}
	}
	
	public int findTileAt(float x, float y)
	{
		// Only tiles flagged unlocked by selectTilesAt count, so a tap must both start and end on
		// the same tile.
		if (!isScrolling){
		for(int i = 0; i < levelTiles.size(); i++)
		{
			if ( levelTiles.get(i).contains(x, y) && levelTiles.get(i).unlocked) {
				levelTiles.get(i).onSelected();
				return levelTiles.get(i).getID();
			}
		}
		}
		return -1;
	}

	
	@Override
	public void onClick(ClickDetector pClickDetector, final int pPointerID, final float pSceneX, final float pSceneY) {
		if (!isScrolling) {
			selectedIndex = findTileAt(pSceneX, pSceneY);
			
			if (selectedIndex >= 0 && levelTiles.get(selectedIndex).unlocked)
			{
				// Sounds 0 and 1 play on an accepted tap, sound 2 on a tap that hits no unlocked
				// tile.
				activity.playSound(0);
				activity.playSound(1);
				openLevel();
			} else {
				activity.playSound(2);
				
			}
		}
	}

	@Override
	public void onHold(HoldDetector pHoldDetector, long pHoldTimeMilliseconds, int pPointerID, float pSceneX, float pSceneY)
	{
	}

	@Override
	public void onHoldFinished(HoldDetector pHoldDetector, long pHoldTimeMilliseconds, int pPointerID, float pSceneX, float pSceneY)
	{
		if (!isScrolling) {
			selectedIndex = findTileAt(pSceneX, pSceneY);
			
			if (selectedIndex >= 0 && levelTiles.get(selectedIndex).unlocked){
				openLevel();
				selectedIndex = -1;
			}
		}
	}
	
	@Override
	public void onHoldStarted(HoldDetector pHoldDetector, int pPointerID, float pSceneX, float pSceneY)
	{
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent)
	{
		holdDetector.onTouchEvent(pSceneTouchEvent);				
		clickDetector.onTouchEvent(pSceneTouchEvent);
		scrollDetector.onTouchEvent(pSceneTouchEvent);

		if (pSceneTouchEvent.isActionDown())
		{
			// Stopping the ScrollHandler on press lets a new drag take over an unfinished snap
			// instead of competing with it.
			if (initialPageCount > 1) {
				touchDownX = pSceneTouchEvent.getX();
				scrollHandler.reset();
				this.unregisterUpdateHandler(scrollHandler);
			}
			selectTilesAt(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		}
		else if (pSceneTouchEvent.isActionUp())
		{
			float stopPosition = 0;
			// How far the view has moved past a page boundary: with scrollOffset = -screenWidth -
			// 150, dx = (screenWidth + 150) % screenWidth = 150, which is at least 120, so the
			// snap goes to a neighbouring page.
			float dx = -scrollOffset % screenWidth;
			
			selectTilesAt(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());

			// dragged far enough into the page: snap to the neighbouring page, otherwise snap back
			if (dx >= 120) {
				if (pSceneTouchEvent.getX() > touchDownX)
				{
					// For a negative offset, ceil rounds toward page 1 and floor toward later
					// pages: an offset of -1.3 widths gives -1 width with ceil and -2 with floor.
					stopPosition = (float)Math.ceil(scrollOffset / screenWidth) * screenWidth;
					currentPage--;
				}
				else {
					stopPosition = (float)Math.floor(scrollOffset / screenWidth) * screenWidth;
					currentPage++;
				}

				if (initialPageCount > 1) moveIndicator(currentPage);
			} else {
				if (pSceneTouchEvent.getX() > touchDownX)
				{
					stopPosition = (float)Math.floor(scrollOffset / screenWidth) * screenWidth;										
				}
				else {
					stopPosition = (float)Math.ceil(scrollOffset / screenWidth) * screenWidth;										
				}
			}
			
			if (initialPageCount > 1) {
 				scrollHandler.setTarget(stopPosition);
				// Stays registered until the next press; it moves scrollOffset 25 units a frame
				// toward the target and then keeps it there.
				registerUpdateHandler(scrollHandler);				
				touchDownX = 0;
			}

			deselectAll(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		}
	

		return true;
	}

	@Override
	public void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY)
	{
		if (initialPageCount > 1) {

			isScrolling = true;
			
			// pDistanceX is the movement since the previous scroll event, so summing it gives the
			// total drag offset.
			scrollOffset += pDistanceX;
			
			if (scrollOffset < minScrollOffset)	{
				scrollOffset = minScrollOffset;			
			} 
			else {
				if (scrollOffset > maxScrollOffset)	{
					scrollOffset = maxScrollOffset;
				}
			}
			shiftTiles(scrollOffset);
		}
	}
	
	@Override
	public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY)
	{
		isScrolling = false;
		
	}
	
	@Override
	public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY)
	{
		isScrolling = true;
	}
	
	public void selectTilesAt(float x, float y)
	{
		for(int i = 0; i < levelTiles.size(); i++)
		{
			if ( levelTiles.get(i).contains(x, y) )	{
				levelTiles.get(i).onSelected();
			}
			else {
				levelTiles.get(i).onUnselected();
			}
		}		
	}
	
	/**
	 * Clears the highlight on every tile; the coordinates are not read.
	 */
	public void deselectAll(float x, float y)
	{
		for(int i = 0; i < levelTiles.size(); i++) {
			levelTiles.get(i).onUnselected();
		}		
	}
	
	public void goToPage(int pageIndex)
	{
		if (pageIndex > 0 && pageIndex <= pageCount)
		{
			currentPage = pageIndex;
			float levelX = levelTiles.get(0).getX();
			
			int index = currentPage - 1;
			
			// The x of slot 0 minus the x of the first slot on the target page; since pages are
			// screenWidth apart this is -(pageIndex-1)*screenWidth, e.g. -2 widths for page 3.
			scrollOffset = (levelX - levelTiles.get(index * (rowCount * columnCount)).getX());
			shiftTiles(levelX - levelTiles.get(index * (rowCount * columnCount)).getX());

			if (initialPageCount > 1) moveIndicator(currentPage);
		}
	}
	
	public void setGridLayout(int pages, int rows, int cells, float cellSize)
	{
		pageCount = pages;
		
		// With 3 pages the offset may range from -2 screen widths minus 80 up to 80, so a drag can
		// overshoot either end by 80 before the snap.
		minScrollOffset = screenWidth * (1 - pages) - 80;
		maxScrollOffset = 80;
			
		rowCount = rows;
		columnCount = cells;
		tileSize = cellSize;
	}
	
	public void showShop()
	{
		clearChildScene();
		setChildScene(shopScene	= new TomatoPurchaseScene(activity, this), false, true, true);

	}	
	
	public void showLevelPopup()
	{
		clearChildScene();

		setChildScene(popupScene = new LevelMenuScene(activity, selectedIndex + 1, this), false, true, true);

	}
	

	public void showPopupAndPlay()
	{
		clearChildScene();

		setChildScene(popupScene = new LevelMenuScene(activity, selectedIndex + 1, this), false, true, true);
		// openDialog is called right after the popup is attached, so it opens already showing its
		// dialog.
		popupScene.openDialog();
	}
	
	public void startLevel(LevelData ld)
	{
		// Stored on the activity before the engine switches to it.
		GameScene g = new GameScene(activity, ld.tableType, ld.backgroundType, ld, adsManager);
		activity.gameScene = g;
		activity.getEngine().setScene(g);
	}
	/**
	 * Animates scrollOffset toward a page boundary after release, reapplying it to all tiles on
	 * each update.
	 */
	private class ScrollHandler implements IUpdateHandler
	{
		private float targetX;
		private float velocity;
		
		public ScrollHandler(){
			targetX = 0;
			velocity = 0;
		}
		
		public void setTarget(float f){
			targetX = f;
			velocity = 25;
			// The direction is chosen once from where the offset is now; the speed stays fixed at
			// 25 units.
			if (scrollOffset > targetX)
				velocity = -velocity;
		}

		@Override
		public void onUpdate(float dt) {

			// Each step is clamped at the target so it never overshoots; dt is not used, so the
			// speed is per frame rather than per second.
			if (velocity < 0)
				scrollOffset = (scrollOffset + velocity < targetX) ? targetX : scrollOffset + velocity;
			else
				scrollOffset = (scrollOffset + velocity > targetX) ? targetX : scrollOffset + velocity;
			
			shiftTiles(scrollOffset);
			
		}

		@Override
		public void reset(){
			// Only the target is cleared; velocity keeps its sign and size until the next
			// setTarget.
			targetX = 0;
		}
	}
	
	public void refreshCoinLabel()
	{
		coinLabel.setText("" + activity.vegetableCounts[0]);
		// Re-centered because the label's width changes with the number of digits.
		coinLabel.setPosition(centerX - coinLabel.getWidth() / 2, 60);
	}
}
