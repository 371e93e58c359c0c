package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

/** Stand-in for AndEngine's EngineOptions: the camera; the other settings change nothing here (no drawing, sounds always on). */
public class EngineOptions {
	private final Camera mCamera;
	private final RenderOptions mRenderOptions = new RenderOptions();
	private final AudioOptions mAudioOptions = new AudioOptions();

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
			final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		mCamera = pCamera;
	}

	public Camera getCamera() { return mCamera; }
	public RenderOptions getRenderOptions() { return mRenderOptions; }
	public AudioOptions getAudioOptions() { return mAudioOptions; }

	public static class RenderOptions {
		public void setDithering(final boolean pDithering) {
		}
	}

	public static class AudioOptions {
		/**
		 * Empty here; in AndEngine this flag makes the engine create its music manager.
		 */
		public void setNeedsMusic(final boolean pNeedsMusic) {
		}

		public void setNeedsSound(final boolean pNeedsSound) {
		}
	}
}
