// Stand-in for AndEngine GLES2's IMenuItem: an entity and touch area that a MenuScene selects and reports by ID.
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;

/** reset() comes from IEntity; MenuScene calls it on its items when the scene is closed. */
public interface IMenuItem extends IEntity, ITouchArea {
	int getID();

	void onSelected();

	void onUnselected();

	float getWidth();

	float getHeight();
}
