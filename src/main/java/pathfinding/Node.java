/*
 * Holds one grid cell: its coordinates, its blocked, start and end flags, and the search state
 * Pathfinder writes into it, namely the parent link, the cost from the start and the heuristic
 * estimate to the end. compareTo orders nodes by cost plus heuristic, which the sorted open list
 * uses to put the best estimate first. getNeighbors asks the owning Grid for the adjacent cells.
 */
package pathfinding;

import android.graphics.Point;

import java.util.ArrayList;

public class Node implements Comparable<Node> {
    int x, y;
    Grid grid;
    Node parent;
    float cost, heuristic;

    public boolean blocked, start, end;
    Node(int x, int y, Grid grid) {
        this.x = x;
        this.y = y;
        this.grid = grid;
        cost = Integer.MAX_VALUE;

        blocked = false;
        start = false;
        end = false;
    }

    @Override
    public int compareTo( Node other ) {
        // Equal sums return 0, and Collections.sort is stable, so ties keep their list order.
        float f = heuristic + cost;
        float of = other.getHeuristic() + other.getCost();

        if (f < of) {
            return -1;
        } else if (f > of) {
            return 1;
        } else {
            return 0;
        }
    }

    public float getCost() {
        return cost;
    }
    public float getHeuristic() {
        return heuristic;
    }
    /**
     * Only up, right, down and left are returned; on a grid wider and taller than 1, (0,0) gets
     * just (1,0) and (0,1).
     */
    public ArrayList<Node> getNeighbors() {
        ArrayList<Node> neighbors = new ArrayList<Node>();
        if (y != 0)
            neighbors.add(grid.getNode(x, y-1));
        if (x != grid.getWidth() - 1)
            neighbors.add(grid.getNode(x+1, y));
        if (y != grid.getHeight() - 1)
            neighbors.add(grid.getNode(x, y+1));
        if (x != 0)
            neighbors.add(grid.getNode(x-1, y));

        return neighbors;
    }
    public Point toPoint() {
        return new Point(x, y);
    }
    public Node getParent() {
        return parent;
    }
    public int getX() {
        return x;
    }
    public int getY() {
        return y;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }
    public void setEnd(boolean end) {
        this.end = end;
    }
    public void setHeuristic(float heuristic) {
        this.heuristic = heuristic;
    }
    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
    public void setParent(Node parent) {
        this.parent = parent;
    }
    public void setStart(boolean start) {
        this.start = start;
    }
}
