// Stand-in for the ad SDK com.google.ads, which no registry serves: no network, so no ad is received or shown.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * Listener dropped; the SDK calls it back.
	 */
	public void setAdListener(AdListener listener) {
	}

	public void show() {
	}
}
