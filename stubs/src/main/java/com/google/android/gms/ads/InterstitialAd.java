// Plain stand-in for the outside Google Mobile Ads SDK class com.google.android.gms.ads.InterstitialAd,
// written only for the members the game calls. It does no network work.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		Log.d("ads", "InterstitialAd.show " + adUnitId);
		// A loaded ad is shown once; the next needs its own loadAd.
		loaded = false;
	}
}
