// Stand-in for AndEngine GLES2's Scene: the root entity that is updated and dispatches touches (child scene, touch areas, scene listener).
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private Scene childScene, parentScene;
	private boolean childModalDraw, childModalUpdate, childModalTouch;
	private final List<ITouchArea> touchAreas = new ArrayList<>();
	private IOnSceneTouchListener onSceneTouchListener;
	private IOnAreaTouchListener onAreaTouchListener;
	private IBackground background;
	private boolean backgroundEnabled = true;
	private boolean areaBindingOnDown, areaBindingOnMove, listenerBindingOnDown;
	/** Per pointer: the area, or the scene listener, that a DOWN (or MOVE) was bound to. */
	private final Map<Integer, ITouchArea> boundAreas = new HashMap<>();
	private final Set<Integer> boundToListener = new HashSet<>();

	public Scene() {
	}

	// ---- child scene ----

	public Scene getChildScene() {
		return childScene;
	}

	/** Non-modal: the parent keeps updating and gets the touches the child does not handle. */
	public void setChildScene(Scene childScene) {
		setChildScene(childScene, false, false, false);
	}

	/** modalUpdate pauses this scene's own updates (handlers, modifiers, children) while the child is shown; modalTouch
	 *  keeps every touch from this scene, handled by the child or not. modalDraw is kept only (nothing is drawn). */
	public void setChildScene(Scene childScene, boolean modalDraw, boolean modalUpdate, boolean modalTouch) {
		if (this.childScene != null && this.childScene != childScene)
			this.childScene.parentScene = null;
		childScene.parentScene = this;
		this.childScene = childScene;
		childModalDraw = modalDraw;
		childModalUpdate = modalUpdate;
		childModalTouch = modalTouch;
	}

	/** Closes the current child scene (and resets it). */
	public void clearChildScene() {
		Scene child = childScene;
		if (child == null)
			return;
		childScene = null;
		child.parentScene = null;
		child.reset();
	}

	/** Closes this scene: clears its own child and has its parent scene clear it. */
	public void back() {
		clearChildScene();
		if (parentScene != null)
			parentScene.clearChildScene();
	}

	// ---- background ----

	public void setBackground(IBackground background) {
		this.background = background;
	}

	public void setBackgroundEnabled(boolean enabled) {
		backgroundEnabled = enabled;
	}

	// ---- updates ----

	/** Updates the background and this scene's entity part unless a modal-update child is shown, then the child scene. */
	@Override
	public void onUpdate(float secondsElapsed) {
		if (childScene == null || !childModalUpdate) {
			if (background != null)
				background.onUpdate(secondsElapsed);
			super.onUpdate(secondsElapsed);
		}
		Scene child = childScene;
		if (child != null)
			child.onUpdate(secondsElapsed);
	}

	// ---- touch ----

	public void registerTouchArea(ITouchArea touchArea) {
		touchAreas.add(touchArea);
	}

	public boolean unregisterTouchArea(ITouchArea touchArea) {
		return touchAreas.remove(touchArea);
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener listener) {
		onSceneTouchListener = listener;
	}

	public void setOnAreaTouchListener(IOnAreaTouchListener listener) {
		onAreaTouchListener = listener;
	}

	/** With it, MOVE/UP of a pointer go first to the area that handled its DOWN, even off the area. */
	public void setTouchAreaBindingOnActionDownEnabled(boolean enabled) {
		areaBindingOnDown = enabled;
		if (!enabled)
			boundAreas.clear();
	}

	/** With it, later MOVE/UP of a pointer go first to the area that handled one of its MOVEs. */
	public void setTouchAreaBindingOnActionMoveEnabled(boolean enabled) {
		areaBindingOnMove = enabled;
		if (!enabled)
			boundAreas.clear();
	}

	/** With it, MOVE/UP of a pointer whose DOWN the scene listener handled go straight to the scene listener. */
	public void setOnSceneTouchListenerBindingOnActionDownEnabled(boolean enabled) {
		listenerBindingOnDown = enabled;
		if (!enabled)
			boundToListener.clear();
	}

	/** Dispatch entry used by the Engine (scene coordinates). The child scene goes first (a modal-touch child keeps the
	 *  touch even if unhandled); then the bound target, if any; then each touch area containing the point, in
	 *  registration order (its own onAreaTouched, then the area listener); then the scene touch listener. */
	public boolean onSceneTouchEvent(TouchEvent event) {
		Scene child = childScene;
		if (child != null && (child.onSceneTouchEvent(event) || childModalTouch))
			return true;
		Integer pointer = event.getPointerID();
		boolean end = event.isActionUp() || event.isActionCancel();
		ITouchArea tried = null;
		if (event.isActionDown()) {
			boundAreas.remove(pointer);
			boundToListener.remove(pointer);
		} else {
			if (boundToListener.contains(pointer)) {
				if (end)
					boundToListener.remove(pointer);
				return onSceneTouchListener != null && onSceneTouchListener.onSceneTouchEvent(this, event);
			}
			ITouchArea bound = end ? boundAreas.remove(pointer) : boundAreas.get(pointer);
			if (bound != null && touchAreas.contains(bound)) {
				if (areaTouched(bound, event))
					return true;
				tried = bound;
			}
		}
		for (ITouchArea area : new ArrayList<>(touchAreas)) {
			if (area == tried || !touchAreas.contains(area) || !area.contains(event.getX(), event.getY()))
				continue;
			if (areaTouched(area, event)) {
				if ((areaBindingOnDown && event.isActionDown()) || (areaBindingOnMove && event.isActionMove()))
					boundAreas.put(pointer, area);
				return true;
			}
		}
		if (onSceneTouchListener != null && onSceneTouchListener.onSceneTouchEvent(this, event)) {
			if (listenerBindingOnDown && event.isActionDown())
				boundToListener.add(pointer);
			return true;
		}
		return false;
	}

	private boolean areaTouched(ITouchArea area, TouchEvent event) {
		float[] local = area.convertSceneToLocalCoordinates(event.getX(), event.getY());
		if (area.onAreaTouched(event, local[0], local[1]))
			return true;
		return onAreaTouchListener != null && onAreaTouchListener.onAreaTouched(event, area, local[0], local[1]);
	}

	// ---- printing ----

	/** The scene's class, its background sprite (if enabled), its visible children tree, then its child scene, indented. */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		describe(sb, "");
		return sb.toString();
	}

	private void describe(StringBuilder sb, String indent) {
		Class<?> c = getClass();
		while (c.isAnonymousClass())
			c = c.getSuperclass();
		sb.append(indent).append(c.getSimpleName()).append('\n');
		if (backgroundEnabled && background instanceof SpriteBackground) {
			sb.append(indent).append("  background:\n");
			appendTree(sb, ((SpriteBackground) background).getSprite(), indent + "    ");
		}
		for (int i = 0; i < getChildCount(); i++)
			appendTree(sb, getChildByIndex(i), indent + "  ");
		if (childScene != null) {
			sb.append(indent).append("  child scene").append(childModalTouch ? " (modal)" : "").append(":\n");
			childScene.describe(sb, indent + "    ");
		}
	}
}
