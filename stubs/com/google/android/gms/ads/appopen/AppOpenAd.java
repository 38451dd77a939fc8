// Stand-in for Google Mobile Ads (com.google.android.gms.ads): only what this app calls; see README.md.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.StandInLoads;

public class AppOpenAd {
    private FullScreenContentCallback callback;

    private AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, int orientation, AppOpenAdLoadCallback loadCallback) {
        StandInLoads.load(context, adUnitId, new AppOpenAd(), loadCallback);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Ignores the activity and fires shown then dismissed at once, unlike the SDK, which waits
     * until the ad is closed.
     */
    public void show(Activity activity) {
        StandInLoads.show(callback, null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
