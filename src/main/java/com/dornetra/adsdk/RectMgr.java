/*
 * Reuses BannerMgr's placement and event handling but builds a medium-rectangle AdView with
 * AdConfig's rectangle unit ID.
 */
package com.dornetra.adsdk;

import com.google.android.gms.ads.AdSize;

public class RectMgr extends BannerMgr {
    public  static RectMgr shareRectMgr = new RectMgr();
    protected AdSize getAdSize() {
        return AdSize.MEDIUM_RECTANGLE;
    }
    
    protected String getId() {
        return AdConfig.share.getRectId(context);
    }
}
