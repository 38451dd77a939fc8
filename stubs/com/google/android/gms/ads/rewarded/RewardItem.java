// Stand-in for Google Mobile Ads (com.google.android.gms.ads): only what this app calls; see README.md.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
