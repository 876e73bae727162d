// Stand-in for AndEngine GLES2's IFont: only what Text needs to measure a string.
package org.andengine.opengl.font;

public interface IFont {
	float getLineHeight();

	/** Width of one line of text, the sum of its letters' advances (a letter the font lacks counts as a space). */
	float getTextWidth(CharSequence text);
}
