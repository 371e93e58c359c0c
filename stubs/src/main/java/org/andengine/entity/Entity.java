package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/**
 * Stand-in for AndEngine's Entity: a node of the scene tree with a position relative to its
 * parent, visibility, colour, rotation, scale and z-index, its own modifiers and update handlers.
 * Nothing is drawn.
 */
public class Entity implements IEntity {
	protected float mX, mY;
	protected boolean mVisible = true;
	protected float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	protected float mRotation, mRotationCenterX, mRotationCenterY;
	protected float mScaleX = 1, mScaleY = 1, mScaleCenterX, mScaleCenterY;
	protected int mZIndex;
	protected IEntity mParent;
	protected final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public void setX(final float pX) { mX = pX; }
	public void setY(final float pY) { mY = pY; }

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public void setPosition(final IEntity pOtherEntity) {
		setPosition(pOtherEntity.getX(), pOtherEntity.getY());
	}

	public boolean isVisible() { return mVisible; }
	public void setVisible(final boolean pVisible) { mVisible = pVisible; }
	public float getAlpha() { return mAlpha; }
	public void setAlpha(final float pAlpha) { mAlpha = pAlpha; }
	public float getRed() { return mRed; }

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		setColor(pRed, pGreen, pBlue);
		mAlpha = pAlpha;
	}

	public void setColor(final Color pColor) {
		setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
	}

	public float getRotation() { return mRotation; }
	public void setRotation(final float pRotation) { mRotation = pRotation; }

	public void setRotationCenter(final float pX, final float pY) {
		mRotationCenterX = pX;
		mRotationCenterY = pY;
	}

	public void setScale(final float pScale) { setScale(pScale, pScale); }

	public void setScale(final float pScaleX, final float pScaleY) {
		mScaleX = pScaleX;
		mScaleY = pScaleY;
	}

	public void setScaleCenterX(final float pX) { mScaleCenterX = pX; }
	public void setZIndex(final int pZIndex) { mZIndex = pZIndex; }
	public IEntity getParent() { return mParent; }

	/**
	 * AndEngine's Entity throws when the child already has a parent, but this stub takes the child
	 * anyway. The old parent keeps it in its list, yet skips it in updates because its parent no
	 * longer matches.
	 */
	public void attachChild(final Entity pEntity) {
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public void detachChildren() {
		for (Entity child : mChildren) {
			child.mParent = null;
		}
		mChildren.clear();
	}

	public int getChildCount() { return mChildren.size(); }
	public Entity getChildByIndex(final int pIndex) { return mChildren.get(pIndex); }

	/** Orders the children by z-index; children with the same z-index keep their order. */
	public void sortChildren() {
		Collections.sort(mChildren, new Comparator<Entity>() {
			public int compare(final Entity a, final Entity b) {
				return Integer.compare(a.mZIndex, b.mZIndex);
			}
		});
	}

	/** Turns a point of this entity's own space into scene space, through scale and position. */
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float x = (pX - mScaleCenterX) * mScaleX + mScaleCenterX + mX;
		final float y = (pY - mScaleCenterY) * mScaleY + mScaleCenterY + mY;
		if (mParent instanceof Entity) {
			return ((Entity) mParent).convertLocalToSceneCoordinates(x, y);
		}
		return new float[] { x, y };
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public void clearEntityModifiers() { mEntityModifiers.clear(); }
	public int getEntityModifierCount() { return mEntityModifiers.size(); }
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.remove(pUpdateHandler); }
	public void clearUpdateHandlers() { mUpdateHandlers.clear(); }

	public final void onUpdate(final float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * Runs the modifiers, then the update handlers, then the children. Each list is walked over a
	 * copy, and an item removed meanwhile (by a listener or a callback) is skipped.
	 */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (IEntityModifier modifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
			if (mEntityModifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished()) {
					mEntityModifiers.remove(modifier);
				}
			}
		}
		for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			if (mUpdateHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		for (Entity child : new ArrayList<Entity>(mChildren)) {
			if (child.mParent == this) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}
}
