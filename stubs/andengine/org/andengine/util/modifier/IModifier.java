// Stand-in for AndEngine GLES2's IModifier: a change of an item over time, advanced by onUpdate.
package org.andengine.util.modifier;

public interface IModifier<T> {
	/** Advances by the seconds given (the first call applies the from-value and reports started);
	 *  returns the seconds used. Once the duration is reached it applies the to-value and reports finished once. */
	float onUpdate(float secondsElapsed, T item);

	boolean isFinished();

	void reset();

	interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> modifier, T item);

		void onModifierFinished(IModifier<T> modifier, T item);
	}
}
