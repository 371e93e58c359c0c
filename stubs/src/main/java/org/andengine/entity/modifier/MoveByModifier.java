package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Stand-in for AndEngine's MoveByModifier: moves an entity by an offset from where it starts. */
public class MoveByModifier extends EntityModifier {
	private final float mX, mY;
	private float mDoneX, mDoneY;

	public MoveByModifier(final float pDuration, final float pX, final float pY) {
		super(pDuration, null, null);
		mX = pX;
		mY = pY;
	}

	protected void onSetValue(final IEntity pItem, final float pPercentage) {
		pItem.setX(pItem.getX() + mX * pPercentage - mDoneX);
		pItem.setY(pItem.getY() + mY * pPercentage - mDoneY);
		mDoneX = mX * pPercentage;
		mDoneY = mY * pPercentage;
	}
}
