// Stand-in for AndEngine GLES2's BaseMenuItemDecorator: wraps a menu item, delegating every call to it, with selected/unselected/reset hooks.
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public abstract class BaseMenuItemDecorator implements IMenuItem {
	private final IMenuItem menuItem;

	public BaseMenuItemDecorator(IMenuItem menuItem) {
		this.menuItem = menuItem;
	}

	protected abstract void onMenuItemSelected(IMenuItem menuItem);

	protected abstract void onMenuItemUnselected(IMenuItem menuItem);

	protected abstract void onMenuItemReset(IMenuItem menuItem);

	// ---- IMenuItem ----

	public int getID() {
		return menuItem.getID();
	}

	public void onSelected() {
		menuItem.onSelected();
		onMenuItemSelected(menuItem);
	}

	public void onUnselected() {
		menuItem.onUnselected();
		onMenuItemUnselected(menuItem);
	}

	public void reset() {
		menuItem.reset();
		onMenuItemReset(menuItem);
	}

	public float getWidth() {
		return menuItem.getWidth();
	}

	public float getHeight() {
		return menuItem.getHeight();
	}

	// ---- ITouchArea ----

	public boolean contains(float sceneX, float sceneY) {
		return menuItem.contains(sceneX, sceneY);
	}

	public boolean onAreaTouched(TouchEvent sceneTouchEvent, float touchAreaLocalX, float touchAreaLocalY) {
		return menuItem.onAreaTouched(sceneTouchEvent, touchAreaLocalX, touchAreaLocalY);
	}

	// ---- IEntity ----

	public void onUpdate(float secondsElapsed) {
		menuItem.onUpdate(secondsElapsed);
	}

	public float getX() {
		return menuItem.getX();
	}

	public float getY() {
		return menuItem.getY();
	}

	public void setPosition(float x, float y) {
		menuItem.setPosition(x, y);
	}

	public float getScaleX() {
		return menuItem.getScaleX();
	}

	public float getScaleY() {
		return menuItem.getScaleY();
	}

	public void setScale(float scale) {
		menuItem.setScale(scale);
	}

	public void setScale(float scaleX, float scaleY) {
		menuItem.setScale(scaleX, scaleY);
	}

	public void setScaleCenter(float x, float y) {
		menuItem.setScaleCenter(x, y);
	}

	public float getRotation() {
		return menuItem.getRotation();
	}

	public void setRotation(float rotation) {
		menuItem.setRotation(rotation);
	}

	public void setRotationCenter(float x, float y) {
		menuItem.setRotationCenter(x, y);
	}

	public float getAlpha() {
		return menuItem.getAlpha();
	}

	public void setAlpha(float alpha) {
		menuItem.setAlpha(alpha);
	}

	public void setColor(Color color) {
		menuItem.setColor(color);
	}

	public boolean isVisible() {
		return menuItem.isVisible();
	}

	public void setVisible(boolean visible) {
		menuItem.setVisible(visible);
	}

	public int getZIndex() {
		return menuItem.getZIndex();
	}

	public void setZIndex(int zIndex) {
		menuItem.setZIndex(zIndex);
	}

	public void registerEntityModifier(IEntityModifier modifier) {
		menuItem.registerEntityModifier(modifier);
	}

	public void clearEntityModifiers() {
		menuItem.clearEntityModifiers();
	}

	public void registerUpdateHandler(IUpdateHandler handler) {
		menuItem.registerUpdateHandler(handler);
	}

	public boolean unregisterUpdateHandler(IUpdateHandler handler) {
		return menuItem.unregisterUpdateHandler(handler);
	}

	public IEntity getParent() {
		return menuItem.getParent();
	}

	public void setParent(IEntity parent) {
		menuItem.setParent(parent);
	}

	public boolean hasParent() {
		return menuItem.hasParent();
	}

	/** The parent holds this decorator (not the wrapped item) among its children. */
	public boolean detachSelf() {
		IEntity parent = getParent();
		return parent != null && parent.detachChild(this);
	}

	public void attachChild(IEntity child) {
		menuItem.attachChild(child);
	}

	public boolean detachChild(IEntity child) {
		return menuItem.detachChild(child);
	}

	public int getChildCount() {
		return menuItem.getChildCount();
	}

	public IEntity getChildByIndex(int index) {
		return menuItem.getChildByIndex(index);
	}

	public void sortChildren() {
		menuItem.sortChildren();
	}

	public float[] convertLocalToSceneCoordinates(float x, float y) {
		return menuItem.convertLocalToSceneCoordinates(x, y);
	}

	public float[] convertSceneToLocalCoordinates(float x, float y) {
		return menuItem.convertSceneToLocalCoordinates(x, y);
	}

	@Override
	public String toString() {
		return menuItem.toString();
	}
}
