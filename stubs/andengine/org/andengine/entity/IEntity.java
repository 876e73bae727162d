// Stand-in for AndEngine GLES2's IEntity: a node of the scene graph (geometry, children, modifiers); Entity implements it, nothing is drawn.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/** onUpdate(seconds) advances the entity's modifiers, update handlers and children; reset() comes with IUpdateHandler. */
public interface IEntity extends IUpdateHandler {
	float getX();

	float getY();

	void setPosition(float x, float y);

	float getScaleX();

	float getScaleY();

	void setScale(float scale);

	void setScale(float scaleX, float scaleY);

	void setScaleCenter(float x, float y);

	float getRotation();

	void setRotation(float rotation);

	void setRotationCenter(float x, float y);

	float getAlpha();

	void setAlpha(float alpha);

	void setColor(Color color);

	boolean isVisible();

	void setVisible(boolean visible);

	int getZIndex();

	void setZIndex(int zIndex);

	void registerEntityModifier(IEntityModifier modifier);

	void clearEntityModifiers();

	void registerUpdateHandler(IUpdateHandler handler);

	boolean unregisterUpdateHandler(IUpdateHandler handler);

	IEntity getParent();

	void setParent(IEntity parent);

	boolean hasParent();

	boolean detachSelf();

	void attachChild(IEntity child);

	boolean detachChild(IEntity child);

	int getChildCount();

	IEntity getChildByIndex(int index);

	void sortChildren();

	/** Maps a point of this entity's own space to the scene (through every parent); returns {x, y}. */
	float[] convertLocalToSceneCoordinates(float x, float y);

	/** Maps a scene point into this entity's own space (through every parent); returns {x, y}. */
	float[] convertSceneToLocalCoordinates(float x, float y);
}
