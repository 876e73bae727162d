/*
 * Returns a diagonal-distance estimate between two points, scaled by 1 plus a zero tie-breaker.
 */
package pathfinding.heuristic;

import android.graphics.Point;

public class DiagonalHeuristic implements Heuristic {
    @Override
    public float distance(Point a, Point b) {
        float d = 1, d2 = 2;
        float tieBreaker = 0;

        float dx, dy;
        dx = Math.abs(a.x - b.x); dy = Math.abs(a.y - b.y);
        float minimum = Math.min(dx, dy);
        float manhattan = dx + dy;

        double rad2 = Math.sqrt(d2);
        // For dx=3, dy=1: sqrt(2)*1 + 1*(4 - 2*1) gives about 3.41.
        float cost = (float)(rad2*minimum + d*(manhattan - (d2*minimum)));

        return (float)(cost*(tieBreaker+1.0));
    }
}
