package pl.dalmevia.farma.gameplay;

import org.andengine.entity.primitive.Rectangle;

public class GridCell {
	public int cellState;
	GameScene grid;
	public int column;
	public int row;
	FarmActivity activity;
	public Rectangle hitArea;

	public GridCell(GameScene grid, int col, int rw, FarmActivity activity) {
		this.grid = grid;
		this.column = col;
		this.row = rw;
		this.activity = activity;

		// A cell sits at origin + index·cellSize and is 1 px smaller, so neighbouring hit areas
		// never share an edge. A step of 60 gives a 59 px area.
		hitArea = new Rectangle(grid.boardOriginX + col * grid.cellSize,
				grid.boardOriginY + rw * grid.cellSize, grid.cellSize - 1,
				grid.cellSize - 1, activity.getVertexBufferObjectManager());
		// Alpha 0 hides the area, but contains still hit-tests it.
		hitArea.setAlpha(0);
		grid.attachChild(hitArea);
		
	}

	public boolean containsPoint(float px, float py) {
		return hitArea.contains(px, py);
	}
 
	public void onPress() {
	

	}

	public void onRelease() {

	}
 

}
