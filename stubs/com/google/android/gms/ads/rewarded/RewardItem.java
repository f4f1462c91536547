// Stand-in for the Google Mobile Ads service (no ad network here): the reward a user earned.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
