package com.belriria.sports.practice.tool;

import android.os.Bundle;

import com.google.android.gms.ads.u8812;

import unnamed.AdErrorCodes;
import unnamed.App;
import unnamed.Intrinsics;

/**
 * Each helper looks up the AnalyticsHelper singleton through App's context on every call.
 */
public final class AnalyticsEventsKt {
    public static final void logAdLoadFailed(AdType adType, u8812 error) {
        Intrinsics.checkNotNullParameter(adType, "adType");
        Intrinsics.checkNotNullParameter(error, "error");
        Bundle bundle = new Bundle();
        bundle.putString("ad_type", adType.getKey());
        bundle.putString("content_type", "ad_load_failed_event");
        // The same code is sent twice: raw as error_code and as a name from AdErrorCodes under
        // error.
        bundle.putString("error_code", String.valueOf(error.ٴ()));
        bundle.putString("error", AdErrorCodes.nameOf(error.ٴ()));
        bundle.putString("message", error.ٴٴٴ());
        // Sent under the event name "ad_load_failed".
        AnalyticsHelper.Companion.getInstance(App.Companion.getInstance().getContext()).logEventWithBundle("ad_load_failed", bundle);
    }

    public static final void logEvent(String eventName) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        AnalyticsHelper.Companion.getInstance(App.Companion.getInstance().getContext()).logEvent(eventName);
    }

    public static final void logItemSelected(String itemId, String action) {
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        Intrinsics.checkNotNullParameter(action, "action");
        AnalyticsHelper.Companion.getInstance(App.Companion.getInstance().getContext()).logItemSelected(itemId, action);
    }
}
