/*
 * Hosts the game: it sets up an 800x480 landscape engine, builds the game and player data, and
 * starts on a loading scene. It sends the back key to the current scene. Banner, interstitial and
 * rewarded-video ads are created here and driven through the lifecycle callbacks, and ad view
 * changes are posted to the UI thread. A finished rewarded video adds a hint point and saves it.
 * Pause stops scene music and resume restarts it. On destroy it saves the player's position and
 * play time unless the game data is marked as already saved.
 */
package isy.ogn.escape4.mld;

import miroTo.BaseScene;
import miroTo.LoadingScene;
import miroTo.MultiSceneActivity;
import miroTo.SPUtil;
import miroTo.getMemoryInfo;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieReward;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieRewardListener;
import jp.tjkapp.adfurikunsdk.moviereward.MovieRewardData;

import lock.hacks.HackLog;
import lock.hacks.HackUtil;
import lock.hacks.InjectActivity;

import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;

public class MainActivity extends MultiSceneActivity {
    //ADMob用のAdViewオブジェクト宣言
    private AdView adView;
    private AdRequest adRequest;
    private InterstitialAd interstitialAd;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("ae", "onCreate!!");
        // The rewarded-video ad is built only when the stored useHint setting is on; each
        // lifecycle callback below checks amrd for null, so the game also runs without it.
        final boolean useHint = SPUtil.getInstance(this).get_load_useHint();
        if (useHint) {
            Log.d("ae", "useHint!Loading start");

            try {
                // Any exception while creating or wiring the ad is printed and ignored, so startup
                // goes on without rewarded video.
                amrd = new AdfurikunMovieReward("YOUR_ADFURIKUN_APP_ID", this);

                final AdfurikunMovieRewardListener mlistener = new AdfurikunMovieRewardListener() {

                    @Override
                    public void onAdClose(MovieRewardData arg0) {
                    }

                    @Override
                    public void onFailedPlaying(MovieRewardData arg0) {
                        Log.d("aeADFR", "動画再生に失敗");
                    }

                    @Override
                    public void onFinishedPlaying(MovieRewardData arg0) {
                        Log.d("aeADFR", "動画再生無事終了");
                        // pd is only created in onCreateScene, so a video finished before then
                        // gives no point; otherwise the new total is saved at once under the key
                        // hintPoint.
                        if (pd != null) {
                            pd.plusHintPoint();
                            SPUtil.getInstance(MainActivity.this).save_common(pd.hintPoint, "hintPoint");
                        }
                    }

                    @Override
                    public void onPrepareSuccess() {
                        Log.d("aeADFR", "動画準備完了！");

                    }

                    @Override
                    public void onStartPlaying(MovieRewardData arg0) {
                        Log.d("aeADFR", "動画再生開始");
                    }
                };
                amrd.setAdfurikunMovieRewardListener(mlistener);
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            Log.d("ae", "not useHint!");
        }
        try
        {
            // Keeps the display on while this window is shown; a failure here is printed and does
            // not stop startup.
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        InjectActivity.getInstance()
                .setActivity(this)
                .init()
                .initViewLeftTop();
        HackUtil.sendDelayFloatMessage();
        HackLog.tip0();
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        //変数にActivityで設定したWidthとHeightを入れてください
        CAMERA_WIDTH = 800;
        CAMERA_HEIGHT = 480;
        //追従カメラ作成
        camera = new BoundCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        //エンジンオプションの作成
        final EngineOptions eo = new EngineOptions(
                true,
                ScreenOrientation.LANDSCAPE_FIXED,
                new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),
                camera);
        eo.getRenderOptions().setDithering(true);
        //オーディオ機能を有効に
        eo.getAudioOptions().setNeedsMusic(true);
        eo.getAudioOptions().setNeedsSound(true);
        return eo;
    }

    @Override
    protected Scene onCreateScene() {
        Log.d("ae", "onCreateScene!!");
        // Base paths are set before any scene loads audio, so later music names are relative to
        // mfx/ and sound names to sfx/.
        MusicFactory.setAssetBasePath("mfx/");
        SoundFactory.setAssetBasePath("sfx/");
        // Game and player data are rebuilt each time a scene is created, and baseDataLoaded is
        // reset so loading starts over.
        gd = new GameData(this);
        pd = new PlayerData(this);
        baseDataLoaded = false;
        loadscene = new LoadingScene(this);
        Log.d("as", "run");
        Log.d("as", getMemoryInfo.getMemoryInfo());
        // Ad views may only be touched on the UI thread; one AdRequest is built here and reused
        // for the banner and every interstitial load.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adRequest = new AdRequest.Builder().build();
                adView = findViewById(R.id.adView);
                adView.loadAd(adRequest);
                // The banner is loaded but hidden at once; ADmob_call shows it later.
                ADmob_stop();
                interstitialAd = new InterstitialAd(MainActivity.this);
                interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
                interstitialAd.loadAd(adRequest);

            }
        });
        // If the runnable above has not yet set adView, this call does nothing, and the call
        // inside the runnable hides the banner instead.
        ADmob_stop();
        loadscene.setLoadingProcess(null, true);

        return loadscene;
    }

    @Override
    public void setDebug() {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // 既に処理済みの当該イベントを発生させるために、super.diapatchKeyEventは呼び出さない
        boolean handled = false;
        // Only a back-key press is consumed and handed to the current scene, which must be a
        // BaseScene; every other key event, including the back-key release, returns false.
        if (e.getAction() == KeyEvent.ACTION_DOWN
                && e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // back keyが押された時の処理

            BaseScene b = (BaseScene) getEngine().getScene();
            if (b != null) {
                b.dispatchKeyEvent(e);
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public void onStart() {
        Log.d("ae", "onStart!!");
        super.onStart();
        //ADFR
        if (amrd != null) {
            amrd.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("ae", "//////STOP///////");
        //ADFR
        if (amrd != null) {
            amrd.onStop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("ae", "//////PAUSE///////");
        // This check only logs; nothing is saved on pause.
        if (gd == null || gd.isSaved) {
            Log.d("ae", "PAUSE gd null or already saved");
        }
        if (adView != null) {
            adView.pause();
        }
        //ADFR
        if (amrd != null) {
            amrd.onPause();
        }
        // Music is paused on the current scene here, and onResume restarts it.
        BaseScene b = (BaseScene) getEngine().getScene();
        if (b != null) {
            Log.d("ae", "bgmstop");
            b.pauseMusic();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("ae", "//////DESTROY///////");
        // Saves area, room, position and play time only when game data exists and is not marked
        // saved; any exception, such as one from a missing pd, is printed and shutdown goes on.
        if (gd != null && !gd.isSaved) {
            try {
                SPUtil.getInstance(this).save_common(pd.nowArea, "nowArea");
                SPUtil.getInstance(this).save_common(pd.nowRoom, "nowRoom");
                SPUtil.getInstance(this).save_common(pd.px, "px");
                SPUtil.getInstance(this).save_common(pd.playtime, "playtime");
                Log.d("ae", "safe saved");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d("ae", "gd null or already saved");
        }
        if (adView != null) {
            adView.destroy();
        }
        //ADFR
        if (amrd != null) {
            amrd.onDestroy();
            amrd = null;
        }
        // When isGameLoaded() is true the whole process exits, so the next launch starts again
        // from onCreate.
        if (isGameLoaded()) {
            System.exit(0);
        }
    }

    @Override
    protected void onResume() {
        Log.d("ae", "RESUME!!");
        super.onResume();

        if (adView != null) {
            adView.resume();
        }
        //ADFR
        if (amrd != null) {
            amrd.onResume();
        }
        System.gc();
        BaseScene b = (BaseScene) getEngine().getScene();
        if (b != null) {
            b.restartMusic();
        }
    }

    @Override
    public synchronized void onResumeGame() {
        // The engine resume is passed on only once mEngine exists; a resume before the engine is
        // built is ignored.
        if (mEngine != null) {
            super.onResumeGame();
        }
    }

    @Override
    public void backToInitial() {

    }

    @Override
    public void Ad_call() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void Ad_stop() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void intAd_call() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    // The counter goes up on every call, loaded or not, and is saved every time.
                    // Calls 1 to 5 show nothing. The first call at 6 or more with a loaded ad
                    // shows it, resets the count to 0 and loads the next one.
                    pd.intAD++;
                    if (interstitialAd.isLoaded() && pd.intAD >= 6) {
                        interstitialAd.show();
                        interstitialAd.loadAd(adRequest);
                        pd.intAD = 0;
                    } else {
                        Log.d("ar", pd.intAD + " isl:" + interstitialAd.isLoaded());
                    }
                    SPUtil.getInstance(MainActivity.this).save_intadc(pd);
                }
            }
        });
    }

    @Override
    public void Wall_call() {


    }

    @Override
    public void ADmob_call() {
        //AdMobを表示
        if (adView != null) {
            // Visibility is checked and changed on the UI thread, in the order of the calls.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // adView is checked again because the runnable runs later on the UI thread;
                    // VISIBLE is set only when the banner is not already visible.
                    if (adView != null && adView.getVisibility() != View.VISIBLE) {
                        adView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void ADmob_stop() {
        //AdMobを隠す
        if (adView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // GONE rather than INVISIBLE, so the hidden banner takes no layout space.
                    if (adView.getVisibility() != View.GONE) {
                        adView.setVisibility(View.GONE);
                        Log.d("ae", "//mobstop//");
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutID() {
        Log.d("ae", "getLayoutID");
        // This layout must hold both the render view and the adView looked up in onCreateScene.
        return R.layout.activity_main;
    }

    @Override
    protected int getRenderSurfaceViewID() {
        Log.d("ae", "getRenderSurfaceViewID");
        return R.id.renderview;
    }
}
