// Plain stand-in for the outside Adfurikun SDK class jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieReward,
// written only for the members the game calls. It does no network work.
package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;
import android.util.Log;

public class AdfurikunMovieReward {
	private static final String TAG = "ads";
	private AdfurikunMovieRewardListener listener;
	private boolean prepared;

	public AdfurikunMovieReward(String appId, Activity activity) {
		Log.d(TAG, "AdfurikunMovieReward " + appId);
	}

	public void setAdfurikunMovieRewardListener(AdfurikunMovieRewardListener listener) {
		this.listener = listener;
	}

	public void onStart() {
		Log.d(TAG, "AdfurikunMovieReward.onStart");
	}

	public void onStop() {
		Log.d(TAG, "AdfurikunMovieReward.onStop");
	}

	public void onPause() {
		Log.d(TAG, "AdfurikunMovieReward.onPause");
	}

	public void onResume() {
		Log.d(TAG, "AdfurikunMovieReward.onResume");
	}

	public void onDestroy() {
		Log.d(TAG, "AdfurikunMovieReward.onDestroy");
	}

	/** False unless notifyPrepared() was called: no ad network is reached. */
	public boolean isPrepared() {
		return prepared;
	}

	/** Only a test's own call makes a video ready here. */
	public void notifyPrepared() {
		prepared = true;
		if (listener != null) listener.onPrepareSuccess();
	}

	public void play() {
		if (listener == null) return;
		if (!prepared) {
			listener.onFailedPlaying(new MovieRewardData());
			return;
		}
		prepared = false;
		listener.onStartPlaying(new MovieRewardData());
		listener.onFinishedPlaying(new MovieRewardData());
		listener.onAdClose(new MovieRewardData());
	}
}
