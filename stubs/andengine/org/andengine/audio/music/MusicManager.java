// Stand-in for AndEngine GLES2's MusicManager: holds the master music volume (default 1).
package org.andengine.audio.music;

public class MusicManager {
	private float mMasterVolume = 1;

	public MusicManager() {}

	public float getMasterVolume() { return mMasterVolume; }

	public void setMasterVolume(float pMasterVolume) { mMasterVolume = pMasterVolume; }
}
