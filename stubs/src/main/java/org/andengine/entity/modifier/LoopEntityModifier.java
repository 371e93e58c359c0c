package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Stand-in for AndEngine's LoopEntityModifier: repeats its modifier without end. */
public class LoopEntityModifier implements IEntityModifier {
	private final IEntityModifier mModifier;

	public LoopEntityModifier(final IEntityModifier pModifier) {
		mModifier = pModifier;
	}

	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float left = pSecondsElapsed;
		while (left > 0) {
			final float used = mModifier.onUpdate(left, pItem);
			left -= used;
			if (used <= 0) {
				break;
			}
			if (mModifier.isFinished()) {
				mModifier.reset();
			}
		}
		return pSecondsElapsed;
	}

	public boolean isFinished() { return false; }
	public void reset() { mModifier.reset(); }
}
