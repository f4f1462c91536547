/*
 * Kinds of ad that the ads listener callbacks report events for.
 */
package com.common.android.ads;

public enum AdType {
    AdTypeBannerAds,
    AdTypeInterstitialAds,
    AdTypeRewardedAds,
}
