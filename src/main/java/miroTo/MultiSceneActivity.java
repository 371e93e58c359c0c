/*
 * Abstract AndEngine activity holding state the scenes share (camera, gd, pd, loadscene), with ad
 * and debug hooks left to subclasses. Scene changes go through CallLoadingScene, and GameFinish
 * saves progress and closes the activity.
 */
package miroTo;

import android.util.Log;
import android.widget.Toast;

import isy.ogn.escape4.mld.GameData;
import isy.ogn.escape4.mld.PlayerData;

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieReward;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.ui.activity.SimpleLayoutGameActivity;

public abstract class MultiSceneActivity extends  SimpleLayoutGameActivity {
	public int CAMERA_WIDTH;
	public int CAMERA_HEIGHT;
	public LoadingScene loadscene;
	public AdfurikunMovieReward amrd;
	public BoundCamera camera;
	public GameData gd;
	public PlayerData pd;
	/**
	 * Set once the first loading pass has filled gd and pd, so later passes skip that step.
	 */
	public boolean baseDataLoaded;

	@Override
	protected void onCreateResources() {
	}
	
	//セーブ
	  public void GameFinish(){
	 			SPUtil.getInstance(this).save_common(pd.nowArea, "nowArea");
	 			SPUtil.getInstance(this).save_common(pd.nowRoom, "nowRoom");
	 			SPUtil.getInstance(this).save_common(pd.px, "px");
	 			
	 			SPUtil.getInstance(this).save_common(pd.playtime, "playtime");
	 			
//SPUtilにゲームが終了した合図を入れておく
	 	    	pd.onGame=false;
	 			// Stored as false, so the next start reads onGame as false and opens TitleScene.
	 			SPUtil.getInstance(this).save_common(pd.onGame, "onGame");


		  Log.d("ae", "correctly finish");
		  gd.isSaved=true;//データ保存完了
		  // finish is posted to the UI thread, so it runs there whichever thread calls GameFinish.
		  runOnUiThread(new Runnable() {
			public void run() {
				finish();
			}
			  
		  });	

		  
		 System.gc();//メモリ解放促したり
	 }
	
	 public void CallLoadingScene(BaseScene ss,boolean isAnimation){
			// Sets up loadscene before it is shown; a null ss lets it choose the scene from
			// pd.onGame.
			loadscene.setLoadingProcess(ss,isAnimation);
			getEngine().setScene(loadscene);
			
	 }
	 
	 public abstract void setDebug();
	 
	 //各種広告コール
	 public abstract void intAd_call();
	 public abstract void Ad_call();
	 public abstract void ADmob_call();
	 public abstract void Wall_call();
	 public abstract void ADmob_stop();
	 public abstract void Ad_stop();
	 
	 //シーンタイトルへ
	 public abstract void backToInitial();
	 
	 //Toast
	 public void callToast(final String s) {
		  // Toasts are shown from the UI thread, so this can be called from any thread.
		  runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText( 
						MultiSceneActivity.this
        				, s, Toast.LENGTH_SHORT).show();
			}
		  });	 
	 }
	 
}
