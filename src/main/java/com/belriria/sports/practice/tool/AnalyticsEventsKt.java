/*
 * Static entry points that forward ad-load failures, plain events and item selections to the
 * shared AnalyticsHelper, so callers need no Context of their own.
 */
package com.belriria.sports.practice.tool;

import android.os.Bundle;

import com.google.android.gms.ads.AdError;

import kotlin.jvm.internal.Intrinsics;
import unnamed.AdErrorCodes;
import unnamed.ServiceLocator;

/**
 * Each helper looks up the AnalyticsHelper singleton through ServiceLocator's application on every call.
 */
public final class AnalyticsEventsKt {
    /**
     * Builds a five-key bundle: the enum key, a fixed content_type, the numeric code, its name
     * from AdErrorCodes, and the error message; all are logged under ad_load_failed.
     */
    public static final void logAdLoadFailed(AdType adType, AdError error) {
        Intrinsics.checkNotNullParameter(adType, "adType");
        Intrinsics.checkNotNullParameter(error, "error");
        Bundle bundle = new Bundle();
        bundle.putString("ad_type", adType.getKey());
        bundle.putString("content_type", "ad_load_failed_event");
        // The raw code is kept as text next to its looked-up name, so code 3 is stored as "3".
        bundle.putString("error_code", String.valueOf(error.getCode()));
        bundle.putString("error", AdErrorCodes.nameOf(error.getCode()));
        bundle.putString("message", error.getMessage());
        AnalyticsHelper.Companion.getInstance(ServiceLocator.getInstance().getApplication()).logEventWithBundle("ad_load_failed", bundle);
    }

    /**
     * Sends the event with no parameters, since AnalyticsHelper passes a null bundle.
     */
    public static final void logEvent(String eventName) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        AnalyticsHelper.Companion.getInstance(ServiceLocator.getInstance().getApplication()).logEvent(eventName);
    }

    public static final void logItemSelected(String itemId, String action) {
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        Intrinsics.checkNotNullParameter(action, "action");
        AnalyticsHelper.Companion.getInstance(ServiceLocator.getInstance().getApplication()).logItemSelected(itemId, action);
    }
}
