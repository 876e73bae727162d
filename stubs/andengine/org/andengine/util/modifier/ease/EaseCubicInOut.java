// Stand-in for AndEngine GLES2's EaseCubicInOut: cubic speed-up over the first half, mirrored slow-down over the second.
package org.andengine.util.modifier.ease;

public class EaseCubicInOut implements IEaseFunction {
	private static final EaseCubicInOut INSTANCE = new EaseCubicInOut();

	private EaseCubicInOut() {}

	public static EaseCubicInOut getInstance() { return INSTANCE; }

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration) {
		if (pDuration <= 0) return 1;
		float t = pSecondsElapsed / pDuration;
		if (t < 0.5f) return 4 * t * t * t;
		float u = 2 - 2 * t;
		return 1 - u * u * u / 2;
	}
}
