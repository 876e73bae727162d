// Stand-in for AndEngine GLES2's RatioResolutionPolicy: keeps the wanted ratio; nothing is measured with it here.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	private final float ratio;

	public RatioResolutionPolicy(float width, float height) {
		this.ratio = width / height;
	}
}
