// Stand-in for the ad service's interstitial: it never loads an ad, since there is no ad network here.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		// Always false, unlike the ad SDK, which turns true once an ad has loaded.
		return false;
	}

	public void show() {
	}
}
