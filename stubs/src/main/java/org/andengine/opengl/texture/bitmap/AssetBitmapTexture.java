package org.andengine.opengl.texture.bitmap;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;

/** Stand-in for AndEngine's AssetBitmapTexture: an asset image, of the size its file gives. */
public class AssetBitmapTexture implements ITexture {
	private final TextureManager mTextureManager;
	private final int mWidth, mHeight;

	public AssetBitmapTexture(final TextureManager pTextureManager, final AssetManager pAssetManager, final String pAssetPath) throws IOException {
		mTextureManager = pTextureManager;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		}
		if (options.outWidth <= 0) {
			throw new IOException("not an image: " + pAssetPath);
		}
		mWidth = options.outWidth;
		mHeight = options.outHeight;
	}

	public int getWidth() { return mWidth; }
	public int getHeight() { return mHeight; }
	/**
	 * No pixels are ever decoded; loading only adds the texture to the manager's set, while
	 * AndEngine decodes and uploads the bitmap then.
	 */
	public void load() { mTextureManager.loadTexture(this); }
	public void unload() { mTextureManager.unloadTexture(this); }
}
