// Stand-in for AndEngine GLES2's ScreenOrientation: kept in EngineOptions, not applied.
package org.andengine.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED
}
