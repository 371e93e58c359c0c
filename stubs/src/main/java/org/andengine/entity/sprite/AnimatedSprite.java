package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's AnimatedSprite: shows one tile of a tiled region at a time and can step
 * through tiles with a time for each frame.
 */
public class AnimatedSprite extends Sprite {
	private final TiledTextureRegion mTiledTextureRegion;
	private int mCurrentTileIndex;
	private boolean mAnimationRunning, mLoop;
	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private long mAnimationMillis, mTotalMillis;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion.getTextureRegion(0), pVertexBufferObjectManager);
		mTiledTextureRegion = pTiledTextureRegion;
	}

	public int getTileCount() { return mTiledTextureRegion.getTileCount(); }
	public int getCurrentTileIndex() { return mCurrentTileIndex; }
	/**
	 * Only the index changes here, unlike AndEngine, where the sprite then draws that tile's
	 * region.
	 */
	public void setCurrentTileIndex(final int pTileIndex) { mCurrentTileIndex = pTileIndex; }
	public boolean isAnimationRunning() { return mAnimationRunning; }

	/**
	 * pLastTileIndex is ignored, so the frame count comes from pFrameDurations alone. AndEngine
	 * throws when that count does not match the tile range.
	 */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		mFrameDurations = pFrameDurations;
		mFirstTileIndex = pFirstTileIndex;
		mLoop = pLoop;
		mAnimationMillis = 0;
		mTotalMillis = 0;
		for (long d : pFrameDurations) {
			mTotalMillis += d;
		}
		mCurrentTileIndex = pFirstTileIndex;
		mAnimationRunning = true;
	}

	public void stopAnimation() { mAnimationRunning = false; }

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (mAnimationRunning) {
			mAnimationMillis += (long) (pSecondsElapsed * 1000);
			if (!mLoop && mAnimationMillis >= mTotalMillis) {
				mCurrentTileIndex = mFirstTileIndex + mFrameDurations.length - 1;
				mAnimationRunning = false;
			} else {
				long t = mAnimationMillis % mTotalMillis;
				int frame = 0;
				while (t >= mFrameDurations[frame]) {
					t -= mFrameDurations[frame++];
				}
				mCurrentTileIndex = mFirstTileIndex + frame;
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
