/*
 * Callbacks that report each ad event, tagged with the kind of ad it came from; failures also
 * carry an AdsErrorCode.
 */
package com.common.android.ads.listener;

import com.common.android.ads.AdType;
import com.common.android.ads.AdsErrorCode;

public interface AdsListener {
    void onAdsLoaded(AdType type);
    void onAdsFailed(AdType type, AdsErrorCode code);
    void onAdsExpanded(AdType type);
    void onAdsCollapsed(AdType type);
    void onAdsClicked(AdType type);
}
