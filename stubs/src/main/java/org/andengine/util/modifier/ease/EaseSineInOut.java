package org.andengine.util.modifier.ease;

/** Stand-in for AndEngine's EaseSineInOut: slow at both ends, a half cosine wave. */
public class EaseSineInOut implements IEaseFunction {
	private static final EaseSineInOut INSTANCE = new EaseSineInOut();

	public static EaseSineInOut getInstance() { return INSTANCE; }

	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		return (float) (-0.5 * (Math.cos(Math.PI * pSecondsElapsed / pDuration) - 1));
	}
}
