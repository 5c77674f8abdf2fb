// Stand-in for the ad SDK's AdListener: with no ad server no ad loads, so the stand-in never calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
