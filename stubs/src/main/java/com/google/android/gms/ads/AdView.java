// Plain stand-in for the outside Google Mobile Ads SDK class com.google.android.gms.ads.AdView,
// written only for the members the game calls. It does no network work.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

public class AdView extends android.view.View {
	private boolean loaded;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		Log.d("ads", "AdView.loadAd (stand-in, loaded=" + loaded + ")");
	}

	public void pause() {
		Log.d("ads", "AdView.pause");
	}

	public void resume() {
		Log.d("ads", "AdView.resume");
	}

	public void destroy() {
		Log.d("ads", "AdView.destroy");
	}
}
