package org.andengine.audio.sound;

/** Stand-in for AndEngine's Sound: a sound loaded into the SoundPool, played at its volume. */
public class Sound {
	private final SoundManager mSoundManager;
	private final int mSoundID;
	private float mVolume = 1;

	Sound(final SoundManager pSoundManager, final int pSoundID) {
		mSoundManager = pSoundManager;
		mSoundID = pSoundID;
	}

	public void setVolume(final float pVolume) { mVolume = pVolume; }

	public void play() {
		mSoundManager.getSoundPool().play(mSoundID, mVolume, mVolume, 1, 0, 1);
	}
}
