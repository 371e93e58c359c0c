/*
 * Shows a bobbing loading sprite while a worker thread loads resources, then switches the engine
 * to the target scene. setLoadingProcess stores the visibility choice, calls reset, and registers
 * a timer that repeats every 0.2 seconds. The timer's first tick starts the worker. Later ticks
 * poll until the worker has ended, then unregister the timer, call prepare on the target and make
 * it the current scene. The field tbs is shared state: the worker fills it when no target is
 * given, and the finishing tick reads it afterwards.
 */
package miroTo;

import android.util.Log;
import android.view.KeyEvent;

import isy.ogn.escape4.mld.MainScene;
import isy.ogn.escape4.mld.TitleScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseSineInOut;

public class LoadingScene extends BaseScene{
	
	private Sprite sp_load,sp_load_text;
	/**
	 * Set by setLoadingProcess before it calls reset. reset shows both sprites when this is true
	 * and hides them when it is false; loading happens either way.
	 */
	private boolean doAnimation;
	/**
	 * Scene built by the worker when setLoadingProcess gets a null target. It stays null when a
	 * target is given, which is how the finishing tick picks between it and bs.
	 */
	BaseScene tbs;
	
	public LoadingScene(MultiSceneActivity pma) {
		super(pma);
		setBackground(new Background(0, 0, 0));
		sp_load=getSprite(LoadTextureRegion("common/sp_load"));
		// Centres the sprite on the point (400, 240). reset repeats this so that every loop starts
		// from the same base.
		sp_load.setPosition(400-sp_load.getWidth()/2, 240-sp_load.getHeight()/2);
		attachChild(sp_load);
		sp_load_text=getSprite(LoadTextureRegion("common/sp_load_text"));
		sp_load_text.setPosition(400-sp_load_text.getWidth()/2, 100-sp_load_text.getHeight()/2);
		attachChild(sp_load_text);
	}
	public void reset(){
		// Old loops are removed first; otherwise each call would stack another MoveY loop on the
		// same sprite.
		sp_load.clearEntityModifiers();
		sp_load.setPosition(400-sp_load.getWidth()/2, 240-sp_load.getHeight()/2);
		// The moves read getY after the position reset. For a sprite 80 high the base is 200: it
		// eases up to 180 over 1 s and back to 200 over 1 s, repeating every 2 s.
		sp_load.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(
						new MoveYModifier(1, sp_load.getY(), sp_load.getY()-20
								, EaseSineInOut.getInstance())
						,new MoveYModifier(1, sp_load.getY()-20, sp_load.getY()
								, EaseSineInOut.getInstance()))));
		// Depends on doAnimation having been set before this call.
		if(!doAnimation)setAnimationNotVisibled();
		else setAnimationVisibled();

	}
	
	public void setAnimationNotVisibled(){
		sp_load.setVisible(false);
		sp_load_text.setVisible(false);
		
	}
	
	public void setAnimationVisibled(){
		sp_load.setVisible(true);
		sp_load_text.setVisible(true);
	}

    
	
    /**
     * A back key press saves progress and closes the activity through GameFinish; every path
     * returns false.
     */
    public boolean dispatchKeyEvent (KeyEvent e) {
        if(e.getAction() == KeyEvent.ACTION_DOWN){
            switch(e.getKeyCode()){
	            case KeyEvent.KEYCODE_BACK:{
	            	getma().GameFinish();
	                return false;
	            }
            }
        }
        return false;
	}

    public boolean onSceneTouchEvent(final Scene pScene,
                    final TouchEvent pSceneTouchEvent) {
    	// Touches are ignored while loading.
    	return false;
    }
    
    /**
     * Empty because the sprites are loaded in the constructor.
     */
    public void LoadResource(){
    	
    }

	public void prepare() {
		
	}

	@Override
	public void plusLoadContents() {
		
	}

	@Override
	public void plusEndSceneRelease() {
		
	}

    public void setLoadingProcess(final BaseScene bs,boolean isAnimation){
        // Cleared first so that a target left from an earlier load cannot be shown instead of bs.
        tbs=null;
        
    	// The flag is cleared before the call, so each time it is raised leads to one intAd_call.
    	if(gd.callingIntAD){
    		gd.callingIntAD=false;
    		getma().intAd_call();
    	}
    	doAnimation=isAnimation;
    	reset();
        // Repeats every 0.2 s on the scene's update, so the switch to the target can come up to
        // 0.2 s after the worker ends.
        this.registerUpdateHandler(new TimerHandler(0.2f, true,
                        new ITimerCallback() {
                                // Set once through the chained setLoadingProcess below and set to
                                // null when loading ends, so later ticks do nothing.
                                private ILoadingProcess mLoadingProcess;
                                private Thread mLoadingThread;

                                public void onTimePassed(
                                                final TimerHandler pTimerHandler) {

                                        if (mLoadingProcess != null) {
                                                // On the first tick there is no worker yet, so one
                                                // is started; later ticks only poll it.
                                                if (mLoadingThread == null) {
                                                        mLoadingThread = new Thread() {
                                                                // Runs off the update thread, so the loading sprite
                                                                // keeps animating while resources load.
                                                                public void run() {
                                                                	
                                                                        // Base data is loaded only once per activity:
                                                                        // gd.LoadData runs, then every saved value is read
                                                                        // into pd, and setting baseDataLoaded stops later
                                                                        // loads from repeating this.
                                                                        if(!getma().baseDataLoaded){
                                                                        	gd.LoadData(getma());
                                                                        	SPUtil.getInstance(getma()).load_all(getma().pd);
                                                                        	getma().baseDataLoaded=true;
                                                                        	getma().setDebug();
                                                                        }
                                                                        // With no target, pd.onGame chooses the scene: true
                                                                        // gives MainScene and false gives TitleScene.
                                                                        // GameFinish stores false, so the next start after
                                                                        // it opens TitleScene.
                                                                        if (bs == null) {
                                                                            if (pd.onGame) {
                                                                                tbs = new MainScene(
                                                                                       getma());
                                                                            }else{
                                                                            	tbs = new TitleScene(
                  	                                                                    getma());
                                                                            }
                                                                        	tbs.LoadResource();
                                                                        }else{

                                                                        	bs.LoadResource();
                                                                        }

                                                                        
                                                                        Log.d("ae","LoadScene:start");
                                                                        
                                                                }
                                                        };
                                                        mLoadingThread.start();
                                                } else {
                                                        // Once isAlive returns false, the worker's writes,
                                                        // including tbs, are visible to this thread.
                                                        if (!mLoadingThread.isAlive()) {
                                                                mLoadingProcess
                                                                                .onLoadFinish(getma());
                                                                // Clearing both fields and unregistering the handler
                                                                // ends the polling.
                                                                mLoadingProcess = null;
                                                                mLoadingThread = null;

                                                                LoadingScene.this
                                                                                .unregisterUpdateHandler(pTimerHandler);
                                                                Log.d("ae","LoadScene:threadStop");
                                                                
                                                                // tbs is set only when bs was null, so bs is used
                                                                // exactly when it was passed in.
                                                                if(tbs!=null){
                                                                	tbs.prepare();
                                                                	getma().getEngine().setScene(tbs);
                                                                }else{
                                                                	bs.prepare();
                                                                	getma().getEngine().setScene(bs);
                                                                }
                                                        }
                                                }

                                        }

                                }

                                // Stores the callbacks and returns this same timer callback, so it
                                // can be chained into the TimerHandler constructor.
                                private ITimerCallback setLoadingProcess(
                                                final ILoadingProcess loadingProcess) {
                                        this.mLoadingProcess = loadingProcess;
                                        return this;
                                }

                        }.setLoadingProcess(new ILoadingProcess() {

                                // Empty because the loading work runs in the worker thread above.
                                public void loadingProcess(MultiSceneActivity a) {


                                }

                                // Only logs. It runs on the timer tick after the worker ends,
                                // before the scene switch.
                                public void onLoadFinish(MultiSceneActivity a) {
                                	
                                        Log.d("ae","LoadScene:end");
                                }

                        })));

    }
    
    
    
}
