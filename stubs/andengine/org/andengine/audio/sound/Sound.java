// Stand-in for AndEngine GLES2's Sound: a sound effect that counts its plays; no sound is made.
package org.andengine.audio.sound;

public class Sound {
	private final String mAssetPath;
	private int mPlayCount;

	Sound(SoundManager pSoundManager, String pAssetPath) { mAssetPath = pAssetPath; }

	public void play() { mPlayCount++; }

	/** How many times play() was called. */
	public int getPlayCount() { return mPlayCount; }

	@Override
	public String toString() { return mAssetPath; }
}
