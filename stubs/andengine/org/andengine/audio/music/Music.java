// Stand-in for AndEngine GLES2's Music: a music track's state (playing, looping); no sound is made.
package org.andengine.audio.music;

public class Music {
	private final MusicManager mMusicManager;
	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mLooping;

	Music(MusicManager pMusicManager, String pAssetPath) {
		mMusicManager = pMusicManager;
		mAssetPath = pAssetPath;
	}

	public void play() { mPlaying = true; }

	public void pause() { mPlaying = false; }

	public boolean isPlaying() { return mPlaying; }

	public void setLooping(boolean pLooping) { mLooping = pLooping; }

	/** The volume heard: the manager's master volume (a track's own volume is always 1 here). */
	public float getVolume() { return mMusicManager.getMasterVolume(); }

	@Override
	public String toString() { return mAssetPath; }
}
