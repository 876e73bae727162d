// Stand-in for the ads library's AdsManager: shows no ad.
package com.camocode.android.ads;

import android.app.Activity;

public class AdsManager {

    public AdsManager(Activity activity) {
    }

    /** Shows nothing and lets the caller go on at once, on the calling thread. */
    public void showInterstitial(Activity activity, ActionAdListener listener) {
        listener.startAction();
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
