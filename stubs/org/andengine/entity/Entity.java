// AndEngine stand-in (see README): an entity with children, position, rotation, z index,
// colour and alpha, updated each frame with its children; nothing is drawn.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

public class Entity {
	private final List<Entity> mChildren = new ArrayList<Entity>();
	private Entity mParent;
	private float mX, mY, mRotation, mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	private int mZIndex;

	/**
	 * A child that already has a parent is not refused, unlike AndEngine, which throws.
	 */
	public void attachChild(Entity pEntity) {
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public boolean detachSelf() {
		if (mParent == null)
			return false;
		mParent.mChildren.remove(this);
		mParent = null;
		return true;
	}

	public Entity getParent() {
		return mParent;
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public Entity getChildByIndex(int pIndex) {
		return mChildren.get(pIndex);
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(float pRotation) {
		mRotation = pRotation;
	}

	public void setZIndex(int pZIndex) {
		mZIndex = pZIndex;
	}

	public float getGreen() {
		return mGreen;
	}

	public void setColor(float pRed, float pGreen, float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public void setAlpha(float pAlpha) {
		mAlpha = pAlpha;
	}

	public void onUpdate(float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * Only children update; AndEngine also runs modifiers and update handlers.
	 */
	protected void onManagedUpdate(float pSecondsElapsed) {
		for (Entity child : new ArrayList<Entity>(mChildren))
			child.onUpdate(pSecondsElapsed);
	}
}
