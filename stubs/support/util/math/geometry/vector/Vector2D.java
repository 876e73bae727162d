// Stand-in for the support library's Vector2D: a plain pair of floats.
package util.math.geometry.vector;

public class Vector2D {

    public float x;
    public float y;

    public Vector2D(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
