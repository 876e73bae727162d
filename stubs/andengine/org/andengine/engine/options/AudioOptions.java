// Stand-in for AndEngine GLES2's AudioOptions: records whether music and sound are wanted (the managers exist anyway).
package org.andengine.engine.options;

public class AudioOptions {
	private boolean needsMusic, needsSound;

	public AudioOptions setNeedsMusic(boolean needsMusic) {
		this.needsMusic = needsMusic;
		return this;
	}

	public AudioOptions setNeedsSound(boolean needsSound) {
		this.needsSound = needsSound;
		return this;
	}
}
