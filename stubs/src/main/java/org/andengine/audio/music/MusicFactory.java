package org.andengine.audio.music;

/** Stand-in for AndEngine's MusicFactory: only the base path is called; the game loads no music. */
public class MusicFactory {
	public static void setAssetBasePath(final String pAssetBasePath) {
	}
}
