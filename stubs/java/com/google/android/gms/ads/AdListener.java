// Stand-in for Google Mobile Ads' AdListener (the ad service cannot be had): callbacks that this stand-in never fires.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
