package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Stand-in for AndEngine's base entity modifier: runs for a duration of elapsed time, hands each
 * step's eased share of the change to onSetValue, and tells its listener when it starts and ends.
 */
public abstract class EntityModifier implements IEntityModifier {
	protected final float mDuration;
	private final IEntityModifierListener mListener;
	private final IEaseFunction mEase;
	private float mSecondsElapsed;
	private boolean mStarted, mFinished;

	protected EntityModifier(final float pDuration, final IEntityModifierListener pListener, final IEaseFunction pEase) {
		mDuration = pDuration;
		mListener = pListener;
		mEase = pEase;
	}

	/** Called once, before the first step; the item may be read here. */
	protected void onStarted(final IEntity pItem) {
	}

	/** Sets the item to the share pPercentage (0 to 1, eased) of the change. */
	protected abstract void onSetValue(IEntity pItem, float pPercentage);

	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			onStarted(pItem);
			if (mListener != null) {
				mListener.onModifierStarted(this, pItem);
			}
		}
		final float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
		mSecondsElapsed += used;
		float percentage = mDuration <= 0 ? 1 : mSecondsElapsed / mDuration;
		if (mEase != null && mDuration > 0) {
			percentage = mEase.getPercentage(mSecondsElapsed, mDuration);
		}
		onSetValue(pItem, percentage);
		if (mSecondsElapsed >= mDuration) {
			mFinished = true;
			if (mListener != null) {
				mListener.onModifierFinished(this, pItem);
			}
		}
		return used;
	}

	public boolean isFinished() { return mFinished; }

	public void reset() {
		mSecondsElapsed = 0;
		mStarted = false;
		mFinished = false;
	}
}
