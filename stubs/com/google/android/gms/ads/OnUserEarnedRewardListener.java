// Stand-in for Google Mobile Ads (com.google.android.gms.ads): only what this app calls; see README.md.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
