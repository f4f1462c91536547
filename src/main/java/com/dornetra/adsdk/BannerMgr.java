/*
 * Owns one shared AdView and places it in an activity or a container at a top, centre or bottom
 * position. setup stores the context, builds the view once and requests an ad. show removes the
 * view from any old parent, reruns setup when given another context and adds the view again. As an
 * AdListener, it turns the view's events into AdsListener calls tagged as banner ads. Subclasses
 * change only the ad size and the unit ID.
 */
package com.dornetra.adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.android.ads.AdType;
import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.listener.AdsListener;
import com.dornetra.util.UtilHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerMgr extends AdListener {

    public static BannerMgr share = new BannerMgr();
    private AdsListener adsListener;
    /**
     * Built once by getAdView; a later setup with another context keeps this view and only issues
     * a new request.
     */
    public AdView adView;
    private FrameLayout.LayoutParams bannerLayoutParams;

    private AdPos adPos = AdPos.bottom;
    public enum AdPos{
        top,
        bottom,
        center,
    }

    protected Context context;

    public void setup(Context context){
        this.context = context;
        getAdView();
        request();
    }

    /**
     * Needs setup first, since adView must already exist.
     */
    public void setAdsListener(AdsListener listener){
        adsListener = listener;
        adView.setAdListener(this);
    }

    /**
     * createAdView calls this and getId on the instance, so a subclass that overrides them gets
     * its own size and unit ID.
     */
    protected AdSize getAdSize() {
        if(UtilHelper.share.isTabletDevice(context)) {
            return AdSize.LEADERBOARD;
        }
        return AdSize.BANNER;
    }

    protected AdView createAdView() {
        AdView adView = new AdView(this.context);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(this.getId());
        this.adView = adView;
        return this.adView;
    }

    protected String getId() {
        return AdConfig.share.getBannerId(context);
    }

    /**
     * Reads the view's own loading state and throws if setup has not yet built adView.
     */
    public Boolean isLoading(){
        return this.adView.isLoading();
    }

    public AdView getAdView() {
        if(this.adView == null) {
            this.createAdView();
        }
        return this.adView;
    }

    public void request(){
        this.adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Returns the same cached object on every call and rewrites its gravity from adPos each time,
     * so a change made by one caller also affects params another caller already holds.
     */
    public synchronized FrameLayout.LayoutParams getLayoutParams() {
        if(bannerLayoutParams == null){
            bannerLayoutParams= new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        if(adPos == AdPos.bottom){
            bannerLayoutParams.gravity = Gravity.BOTTOM |Gravity.CENTER;
        }else if(adPos == AdPos.center){
            bannerLayoutParams.gravity = Gravity.CENTER;
        }else if(adPos == AdPos.top){
            bannerLayoutParams.gravity = Gravity.TOP | Gravity.CENTER;
        }
        return bannerLayoutParams;
    }

    public void setAdPos(AdPos adPos){
        this.adPos = adPos;
    }

    public AdPos getAdPos(){
        return adPos;
    }

    public void show(Context context) {
        this.show(context, this.getLayoutParams());
    }


    public void show(Context context , FrameLayout.LayoutParams lp) {
        // remove uses runOnUiThread, which runs at once only on the UI thread. Called from there,
        // the view leaves its old parent before it is added, since a view that has a parent cannot
        // be added again.
        remove();
        if (this.context !=  context){
            this.setup(context);
        }
        Activity activity = (Activity) this.context;
        activity.addContentView(this.adView, lp);
    }

    public void show(){
        ((Activity)this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BannerMgr.this.show(context, getLayoutParams());
            }
        });
    }

    public void show(Context context, ViewGroup view){
        this.show(context, view, this.getLayoutParams());
    }
    public void show(Context context, ViewGroup view, FrameLayout.LayoutParams lp) {
        remove();
        if (this.context !=  context){
            this.setup(context);
        }
        view.addView(this.adView,lp);
    }

    /**
     * Does nothing before setup. Runs on the UI thread and does nothing when the view has no parent.
     */
    public void remove(){
        if (this.context == null) return;
        ((Activity)this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(adView != null && adView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) adView.getParent();
                    parent.removeView(adView);
                }
            }
        });
    }

    @Override
    public void onAdLoaded() {
        if(adsListener != null){
            adsListener.onAdsLoaded(AdType.AdTypeBannerAds);
        }
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // Maps the SDK's integer codes to AdsErrorCode; any code other than the four checked ones
        // is reported as UNSPECIFIED.
        AdsErrorCode errorCode = AdsErrorCode.UNSPECIFIED;
        if (i == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
            errorCode = AdsErrorCode.ERROR_CODE_INTERNAL_ERROR;
        }else if(i == AdRequest.ERROR_CODE_INVALID_REQUEST) {
            errorCode = AdsErrorCode.ERROR_CODE_INVALID_REQUEST;
        }else if(i == AdRequest.ERROR_CODE_NETWORK_ERROR){
            errorCode = AdsErrorCode.ERROR_CODE_NETWORK_ERROR;
        }else if(i == AdRequest.ERROR_CODE_NO_FILL){
            errorCode = AdsErrorCode.ERROR_CODE_NO_FILL;
        }        
        if(adsListener != null){
            adsListener.onAdsFailed(AdType.AdTypeBannerAds, errorCode);
        }
    }

    @Override
    public void onAdOpened() {
        // Opening the ad is reported as an expansion, and closing it as a collapse.
        if(adsListener != null){
            adsListener.onAdsExpanded(AdType.AdTypeBannerAds);
        }
    }

    @Override
    public void onAdClosed() {
        if(adsListener != null){
            adsListener.onAdsCollapsed(AdType.AdTypeBannerAds);
        }
    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdClicked() {
        if(adsListener != null){
            adsListener.onAdsClicked(AdType.AdTypeBannerAds);
        }
    }

    @Override
    public void onAdImpression() {

    }
}
