// Stand-in for AndEngine GLES2's SoundManager: holds the master sound volume (default 1).
package org.andengine.audio.sound;

public class SoundManager {
	private float mMasterVolume = 1;

	public SoundManager() {}

	public float getMasterVolume() { return mMasterVolume; }

	public void setMasterVolume(float pMasterVolume) { mMasterVolume = pMasterVolume; }
}
