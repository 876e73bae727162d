// Stand-in base for AndEngine GLES2's timed entity modifiers: runs for a duration, applies the from-value and reports
// started on the first update, applies the to-value and reports finished once at the end; optional listener and ease.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class DurationEntityModifier implements IEntityModifier {
	protected final float mDuration;
	private final IEntityModifierListener mListener;
	private final IEaseFunction mEaseFunction;
	private float mSecondsElapsed;
	private boolean mStarted;
	private boolean mFinished;

	protected DurationEntityModifier(float pDuration, IEntityModifierListener pListener, IEaseFunction pEaseFunction) {
		mDuration = Math.max(0, pDuration);
		mListener = pListener;
		mEaseFunction = pEaseFunction;
	}

	/** Sets the entity to the value at the given progress (0 = from-value, 1 = to-value; an ease may overshoot). */
	protected abstract void onSetValue(IEntity pItem, float pPercentage);

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) return 0;
		if (!mStarted) {
			mStarted = true;
			onSetValue(pItem, 0);
			if (mListener != null) mListener.onModifierStarted(this, pItem);
		}
		float used = Math.min(Math.max(0, pSecondsElapsed), mDuration - mSecondsElapsed);
		mSecondsElapsed += used;
		if (mSecondsElapsed >= mDuration) {
			onSetValue(pItem, 1);
			mFinished = true;
			if (mListener != null) mListener.onModifierFinished(this, pItem);
		} else {
			onSetValue(pItem, mEaseFunction == null ? mSecondsElapsed / mDuration : mEaseFunction.getPercentage(mSecondsElapsed, mDuration));
		}
		return used;
	}

	@Override
	public boolean isFinished() { return mFinished; }

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mStarted = false;
		mFinished = false;
	}

	protected static float lerp(float pFrom, float pTo, float pPercentage) { return pFrom + (pTo - pFrom) * pPercentage; }
}
