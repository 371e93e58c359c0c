/*
 * Holds an RGBA colour fixed at construction; unlike AndEngine's Color, this stub has no setters
 * to change it.
 */
package org.andengine.util.color;

/** Stand-in for AndEngine's Color: an RGBA colour with components from 0 to 1. */
public class Color {
	public static final Color BLACK = new Color(0, 0, 0);
	public static final Color WHITE = new Color(1, 1, 1);
	private final float red, green, blue, alpha;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		red = pRed;
		green = pGreen;
		blue = pBlue;
		alpha = pAlpha;
	}

	public float getRed() { return red; }
	public float getGreen() { return green; }
	public float getBlue() { return blue; }
	public float getAlpha() { return alpha; }
}
