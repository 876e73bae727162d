// Stand-in for AndEngine GLES2's SequenceEntityModifier: runs its modifiers one after another; time left over when one
// ends goes on to the next within the same update.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mCurrent;
	private boolean mFinished;

	public SequenceEntityModifier(IEntityModifier... pModifiers) {
		if (pModifiers.length == 0) throw new IllegalArgumentException("SequenceEntityModifier needs at least one modifier");
		mModifiers = pModifiers.clone();
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		float left = pSecondsElapsed;
		while (!mFinished) {
			IEntityModifier current = mModifiers[mCurrent];
			left -= current.onUpdate(left, pItem);
			if (!current.isFinished()) break;
			if (++mCurrent == mModifiers.length) mFinished = true;
		}
		return pSecondsElapsed - left;
	}

	@Override
	public boolean isFinished() { return mFinished; }

	@Override
	public void reset() {
		for (IEntityModifier m : mModifiers) m.reset();
		mCurrent = 0;
		mFinished = false;
	}
}
