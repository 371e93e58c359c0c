package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** Stand-in for AndEngine's TextureRegion: a rectangle of a texture. */
public class TextureRegion {
	private final ITexture mTexture;
	private final float mX, mY, mWidth, mHeight;

	public TextureRegion(final ITexture pTexture, final float pX, final float pY, final float pWidth, final float pHeight) {
		mTexture = pTexture;
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public ITexture getTexture() { return mTexture; }
	public float getTextureX() { return mX; }
	public float getTextureY() { return mY; }
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
}
