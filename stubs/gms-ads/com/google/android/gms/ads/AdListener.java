// Stand-in for Google's ads SDK (com.google.android.gms.ads), which is not rebuilt here: the
// callbacks an app overrides, doing nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
