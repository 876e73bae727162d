// Stand-in for AndEngine GLES2's TextOptions: a Text's wrapping (mode and width) and alignment.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {
	private final AutoWrap autoWrap;
	private final float autoWrapWidth;

	public TextOptions() {
		this(AutoWrap.NONE, 0, HorizontalAlign.LEFT);
	}

	public TextOptions(HorizontalAlign horizontalAlign) {
		this(AutoWrap.NONE, 0, horizontalAlign);
	}

	/**
	 * The alignment is dropped here, while AndEngine's TextOptions keeps it.
	 */
	public TextOptions(AutoWrap autoWrap, float autoWrapWidth, HorizontalAlign horizontalAlign) {
		this.autoWrap = autoWrap;
		this.autoWrapWidth = autoWrapWidth;
	}

	public AutoWrap getAutoWrap() {
		return autoWrap;
	}

	public float getAutoWrapWidth() {
		return autoWrapWidth;
	}
}
