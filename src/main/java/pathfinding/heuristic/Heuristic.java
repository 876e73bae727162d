/*
 * Estimates the distance between two points; Pathfinder passes a node and the end.
 */
package pathfinding.heuristic;

import android.graphics.Point;

public interface Heuristic {
    public float distance(Point start, Point goal);
}
