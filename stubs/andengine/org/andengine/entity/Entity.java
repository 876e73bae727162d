// Stand-in for AndEngine GLES2's Entity: a scene-graph node with real geometry, children, modifiers and update handlers; nothing is drawn.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public class Entity implements IEntity {
	private float x, y, rotation, scaleX = 1, scaleY = 1, alpha = 1, red = 1, green = 1, blue = 1;
	/** NaN means "not set": the default centre (see defaultCenterX/Y) is used. */
	private float scaleCenterX = Float.NaN, scaleCenterY = Float.NaN, rotationCenterX = Float.NaN, rotationCenterY = Float.NaN;
	private boolean visible = true;
	private int zIndex;
	private IEntity parent;
	private final List<IEntity> children = new ArrayList<>();
	private final List<IEntityModifier> modifiers = new ArrayList<>();
	private final List<IUpdateHandler> updateHandlers = new ArrayList<>();

	public Entity() {
	}

	public Entity(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScale(float scale) {
		setScale(scale, scale);
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void setScaleCenter(float x, float y) {
		scaleCenterX = x;
		scaleCenterY = y;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void setRotationCenter(float x, float y) {
		rotationCenterX = x;
		rotationCenterY = y;
	}

	/** The centre used for scale and rotation until one is set: the origin here, the middle for shapes. */
	protected float defaultCenterX() {
		return 0;
	}

	protected float defaultCenterY() {
		return 0;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	/** Sets red, green and blue; the alpha stays as it is. */
	public void setColor(Color color) {
		red = color.getRed();
		green = color.getGreen();
		blue = color.getBlue();
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getZIndex() {
		return zIndex;
	}

	public void setZIndex(int zIndex) {
		this.zIndex = zIndex;
	}

	public void registerEntityModifier(IEntityModifier modifier) {
		modifiers.add(modifier);
	}

	/** Drops every modifier without finishing it (no listener is called). */
	public void clearEntityModifiers() {
		modifiers.clear();
	}

	public void registerUpdateHandler(IUpdateHandler handler) {
		updateHandlers.add(handler);
	}

	public boolean unregisterUpdateHandler(IUpdateHandler handler) {
		return updateHandlers.remove(handler);
	}

	public IEntity getParent() {
		return parent;
	}

	public void setParent(IEntity parent) {
		this.parent = parent;
	}

	public boolean hasParent() {
		return parent != null;
	}

	public boolean detachSelf() {
		IEntity p = parent;
		return p != null && p.detachChild(this);
	}

	public void attachChild(IEntity child) {
		if (child.hasParent())
			throw new IllegalStateException("pEntity '" + child + "' already has a parent: '" + child.getParent() + "'");
		children.add(child);
		child.setParent(this);
	}

	/** False (no exception) for null and for entities that are not direct children. */
	public boolean detachChild(IEntity child) {
		if (child == null || !children.remove(child))
			return false;
		child.setParent(null);
		return true;
	}

	public int getChildCount() {
		return children.size();
	}

	public IEntity getChildByIndex(int index) {
		return children.get(index);
	}

	/** Orders the children by z-index (stable: equal indices keep their attach order). */
	public void sortChildren() {
		children.sort((a, b) -> Integer.compare(a.getZIndex(), b.getZIndex()));
	}

	/** Advances the modifiers (dropping finished ones), then the update handlers, then the children. Each list is
	 *  walked over a copy, skipping members removed meanwhile, so callbacks may detach, clear or register. */
	public void onUpdate(float secondsElapsed) {
		if (!modifiers.isEmpty()) {
			for (IEntityModifier m : new ArrayList<>(modifiers)) {
				if (!modifiers.contains(m))
					continue;
				m.onUpdate(secondsElapsed, this);
				if (m.isFinished())
					modifiers.remove(m);
			}
		}
		if (!updateHandlers.isEmpty()) {
			for (IUpdateHandler h : new ArrayList<>(updateHandlers))
				if (updateHandlers.contains(h))
					h.onUpdate(secondsElapsed);
		}
		if (!children.isEmpty()) {
			for (IEntity c : new ArrayList<>(children))
				if (children.contains(c))
					c.onUpdate(secondsElapsed);
		}
	}

	/** Nothing to restore here: the stand-in keeps no initial state. */
	public void reset() {
	}

	public float[] convertLocalToSceneCoordinates(float x, float y) {
		float[] p = localToParent(x, y);
		return parent == null ? p : parent.convertLocalToSceneCoordinates(p[0], p[1]);
	}

	public float[] convertSceneToLocalCoordinates(float x, float y) {
		float[] p = parent == null ? new float[] { x, y } : parent.convertSceneToLocalCoordinates(x, y);
		return parentToLocal(p[0], p[1]);
	}

	private float scaleCX() {
		return Float.isNaN(scaleCenterX) ? defaultCenterX() : scaleCenterX;
	}

	private float scaleCY() {
		return Float.isNaN(scaleCenterY) ? defaultCenterY() : scaleCenterY;
	}

	private float rotationCX() {
		return Float.isNaN(rotationCenterX) ? defaultCenterX() : rotationCenterX;
	}

	private float rotationCY() {
		return Float.isNaN(rotationCenterY) ? defaultCenterY() : rotationCenterY;
	}

	/** Scale about the scale centre, then rotate (degrees, clockwise with y down) about the rotation centre, then translate. */
	private float[] localToParent(float px, float py) {
		float cx = scaleCX(), cy = scaleCY();
		px = (px - cx) * scaleX + cx;
		py = (py - cy) * scaleY + cy;
		if (rotation != 0) {
			double r = Math.toRadians(rotation);
			float c = (float) Math.cos(r), s = (float) Math.sin(r), rx = rotationCX(), ry = rotationCY();
			float dx = px - rx, dy = py - ry;
			px = rx + dx * c - dy * s;
			py = ry + dx * s + dy * c;
		}
		return new float[] { px + x, py + y };
	}

	private float[] parentToLocal(float px, float py) {
		px -= x;
		py -= y;
		if (rotation != 0) {
			double r = Math.toRadians(-rotation);
			float c = (float) Math.cos(r), s = (float) Math.sin(r), rx = rotationCX(), ry = rotationCY();
			float dx = px - rx, dy = py - ry;
			px = rx + dx * c - dy * s;
			py = ry + dx * s + dy * c;
		}
		float cx = scaleCX(), cy = scaleCY();
		px = scaleX == 0 ? Float.NaN : (px - cx) / scaleX + cx;
		py = scaleY == 0 ? Float.NaN : (py - cy) / scaleY + cy;
		return new float[] { px, py };
	}

	@Override
	public String toString() {
		Class<?> c = getClass();
		while (c.isAnonymousClass())
			c = c.getSuperclass();
		return c.getSimpleName() + " at " + at(x, y) + alphaSuffix();
	}

	// ---- helpers for the toString of the stand-in's entities and scenes ----

	protected static String num(float v) {
		return v == Math.rint(v) && !Float.isInfinite(v) ? Integer.toString((int) v) : String.format(Locale.ROOT, "%.1f", v);
	}

	protected static String at(float x, float y) {
		return "(" + num(x) + ", " + num(y) + ")";
	}

	protected String alphaSuffix() {
		return alpha == 1 ? "" : " alpha " + num(alpha);
	}

	/** Appends the entity and its visible subtree, one line each, indented by depth; invisible ones are left out. */
	protected static void appendTree(StringBuilder sb, IEntity e, String indent) {
		if (!e.isVisible())
			return;
		sb.append(indent).append(e).append('\n');
		for (int i = 0; i < e.getChildCount(); i++)
			appendTree(sb, e.getChildByIndex(i), indent + "  ");
	}
}
