/*
 * Builds a width-by-height table of Node objects, indexed column first as nodes.get(x).get(y), and
 * blocks each node whose map cell at [x][y] is 1. It keeps one start and one end coordinate;
 * setStart and setEnd clear the flag on the node at the stored coordinates before flagging the new
 * one. movementCost prices a step at 1 within a row or column and 1.9 otherwise.
 */
package pathfinding;

import android.graphics.Point;

import java.util.ArrayList;

import pathfinding.logging.Logger;

public class Grid {
    private ArrayList<ArrayList<Node>> nodes;
    private int startX = 0, startY = 0, endX = 0, endY = 0;
    private int[][] blocked = {{0}};

    private Logger logger = new Logger();
    private int width, height;

    public Grid(int width, int height, int[][] map) {
        this.width = width;
        this.height = height;
        this.blocked = map;
        buildNodes();
        logger.log("\tMap Created");
    }
    private void buildNodes() {
        nodes = new ArrayList<ArrayList<Node>>();
        for (int x = 0; x < width; x++) {
            nodes.add(new ArrayList<Node>());
            for (int y = 0; y < height; y++) {
                Node node = new Node(x, y, this);
                // If the map is smaller than the grid, the out-of-bounds read is swallowed and
                // that node stays open.
                try { if (blocked[x][y] == 1) node.setBlocked(true); } catch (Exception e) {}
                nodes.get(x).add(node);
            }
        }
    }

    public float movementCost(Node from, Node to) {
        if (from.getX() == to.getX() || from.getY() == to.getY()) return 1;
        return 1.9f;
    }
    public int getEndX() {
        return endX;
    }
    public int getEndY() {
        return endY;
    }
    public Point getEndPoint() {
        return new Point(endX, endY);
    }
    public int getHeight() {
        return height;
    }
    public int getWidth() {
        return width;
    }
    public Node getNode(int x, int y) {
        return nodes.get(x).get(y);
    }
    public Node getStartNode() {
        return nodes.get(startX).get(startY);
    }
    public void setEnd(int x, int y) {
        // On the first call this clears (0,0), the default end.
        nodes.get(endX).get(endY).setEnd(false);
        nodes.get(x).get(y).setEnd(true);
        endX = x;
        endY = y;
    }
    public void setStart(int x, int y) {
        nodes.get(startX).get(startY).setStart(false);
        nodes.get(x).get(y).setStart(true);
        startX = x;
        startY = y;
    }
}
