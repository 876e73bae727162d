// Stand-in for AndEngine GLES2's AutoWrap: whether a Text wraps its lines at word boundaries.
package org.andengine.entity.text;

public enum AutoWrap {
	NONE, WORDS
}
