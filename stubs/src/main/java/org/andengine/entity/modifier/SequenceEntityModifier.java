package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after another. */
public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mCurrent;

	public SequenceEntityModifier(final IEntityModifier... pModifiers) {
		mModifiers = pModifiers;
	}

	/** Time left over when one modifier ends goes on to the next in the same step. */
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float left = pSecondsElapsed;
		do {
			left -= mModifiers[mCurrent].onUpdate(left, pItem);
			if (mModifiers[mCurrent].isFinished()) {
				mCurrent++;
			}
		} while (left > 0 && mCurrent < mModifiers.length);
		return pSecondsElapsed - left;
	}

	public boolean isFinished() { return mCurrent >= mModifiers.length; }

	public void reset() {
		mCurrent = 0;
		for (IEntityModifier modifier : mModifiers) {
			modifier.reset();
		}
	}
}
