package pl.dalmevia.farma.gameplay;

import android.graphics.Point;

import com.camocode.android.ads.AdsManager;

import java.util.ArrayList;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseCubicInOut;

import pathfinding.Grid;
import pathfinding.Node;
import pathfinding.Pathfinder;
import pathfinding.heuristic.DiagonalHeuristic;
import util.math.geometry.vector.Vector2D;

public class GameScene extends Scene implements IOnSceneTouchListener,
ItemCallback, BackHandler
{

	/**
	 * overlaySprite, leftPanel, rightPanel and infoText are only touched in this class by dialog
	 * kind 19 in onItemChanged and onItemAdded, which hide them.
	 */
	Sprite overlaySprite;
	Rectangle leftPanel,rightPanel;
	Text infoText;
	/**
	 * Mask built by moveSelectedPiece from a found route, indexed like cells: 1 marks the start,
	 * the end and every route cell. fillPath walks only cells marked 1.
	 */
	int reachableMask[][];
	/**
	 * Rebuilt on each move: it holds the selected cell's position first, then each position
	 * fillPath adds. Its length divided by 750 gives the move's duration.
	 */
	PathModifier.Path movePath;
	
	 /**
	  * One bottom slot per vegetable type, where the index is the type minus 2; getSlotPoint turns
	  * these positions into the targets of pieces leaving the board.
	  */
	 Sprite[] slotSprites = new Sprite[7];
	 CountText[] slotLabels = new CountText[7];
	
	 /**
	  * Indexed by tool, not by place on screen: layoutToolbar moves each button to the next free
	  * entry of buttonPositions, or off screen when the tool is locked.
	  */
	 Sprite[] toolButtons = new Sprite[4];
	 CountText[] toolLabels = new CountText[4];
	
	
	 /**
	  * TYPE_2 to TYPE_8 are the seven vegetable types. Subtracting 2 from a type gives its
	  * getTileRegion index and its bottom slot, for example TYPE_5 maps to slot 3. findChain only
	  * chains cell states in this range.
	  */
	 int TYPE_2 = 2;
	 int TYPE_3 = 3;
	 int TYPE_4 = 4;
	 int TYPE_5 = 5;
	 int TYPE_6 = 6;
	 int TYPE_7 = 7;
	 int TYPE_8 = 8;
	 int TYPE_9 = 9;
	//special piece type; it cannot be selected or collected
	 int EMPTY = 1;
	//integer type for empty tile
	 int BLOCKED = -1;
	//integer type for blocked tile

	 int boardRows = 9;
	//number of rows on the grid
	 int boardCols = 9;
	//number of columns on the grid
	int collectedCount = 0;
	//counter for collected pieces of the goal type
	 boolean pieceSelected = false;
	//boolean for pieces - if one is selected (for moving)
	 Point selectedCell = new Point(1, 1);
	//vector for selected cell (shape on grid)
	 Point targetCell = new Point(1, 1);
	//target cell of a move
	 boolean animating = false;
	//boolean for animations
	public int goalType = 2;
	//type of piece to be collected, based on the level
	public int boardOriginX = 30;
	/**
	 * boardOriginX, boardOriginY and cellSize are handed to every PulsingSprite that createPiece
	 * builds, so they fix where a piece sits for a given column and row.
	 */
	public int boardOriginY = 190;
	public int cellSize = 60;
	public int[] collectedPerType = new int[7];
	//array for number of collected items per tile type
	int minChainLength = 5;
	//number of min. tiles of the same type to be chained (collected)
	PulsingSprite[] waitingPieces = new PulsingSprite[3];
	//array with 3 slots for pieces waiting to be dropped
	float[] slotX = { 410.0f, 475.0f, 535.0f };
	//x values where the waiting pieces are placed
	float[] slotCenterX = new float[4];
	//x centers of the tool label slots
	float[] slotLabelX = new float[7];
	//x centers of the collected-count labels
	float centerX = 88.0f;
	//x center of the score label
	boolean menuOpen = false;
	//set when the help menu is opened
	boolean hintOpen = false;
	//set while a tutorial note is shown
	boolean hintVisible = false;
	//set while the tool tip tutorial is shown
	Point[] buttonPositions = new Point[4];
	//position array for tool buttons
	Point[] labelPositions = new Point[4];
	//position array for tool labels
	float[] labelCenters = new float[4];
	//x value of tool labels
	boolean[] slotActive = new boolean[4];
	//array for "active" tools
	int[] slotIndex = new int[4];
	//array for tool indexes
	boolean gameEnding = false;
	//set once the game is ending
	int moveCount = 0;
	// number of moves
	int remainingMoves = 0;
	// remaining moves
	public boolean touchConsumed = false;
	//set when a tool consumed the touch
	public boolean touchClosedTutorial = false;
	//set when a touch down only closed a tutorial
	int spawnCounter = 0;
	//counts spawns until the next special piece
	boolean pickaxeActive = false;
	//tool in slot 1 is armed
	boolean shovelActive = false;
	//tool in slot 2 is armed
	boolean scytheActive = false;
	//tool in slot 3 is armed
	//array for empty level
	public int[][] layoutBlank = { { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0 } };
	//array for frame level
	public int[][] layoutFrame = { { 1, 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1, 1, 0, 0, 0, 0, 0, 1, 1 }, { 1, 0, 0, 0, 0, 0, 0, 0, 1 },
			{ 1, 0, 0, 0, 0, 0, 0, 0, 1 }, { 1, 0, 0, 0, 0, 0, 0, 0, 1 },
			{ 1, 0, 0, 0, 0, 0, 0, 0, 1 }, { 1, 0, 0, 0, 0, 0, 0, 0, 1 },
			{ 1, 1, 0, 0, 0, 0, 0, 1, 1 }, { 1, 1, 1, 1, 1, 1, 1, 1, 1 } };
	//array for "diagonal" level
	public int[][] layoutDiagonal = { { 1, 1, 0, 0, 0, 0, 0, 1, 1 },
			{ 1, 0, 0, 0, 0, 0, 0, 0, 1 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1, 0, 0, 0, 0, 0, 0, 0, 1 }, { 1, 1, 0, 0, 0, 0, 0, 1, 1 } };
	//array for corner level
	public int[][] layoutCorners = { { 1, 0, 0, 0, 1, 0, 0, 0, 1 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 1, 0, 0, 0, 0, 0, 0, 0, 1 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 1, 0, 0, 0, 1, 0, 0, 0, 1 } };
	//array for "spotted" level
	public int[][] layoutSpotted = { { 1, 0, 0, 0, 0, 0, 0, 0, 1 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 1, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 1, 0, 0, 0, 0, 0, 0, 0, 1 } };
	//array for edges level
	public int[][] layoutEdges = { { 1, 1, 1, 0, 0, 0, 1, 1, 1 },
			{ 1, 1, 0, 0, 0, 0, 0, 1, 1 }, { 1, 0, 0, 0, 0, 0, 0, 0, 1 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 1, 0, 0, 0, 0, 0, 0, 0, 1 },
			{ 1, 1, 0, 0, 0, 0, 0, 1, 1 }, { 1, 1, 1, 0, 0, 0, 1, 1, 1 } };// 1 marks a blocked cell
	/**
	 * Only passed on to the FarmMenuScene that openFarmMenu opens.
	 */
	private AdsManager adsManager;
	

	/**
	 * Supplies the textures, fonts, sounds, music control, tool and vegetable counts, tool indexes
	 * and the save calls this scene uses.
	 */
	FarmActivity activity;
	/**
	 * Supplies the layout type, goal vegetable and goal count, number of vegetable types, stone
	 * frequency and level number; advanceLevel saves its status.
	 */
	LevelData levelData;
	
	
	Sprite backgroundSprite;
	Sprite farmSprite;
	Sprite boardSprite;
	Sprite fenceSprite;
	Sprite footerSprite;
	Sprite scorePanel;
	Sprite nextPiecesSprite;
	/**
	 * Created at x 2000, off screen, and slid in by layoutToolbar; the four tool buttons and their
	 * labels are its children, so they move with it.
	 */
	Sprite buttonBar;
	
	CountText goalCountLabel;
	Sprite goalVegetableSprite;
	Sprite pauseButton;
	Sprite helpButton;

	/**
	 * Cache of the cells whose state is EMPTY. It does not follow later state changes, so every
	 * reader calls refreshEmptyCells first.
	 */
	ArrayList<GridCell> emptyCells;
	/**
	 * Indexed as [column][row], matching the GridCell.column and GridCell.row values that
	 * spawnPiece and refillSlot use to index it back.
	 */
	GridCell[][] cells;
	/**
	 * Sprite standing on each cell, or null. moveSelectedPiece, refillSlot and the tools keep it
	 * in step with cellState.
	 */
	PulsingSprite[][] pieces;
	

	/**
	 * First tutorial set, attached by showHintOne and detached by hideFirstTutorial; its OK button
	 * also closes it.
	 */
	Sprite hintArrow1;
	Sprite tutorialSprite1;
	Text tutorialText1;
	Sprite tutorialButton1;

	/**
	 * Tutorial note set, shown by showTutorialNote with one of four texts and closed by the next
	 * board DOWN through hideSecondTutorial.
	 */
	Sprite hintArrow2;
	Sprite tutorialSprite2;
	Text tutorialText2;

	/**
	 * Third tutorial set, shown right after the first one closes and detached by
	 * hideThirdTutorial.
	 */
	Sprite tutorialSprite3;
	Sprite hintArrow3;
	Sprite tutorialButton3;
	Text tutorialText3;
	/**
	 * Shows collectedCount inside scorePanel; updateLabelPositions recentres it on centerX after
	 * each change.
	 */
	CountText scoreLabel;

	/**
	 * Invisible but touchable area at the top centre; a DOWN on it opens the farm menu.
	 */
	Rectangle overlayRect;
	
	/**
	 * KIND_NONE keeps the Java default byte value 0. openMenuFor and openCountMenu map KIND_NONE,
	 * KIND_SECOND and KIND_FIRST to dialog kinds 11, 18 and 17.
	 */
	public static byte KIND_NONE;
	public static byte KIND_FIRST = 1;
	public static byte KIND_SECOND = 2;
	
	/**
	 * Builds the whole level in a fixed order: load the saved game and textures, build the sprites
	 * and touch areas, set up the board from the layout table, fill the board and the three
	 * waiting slots, lay out the toolbar, and open the help on level 1 when it was not seen.
	 * levelLayoutId selects the board textures and backgroundId the background.
	 */
	public GameScene(FarmActivity activity, int levelLayoutId,
			int backgroundId, final LevelData levelData, AdsManager adsManager) {

		this.adsManager = adsManager;

		this.activity = activity;
		int i, j;

		this.activity.loadGame();
		// remainingMoves is read only after loadGame; each move and each tool use then lowers it
		// by one.
		remainingMoves = this.activity.moves;
		
		this.levelData = levelData;
		
		this.activity.loadLevelBackground(backgroundId);
		this.activity.loadBoardTextures(levelLayoutId);

		this.activity.inGame = true;

		if (this.activity.musicEnabled) {
			
			this.activity.restartMusic();
		}

		// Screen places for the tool buttons and their labels, taken in order by layoutToolbar, so
		// the first unlocked tool always gets the leftmost place.
		buttonPositions[0] = new Point(82, 10);
		buttonPositions[1] = new Point(160, 10);
		buttonPositions[2] = new Point(245, 10);
		buttonPositions[3] = new Point(322, 10);

		labelPositions[0] = new Point(100, 80);
		labelPositions[1] = new Point(180, 80);
		labelPositions[2] = new Point(260, 80);
		labelPositions[3] = new Point(340, 80);

		// The goal is stored as a piece type: mainVegetable 1 gives goalType 3 (TYPE_3), whose
		// tile is getTileRegion(1) and whose bottom slot is 1.
		goalType = levelData.mainVegetable + 1;

		// background

		backgroundSprite = new Sprite(0, 0, this.activity.backgroundRegion,
				this.activity.getVertexBufferObjectManager());
		attachChild(backgroundSprite);

		// farm

		farmSprite = new Sprite(FarmActivity.designWidth / 2
				- this.activity.farmUpRegion.getWidth() / 2, 0,
				this.activity.farmUpRegion,
				this.activity.getVertexBufferObjectManager());

		attachChild(farmSprite);

		boardSprite = new Sprite(20, 183, this.activity.boardRegion,
				this.activity.getVertexBufferObjectManager());
		attachChild(boardSprite);

		// fence

		fenceSprite = new Sprite(0, 120, this.activity.fenceRegion,
				this.activity.getVertexBufferObjectManager());

		attachChild(fenceSprite);

		// basket

		footerSprite = new Sprite(0, 750, this.activity.basketRegion,
				this.activity.getVertexBufferObjectManager());
		attachChild(footerSprite);

		// score panel

		scorePanel = new Sprite(0, 70, this.activity.leadingVegetableFrameRegion,
				this.activity.getVertexBufferObjectManager());
		attachChild(scorePanel);

		// next pieces

		nextPiecesSprite = new Sprite(FarmActivity.designWidth
				- this.activity.nextRegion.getWidth(), 60, this.activity.nextRegion,
				this.activity.getVertexBufferObjectManager());

		attachChild(nextPiecesSprite);

		// tools

		buttonBar = new Sprite(2000, 755, this.activity.toolsRegion,
				this.activity.getVertexBufferObjectManager());

		attachChild(buttonBar);

		scoreLabel = new CountText(80, 55, this.activity.textFont, "0", 4, new TextOptions(HorizontalAlign.CENTER), this.activity
				.getVertexBufferObjectManager());

		// Centres the text on centerX 88: a label 30 wide is placed at x 73.
		scoreLabel.setPosition(centerX - scoreLabel.getWidth() / 2, 55);

		scorePanel.attachChild(scoreLabel);

		// Shows the goal count centred at x 105 inside scorePanel; 4 is the text's character
		// capacity.
		goalCountLabel = new CountText(90, 10, this.activity.textFont,
				levelData.neededMainVegetables + "", 4, new TextOptions(HorizontalAlign.CENTER), this.activity.getVertexBufferObjectManager());
		goalCountLabel.setPosition(105 - goalCountLabel.getWidth() / 2, 10);
		scorePanel.attachChild(goalCountLabel);

		// goal vegetable

		goalVegetableSprite = new Sprite(-5, 100, getTileRegion(goalType - 2),
				this.activity.getVertexBufferObjectManager());
		attachChild(goalVegetableSprite);

		// panels

		for (i = 0; i < slotSprites.length; i++) {
			// Slot i shows a question mark unless i < maxVegetables; spawnPiece only produces the
			// types of the shown slots.
			if (levelData.maxVegetables < i + 1)
				slotSprites[i] = new Sprite(i * 65, 882,
						this.activity.questionMarkRegion,
						this.activity.getVertexBufferObjectManager());
			else
				slotSprites[i] = new Sprite(i * 65, 882, getTileRegion(i),
						this.activity.getVertexBufferObjectManager());

			attachChild(slotSprites[i]);
			// Counters are created with collectedPerType values, which are all 0 at this point,
			// and are drawn at 70% size.
			slotLabels[i] = new CountText(22 + i * 64, 950,
					this.activity.textFont, collectedPerType[i] + "", 4, new TextOptions(HorizontalAlign.CENTER),
					this.activity.getVertexBufferObjectManager());

			slotLabels[i].setScale(0.7f);
			// Centre x of each counter, which updateLabelPositions uses: slot 3 gives 3 * 64 + 30
			// = 222.
			slotLabelX[i] = i * 64 + 30;

			attachChild(slotLabels[i]);
		}

		// Tool 0 fires at once with no arming step: with stock it disarms the other tools and
		// useRapeseed replaces the waiting pieces with goal pieces; without stock it opens the
		// purchase flow.
		toolButtons[0] = new Sprite(82, 10, this.activity.seedsRegion,
				this.activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// While a move or drop animation runs, the tap is swallowed and nothing changes.
				if (animating)
					return true;

				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);

					if (GameScene.this.activity.toolCounts[GameScene.this.activity.rapeseedIndex_] > 0) {
						GameScene.this.activity.playSound(6);

						onToolChanged(GameScene.this.activity.rapeseedIndex_);

						useRapeseed();

					} else {
						GameScene.this.activity.playSound(1);

						showPurchaseDialog(GameScene.this.activity.rapeseedIndex_);
					}
				} else if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
				}

				return true;
			}
		};

		buttonBar.attachChild(toolButtons[0]);

		registerTouchArea(toolButtons[0]);

		// This button reads and spends toolCounts[shovelIndex_]. A first tap arms pickaxeActive
		// through startPulseToolOne, which highlights the TYPE_9 pieces; a second tap disarms it.
		toolButtons[1] = new Sprite(160, 10, this.activity.pickaxeRegion,
				this.activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (animating)
					return true;

				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);

					if (GameScene.this.activity.toolCounts[GameScene.this.activity.shovelIndex_] > 0) {
						if (pickaxeActive) {
							onToolChanged(GameScene.this.activity.shovelIndex_);

							resetToolOneSelection();

							GameScene.this.activity.playSound(0);

						} else {
							GameScene.this.activity.playSound(7);

							onToolChanged(GameScene.this.activity.shovelIndex_);

							startPulseToolOne();

							// touchConsumed stays set until a scene-level UP clears it; while it
							// is set, a later scene DOWN disarms any tool still armed.
							touchConsumed = true;
						}
					} else {
						showPurchaseDialog(GameScene.this.activity.shovelIndex_);
						GameScene.this.activity.playSound(1);
					}
				} else if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
				}

				return true;
			}
		};

		buttonBar.attachChild(toolButtons[1]);

		registerTouchArea(toolButtons[1]);

		// This button reads and spends toolCounts[pickaxeIndex_]; useShovel later clears the 3x3
		// block around the selected piece.
		toolButtons[2] = new Sprite(245, 10, this.activity.shovelRegion,
				this.activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (animating)
					return true;

				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);

					// Arms shovelActive; highlightToolTwo fires it at once if a piece is already
					// selected.
					if (GameScene.this.activity.toolCounts[GameScene.this.activity.pickaxeIndex_] > 0) {
						onToolChanged(GameScene.this.activity.pickaxeIndex_);
						GameScene.this.activity.playSound(8);

						highlightToolTwo();

						touchConsumed = true;
					} else {
						onToolChanged(GameScene.this.activity.pickaxeIndex_);
						showPurchaseDialog(GameScene.this.activity.pickaxeIndex_);
						GameScene.this.activity.playSound(0);
					}
				} else if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					GameScene.this.activity.playSound(1);
				}

				return true;
			}
		};

		buttonBar.attachChild(toolButtons[2]);
		registerTouchArea(toolButtons[2]);

		// Tool 3 reads and spends toolCounts[scytheIndex_]; useScythe removes every piece of the
		// selected piece's type.
		toolButtons[3] = new Sprite(322, 10, this.activity.scytheRegion,
				this.activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (animating)
					return true;

				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);

					if (GameScene.this.activity.toolCounts[GameScene.this.activity.scytheIndex_] > 0) {
						// A second tap disarms. Otherwise scytheActive is armed, and
						// highlightToolThree fires it at once if a piece is already selected.
						if (scytheActive) {
							onToolChanged(GameScene.this.activity.scytheIndex_);
							resetToolThree();
							GameScene.this.activity.playSound(0);
						}

						else {
							onToolChanged(GameScene.this.activity.scytheIndex_);
							GameScene.this.activity.playSound(9);
							highlightToolThree();
							touchConsumed = true;
						}

					} else {
						showPurchaseDialog(GameScene.this.activity.scytheIndex_);
						GameScene.this.activity.playSound(1);
					}
				} else if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
				}

				return true;
			}
		};

		buttonBar.attachChild(toolButtons[3]);

		registerTouchArea(toolButtons[3]);

		// Pause is not blocked by animating, so it also opens during a move.
		pauseButton = new Sprite(460, 888, this.activity.pauseRegion,
				this.activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);

					openPauseMenu();

				} else if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
				}

				return true;
			}
		};

		attachChild(pauseButton);

		registerTouchArea(pauseButton);

		// Opens the help scene, which sets menuOpen; the tutorial flow then continues in
		// resumeFromPopup and onSceneTouchEvent.
		helpButton = new Sprite(5, 5, this.activity.tutorialButtonRegion,
				this.activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.0f);

					openHelpMenu();

				} else if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
				}

				return true;
			}
		};

		attachChild(helpButton);

		registerTouchArea(helpButton);

		// Tool labels are indexed like toolCounts, so label i always shows tool i's stock,
		// wherever layoutToolbar places that tool.
		toolLabels[0] = new CountText(100, 80, this.activity.textFont,
				activity.toolCounts[0] + "", 4, new TextOptions(HorizontalAlign.CENTER), this.activity.getVertexBufferObjectManager());

		toolLabels[0].setScale(0.7f);

		buttonBar.attachChild(toolLabels[0]);

		toolLabels[1] = new CountText(180, 80, this.activity.textFont,
				activity.toolCounts[1] + "", 4, new TextOptions(HorizontalAlign.CENTER), this.activity.getVertexBufferObjectManager());

		toolLabels[1].setScale(0.7f);

		buttonBar.attachChild(toolLabels[1]);

		toolLabels[2] = new CountText(260, 80, this.activity.textFont,
				activity.toolCounts[2] + "", 4, new TextOptions(HorizontalAlign.CENTER), this.activity.getVertexBufferObjectManager());

		toolLabels[2].setScale(0.7f);

		buttonBar.attachChild(toolLabels[2]);
		toolLabels[3] = new CountText(340, 80, this.activity.textFont,
				activity.toolCounts[3] + "", 4, new TextOptions(HorizontalAlign.CENTER), this.activity.getVertexBufferObjectManager());

		toolLabels[3].setScale(0.7f);

		buttonBar.attachChild(toolLabels[3]);

		// Centre x of each toolbar place, copied by layoutToolbar into labelCenters for the tool
		// that takes that place.
		slotCenterX[0] = 105.0f;
		slotCenterX[1] = 190.0f;
		slotCenterX[2] = 270.0f;
		slotCenterX[3] = 350.0f;

		emptyCells = new ArrayList<GridCell>();

		this.cells = new GridCell[boardRows][boardCols];
		this.pieces = new PulsingSprite[boardRows][boardCols];

		// Every cell starts EMPTY. tableType 2..6 then block the cells marked 1 in their table;
		// tableType 1 uses the all-zero table, and any other id leaves the board open.
		for (i = 0; i < boardRows; i++)

			for (j = 0; j < boardCols; j++) {
				// The state is reset to EMPTY right below, so each cell starts open before the
				// layout table is applied.
				cells[i][j] = new GridCell(this, i, j, this.activity);

				this.cells[i][j].cellState = this.EMPTY;
				// for level type
				if (levelData.tableType == 1) {
					if (this.layoutBlank[i][j] == 1) {
						this.cells[i][j].cellState = this.BLOCKED;
					}

				}

				else if (levelData.tableType == 2) {
					if (this.layoutFrame[i][j] == 1) {
						this.cells[i][j].cellState = this.BLOCKED;
					}

				} else if (levelData.tableType == 3) {
					if (this.layoutDiagonal[i][j] == 1) {
						this.cells[i][j].cellState = this.BLOCKED;
					}

				}

				else if (levelData.tableType == 4) {
					if (this.layoutCorners[i][j] == 1) {
						this.cells[i][j].cellState = this.BLOCKED;
					}

				}

				else if (levelData.tableType == 5) {
					if (this.layoutSpotted[i][j] == 1) {
						this.cells[i][j].cellState = this.BLOCKED;
					}

				}

				else if (levelData.tableType == 6) {
					if (this.layoutEdges[i][j] == 1) {
						this.cells[i][j].cellState = this.BLOCKED;
					}

				}

			}

		hintArrow1 = new Sprite(110, 190,
				this.activity.tutorialArrowRegion,
				this.activity.getVertexBufferObjectManager());

		hintArrow1.setRotation(-135);

		tutorialSprite1 = new Sprite(120, 230,
				this.activity.tutorialFrameRegion,
				this.activity.getVertexBufferObjectManager());
		tutorialSprite1.setScale(1.2f, 1.55f);

		// Text is placed relative to its frame and wraps by words to the frame's scaled width
		// minus 15; 150 is its character capacity.
		tutorialText1 = new Text(tutorialSprite1.getX() - 40,
				tutorialSprite1.getY() - 10,
				activity.textFont,
				activity.getResources().getString(R.string.tutorial2),
				150,
				new TextOptions(AutoWrap.WORDS,
						tutorialSprite1.getWidthScaled() - 15,
						HorizontalAlign.CENTER), this.activity
						.getVertexBufferObjectManager());

		// OK button for tutorial 1; hideFirstTutorial also brings up tutorial 3.
		tutorialButton1 = new Sprite(155, 345,
				activity.okButtonRegion, activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					hideFirstTutorial();
				} else if (pSceneTouchEvent.isActionUp()) {

				}

				return true;
			};
		};

		// All three arrows start at (110, 190); the rotation and the looping move set when each is
		// shown decide where each one actually points.
		hintArrow2 = new Sprite(110, 190,
				activity.tutorialArrowRegion,
				activity.getVertexBufferObjectManager());

		hintArrow2.setRotation(90);

		tutorialSprite2 = new Sprite(70, 570,
				activity.tutorialFrameRegion,
				activity.getVertexBufferObjectManager());
		tutorialSprite2.setScale(1.2f, 1.55f);

		tutorialText2 = new Text(tutorialSprite2.getX() - 40,
				tutorialSprite2.getY() - 20,
				activity.textFont,
				activity.getResources().getString(R.string.tools1),
				150,
				new TextOptions(AutoWrap.WORDS,
						tutorialSprite2.getWidthScaled() - 20,
						HorizontalAlign.CENTER), activity
						.getVertexBufferObjectManager());

		// The third arrow is rotated -90 degrees and bobs up and down at x 230 once
		// showThirdTutorial attaches it.
		hintArrow3 = new Sprite(110, 190,
				activity.tutorialArrowRegion,
				activity.getVertexBufferObjectManager());

		hintArrow3.setRotation(-90);

		tutorialSprite3 = new Sprite(80, 240,
				activity.tutorialFrameRegion,
				activity.getVertexBufferObjectManager());
		tutorialSprite3.setScale(1.2f, 1.55f);

		tutorialText3 = new Text(tutorialSprite3.getX() - 40,
				tutorialSprite3.getY() + 10,
				activity.textFont,
				activity.getResources().getString(R.string.tutorial3),
				150,
				new TextOptions(AutoWrap.WORDS,
						tutorialSprite3.getWidthScaled() - 15,
						HorizontalAlign.CENTER), activity
						.getVertexBufferObjectManager());

		tutorialButton3 = new Sprite(125, 365,
				activity.okButtonRegion, activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					hideThirdTutorial();
				} else if (pSceneTouchEvent.isActionUp()) {

				}

				return true;
			};
		};

		// A 230 by 120 area starting 135 left of the screen centre; alpha 0 hides it, but it still
		// receives touches through registerTouchArea.
		overlayRect = new Rectangle(FarmActivity.designWidth / 2 - 135, 10, 230, 120, activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown())
					openFarmMenu();
				else if (pSceneTouchEvent.isActionUp()) {

				}

				return true;
			};
		};

		this.overlayRect.setAlpha(0);

		attachChild(overlayRect);

		registerTouchArea(overlayRect);
		
		// Touches not taken by the registered touch areas reach onSceneTouchEvent, which handles
		// the board.
		setOnSceneTouchListener(this);

		// Places up to 20 pieces straight onto the board; with onBoard true the slot argument is
		// ignored.
		fillEmptyCells(20, true);

		// Creates the three waiting pieces after the board is filled; their cell test only picks a
		// type, since the cell is chosen again when they drop.
		spawnPiece(0, false);
		spawnPiece(1, false);
		spawnPiece(2, false);

		// Labels are filled before layoutToolbar, which positions them by their width and saves
		// the tool ids.
		refreshToolLabels();
		layoutToolbar();

		// Help opens automatically only on level 1 and only until resumeFromPopup records wasHelp.
		if ((levelData.levelNumber == 1) && (!this.activity.wasHelp))
			openHelpMenu();
	}

	


	/**
	 * Shows the results scene over the board and marks this level completed, unlocking the next
	 * one. The three flags of setChildScene keep drawing this scene but stop its updates and
	 * touches while the child is open.
	 */
	public void openRewardMenu() {
		
		HarvestResultScene scene = new HarvestResultScene(activity, this);
		setChildScene(scene, false, true, true);
		advanceLevel();
		
	}

	/**
	 * For each of the four tool indexes, compares vegetableCounts[0] with that tool's price:
	 * enough opens ToolPurchaseScene, otherwise PaymentWaitScene. For example, 30 against a price
	 * of 50 opens the wait scene. Any other index opens nothing.
	 */
	public void showPurchaseDialog(int index) {
		ToolPurchaseScene scene;

		if (index == activity.rapeseedIndex_) {
			if (activity.vegetableCounts[0] >= activity.rapeseedToolValue) {
				scene = new ToolPurchaseScene(activity, this, index);
				setChildScene(scene, false, true, true);
			} else {
				PaymentWaitScene waitScene = new PaymentWaitScene(activity);

				setChildScene(waitScene, false, true, true);
			}

		} else if (index == activity.scytheIndex_) {
			if ((activity.vegetableCounts[0]) >= activity.scytheToolValue) {
				scene = new ToolPurchaseScene(this.activity, this, index);
				setChildScene(scene, false, true, true);
			} else {
				PaymentWaitScene waitScene = new PaymentWaitScene(activity);

				setChildScene(waitScene, false, true, true);
			}

		}

		else if (index == activity.shovelIndex_) {
			if ((activity.vegetableCounts[0]) >= activity.shovelToolValue) {
				scene = new ToolPurchaseScene(activity, this, index);
				setChildScene(scene, false, true, true);
			} else {
				PaymentWaitScene waitScene = new PaymentWaitScene(activity);

				setChildScene(waitScene, false, true, true);
			}

		}

		else if (index == activity.pickaxeIndex_) {
			if ((activity.vegetableCounts[0]) >= activity.pickaxeToolValue) {
				scene = new ToolPurchaseScene(activity, this, index);
				setChildScene(scene, false, true, true);
			} else {
				PaymentWaitScene waitScene = new PaymentWaitScene(activity);

				setChildScene(waitScene, false, true, true);
			}

		}
	}

	/**
	 * hintVisible is cleared at once so the next touch is no longer treated as closing this
	 * tutorial; the detach and menuOpen reset happen on the update thread, between frames.
	 */
	public void hideThirdTutorial() {
		hintVisible = false;

		(this.activity).runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				detachChild(tutorialSprite3);
				detachChild(tutorialText3);
				detachChild(hintArrow3);
				detachChild(tutorialButton3);

				menuOpen = false;
			}
		});
	}

	
	/**
	 * Called when the help scene closes: records that help was seen, saves the options, and then
	 * shows tutorial 1 on the board.
	 */
	public void resumeFromPopup() {
		
		clearChildScene();
		activity.wasHelp = true;
		activity.startSaveOptions();

		showHintOne();
	}
	
	/**
	 * The detach is queued for the update thread, while showThirdTutorial attaches tutorial 3
	 * straight away, so both sets are briefly attached together.
	 */
	public void hideFirstTutorial() {
		this.activity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				detachChild(tutorialSprite1);
				detachChild(tutorialText1);
				detachChild(hintArrow1);
				detachChild(tutorialButton1);
			}
		});

		showThirdTutorial();
	}

	/**
	 * hintOpen is cleared only when the queued detach runs, so touches arriving before then still
	 * count as closing the note.
	 */
	public void hideSecondTutorial() {
		(this.activity).runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				detachChild(tutorialSprite2);
				detachChild(tutorialText2);
				detachChild(hintArrow2);

				hintOpen = false;
			}
		});
	}

	
	/**
	 * Index 0..6 maps to the tile of type index + 2; any other index returns null.
	 */
	public TextureRegion getTileRegion(int index) {

		TextureRegion tileTextureRegion = null;

		if (index == 0)
			tileTextureRegion = activity.carrotRegion;
		else if (index == 1)
			tileTextureRegion = activity.tomatoRegion;
		else if (index == 2)
			tileTextureRegion = activity.onionRegion;
		else if (index == 3)
			tileTextureRegion = activity.maizeRegion;
		else if (index == 4)
			tileTextureRegion = activity.potatoRegion;
		else if (index == 5)
			tileTextureRegion = activity.eggplantRegion;
		else if (index == 6)
			tileTextureRegion = activity.cucumberRegion;

		return tileTextureRegion;
	}

	/**
	 * count is limited to the number of empty cells. onBoard is passed on as spawnPiece's
	 * onBoard: true places the pieces straight on the board, while false would use i as a
	 * waiting slot index, which exists only for 0..2. Game over starts when no empty cell is left
	 * before or after filling.
	 */
	public void fillEmptyCells(int count, boolean onBoard) {
		boolean continueFilling = true;
		int i;

		refreshEmptyCells();

		// count is capped by the free cells: a request for 20 with 12 empty cells spawns 12.
		if (emptyCells.size() < count)
			count = emptyCells.size();

		// With no free cell, game over starts, but the loop below still calls spawnPiece once, and
		// spawnPiece then returns at its own empty check.
		if (count <= 0) {
			showGameOver();
		}

		// always spawns at least once, then counts down to 1
		for (i = count; continueFilling; i--) {
			refreshEmptyCells();

			spawnPiece(i, onBoard);

			if (i <= 1)
				continueFilling = false;
		}

		// Checks again after filling, so a fill that used up the last free cell also starts game
		// over.
		refreshEmptyCells();

		if (emptyCells.size() <= 0)

		{
			showGameOver();
		}

	}

	/**
	 * Called when a removed piece reaches its counter or is removed directly. The detach and the
	 * count both run on the update thread, so addCollected, including its win check, also runs
	 * there.
	 */
	public void onPieceArrived(final PulsingSprite piece) {
		this.activity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				detachChild(piece);
				
				addCollected(1, piece.type);
				
			}
		});
	}
	
	/**
	 * Moves the piece at selectedCell to targetCell if Pathfinder finds a route over empty cells.
	 * The route is turned into a PathModifier through reachableMask and fillPath. When the
	 * animation ends, findChain removes a run at the target; if there is none, all three waiting
	 * pieces drop.
	 */
	void moveSelectedPiece() {
		if (selectedCell != null && targetCell != null) {
			// Releasing over the start cell is not a move.
			if ((selectedCell.x == targetCell.x)
					&& (selectedCell.y == targetCell.y))
				return;

			// The fields are reassigned by later touches, and targetCell changes for every cell
			// the UP handler scans, so the listener below works on these copies.
			final Point _selectedCell = new Point(selectedCell);
			final Point _targetCell = new Point(targetCell);

			int x, y, k;

			// Route grid: 0 for EMPTY and 1 for anything else, pieces and BLOCKED cells alike.
			int[][] layout = new int[boardRows][boardCols];

			for (x = 0; x < boardRows; x++) {
				for (y = 0; y < boardCols; y++) {
					if (cells[x][y].cellState == EMPTY)
						{layout[x][y] = 0;
						} 
					else
						layout[x][y] = 1;
				}
			}

			if (selectedCell == null)
				return;

			// The start cell holds the moving piece, so it is opened, or the route could not leave
			// it.
			layout[_selectedCell.x][_selectedCell.y] = 0;

			Grid grid = new Grid(boardRows, boardCols, layout);
			Pathfinder pathfinder = new Pathfinder(grid, new DiagonalHeuristic());

			// findPath returns null when no route exists; that case only plays sound 5 and changes
			// nothing.
			ArrayList<Point> path = pathfinder.findPath(selectedCell.x,
					selectedCell.y, _targetCell.x, _targetCell.y);

			if (path != null) {
				// Mark the start, end and path cells
				k = 0;
				// k counts the start, the end and the route cells, and sizes movePath. For a
				// straight move from (2,2) to (2,4), k is 3.
				int[][] reachable = new int[boardRows][boardCols];

				for (y = 0; y < grid.getHeight(); ++y) {
					for (x = 0; x < grid.getWidth(); ++x) {
						Node node = grid.getNode(x, y);

						if (!node.blocked) {
							if (node.start) {
								// Start
								reachable[x][y] = 1;
								k++;
							} else if (node.end) {
								// End
								reachable[x][y] = 1;
								k++;
							} else if (path.contains(new Point(node.getX(), node.getY()))) {
								// On the path
								reachable[x][y] = 1;
								k++;
							}
						}
					}
				}

				for (y = 0; y <= grid.getHeight(); ++y) {
					System.out.print("-");
				}

				// The route starts at the selected cell's hit area; fillPath appends the remaining
				// points.
				movePath = new PathModifier.Path(k);
				movePath.to(cells[_selectedCell.x][_selectedCell.y].hitArea
						.getX(),
						cells[_selectedCell.x][_selectedCell.y].hitArea.getY());

				reachableMask = reachable;

				// onPress is called on the start cell and on each cell fillPath adds; refreshCells
				// later calls onRelease on all cells.
				cells[_selectedCell.x][_selectedCell.y].onPress();

				
				
				// Every direction is allowed at the start; fillPath forbids only stepping straight
				// back as it recurses.
				fillPath(true, true, true, true, _selectedCell.x,
						_selectedCell.y, _targetCell.x, _targetCell.y);

				PulsingSprite piece = pieces[_selectedCell.x][_selectedCell.y];

				// With no sprite on the start cell the route is built but nothing moves and no
				// move is counted.
				if (piece == null)
					return;

				// The target is marked occupied before the animation starts, so spawns and touches
				// during the move see it as taken. The start cell's entry in pieces is cleared
				// only when the animation ends.
				pieces[_targetCell.x][_targetCell.y] = piece;
				cells[_selectedCell.x][_selectedCell.y].cellState = this.EMPTY;
				cells[_targetCell.x][_targetCell.y].cellState = piece.type;

				// Speed is 750 units per second: a route 300 long takes 0.4 s.
				float duration = movePath.getLength() / 750f;

				this.activity.playSound(4);

				moveCount++;
				remainingMoves--;

				// animating stays set from the start to the end of the move, so board touches and
				// tool buttons are ignored meanwhile.
				piece.registerEntityModifier(new PathModifier(duration,
						movePath, new IEntityModifier.IEntityModifierListener() {
							@Override
							public void onModifierStarted(
									IModifier<IEntity> modifier, IEntity item) {
								animating = true;

								if (moveCount == 5) {
									int levelNumber = levelData.levelNumber;
								}

								if (moveCount == 15) {
									int levelNumber = levelData.levelNumber;
								}

								if (moveCount == 5) {
									int levelNumber = levelData.levelNumber;
								}

								if (moveCount == 25) {
									int levelNumber = levelData.levelNumber;
								}

								if (moveCount == 40) {
									int levelNumber = levelData.levelNumber;
								}
								
							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> modifier, IEntity item) {
								ArrayList<Point> chainPieces;

								animating = false;

								// findChain with animate true slides the run off the board itself;
								// the returned list only decides whether new pieces drop.
								chainPieces = findChain(_targetCell.x,
										_targetCell.y,
										cells[_targetCell.x][_targetCell.y].cellState,
										true);

								// A move that forms a run drops no waiting pieces.
								if (chainPieces != null) {
									pieces[_selectedCell.x][_selectedCell.y]

									= null;
									
									
								} else {
									// After a move with no run, the three slots drop in order 0,
									// 1, 2; each drop marks its cell at once, so the next drop
									// picks from the cells that remain.
									pieces[_selectedCell.x][_selectedCell.y] = null;
									
									refillSlot(0);
									refillSlot(1);
									refillSlot(2);
								}

							}
						}));
			} else {
				this.activity.playSound(5);

			}

		}
	}
	
	/**
	 * Clears the piece's board entry and state at once, then moves it to the bottom slot of its
	 * type with cubic easing; onPieceArrived counts it when it arrives. TYPE_9 pieces have no slot
	 * and return untouched.
	 */
	public void slidePieceOut(final PulsingSprite piece, Point indexPoint) {
		if (piece.type == TYPE_9)
			return;

		// paused stops the piece's pulse during the slide.
		piece.paused = true;
		pieces[indexPoint.x][indexPoint.y] = null;

		cells[indexPoint.x][indexPoint.y].cellState = this.EMPTY;

		// Speed is 350 units per second: a target 700 away gives a 2 s slide.
		float duration = MathUtils.distance(piece.getX(), piece.getY(), getSlotPoint(piece.type).x, getSlotPoint(piece.type).y) / 350;

		piece.registerEntityModifier(new MoveModifier(duration, piece.getX(),

		getSlotPoint(piece.type).x, piece.getY(),
				getSlotPoint(piece.type).y, new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> modifier,
							IEntity item) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> modifier, IEntity item) {

						onPieceArrived(piece);

					}
				},
				EaseCubicInOut.getInstance()));
	}
	

	
	/**
	 * Top-left corner of the bottom slot for a type 2..8; type 4 gives slotSprites[2], at (130,
	 * 882).
	 */
	public Vector2D getSlotPoint(int index) {
		return new Vector2D(slotSprites[index - 2].getX(),
				slotSprites[index - 2].getY());
	}

	/**
	 * Drops the waiting piece of this slot onto a random empty cell where it forms no run,
	 * animates it there in 0.5 s, and spawns a new waiting piece when it lands. An empty slot is
	 * simply filled with a new waiting piece.
	 */
	public void refillSlot(final int slot) {

		if (waitingPieces[slot] != null) {
			refreshEmptyCells();
			if (emptyCells.size() <= 0) {
				showGameOver();
				}
			boolean searching = true;
			// Final so the animation listener can use it after waitingPieces[slot] is cleared.
			final PulsingSprite piece = waitingPieces[slot];
			int cnt = 0;
			int randomSpot;

			while (searching) {
				cnt++;
				refreshEmptyCells();
				if (emptyCells.size() <= 0) {
					showGameOver();
				
					return;
				}

				GridCell cell;
				randomSpot = MathUtils.random(0,
						(this.emptyCells.size() - 1));
				cell = emptyCells.get(randomSpot);

				// The type is written temporarily so findChain tests the board as it would be with
				// the piece placed.
				cells[cell.column][cell.row].cellState = piece.type;

				// animate false: only the test is made, nothing slides out.
				if (findChain(cell.column, cell.row, piece.type, false) == null) {
					searching = false;
					pieces[cell.column][cell.row] = piece;

					// The cell and the sprite are recorded before the animation, so the next
					// refillSlot in the same pass cannot choose this cell.
					cells[cell.column][cell.row].cellState = piece.type;

					waitingPieces[slot] = null;

					
					float startX = piece.getX();
					float startY = piece.getY();

					float endX = cells[cell.column][cell.row].hitArea.getX();
					float endY = cells[cell.column][cell.row].hitArea.getY();

					// animating blocks touches during the drop; the pulse stays paused until the
					// piece lands.
					piece.registerEntityModifier(new MoveModifier(.5f, startX,
							endX, startY, endY, new IEntityModifier.IEntityModifierListener() {
								@Override
								public void onModifierStarted(
										IModifier<IEntity> modifier, IEntity item) {
									piece.paused = true;
									animating = true;
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> modifier, IEntity item) {
									refreshEmptyCells();
									if (emptyCells.size() <= 0) {
										showGameOver();
									}
									piece.paused = false;
									animating = false;

									// Each slot is refilled only after its own drop lands, so the
									// new waiting piece is never placed over the old one.
									spawnPiece(slot, false);

								}
							}, EaseCubicInOut.getInstance()));

				}

				else
					cells[cell.column][cell.row].cellState = this.EMPTY;

				// After 1000 rejected cells, game over starts and the search stops; the last
				// rejected cell was already set back to EMPTY.
				if (cnt > 1000) {
					showGameOver();
				
					searching = false;
				}

				refreshEmptyCells();

				if (emptyCells.size() <= 0) {
					showGameOver();
				}
			}
		} else {
			// create new waiting piece

			spawnPiece(slot, false);
		}

	}
	
	/**
	 * Music fades before the pause scene opens. The back key also comes here, through onBack.
	 */
	public void openPauseMenu() {

		activity.fadeOutMusic();
		

		FarmMenu scene = new FarmMenu(this.activity, this);

		setChildScene(scene, false, true, true);

	}

	/**
	 * Detaches a finished tool effect on the update thread, between frames.
	 */
	public void removeAnimation(final AnimatedSprite animation) {
		this.activity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				detachChild(animation);
			}
		});
	}
	
	/**
	 * Pulses every TYPE_9 piece; these are the only targets of the slot 1 tool. stopPulsingSpecialPieces
	 * stops them.
	 */
	public void pulseSpecialPieces() {

		int x, y;
		PulsingSprite piece;

		for (x = 0; x < boardRows; x++)

			for (y = 0; y < boardCols; y++) {
				piece = pieces[x][y];

				// Both tests are needed: a TYPE_9 state without a sprite is skipped.
				if ((cells[x][y].cellState == TYPE_9) && (piece != null))
				{
					piece.startPulse();
				}
			}

	}


	/**
	 * Places each unlocked tool in the next free toolbar place, hides locked tools at -1000,
	 * records the tool ids and active slots, and slides the bar in from the right. When the slide
	 * ends, tutorial note 1 appears once. Unlocked {true, false, true, false} puts tool 0 at x 82
	 * and tool 2 at x 160 with label centres 105 and 190, and the bar slides to designWidth - 230.
	 */
	public void layoutToolbar() {
		int i;

		int activeTool = 0;

		boolean[] buildingAvailability = this.activity.getUnlockedBuildings();
		// Tool 0 is treated as unlocked whatever getUnlockedBuildings reports. The array may hold
		// at most 4 entries, since it indexes toolButtons.
		buildingAvailability[0] = true;

		for (i = 0; i < buildingAvailability.length; i++) {
			if (buildingAvailability[i]) {
				toolButtons[i].setPosition(buttonPositions[activeTool].x,
						buttonPositions[activeTool].y);
				toolLabels[i].setPosition(labelPositions[activeTool].x,
						labelPositions[activeTool].y);

				labelCenters[i] = slotCenterX[activeTool];

				if (i == 0) {
					this.activity.rapeseedToolId = 0;

					slotActive[0] = true;
					slotIndex[0] = 0;
				} else if (i == 1) {
					this.activity.pickaxeToolId = 1;

					slotActive[1] = true;
					slotIndex[1] = 1;
				} else if (i == 2) {
					this.activity.shovelToolId = 2;
					slotActive[2] = true;
					slotIndex[2] = 2;
				} else if (i == 3) {
					this.activity.scytheToolId = 3;
					slotActive[3] = true;
					slotIndex[3] = 3;
				}

				activeTool++;
			} else {
				toolButtons[i].setPosition(-1000, -1000);
				toolLabels[i].setPosition(-1000, -1000);
				labelCenters[i] = -1000;
			}
		}

		float moveX = 0f;
		float fromX = FarmActivity.designWidth + 400;

		// Each unlocked tool moves the bar's final x 80 further left: one tool gives designWidth -
		// 150, four give designWidth - 390; none leaves it at the right edge.
		if (activeTool == 1)
			moveX = FarmActivity.designWidth - 150;
		else if (activeTool == 2)
			moveX = FarmActivity.designWidth - 230;
		else if (activeTool == 3)
			moveX = FarmActivity.designWidth - 310;
		else if (activeTool == 4)
			moveX = FarmActivity.designWidth - 390;
		else if (activeTool == 0)
			moveX = FarmActivity.designWidth;

		// The slide lasts 1 s, starting 400 beyond the right edge.
		this.buttonBar.registerEntityModifier(new MoveXModifier(1f,
				fromX, moveX, new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> modifier,
							IEntity item) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> modifier, IEntity item) {

						// wasHelpTool1 is saved at once, so the note appears only once across
						// sessions.
						if (!activity.wasHelpTool1) {

							showTutorialNote(1);

							activity.wasHelpTool1 = true;
							activity.startSaveOptions();
						}
					}
				}));

		this.activity.startSaveOptions();
		this.activity.startSaveGame();

		updateLabelPositions();
	}

	/**
	 * Label text widths change with the number of digits, so every counter, tool label and the
	 * score label is recentred on its stored centre x. A hidden tool keeps centre -1000, so its
	 * label stays off screen.
	 */
	public void updateLabelPositions() {
		int i;

		for (i = 0; i < slotSprites.length; i++) {
			this.slotLabels[i].setPosition(slotLabelX[i]
					- slotLabels[i].getWidthScaled() / 2, 945);
		}

		toolLabels[0]
				.setPosition(labelCenters[0] - toolLabels[0].getWidthScaled()
						/ 2, 78);
		toolLabels[1]
				.setPosition(labelCenters[1] - toolLabels[1].getWidthScaled()
						/ 2, 78);

		toolLabels[2]
				.setPosition(labelCenters[2] - toolLabels[2].getWidthScaled()
						/ 2, 78);

		toolLabels[3]
				.setPosition(labelCenters[3] - toolLabels[3].getWidthScaled()
						/ 2, 78);

		scoreLabel.setPosition(centerX - scoreLabel.getWidth() / 2, 55);

	}
	
	/**
	 * Opened by a DOWN on the invisible overlayRect.
	 */
	public void openFarmMenu() {

		FarmMenuScene scene = new FarmMenuScene(activity, true, adsManager);

		setChildScene(scene, false, true, true);
	}

	/**
	 * hintVisible is set even when the set is already attached; the attach and the endless arrow
	 * loop happen only once while it stays attached.
	 */
	public void showThirdTutorial() {
		hintVisible = true;

		if (!tutorialSprite3.hasParent()) {
			attachChild(tutorialSprite3);

			attachChild(hintArrow3);
			attachChild(tutorialText3);
			attachChild(tutorialButton3);

			// Loop count -1 repeats without end: the arrow moves from y 140 to y 100 at x 230
			// every 0.75 s.
			hintArrow3.registerEntityModifier(new LoopEntityModifier(
					new MoveModifier(0.75f, 230f, 230f,
							140f, 100f), -1));
		}

	}

	
/**
 * menuOpen makes the next board DOWN close tutorial 1, which resumeFromPopup shows when this scene
 * closes.
 */
public void openHelpMenu() {
		
		menuOpen	= true;

		TutorialScene scene = new TutorialScene(activity, this);

		setChildScene(scene, false, true, true);
	}

	/**
	 * The arrow loops diagonally from (150, 140) to (110, 100); the hasParent check keeps a second
	 * call from attaching it twice.
	 */
	public void showHintOne() {
		
		if (!tutorialSprite1.hasParent()) {
			attachChild(tutorialSprite1);
			attachChild(tutorialText1);
			attachChild(hintArrow1);
			attachChild(tutorialButton1);
			
			

			hintArrow1.registerEntityModifier(new LoopEntityModifier(
					new MoveModifier(0.75f, 150f, 110f,
							140f, 100f), -1));
		}
	}

	/**
	 * Sets hintOpen even when the note is already showing, but changes the text only while it is
	 * not attached.
	 */
	public void showTutorialNote(int type) {
		hintOpen = true;

		if (!tutorialSprite2.hasParent()) {

			// Types other than 1..4 keep whatever text the note last had.
			if (type == 1) {
				tutorialText2.setText(activity
						.getResources().getString(R.string.tutorialN1));
			}

			if (type == 2) {
				tutorialText2.setText(activity
						.getResources().getString(R.string.tutorialN2));
			}

			if (type == 3) {
				tutorialText2.setText(activity
						.getResources().getString(R.string.tutorialN3));
			}

			if (type == 4) {
				tutorialText2.setText(activity
						.getResources().getString(R.string.tutorialN4));
			}

			attachChild(tutorialSprite2);
			attachChild(tutorialText2);
			attachChild(hintArrow2);

			// The arrow bobs at x 410 between y 640 and 690, near the toolbar.
			hintArrow2.registerEntityModifier(new LoopEntityModifier(
					new MoveModifier(0.75f, 410f, 410f,
							640f, 690f), -1));

		}

	}

	/**
	 * Maps the kind to dialog kind 11, 18 or 17, which stays 11 for an unknown byte. If
	 * autoYesForAll is set, or the auto-yes flag for that dialog kind is set, the ActionDialog
	 * opens at once for the remaining goal count; otherwise BuyVegetableMenu is shown. For
	 * example, a goal of 40 with 33 collected passes 7.
	 */
	public void openMenuFor(byte index) {
		ActionDialog count;
		BuyVegetableMenu actions;
		int i, k;

		k = 11;

		if (index == KIND_NONE)
			k = 11;
		else if (index == KIND_SECOND)
			k = 18;
		else if (index == KIND_FIRST)
			k = 17;

		// Each branch first closes the open child scene, so only the new dialog remains.
		if (activity.autoYesForAll) {
			clearChildScene();
			i = levelData.neededMainVegetables - collectedCount;

			count = new ActionDialog(100,

					k, i , -1, this.activity, this);

			setChildScene(count, false, true, true);
			count.show();
		} else if (activity.autoYesForFillBasket && k == 11) {
			clearChildScene();
			i = levelData.neededMainVegetables - collectedCount;

			count = new ActionDialog(100,

					k, i , -1, this.activity, this);

			setChildScene(count, false, true, true);
			count.show();
		}

		else if (activity.autoYesForFillBasketGame && k == 18) {
			clearChildScene();
			i = levelData.neededMainVegetables - collectedCount;

			count = new ActionDialog(100,

					k, i , -1, this.activity, this);

			setChildScene(count, false, true, true);
			count.show();
		} else if (activity.autoYesForFillBasketPause && k == 17) {
			clearChildScene();
			i = levelData.neededMainVegetables - collectedCount;

			count = new ActionDialog(100,

					k, i , -1, this.activity, this);

			setChildScene(count, false, true, true);
			count.show();
		} else {

			clearChildScene();

			actions = new BuyVegetableMenu(activity,

			this, index);

			setChildScene(actions, false, true, true);

		}
	}

	/**
	 * Like openMenuFor, but always opens the ActionDialog at once, with an item count of -1.
	 */
	public void openCountMenu(byte veg) {
		ActionDialog count;

		clearChildScene();
		int i, k;

		int itemCount = -1;

		k = 11;

		if (veg == KIND_NONE)
			k = 11;
		else if (veg == KIND_SECOND)
			k = 18;
		else if (veg == KIND_FIRST)
			k = 17;

		i = levelData.neededMainVegetables - collectedCount;

		count = new ActionDialog(100,

		k, i, itemCount, activity,
				this);

		setChildScene(count, false, true, true);
		count.show();
	}

	/**
	 * Opened 2 s after showGameOver starts.
	 */
	public void openLossMenu() {
		CropLossMenu lossMenu = new CropLossMenu(activity, this);

		setChildScene(lossMenu, false, true, true);

	}

	/**
	 * Disarms tool 3 and stops its pulse. Scale returns to 1.0, whereas resetToolThreeSelection
	 * leaves 1.1 until the next scene UP resets every button.
	 */
	public void resetToolThree() {
		scytheActive = false;

		toolButtons[3].clearEntityModifiers();
		toolButtons[3].setScale(1.0f);

		this.activity.startSaveGame();

		refreshToolLabels();
	}

	

	/**
	 * Only action 1 changes state. Kind 12..15 adds dialog.amount to toolCounts[kind - 12]. Kinds 11, 17
	 * and 18 complete the goal by setting collectedCount to neededMainVegetables.
	 */
	@Override
	public void onItemChanged(ActionDialog dialog, int action) {

		int toolIndex;

		// Any action other than 1 only refreshes the tool labels.
		if (action == 1) {
			// Kinds 12..15 buy tools 0..3, as onItemAdded handles them.
			if ((dialog.kind >= 12) && (dialog.kind <= 15)) {
				if (dialog.kind == 12) {
					toolIndex = 0;
				} else if (dialog.kind == 13)
					toolIndex = 1;
				else if (dialog.kind == 14)
					toolIndex = 2;
				else if (dialog.kind == 15)
					toolIndex = 3;
				else
					toolIndex = 0;

				// Kind 14 with amount 3 adds 3 to toolCounts[2].
				activity.toolCounts[toolIndex] += dialog.amount;

				activity.startSaveOptions();
				activity.startSaveGame();
			}

			else if (dialog.kind == 11) {
				// Completing the goal here updates the counters and saves, but does not call
				// showWinDialog; onItemAdded opens the reward menu for this kind.
				collectedCount = levelData.neededMainVegetables;

				collectedPerType[goalType - 2] = collectedCount;
				slotLabels[goalType - 2].setText(collectedCount + "");
				scoreLabel.setText(collectedCount + "");

				activity.startSaveGame();
				activity.startSaveOptions();

			}

			else if (dialog.kind == 17) {
				collectedCount = levelData.neededMainVegetables;

				collectedPerType[goalType - 2] = collectedCount;
				slotLabels[goalType - 2].setText(collectedCount + "");
				scoreLabel.setText(collectedCount + "");

				activity.startSaveGame();
				activity.startSaveOptions();

			}

			else if (dialog.kind == 18) {
				collectedCount = levelData.neededMainVegetables;

				collectedPerType[goalType - 2] = collectedCount;
				slotLabels[goalType - 2].setText(collectedCount + "");
				scoreLabel.setText(collectedCount + "");

				activity.startSaveGame();
				activity.startSaveOptions();

			} else if (dialog.kind == 19) {
				// Kind 19 hides the info overlay here and also on the main scene when one exists.
				activity.startSaveOptions();
				activity.startSaveGame();

				overlaySprite.setVisible(false);
				leftPanel.setVisible(false);
				rightPanel.setVisible(false);
				infoText.setVisible(false);

				if (activity.mainScene != null)
					activity.mainScene.hideOverlay();

				
			}

		}

		// Runs for every action, so bought tools show their new stock at once.
		refreshToolLabels();
	}

	/**
	 * Disarms tool 2, stops its pulse, saves and refreshes; scale returns to 1.0.
	 */
	public void resetToolTwo() {
		shovelActive = false;

		toolButtons[2].clearEntityModifiers();
		toolButtons[2].setScale(1.0f);

		this.activity.startSaveGame();

		refreshToolLabels();
	}

	@Override
	public void onItemRemoved(ActionDialog dialog) {
		

	}
	/**
	 * The back key pauses the game rather than leaving it.
	 */
	@Override
	public void onBack() {
		
		openPauseMenu();
	}
	
	/**
	 * Disarms tool 1, stops the highlight on TYPE_9 pieces and saves with saveGame rather than
	 * startSaveGame.
	 */
	public void resetToolOne() {
		pickaxeActive = false;

		toolButtons[1].clearEntityModifiers();
		toolButtons[1].setScale(1.1f);

		activity.saveGame();

		refreshToolLabels();

		stopPulsingSpecialPieces();
	}
	
	/**
	 * Unlocks the next level and marks this one completed; levels above 35 have no next level.
	 * Level 12 loads level 13 and, if it is locked, saves it as active.
	 */
	public void advanceLevel() {
		
		if (levelData.levelNumber < 36) {
			LevelData nextLevel = activity.levelManager.loadLevel(levelData.levelNumber + 1);
			if (nextLevel.levelStatus == LevelData.STATUS_LOCKED) {
				nextLevel.levelStatus = LevelData.STATUS_ACTIVE;
				activity.levelManager.saveLevel(nextLevel);
			}
		}
		
		// This level is saved as completed in every case, after the next one.
		levelData.levelStatus = LevelData.STATUS_COMPLETED;
		activity.levelManager.saveLevel(levelData);
	}

	
	

/**
 * Kinds 12..15 just close the dialog. Kind 11 opens the reward menu on result 1 and otherwise
 * returns to level select. Kinds 17 and 18 open the reward menu on result 1 and otherwise only
 * close the dialog. Kind 19 hides the overlay on result 1 and otherwise returns to level select.
 */
@Override
public void onItemAdded(ActionDialog dialog) {
		
		if (dialog.kind >= 12 && dialog.kind <= 15) {
			refreshToolLabels();
			clearChildScene();
		}
		
		else if (dialog.kind == 11) {
			if (dialog.result == 1)
				openRewardMenu();
			else {
				activity.returnToLevelSelect();				
			}
		} 
		
		 else if (dialog.kind == 17) {
				
				
				if (dialog.result ==1)
				{	
					
					openRewardMenu();
									
				} else {
			
					
					dialog.closeMenuScene();
					
				}			
				
			} 
		 else if (dialog.kind == 18) {
				
				if (dialog.result ==1)
				{	
						
					openRewardMenu();}
			
				else {
			
					dialog.closeMenuScene();
						
				}
			
				
			} 
		
		
		else if (dialog.kind == 19) {
			if (dialog.result == 1) {
				
				activity.startSaveOptions();
				activity.startSaveGame();

				overlaySprite.setVisible(false);
				leftPanel.setVisible(false);
				rightPanel.setVisible(false);
				infoText.setVisible(false);
				
			} else {
				activity.returnToLevelSelect();
				}
		}
		
	}

	/**
	 * Clears every selection highlight: each piece stops pulsing and each cell is released.
	 */
	public void updatePieceStates() {
		int x, y;

		for (x = 0; x < boardRows; x++)

			for (y = 0; y < boardCols; y++) {

				if (pieces[x][y] != null)
					pieces[x][y].stopPulse();

			}

		refreshCells();
	}
	
	/**
	 * Spends one of toolCounts[pickaxeIndex_], clears the selection and plays the effect over
	 * selectedCell. Partway through, every piece in the 3x3 block around selectedCell, clipped at
	 * the board edges, is taken off the board. selectedCell must hold a sprite, since its position
	 * places the effect.
	 */
	public void useShovel() {
		resetToolTwo();
		activity.toolCounts[activity.pickaxeIndex_]--;

		pieceSelected = false;

		updatePieceStates();

		remainingMoves--;

		
		// The effect is drawn 80 units left of and above the piece.
		float posX = pieces[selectedCell.x][selectedCell.y].getX() - 80;
		float posY = pieces[selectedCell.x][selectedCell.y].getY() - 80;

		AnimatedSprite explosionSprite = createPopAnimation(posX, posY);

		// 100 ms per frame. The block is cleared in the loop callback that reports 2 remaining
		// loops.
		explosionSprite.animate(100, 3, new AnimatedSprite.IAnimationListener() {
			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
					int pInitialLoopCount) {

			
				
			}

			@Override
			public void onAnimationFrameChanged(
					AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
					int pNewFrameIndex) {

				
			}

			@Override
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
					int pRemainingLoopCount, int pInitialLoopCount) {

				
				if (pRemainingLoopCount == 2) {

					int startX, endX, startY, endY;

					// The block is clipped to the board: selectedCell (0, 4) gives first index
					// 0..1 and second index 3..5, up to six cells.
					if (selectedCell.x > 0)
						startX = selectedCell.x - 1;
					else
						startX = 0;

					if (selectedCell.x < (boardRows - 1))
						endX = selectedCell.x + 1;
					else
						endX = selectedCell.x;

					if (selectedCell.y > 0)
						startY = selectedCell.y - 1;

					else
						startY = 0;

					if (selectedCell.y < (boardCols - 1))
						endY = selectedCell.y + 1;

					else
						endY = selectedCell.y;

					int x, y;

					PulsingSprite piece;

					// Board entry and state are cleared before slidePieceOut, so the board is free
					// even before the slides end.
					for (x = startX; x <= endX; x++)
						for (y = startY; y <= endY; y++) {
							piece = pieces[x][y];

							if (piece != null) {
								Point indexPoint = new Point(x, y);

								pieces[x][y] = null;

								cells[x][y].cellState = EMPTY;

								slidePieceOut(piece, indexPoint);
							}

						}
				}

			}

			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {

				// When the effect ends it is removed, the game is saved, and the board is refilled
				// with 10 pieces if nothing but EMPTY or TYPE_9 remains.
				removeAnimation(pAnimatedSprite);

				GameScene.this.activity.startSaveGame();
				refreshToolLabels();
				refillIfBoardCleared();

			}
		});

		attachChild(explosionSprite);

	}

	/**
	 * Rebuilds emptyCells from scratch in index order, so a second call gives the same list when
	 * the board has not changed.
	 */
	public void refreshEmptyCells() {
		int i, j;

		this.emptyCells.clear();

		for (i = 0; i < boardRows; i++)

			for (j = 0; j < boardCols; j++)

				if (this.cells[i][j].cellState == EMPTY)
					emptyCells.add(cells[i][j]);
	
			
	}
	
	/**
	 * Spends one of toolCounts[shovelIndex_] and removes the TYPE_9 piece at selectedCell midway
	 * through the effect. It is reached from the board touch handler only when a TYPE_9 piece is
	 * tapped while pickaxeActive is set.
	 */
	public void usePickaxe() {
		resetToolOne();

		activity.toolCounts[activity.shovelIndex_]--;
		activity.startSaveGame();

		remainingMoves--;

		float posX = pieces[selectedCell.x][selectedCell.y].getX() - 80;
		float posY = pieces[selectedCell.x][selectedCell.y].getY() - 80;

		AnimatedSprite explosionSprite = createBlastAnimation(posX, posY);

		explosionSprite.animate(100, 3, new AnimatedSprite.IAnimationListener() {
			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
					int pInitialLoopCount) {

				
			}

			@Override
			public void onAnimationFrameChanged(
					AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
					int pNewFrameIndex) {

				
			}

			@Override
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
					int pRemainingLoopCount, int pInitialLoopCount) {

				
				if (pRemainingLoopCount == 2) {

					PulsingSprite piece;
					piece = pieces[selectedCell.x][selectedCell.y];
					if (piece != null) {
						pieces[selectedCell.x][selectedCell.y] = null;

						cells[selectedCell.x][selectedCell.y].cellState = EMPTY;
						// Handed straight to onPieceArrived, because slidePieceOut returns without
						// acting on TYPE_9; addCollected changes no counter for TYPE_9 but still
						// checks for a win.
						onPieceArrived(piece);
					}
				}

			}

			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
				
				removeAnimation(pAnimatedSprite);

				
				refreshToolLabels();

				refillIfBoardCleared();

			}
		});

		attachChild(explosionSprite);

	}

	/**
	 * Copies the four stocks into their labels, then recentres them.
	 */
	public void refreshToolLabels() {
		toolLabels[0].setText(activity.toolCounts[0] + "");
		toolLabels[1].setText(activity.toolCounts[1] + "");
		toolLabels[2].setText(activity.toolCounts[2] + "");
		toolLabels[3].setText(activity.toolCounts[3] + "");

		updateLabelPositions();
	}

	

	

	/**
	 * Spends one of toolCounts[scytheIndex_] and, midway through the effect, removes every piece
	 * whose state equals the selected cell's state. selectedCell must hold a sprite.
	 */
	public void useScythe() {
		resetToolThree();

		remainingMoves--;

		pieceSelected = false;

		updatePieceStates();

		// Cleared so the board touch handler no longer treats this piece as the selected one.
		pieces[selectedCell.x][selectedCell.y].pulsing = false;

		activity.toolCounts[activity.scytheIndex_]--;
		activity.startSaveGame();

		float posX = pieces[selectedCell.x][selectedCell.y].getX() - 80;
		float posY = pieces[selectedCell.x][selectedCell.y].getY() - 80;

		AnimatedSprite explosionSprite = createSparkAnimation(posX, posY);

		explosionSprite.animate(100, 3, new AnimatedSprite.IAnimationListener() {
			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
					int pInitialLoopCount) {

				
			}

			@Override
			public void onAnimationFrameChanged(
					AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
					int pNewFrameIndex) {

				
			}

			@Override
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
					int pRemainingLoopCount, int pInitialLoopCount) {

				
				if (pRemainingLoopCount == 2) {

					PulsingSprite piece;

					// The type is read when the callback runs, from the selected cell's state at
					// that moment.
					int type = cells[selectedCell.x][selectedCell.y].cellState;
					int x, y;

					for (x = 0; x < boardRows; x++)
						for (y = 0; y < boardCols; y++) {
							piece = pieces[x][y];

							// A state with no sprite is left as it is; only cells with both are
							// cleared and slid out.
							if (cells[x][y].cellState == type) {
								if (piece != null) {
									Point indexPoint = new Point(x, y);
									pieces[x][y] = null;
									cells[x][y].cellState = EMPTY;
									slidePieceOut(piece, indexPoint);
								}
							}

						}
				}

			}

			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
				removeAnimation(pAnimatedSprite);

				refreshToolLabels();

				refillIfBoardCleared();

			}
		});

		attachChild(explosionSprite);
	}

	/**
	 * Arms tool 1: the button pulses between scale 1.0 and 1.1 every 0.3 s without end, the TYPE_9
	 * pieces pulse, and any selection is dropped, because this tool acts on a tapped stone rather
	 * than a selected piece.
	 */
	public void startPulseToolOne() {
		pickaxeActive = true;

		toolButtons[1]
				.registerEntityModifier(new LoopEntityModifier(
						new SequenceEntityModifier(
								new ScaleModifier(0.3f, 1.0f, 1.1f),
								new ScaleModifier(0.3f, 1.1f, 1.0f)), -1));

		refreshToolLabels();
		pulseSpecialPieces();
		pieceSelected = false;
		updatePieceStates();
	}
	
	/**
	 * Only pieces of goalType raise collectedCount; every type 2..8 also raises its own slot
	 * counter. Reaching levelData.neededMainVegetables starts the win sequence. TYPE_9 has no slot counter.
	 */
	public void addCollected(int amount, int index) {

		
		// The amount is added in both branches; amount 1 only takes the increment form.
		if (index == goalType) {
			if (amount == 1) {
				collectedCount++;
				scoreLabel.setText(collectedCount + "");
			} else {
				collectedCount += amount;
				scoreLabel.setText(collectedCount + "");
			}

		}

		// Maps a type to the activity's index for its vegetable; TYPE_9 and any other index match
		// no branch and change no counter.
		if (index == this.TYPE_3) {
			this.collectedPerType[activity.tomatoIndex_] += amount;
			this.slotLabels[activity.tomatoIndex_]
					.setText(this.collectedPerType[activity.tomatoIndex_] + "");
		} else if (index == this.TYPE_2) {
			this.collectedPerType[activity.carrotIndex_] += amount;
			this.slotLabels[activity.carrotIndex_]
					.setText(this.collectedPerType[activity.carrotIndex_] + "");
		} else if (index == this.TYPE_4) {
			this.collectedPerType[activity.onionIndex_] += amount;
			this.slotLabels[activity.onionIndex_]
					.setText(this.collectedPerType[activity.onionIndex_] + "");
		} else if (index == this.TYPE_5) {
			this.collectedPerType[activity.maizeIndex_] += amount;
			this.slotLabels[activity.maizeIndex_]
					.setText(this.collectedPerType[activity.maizeIndex_] + "");
		} else if (index == this.TYPE_6) {
			this.collectedPerType[activity.potatoIndex_] += amount;
			this.slotLabels[activity.potatoIndex_]
					.setText(this.collectedPerType[activity.potatoIndex_] + "");
		} else if (index == this.TYPE_7) {
			this.collectedPerType[activity.beetrootIndex_] += amount;
			this.slotLabels[activity.beetrootIndex_]
					.setText(this.collectedPerType[activity.beetrootIndex_] + "");
		} else if (index == this.TYPE_8) {
			this.collectedPerType[activity.pickleIndex_] += amount;
			this.slotLabels[activity.pickleIndex_]
					.setText(this.collectedPerType[activity.pickleIndex_] + "");
		}

		// Checked after each collection, including one that changed no counter.
		if (this.collectedCount >= levelData.neededMainVegetables) {
			showWinDialog();
		}

		updateLabelPositions();
			}
	
	/**
	 * Spends one of toolCounts[rapeseedIndex_], detaches the current waiting pieces, and plays the
	 * sack effect near the top right. Each loop then fills one slot with a new piece of goalType,
	 * so the next drops bring goal pieces.
	 */
	public void useRapeseed() {
		remainingMoves--;

		activity.toolCounts[activity.rapeseedIndex_]--;
		activity.startSaveGame();

		int i;

		// Only the sprites are detached here; waitingPieces keeps its references until the loop
		// callbacks below replace them.
		for (i = 0; i < 3; i++) {
			if (waitingPieces[i] != null) {
				final PulsingSprite piece = waitingPieces[i];

				activity.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						detachChild(piece);
					}
				});

			}
		}

		AnimatedSprite explosionSprite = createFlashAnimation(FarmActivity.designWidth
				- activity.sackSprite.getWidth(0) - 30, 0);

		// 100 ms per frame. The loops reporting 3, 2 and 1 remaining fill slots 0, 1 and 2.
		explosionSprite.animate(100, 4, new AnimatedSprite.IAnimationListener() {
			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
					int pInitialLoopCount) {

				
			}

			@Override
			public void onAnimationFrameChanged(
					AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
					int pNewFrameIndex) {

				
			}

			@Override
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
					int pRemainingLoopCount, int pInitialLoopCount) {

				
				PulsingSprite piece;

				// each loop replaces one waiting piece with a goal piece
				if (pRemainingLoopCount == 1) {
					// Cell (5, 5) only seeds the sprite's first position; setPosition moves it to
					// the slot straight away.
					piece = createPiece(goalType, 5, 5);
					piece.setPosition(slotX[2], 100);
					waitingPieces[2] = piece;

					piece.setScale(0.5f);
					piece.popIn();

					attachChild(piece);

				}
				if (pRemainingLoopCount == 2) {
					piece = createPiece(goalType, 5, 5);
					piece.setPosition(slotX[1], 100);
					waitingPieces[1] = piece;

					piece.setScale(0.5f);
					piece.popIn();

					attachChild(piece);
				}
				if (pRemainingLoopCount == 3) {
					piece = createPiece(goalType, 5, 5);

					piece.setPosition(slotX[0], 100);
					waitingPieces[0] = piece;

					piece.setScale(0.5f);
					piece.popIn();

					attachChild(piece);
				}

			}

			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
				removeAnimation(pAnimatedSprite);
				refreshToolLabels();
				
			}
		});

		attachChild(explosionSprite);
	}

	
	/**
	 * Picks a random empty cell and a random type that together form no chain. With onBoard
	 * true the piece goes straight onto the board at scale 1. Otherwise it waits at half scale at
	 * slotX[slot], so slot must be 0..2.
	 */
	public void spawnPiece(int slot, boolean onBoard) {
		// Game over starts here, but the search below also returns when no empty cell exists.
		if (emptyCells.size() <= 0) {
			showGameOver();
		}
		PulsingSprite piece;

		int randomSpot;
		boolean searching = true;
		int cnt = 0;
		GridCell cell = null;
		int type = 1;

		while (searching) {
			cnt++;
			// spawnCounter counts attempts, not placed pieces; every rockRandom-th attempt
			// yields TYPE_9.
			spawnCounter++;
			refreshEmptyCells();
			if ((emptyCells.size() - 1) < 0) {
				showGameOver();
				return;
				}

			randomSpot = MathUtils.random(0, (this.emptyCells.size() - 1));
			cell = emptyCells.get(randomSpot);

			// Random type from 2 up to maxVegetables + 1: with maxVegetables 4, types 2..5 spawn,
			// matching the four bottom slots that show a tile.
			type = MathUtils.random(2, levelData.maxVegetables + 1);

			// With rockRandom 10, every tenth attempt becomes a stone. findChain returns null for
			// TYPE_9, so a stone is always accepted.
			if (spawnCounter >= levelData.rockRandom) {
				type = TYPE_9;
				spawnCounter = 0;
			}

			if (emptyCells.size() <= 0) {
				showGameOver();
				return;
				}

			// Temporary write so findChain tests the board with this piece in place.
			cells[cell.column][cell.row].cellState = type;

			if (findChain(cell.column, cell.row, type, false) == null) {
				searching = false;
				}
			// Reset even on success: a board piece writes its state again below, while a waiting
			// piece only keeps the type and picks its cell again in refillSlot.
			cells[cell.column][cell.row].cellState = this.EMPTY;

			// After 1000 attempts the loop ends anyway with the last cell and type tried, and the
			// piece is still created.
			if (cnt > 1000) {
				// no free spot found
				showGameOver();
			
				searching = false;
			}
		}

		// A board piece gets its sprite and state in the chosen cell at full size.
		if (onBoard) {
			piece = createPiece(type, cell.column, cell.row);
			piece.setScale(1);
			pieces[cell.column][cell.row] = piece;
			attachChild(piece);
			cells[cell.column][cell.row].cellState = type;
		} else {
			// A waiting piece is shown at half size in its slot and pops in; the chosen cell stays
			// EMPTY.
			piece = createPiece(type, cell.column, cell.row);
			piece.setPosition(slotX[slot], 100);
			piece.setScale(0.5f);
			waitingPieces[slot] = piece;

			piece.popIn();

			attachChild(piece);
		}

	}

	/**
	 * Arms tool 3 with an endless pulse; if a piece is already selected, useScythe fires at once
	 * and disarms it again.
	 */
	public void highlightToolThree() {
		scytheActive = true;

		toolButtons[3]
				.registerEntityModifier(new LoopEntityModifier(
						new SequenceEntityModifier(
								new ScaleModifier(0.3f, 1.0f, 1.1f),
								new ScaleModifier(0.3f, 1.1f, 1.0f)), -1));

		if (pieceSelected)
			useScythe();
		refreshToolLabels();
	}

	/**
	 * Disarms every other armed tool so only one is armed at a time. Flag to button: shovelActive
	 * with the pickaxe index, pickaxeActive with the shovel index, scytheActive with the scythe
	 * index.
	 */
	public void onToolChanged(int toolIndex) {
		if (shovelActive && (toolIndex != this.activity.pickaxeIndex_))
			resetToolTwoSelection();

		if (pickaxeActive && (toolIndex != this.activity.shovelIndex_))
			resetToolOneSelection();

		if (scytheActive && (toolIndex != this.activity.scytheIndex_))
			resetToolThreeSelection();

		updateLabelPositions();
	}

	/**
	 * Arms tool 2 with an endless pulse; if a piece is already selected, useShovel fires at once.
	 */
	public void highlightToolTwo() {
		shovelActive = true;

		toolButtons[2]
				.registerEntityModifier(new LoopEntityModifier(
						new SequenceEntityModifier(
								new ScaleModifier(0.3f, 1.0f, 1.1f),
								new ScaleModifier(0.3f, 1.1f, 1.0f)), -1));

		if (pieceSelected)
			useShovel();

	}

	

	/**
	 * Disarms tool 3 without firing, leaving its button at scale 1.1 until the next scene UP.
	 */
	public void resetToolThreeSelection() {
		scytheActive = false;

		toolButtons[3].clearEntityModifiers();
		toolButtons[3].setScale(1.1f);


		activity.startSaveGame();

		refreshToolLabels();
	}

	
	
	/**
	 * Disarms tool 2 without firing, leaving its button at scale 1.1.
	 */
	public void resetToolTwoSelection() {
		shovelActive = false;

		toolButtons[2].clearEntityModifiers();
		toolButtons[2].setScale(1.1f);

		activity.startSaveGame();

		refreshToolLabels();
	}

	

	/**
	 * Disarms tool 1 without firing or saving, and stops the stone highlight.
	 */
	public void resetToolOneSelection() {
		pickaxeActive = false;

		toolButtons[1].clearEntityModifiers();
		toolButtons[1].setScale(1.1f);

		refreshToolLabels();

		stopPulsingSpecialPieces();
	}
	
	/**
	 * Looks for a run of at least minChainLength cells with the given state along four lines
	 * through (column, row): the cells sharing row, the cells sharing column, and the two
	 * diagonals. It returns the first run found; with animate true it also plays sound 13 and
	 * slides the run's pieces off. The run is the first long enough one along the whole line, so
	 * it need not contain (column, row), and a second line through the same cell stays on the
	 * board.
	 */
	public ArrayList<Point> findChain(int column, int row, int cellState, boolean animate) {

		int x, y, length;
		ArrayList<Point> points = null;
		Point startPoint;
		ArrayList<Point> sequence = new ArrayList<Point>();

		// EMPTY, BLOCKED and TYPE_9 never form a run.
		if ((cellState < TYPE_2) || (cellState > TYPE_8))
			return null;

		// A mismatch ends a long enough run or restarts a short one. For cellState 3 and states
		// 2,2,3,3,3,3,3,4,2, the run at indices 2..6 (length 5) is kept when the 4 is met.
		for (x = 0; x < boardRows; x++) {
			if (cells[x][row].cellState == cellState)
				sequence.add(new Point(x, row));
			else if (sequence.size() >= minChainLength)
				break;
			else
				sequence.clear();
		}

		if (sequence.size() >= minChainLength) {
			if (animate)
				activity.playSound(13);

			for (x = 0; x < sequence.size(); x++) {
				Point point = sequence.get(x);

				PulsingSprite piece = pieces[point.x][point.y];

				if (animate)
					slidePieceOut(piece, point);
			}
			return sequence;
		}

		// Same scan along the cells sharing column.
		sequence = new ArrayList<Point>();

		for (x = 0; x < boardRows; x++) {

			if (cells[column][x].cellState == cellState)
				sequence.add(new Point(column, x));
			else if (sequence.size() >= minChainLength)
				break;
			else
				sequence.clear();
		}

		if (sequence.size() >= minChainLength) {
			if (animate)
				activity.playSound(13);

			for (x = 0; x < sequence.size(); x++) {
				Point point = sequence.get(x);

				PulsingSprite piece = pieces[point.x][point.y];

				if (animate)
					slidePieceOut(piece, point);
			}

			return sequence;
		}

		sequence = new ArrayList<Point>();

		startPoint = new Point(column, row);

		x = startPoint.x;
		y = startPoint.y;
		// First diagonal: walk from the start towards a higher first index and a lower second
		// index, then prepend the cells in the opposite direction. The start is skipped the second
		// time, since length is 0 there. Start (2, 3) gives (0,5), (1,4), (2,3), (3,2), (4,1),
		// (5,0).
		while ((x <= (boardRows - 1)) && (y >= 0)) {

			sequence.add(new Point(x, y));

			x++;
			y--;
		}

		x = startPoint.x;
		y = startPoint.y;

		length = 0;

		while ((x >= 0) && (y <= (boardCols - 1))) {

			if (length > 0)
				sequence.add(0, new Point(x, y));

			x--;
			y++;
			length++;
		}

		points = sequence;

		sequence = new ArrayList<Point>();

		// Same run scan as above, over the diagonal built in order.
		for (x = 0; x < points.size(); x++) {
			if (cells[points.get(x).x][points.get(x).y].cellState == cellState) {
				sequence.add(new Point(points.get(x).x, points.get(x).y));

			} else if (sequence.size() >= minChainLength)
				break;
			else
				sequence.clear();
		}

		if (sequence.size() >= minChainLength) {
			if (animate)
				activity.playSound(13);

			for (x = 0; x < sequence.size(); x++) {
				Point point = sequence.get(x);

				PulsingSprite piece = pieces[point.x][point.y];

				if (animate)
					slidePieceOut(piece, point);
			}

			return sequence;
		}

		// Second diagonal, where both indices rise or fall together, built the same way: lower
		// cells first, then higher ones prepended.
		points = new ArrayList<Point>();
		startPoint = new Point(column, row);

		x = startPoint.x;
		y = startPoint.y;
		while ((x >= 0) && (y >= 0)) {

			points.add(new Point(x, y));

			x--;
			y--;
		}

		x = startPoint.x;
		y = startPoint.y;

		length = 0;

		while ((x <= (boardRows - 1)) && (y <= (boardCols - 1))) {

			if (length > 0)
				points.add(0, new Point(x, y));

			x++;
			y++;
			length++;
		}

		sequence = new ArrayList<Point>();

		for (x = 0; x < points.size(); x++) {
			if (cells[points.get(x).x][points.get(x).y].cellState == cellState) {
				sequence.add(new Point(points.get(x).x, points.get(x).y));

			} else if (sequence.size() >= minChainLength)
				break;
			else
				sequence.clear();
		}

		if (sequence.size() >= minChainLength) {
			if (animate)
				activity.playSound(13);

			for (x = 0; x < sequence.size(); x++) {
				Point point = sequence.get(x);

				PulsingSprite piece = pieces[point.x][point.y];

				if (animate)
					slidePieceOut(piece, point);
			}

			return sequence;
		}

		return null;
	}
	/**
	 * Refills 10 pieces when no cell holds anything but EMPTY or TYPE_9. BLOCKED cells also count
	 * as occupied in this test.
	 */
	public void refillIfBoardCleared() {
		boolean boardCleared = true;
		int x, y;

		// Both loops stop at the first occupied cell.
		for (x = 0; (x < boardRows) && (boardCleared == true); x++) {
			for (y = 0; (y < boardCols) && (boardCleared == true); y++)
				if ((cells[x][y].cellState != this.EMPTY)
						&& (cells[x][y].cellState != this.TYPE_9))
					boardCleared = false;
		}

		if (boardCleared)
			fillEmptyCells(10, true);
	}

	
	/**
	 * Handles board touches. DOWN first closes any open tutorial, then selects a piece or fires an
	 * armed tool; with a piece selected, a DOWN on it deselects. UP over an empty cell moves the
	 * selected piece, and UP over another occupied cell drops the selection. It returns false, so
	 * the touch is never reported as handled.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		int x, y, i;

		// Once the game is ending, every board touch is swallowed.
		if (gameEnding)
			return true;

		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

			// The tutorial checks run before the board. touchClosedTutorial marks this gesture so
			// its UP is not taken as a move target. Closing the first tutorial opens the third one
			// (hintVisible), and the next DOWN closes that one.
			if (menuOpen && !hintVisible) {
		
				hideFirstTutorial();
			

				touchClosedTutorial = true;
				return true;
			} else if (hintVisible) 
			{
			
				hideThirdTutorial();
				hintVisible = false;

				touchClosedTutorial = true;
				return true;
			} else if (hintOpen)
				{
				
				hideSecondTutorial();
				
				touchClosedTutorial = true;
				return true;
			} else
				touchClosedTutorial = false;
		}

		if ((pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				&& !animating) {

			// A hit cell is handled by one of two branches, depending on whether a piece was
			// already selected before this DOWN.
			for (x = 0; x < boardRows; x++) {
				for (y = 0; y < boardCols; y++) {
					if (this.cells[x][y].containsPoint(
							pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
							&& !pieceSelected) {

						if (pieces[x][y] != null) {
							// TYPE_9 pieces cannot be selected. Tapping another piece selects it
							// and starts its pulse. If scytheActive or shovelActive is set, that tool
							// fires at once on this piece; an armed pickaxeActive is only disarmed.
							if ((pieces[x][y].type != this.TYPE_9) && (pieces[x][y].type != this.EMPTY)) {

								pieces[x][y].startPulse();
								activity.playSound(3);
									
								
								pieceSelected = true;
								selectedCell = new Point(x, y);

								// Firing the scythe or the shovel uses this just-selected piece
								// and clears the selection again.
								if (scytheActive) {
									useScythe();
									
									touchConsumed = true;									

								}

								if (shovelActive) {
									useShovel();
									touchConsumed = true;
								}

								if (pickaxeActive) {
									resetToolOneSelection();
									

									touchConsumed = true;
									
									
								}

							} else {

								// The slot 1 tool acts only on TYPE_9 pieces: usePickaxe removes the
								// tapped one.
								if (pickaxeActive)
								{	
								
								selectedCell = new Point(x, y);

								usePickaxe();
								

								touchConsumed = true;							
								}
								
							}
						}
					} else {if (this.cells[x][y].containsPoint(
					pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
					&& pieceSelected) {

						// With a piece already selected, a DOWN on a piece whose pulsing flag is
						// set clears the selection and every highlight; DOWNs on other cells leave
						// the selection to the UP handler.
						if (pieces[x][y] != null) {
							if (!animating && pieces[x][y].pulsing) {
								pieceSelected = false;

								updatePieceStates();
								activity.playSound(3);
								pieces[x][y].pulsing = false;
							}
						}
					}

					}
				}
			}

		} else if ((pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				&& !animating) {

			// A gesture that began by closing a tutorial never moves or deselects a piece.
			if (!touchClosedTutorial) {

				for (x = 0; x < boardRows; x++) {

					for (y = 0; y < boardCols; y++) {

						// targetCell is reassigned for every scanned cell, so it names the touched
						// cell only while that cell's checks run; moveSelectedPiece copies it.
						targetCell = new Point(x, y);

						if (cells[x][y].containsPoint(pSceneTouchEvent.getX(),
								pSceneTouchEvent.getY())) {

							// Releasing over another occupied cell drops the selection, with sound
							// 5 when one existed. Releasing over the selected cell keeps it, so a
							// tap selects and a later tap on an empty cell moves.
							if ((cells[x][y].cellState != this.EMPTY)

							&& cells[x][y].cellState != this.BLOCKED
							) {

								if ((selectedCell.x != targetCell.x)
										|| (selectedCell.y != targetCell.y)
														) {
									if (pieceSelected) {
										this.activity
												.playSound(5);

										
									}

									pieceSelected = false;
									updatePieceStates();

									pieces[x][y].pulsing = false;
								}
							}

							// An UP on an empty cell with a piece selected clears the highlight
							// first, then tries the move from selectedCell.
							if ((cells[x][y].cellState == this.EMPTY) && pieceSelected) {
								pieceSelected = false;

								updatePieceStates();
								moveSelectedPiece();
							}
						}
					}
				}
			}
		}

		// touchConsumed is set by the arming buttons and by the tool branches above, and cleared
		// only by a scene UP; a DOWN that arrives while it is set disarms any tool still armed.
		if ((pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)

		&& touchConsumed) 
		{
			if (scytheActive) 
			{
				resetToolThree();
			}

			if (pickaxeActive) {
				resetToolOneSelection();
				touchConsumed = true;
			}

			if (shovelActive) {
				resetToolTwoSelection();

				touchConsumed = true;
			}

		}

		// Each UP restores every button to scale 1.0 and clears touchConsumed.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

			for (i = 0; i < 4; i++) {
				toolButtons[i].setScale(1.0f);
			}

			pauseButton.setScale(1.0f);
			helpButton.setScale(1.0f);

			overlayRect.setScale(1.0f);

			touchConsumed = false;
		}

		return false;
	}

	
	/**
	 * Recursive walk over the cells marked 1 in reachableMask. It appends each neighbour to
	 * movePath, calls onPress on it, and continues from there until the target is reached. The
	 * flags forbid stepping straight back, so a move towards a lower first index is not followed
	 * by a move towards a higher one. From (2, 2) to (2, 4) with (2, 3) marked, the down branch
	 * adds (2, 3), then (2, 4), and stops.
	 */
	public void fillPath(boolean canLeft, boolean canRight, boolean canUp,
			boolean canDown, int fromX, int fromY, int targetX, int targetY) {

		// Directions are tried in the order lower first index, higher first index, lower second
		// index, higher second index, and every matching branch adds its points.
		if (canLeft) {
			if (((fromX - 1) >= 0) && (reachableMask[fromX - 1][fromY] == 1)) {
				movePath.to(cells[fromX - 1][fromY].hitArea.getX(),
						cells[fromX - 1][fromY].hitArea.getY());
				cells[fromX - 1][fromY].onPress();

				// Recursion stops at the target but other branches from earlier cells still run.
				if (((fromX - 1) != targetX) || (fromY != targetY))
					fillPath(true, false, true, true, fromX - 1, fromY,
							targetX, targetY);
			}
		}

		if (canRight) {
			if (((fromX + 1) < boardRows) && (reachableMask[fromX + 1][fromY] == 1)) {
				movePath.to(cells[fromX + 1][fromY].hitArea.getX(),
						cells[fromX + 1][fromY].hitArea.getY());
				cells[fromX + 1][fromY].onPress();

				if (((fromX + 1) != targetX) || (fromY != targetY))
					fillPath(false, true, true, true, fromX + 1, fromY,
							targetX, targetY);
			}
		}

		if (canUp) {
			if (((fromY - 1) >= 0) && (reachableMask[fromX][fromY - 1] == 1)) {
				movePath.to(cells[fromX][fromY - 1].hitArea.getX(),
						cells[fromX][fromY - 1].hitArea.getY());
				cells[fromX][fromY - 1].onPress();

				if ((fromX != targetX) || ((fromY - 1) != targetY))
					fillPath(true, true, true, false, fromX, fromY - 1,
							targetX, targetY);
			}
		}

		if (canDown) {
			if (((fromY + 1) < boardCols) && (reachableMask[fromX][fromY + 1] == 1)) {
				movePath.to(cells[fromX][fromY + 1].hitArea.getX(),
						cells[fromX][fromY + 1].hitArea.getY());
				cells[fromX][fromY + 1].onPress();

				if ((fromX != targetX) || ((fromY + 1) != targetY))
					fillPath(true, true, false, true, fromX, fromY + 1,
							targetX, targetY);
			}
		}

	}
	/**
	 * Calls onRelease on every cell, undoing the onPress calls made while a route was built.
	 */
	public void refreshCells() {
		int x, y;

		for (x = 0; x < boardRows; x++) {
			for (y = 0; y < boardCols; y++) {
				cells[x][y].onRelease();
			}
		}
	}

	/**
	 * Effect used by usePickaxe, from the activity's pickaxe animation; the caller starts it and
	 * attaches it.
	 */
	public AnimatedSprite createBlastAnimation(float pX, float pY) {

		AnimatedSprite anim = new AnimatedSprite(pX, pY, this.activity.pickaxeSprite,
				this.activity.getVertexBufferObjectManager());

		return anim;
	}
	
	/**
	 * Effect used by useRapeseed.
	 */
	public AnimatedSprite createFlashAnimation(float pX, float pY) {

		AnimatedSprite anim = new AnimatedSprite(pX, pY,
				this.activity.sackSprite,
				this.activity.getVertexBufferObjectManager());

		return anim;
	}

	/**
	 * Effect used by useScythe.
	 */
	public AnimatedSprite createSparkAnimation(float pX, float pY) {

		AnimatedSprite anim = new AnimatedSprite(pX, pY, this.activity.scytheSprite,
				this.activity.getVertexBufferObjectManager());

		return anim;
	}

	/**
	 * Effect used by useShovel.
	 */
	public AnimatedSprite createPopAnimation(float pX, float pY) {

		AnimatedSprite anim = new AnimatedSprite(pX, pY, this.activity.shovelSprite,
				this.activity.getVertexBufferObjectManager());

		return anim;
	}
	
	/**
	 * Stops the pulse that pulseSpecialPieces started, on every cell whose state is TYPE_9 and
	 * that has a sprite.
	 */
	public void stopPulsingSpecialPieces() {

		int x, y;
		PulsingSprite piece;

		for (x = 0; x < boardRows; x++)
			for (y = 0; y < boardCols; y++) {
				piece = pieces[x][y];

				if ((cells[x][y].cellState == TYPE_9) && (piece != null))
				{
					piece.stopPulse();
				}
			}
	}


	/**
	 * gameEnding blocks board touches at once. The loss menu and sound follow after a one-shot 2 s
	 * timer, started once however many checks find the board full.
	 */
	public void showGameOver() {
		if (this.gameEnding)
			return;
		this.gameEnding = true;
	

		if (this.activity.musicEnabled) {
			activity.fadeOutMusic();
			

		}
		// One-shot timer: openLossMenu and sound 12 run together after 2 s.
		registerUpdateHandler(new TimerHandler(2.0f, false,
				new ITimerCallback() {

					
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						openLossMenu();
						GameScene.this.activity
						.playSound(12);
						
						
					}

					
				}));
	}

	/**
	 * 
	 * Ends the round and opens the reward menu after a short delay.
	 * 
	 */
	public void showWinDialog() {
		// Unlike showGameOver, there is no early return when gameEnding is already set, so each
		// call registers its own 2 s timer; gameEnding stops board touches meanwhile.
		this.gameEnding = true;
	

		if (this.activity.musicEnabled) {
			activity.fadeOutMusic();
			
		}
		// The reward menu opens with sound 11 after 2 s and also marks the level completed.
		registerUpdateHandler(new TimerHandler(2.0f, false,
				new ITimerCallback() {

					
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {

						openRewardMenu();
						GameScene.this.activity
						.playSound(11);
						
						
					}

					
				}));
	}

	

	
	/**
	 * Handles types 2..9, and the piece records its type; any other type returns null.
	 */
	public PulsingSprite createPiece(int type, int column, int row) {
		// column and row give the sprite its board position through boardOriginX, boardOriginY and
		// cellSize; callers that show a piece elsewhere move it afterwards.
		PulsingSprite piece = null;

		if (type == TYPE_3) {
			piece = new PulsingSprite(column, row, this.activity.tomatoRegion,
					this.boardOriginX, this.boardOriginY, this.cellSize,
					this.activity);

			piece.type = TYPE_3;

		}

		else if (type == TYPE_2) {
			piece = new PulsingSprite(column, row,
					this.activity.carrotRegion, this.boardOriginX,
					this.boardOriginY, this.cellSize, this.activity);

			piece.type = TYPE_2;

		}

		else if (type == TYPE_4) {
			piece = new PulsingSprite(column, row, this.activity.onionRegion,
					this.boardOriginX, this.boardOriginY, this.cellSize,
					this.activity);
			piece.type = TYPE_4;

		} else if (type == TYPE_5) {
			piece = new PulsingSprite(column, row, this.activity.maizeRegion,
					this.boardOriginX, this.boardOriginY, this.cellSize,
					this.activity);

			piece.type = TYPE_5;

		}

		else if (type == TYPE_6) {
			piece = new PulsingSprite(column, row, this.activity.potatoRegion,
					this.boardOriginX, this.boardOriginY, this.cellSize,
					this.activity);
			piece.type = TYPE_6;

		} else if (type == TYPE_7) {
			piece = new PulsingSprite(column, row,
					this.activity.eggplantRegion, this.boardOriginX,
					this.boardOriginY, this.cellSize, this.activity);

			piece.type = TYPE_7;

		}

		else if (type == TYPE_8) {
			piece = new PulsingSprite(column, row,
					this.activity.cucumberRegion, this.boardOriginX,
					this.boardOriginY, this.cellSize, this.activity);

			piece.type = TYPE_8;

		} else if (type == TYPE_9) {
			piece = new PulsingSprite(column, row, this.activity.stoneRegion,
					this.boardOriginX, this.boardOriginY, this.cellSize,
					this.activity);
			piece.type = TYPE_9;

		}

		return piece;
	}

	
}
