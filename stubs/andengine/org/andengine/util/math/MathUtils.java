// Stand-in for AndEngine GLES2's MathUtils: random ints inclusive of both ends, and point distance.
package org.andengine.util.math;

import java.util.Random;

public class MathUtils {
	private static final Random RANDOM = new Random();

	private MathUtils() {}

	/** A random int from pMin to pMax, both included. */
	public static int random(int pMin, int pMax) {
		return pMin + RANDOM.nextInt(pMax - pMin + 1);
	}

	public static float distance(float pX1, float pY1, float pX2, float pY2) {
		float dx = pX2 - pX1, dy = pY2 - pY1;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
