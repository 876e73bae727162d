// Stand-in for AndEngine GLES2's LayoutGameActivity: content is an XML layout holding the RenderSurfaceView given by getRenderSurfaceViewID().
package org.andengine.ui.activity;

import android.view.View;

import org.andengine.opengl.view.RenderSurfaceView;

public abstract class LayoutGameActivity extends BaseGameActivity {
	protected RenderSurfaceView mRenderSurfaceView;

	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	@Override
	protected void onSetContentView() {
		setContentView(getLayoutID());
		View view = findViewById(getRenderSurfaceViewID());
		if (!(view instanceof RenderSurfaceView))
			throw new IllegalStateException("The layout has no RenderSurfaceView with the id given by getRenderSurfaceViewID()");
		mRenderSurfaceView = (RenderSurfaceView) view;
		mRenderSurfaceView.setRenderer(mEngine);
	}
}
