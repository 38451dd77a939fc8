/*
 * Enumerates four ad formats, each carrying the lowercase key that analytics bundles record as
 * ad_type.
 */
package com.belriria.sports.practice.tool;

public enum AdType {
    INTERSTITIAL_AD("interstitial_ad"),
    REWARDED_AD("rewarded_ad"),
    APP_OPEN_AD("app_open_ad"),
    BANNER_AD("banner_ad");
    
    private final String key;

    private AdType(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }
}
