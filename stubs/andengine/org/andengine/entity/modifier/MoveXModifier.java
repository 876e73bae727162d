// Stand-in for AndEngine GLES2's MoveXModifier: moves an entity along x over a duration, leaving y as it is.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveXModifier extends DurationEntityModifier {
	private final float mFromX, mToX;

	public MoveXModifier(float pDuration, float pFromX, float pToX, IEntityModifierListener pListener) {
		super(pDuration, pListener, null);
		mFromX = pFromX;
		mToX = pToX;
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentage) { pItem.setPosition(lerp(mFromX, mToX, pPercentage), pItem.getY()); }
}
