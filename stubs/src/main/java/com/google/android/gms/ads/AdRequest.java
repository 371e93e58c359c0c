// Plain stand-in for the outside Google Mobile Ads SDK class com.google.android.gms.ads.AdRequest,
// written only for the members the game calls. It does no network work.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
