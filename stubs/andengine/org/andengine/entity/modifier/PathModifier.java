// Stand-in for AndEngine GLES2's PathModifier: moves an entity through a path's waypoints at even speed over a duration,
// reporting started and finished once for the whole path.
package org.andengine.entity.modifier;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;

public class PathModifier extends DurationEntityModifier {
	private final Path mPath;

	public PathModifier(float pDuration, Path pPath, IEntityModifierListener pListener) {
		super(pDuration, pListener, null);
		mPath = pPath;
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentage) {
		int n = mPath.mXs.size();
		if (n == 0) return;
		float left = pPercentage * mPath.getLength();
		for (int i = 1; i < n; i++) {
			float x0 = mPath.mXs.get(i - 1), y0 = mPath.mYs.get(i - 1), x1 = mPath.mXs.get(i), y1 = mPath.mYs.get(i);
			float seg = (float) Math.hypot(x1 - x0, y1 - y0);
			if (left <= seg && seg > 0 && pPercentage < 1) {
				pItem.setPosition(x0 + (x1 - x0) * left / seg, y0 + (y1 - y0) * left / seg);
				return;
			}
			left -= seg;
		}
		pItem.setPosition(mPath.mXs.get(n - 1), mPath.mYs.get(n - 1));
	}

	/** Waypoints in order; the capacity given is only a size hint. */
	public static class Path {
		private final List<Float> mXs;
		private final List<Float> mYs;

		public Path(int pCapacity) {
			mXs = new ArrayList<>(Math.max(0, pCapacity));
			mYs = new ArrayList<>(Math.max(0, pCapacity));
		}

		public Path to(float pX, float pY) {
			mXs.add(pX);
			mYs.add(pY);
			return this;
		}

		public int getSize() { return mXs.size(); }

		/** The sum of the segment lengths. */
		public float getLength() {
			float length = 0;
			for (int i = 1; i < mXs.size(); i++) length += (float) Math.hypot(mXs.get(i) - mXs.get(i - 1), mYs.get(i) - mYs.get(i - 1));
			return length;
		}
	}
}
