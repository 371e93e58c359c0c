package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

/** Stand-in for AndEngine's Font: a typeface at a size; it measures text with an Android Paint. */
public class Font {
	private final ITexture mTexture;
	private final Paint mPaint = new Paint();

	Font(final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		mTexture = pTexture;
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntiAlias);
		mPaint.setColor(pColor);
	}

	public void load() { mTexture.load(); }

	/** Nothing is drawn, so no glyphs need preparing. */
	public void prepareLetters(final char... pCharacters) {
	}

	public synchronized float measureText(final String pText) { return mPaint.measureText(pText); }

	public synchronized float getLineHeight() {
		final Paint.FontMetrics metrics = mPaint.getFontMetrics();
		return Math.max(metrics.descent - metrics.ascent, mPaint.getTextSize());
	}
}
