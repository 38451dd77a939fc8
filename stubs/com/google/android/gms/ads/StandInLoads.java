// Stand-in for Google Mobile Ads (com.google.android.gms.ads): only what this app calls; see README.md.
// Not an SDK class: the one place where the stand-in's loads are answered and its ads shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class StandInLoads {
    private static final String DOMAIN = "com.google.android.gms.ads";

    private StandInLoads() {
    }

    /** Null when a network is active, else the SDK's NETWORK_ERROR (2). */
    public static LoadAdError networkError(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? new LoadAdError(2, "Network Error.", DOMAIN) : null;
    }

    /** The full-screen sequence at once: shown, then the reward if there is one, then dismissed. */
    public static void show(FullScreenContentCallback callback, Runnable reward) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        if (reward != null) {
            reward.run();
        }
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }

    /** Answers on the main thread: blank unit id -> INVALID_REQUEST (1), no network -> NETWORK_ERROR (2), else loaded. */
    public static <AdT> void load(Context context, String adUnitId, AdT ad, AdLoadCallback<AdT> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            LoadAdError error = adUnitId == null || adUnitId.trim().isEmpty()
                    ? new LoadAdError(1, "Invalid Request. Missing ad unit ID.", DOMAIN)
                    : networkError(context);
            if (error == null) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(error);
            }
        });
    }
}
