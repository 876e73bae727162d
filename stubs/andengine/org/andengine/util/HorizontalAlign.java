// Stand-in for AndEngine GLES2's HorizontalAlign: a Text's line alignment (kept; nothing is drawn).
package org.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
