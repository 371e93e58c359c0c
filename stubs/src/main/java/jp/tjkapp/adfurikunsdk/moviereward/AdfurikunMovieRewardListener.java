// Plain stand-in for the outside Adfurikun SDK interface jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieRewardListener,
// written only for the members the game calls. It does no network work.
package jp.tjkapp.adfurikunsdk.moviereward;

public interface AdfurikunMovieRewardListener {
	void onPrepareSuccess();

	void onStartPlaying(MovieRewardData data);

	void onFinishedPlaying(MovieRewardData data);

	void onFailedPlaying(MovieRewardData data);

	void onAdClose(MovieRewardData data);
}
