// Stand-in for AndEngine GLES2's EaseElasticInOut: a spring that winds up, then overshoots and settles at 1.
package org.andengine.util.modifier.ease;

/**
 * Progress follows a sine wave that swells exponentially until halfway, then decays toward 1.
 */
public class EaseElasticInOut implements IEaseFunction {
	private static final EaseElasticInOut INSTANCE = new EaseElasticInOut();
	private static final double PERIOD = 2 * Math.PI / 4.5;

	private EaseElasticInOut() {}

	public static EaseElasticInOut getInstance() { return INSTANCE; }

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration) {
		if (pDuration <= 0) return 1;
		double t = pSecondsElapsed / pDuration;
		if (t <= 0) return 0;
		if (t >= 1) return 1;
		double wave = Math.sin((20 * t - 11.125) * PERIOD);
		if (t < 0.5) return (float) (-Math.pow(2, 20 * t - 10) * wave / 2);
		return (float) (Math.pow(2, -20 * t + 10) * wave / 2 + 1);
	}
}
