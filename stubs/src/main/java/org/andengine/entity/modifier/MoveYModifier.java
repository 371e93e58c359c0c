package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/** Stand-in for AndEngine's MoveYModifier: moves an entity's y from one value to another. */
public class MoveYModifier extends EntityModifier {
	private final float mFrom, mTo;

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
		this(pDuration, pFromY, pToY, null, null);
	}

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY, final IEaseFunction pEase) {
		this(pDuration, pFromY, pToY, null, pEase);
	}

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY, final IEntityModifierListener pListener) {
		this(pDuration, pFromY, pToY, pListener, null);
	}

	private MoveYModifier(final float pDuration, final float pFromY, final float pToY, final IEntityModifierListener pListener, final IEaseFunction pEase) {
		super(pDuration, pListener, pEase);
		mFrom = pFromY;
		mTo = pToY;
	}

	protected void onSetValue(final IEntity pItem, final float pPercentage) {
		pItem.setY(mFrom + (mTo - mFrom) * pPercentage);
	}
}
