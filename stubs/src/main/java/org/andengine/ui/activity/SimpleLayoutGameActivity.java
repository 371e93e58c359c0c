package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.engine.options.EngineOptions;

/**
 * Stand-in for AndEngine's SimpleLayoutGameActivity. onCreate asks for the engine options, builds
 * the engine, sets the layout, hands the render view the engine, then creates the resources and
 * the scene. The engine runs between onResume and onPause.
 */
public abstract class SimpleLayoutGameActivity extends Activity {
	protected Engine mEngine;
	private boolean mGameLoaded;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();

	public abstract EngineOptions onCreateEngineOptions();
	protected abstract void onCreateResources();
	protected abstract Scene onCreateScene();
	protected abstract int getLayoutID();
	protected abstract int getRenderSurfaceViewID();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = new Engine(onCreateEngineOptions());
		setContentView(getLayoutID());
		((RenderSurfaceView) findViewById(getRenderSurfaceViewID())).setRenderer(mEngine);
		// Resources and the scene are made at once inside onCreate, unlike AndEngine, which
		// creates the game only after the render surface exists.
		onCreateResources();
		mEngine.setScene(onCreateScene());
		mGameLoaded = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mGameLoaded) {
			onResumeGame();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		onPauseGame();
	}

	public synchronized void onResumeGame() {
		mEngine.start();
	}

	public synchronized void onPauseGame() {
		if (mEngine != null) {
			mEngine.stop();
		}
	}

	public Engine getEngine() { return mEngine; }
	public boolean isGameLoaded() { return mGameLoaded; }
	/**
	 * These managers belong to the activity here, unlike AndEngine, where the activity returns the
	 * engine's managers.
	 */
	public TextureManager getTextureManager() { return mTextureManager; }
	public FontManager getFontManager() { return mFontManager; }
	public SoundManager getSoundManager() { return mSoundManager; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }
}
