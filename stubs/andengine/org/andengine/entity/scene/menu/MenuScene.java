// Stand-in for AndEngine GLES2's MenuScene: a scene of menu items, its own touch listener: DOWN/MOVE select an item, UP reports its click.
package org.andengine.entity.scene.menu;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

public class MenuScene extends CameraScene implements IOnAreaTouchListener, IOnSceneTouchListener {
	private final List<IMenuItem> menuItems = new ArrayList<>();
	private IOnMenuItemClickListener onMenuItemClickListener;
	private IMenuItem selectedMenuItem;

	public MenuScene(Camera camera) {
		super(camera);
		setOnSceneTouchListener(this);
		setOnAreaTouchListener(this);
	}

	public void addMenuItem(IMenuItem menuItem) {
		menuItems.add(menuItem);
		attachChild(menuItem);
		registerTouchArea(menuItem);
	}

	public void setOnMenuItemClickListener(IOnMenuItemClickListener listener) {
		onMenuItemClickListener = listener;
	}

	@Override
	public MenuScene getChildScene() {
		return (MenuScene) super.getChildScene();
	}

	/** Only MenuScenes can be children of a MenuScene. */
	@Override
	public void setChildScene(Scene childScene, boolean modalDraw, boolean modalUpdate, boolean modalTouch) {
		if (!(childScene instanceof MenuScene))
			throw new IllegalArgumentException("MenuScene accepts only MenuScenes as a child scene, not " + childScene);
		super.setChildScene(childScene, modalDraw, modalUpdate, modalTouch);
	}

	public void closeMenuScene() {
		back();
	}

	/** Lays the items out in a column centred on the camera, in the order added. */
	public void buildAnimations() {
		float total = 0;
		for (IMenuItem item : menuItems)
			total += item.getHeight();
		float y = (getCamera().getHeight() - total) / 2;
		for (IMenuItem item : menuItems) {
			item.setPosition((getCamera().getWidth() - item.getWidth()) / 2, y);
			y += item.getHeight();
		}
	}

	/** Unselects and resets every item (called when the scene is closed). */
	@Override
	public void reset() {
		super.reset();
		selectedMenuItem = null;
		for (IMenuItem item : new ArrayList<>(menuItems))
			item.reset();
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
		if (!(touchArea instanceof IMenuItem))
			return false;
		IMenuItem item = (IMenuItem) touchArea;
		if (selectedMenuItem != null && selectedMenuItem != item)
			selectedMenuItem.onUnselected();
		selectedMenuItem = null;
		if (event.isActionDown() || event.isActionMove()) {
			selectedMenuItem = item;
			item.onSelected();
			return true;
		}
		if (event.isActionUp()) {
			boolean handled = onMenuItemClickListener != null && onMenuItemClickListener.onMenuItemClicked(this, item, touchAreaLocalX, touchAreaLocalY);
			item.onUnselected();
			return handled;
		}
		item.onUnselected();
		return true;
	}

	/** A touch that hit no item unselects the selected one; not handled. */
	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent sceneTouchEvent) {
		if (selectedMenuItem != null) {
			selectedMenuItem.onUnselected();
			selectedMenuItem = null;
		}
		return false;
	}

	public interface IOnMenuItemClickListener {
		boolean onMenuItemClicked(MenuScene menuScene, IMenuItem menuItem, float menuItemLocalX, float menuItemLocalY);
	}
}
