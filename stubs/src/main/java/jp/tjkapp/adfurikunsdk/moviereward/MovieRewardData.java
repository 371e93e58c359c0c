// Plain stand-in for the outside Adfurikun SDK class jp.tjkapp.adfurikunsdk.moviereward.MovieRewardData,
// written only for the members the game calls. It does no network work.
package jp.tjkapp.adfurikunsdk.moviereward;

public class MovieRewardData {
	public MovieRewardData() {
	}
}
