// Stand-in for AndEngine GLES2's LoopEntityModifier: repeats a modifier loopCount times (-1 = forever), resetting it for
// each loop; time left over when a loop ends goes on to the next loop within the same update.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier implements IEntityModifier {
	private static final int LOOP_CONTINUOUS = -1;

	private final IEntityModifier mModifier;
	private final int mLoopCount;
	private int mLoopsDone;
	private boolean mFinished;

	public LoopEntityModifier(IEntityModifier pModifier, int pLoopCount) {
		mModifier = pModifier;
		mLoopCount = pLoopCount;
		mFinished = pLoopCount == 0;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		float left = pSecondsElapsed;
		float usedThisLoop = 0;
		while (!mFinished) {
			float used = mModifier.onUpdate(left, pItem);
			left -= used;
			usedThisLoop += used;
			if (!mModifier.isFinished()) break;
			mLoopsDone++;
			if (mLoopCount != LOOP_CONTINUOUS && mLoopsDone >= mLoopCount) {
				mFinished = true;
				break;
			}
			mModifier.reset();
			if (usedThisLoop <= 0) break; // a loop that takes no time runs once per update, not endlessly
			usedThisLoop = 0;
		}
		return pSecondsElapsed - left;
	}

	@Override
	public boolean isFinished() { return mFinished; }

	@Override
	public void reset() {
		mModifier.reset();
		mLoopsDone = 0;
		mFinished = mLoopCount == 0;
	}
}
