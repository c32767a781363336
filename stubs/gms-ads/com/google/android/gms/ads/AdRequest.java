// Stand-in for Google's ads SDK (com.google.android.gms.ads), which is not rebuilt here: a request
// carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

	/** The SDK's code for a request that found no ad to show. */
	public static final int ERROR_CODE_NO_FILL = 3;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
