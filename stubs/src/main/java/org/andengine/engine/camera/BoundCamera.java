/*
 * Clamps each new centre into the bounds only once setBounds has run, which also re-clamps the
 * current centre.
 */
package org.andengine.engine.camera;

/** Stand-in for AndEngine's BoundCamera: a camera kept inside the bounds given to setBounds. */
public class BoundCamera extends Camera {
	private boolean mBoundsEnabled;
	private float mBoundsXMin, mBoundsYMin, mBoundsXMax, mBoundsYMax;

	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBounds(final float pXMin, final float pYMin, final float pXMax, final float pYMax) {
		mBoundsXMin = pXMin;
		mBoundsYMin = pYMin;
		mBoundsXMax = pXMax;
		mBoundsYMax = pYMax;
		mBoundsEnabled = true;
		setCenter(getCenterX(), getCenterY());
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		float x = pCenterX, y = pCenterY;
		if (mBoundsEnabled) {
			x = Math.max(mBoundsXMin + getWidth() / 2, Math.min(mBoundsXMax - getWidth() / 2, x));
			y = Math.max(mBoundsYMin + getHeight() / 2, Math.min(mBoundsYMax - getHeight() / 2, y));
		}
		super.setCenter(x, y);
	}
}
