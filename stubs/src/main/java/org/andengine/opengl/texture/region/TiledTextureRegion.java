package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** Stand-in for AndEngine's TiledTextureRegion: a texture cut into columns x rows tiles, row by row. */
public class TiledTextureRegion {
	private final TextureRegion[] mTiles;

	public TiledTextureRegion(final ITexture pTexture, final int pColumns, final int pRows) {
		mTiles = new TextureRegion[pColumns * pRows];
		final float w = pTexture.getWidth() / (float) pColumns;
		final float h = pTexture.getHeight() / (float) pRows;
		for (int i = 0; i < mTiles.length; i++) {
			mTiles[i] = new TextureRegion(pTexture, (i % pColumns) * w, (i / pColumns) * h, w, h);
		}
	}

	public int getTileCount() { return mTiles.length; }
	public TextureRegion getTextureRegion(final int pTileIndex) { return mTiles[pTileIndex]; }
}
