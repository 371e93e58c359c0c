package org.andengine.opengl.texture;

/** Stand-in for AndEngine's ITexture: an image of a size that can be loaded and unloaded. */
public interface ITexture {
	int getWidth();
	int getHeight();
	void load();
	void unload();
}
