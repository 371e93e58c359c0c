package org.andengine.opengl.texture;

/** Stand-in for AndEngine's TextureOptions: how a texture is filtered. */
public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();
}
