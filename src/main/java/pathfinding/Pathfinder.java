/*
 * Runs an A* search on a Grid: findPath flags start and end, seeds a sorted open list with the
 * start node, and repeatedly expands the open node with the lowest cost plus heuristic until it
 * reaches the end or the list empties. Cost, parent and heuristic live on the shared Node objects,
 * so each search on the same Grid works over what the previous one left there. The path is rebuilt
 * by following parent links back from the end.
 */
package pathfinding;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Collections;

import pathfinding.heuristic.Heuristic;

public class Pathfinder {
    private Grid grid;
    private Heuristic heuristic;
    private ArrayList<Node> closedNodes;
    private OpenSet openSet;

    public Pathfinder(Grid map, Heuristic heuristic) {
        this.grid = map;
        this.heuristic = heuristic;
        closedNodes = new ArrayList<Node>();
        openSet = new OpenSet();
    }
    private ArrayList<Point> buildPath(Node node) {
        ArrayList<Point> path = new ArrayList<Point>();
        // The start has no parent, so it is left out; a search whose start equals its end returns
        // an empty list.
        while (node.getParent() != null) {
            path.add(0, node.toPoint());
            node = node.getParent();
        }

        return path;
    }
    public ArrayList<Point> findPath(int startX, int startY, int endX, int endY) {
        grid.setStart(startX, startY);
        grid.setEnd(endX, endY);
        if (grid.getNode(endX, endY).blocked) return null;
        grid.getStartNode().setCost(0);
        // A parent left from an earlier search on this grid would extend the path past the start.
        grid.getStartNode().setParent(null);

        closedNodes.clear();
        openSet.clear();
        openSet.add(grid.getStartNode());

        while (openSet.size() != 0) {
            Node current = openSet.peek();
            if (current.getX() == grid.getEndX() && current.getY() == grid.getEndY()) {
                return buildPath(current);
            }
            openSet.remove(current);
            closedNodes.add(current);

            for (Node node: current.getNeighbors()) {
                if (closedNodes.contains(node)) continue;
                if (node.blocked) continue;
                // Neighbours are never diagonal, so movementCost gives 1 here and a node's cost
                // equals its step count from the start.
                float tentativeCost = current.getCost() + grid.movementCost(current, node);
                boolean isBetter = false;
                // A node not yet open is taken even if it still holds a cost from an earlier
                // search; only open nodes are compared.
                if (!openSet.contains(node)) {
                    isBetter = true;
                } else if (tentativeCost < node.getCost()) {
                    isBetter = true;
                }

                if (isBetter) {
                    node.setParent(current);
                    node.setCost(tentativeCost);
                    node.setHeuristic(heuristic.distance(node.toPoint(), grid.getEndPoint()));
                    // Put in, or back, only now, so the list is sorted on the new cost.
                    openSet.remove(node);
                    openSet.add(node);
                }
            }
        }
        return null;
    }

    // Open list kept sorted by estimated total cost
    private class OpenSet {
        private ArrayList<Node> nodes;
        public OpenSet() {
            nodes = new ArrayList<Node>();
        }
        public void add(Node node) {
            nodes.add(node);
            Collections.sort(nodes);
        }
        public void clear() {
            nodes.clear();
        }
        public boolean contains(Node node) {
            return nodes.contains(node);
        }
        public Node peek() {
            return nodes.get(0);
        }
        /**
         * Node keeps Object's equals, so remove and contains match by identity.
         */
        public void remove(Node node) {
            nodes.remove(node);
        }
        public int size() {
            return nodes.size();
        }
    }
}
