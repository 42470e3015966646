/*
 * Holds one interstitial ad for the whole app: createWallAd builds it, requestNewInterstitial
 * loads it, isAdLoaded checks it and displayLoadedAd shows it; the last three need createWallAd to
 * have run first.
 */
package com.elnoria.couplebirdphotoframes.photoframes.lovebirdphotoframes;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Application extends android.app.Application {
	public InterstitialAd mInterstitialAd;

	static boolean isTrue;
	static boolean isWeb;
	static String pack, url,image;

	@Override
	public void onCreate() {
		try {
			// Loads the AsyncTask class before super.onCreate; any failure is ignored.
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ignore) {
			// ignored
		}
		super.onCreate();
	}

	public void createWallAd() {
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("123");
	}

	String customKey;

	public void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();

		mInterstitialAd.loadAd(adRequest);
	}

	public boolean isAdLoaded() {
		if (mInterstitialAd.isLoaded()) {
			return true;
		} else {
			return false;
		}
	}

	public void displayLoadedAd() {
		mInterstitialAd.show();
	}

}
