package org.andengine.opengl.texture;

import java.util.HashSet;

/** Stand-in for AndEngine's TextureManager: the set of textures loaded now. */
public class TextureManager {
	private final HashSet<ITexture> mLoaded = new HashSet<ITexture>();

	public synchronized void loadTexture(final ITexture pTexture) { mLoaded.add(pTexture); }
	public synchronized void unloadTexture(final ITexture pTexture) { mLoaded.remove(pTexture); }
}
