/*
 * Reads eight ad unit IDs from the application's manifest meta-data into public fields during
 * setup: a phone ID and a tablet ID for each of banner, rectangle, interstitial and rewarded ads.
 * Each getter later returns the tablet ID when UtilHelper reports a tablet, and the phone ID
 * otherwise, so callers pass a context on every lookup. Before setup runs, every getter returns
 * null.
 */
package com.dornetra.adsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.dornetra.util.UtilHelper;

public class AdConfig {
    
    public static AdConfig share = new AdConfig();
    /**
     * Set only while setup runs, because getMetaData reaches the Application through it.
     */
    private Activity activity; //仅在setup期间使用

    public String phoneBannerId; //手机横幅广告
    public String padBannerId; //平板横幅广告
    public String phoneRectId; //手机方形广告
    public String padRectId; //平板方形广告
    public String phoneInterstitialId; //手机插页
    public String padInterstitialId; //平板插页
    public String phoneRewardId; //手机激励视频
    public String padRewardId; //平板激励视频

    private String PHONE_BANNER_KEY = "BANNER_PHONE_ID";
    private String PAD_BANNER_KEY = "BANNER_PAD_ID";
    private String PHONE_INTERSTITIAL_KEY = "INTERSTITIAL_PHONE_ID";
    private String PAD_INTERSTITIAL_KEY = "INTERSTITIAL_PAD_ID";
    private String PHONE_RECT_KEY = "RECT_PHONE_ID";
    private String PAD_RECT_KEY = "RECT_PAD_ID";
    private String PHONE_REWARD_KEY = "REWARD_PHONE_ID";
    private String PAD_REWARD_KEY = "REWARD_PAD_ID";
    
    
    /**
     * Needs a non-null activity and must run before any getter; calling it again rereads every
     * key.
     */
    public void setup(Activity activity){
        this.activity = activity;
    
        this.phoneBannerId = getMetaData(PHONE_BANNER_KEY);
        this.padBannerId = getMetaData(PAD_BANNER_KEY);

        this.phoneRectId = getMetaData(PHONE_RECT_KEY);
        this.padRectId = getMetaData(PAD_RECT_KEY);

        this.phoneInterstitialId = getMetaData(PHONE_INTERSTITIAL_KEY);
        this.padInterstitialId = getMetaData(PAD_INTERSTITIAL_KEY);

        this.phoneRewardId = getMetaData(PHONE_REWARD_KEY);
        this.padRewardId = getMetaData(PAD_REWARD_KEY);

        this.activity = null;
    }
    
    
    /**
     * 配置文件中key对应的广告
     * 
     * @param metaDataKey 广告key
     * @return 广告ID
     */
    private String getMetaData(String metaDataKey){
        // A missing key, a missing meta-data bundle or an unknown package name all yield null
        // instead of throwing.
        String result = null;
        try{
            Application application = activity.getApplication();
            PackageManager packageManager = application.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(application.getPackageName(), 
                    PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if(metaData != null){
                // The cast expects a string value; a key whose manifest value is stored as a
                // number would make it throw ClassCastException.
                result = (String) metaData.get(metaDataKey);
            }
            else{
                Log.d("AdConfig", "metaData is null. Unable to get meta data for " + metaDataKey);
            }
        }
        catch(PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 横幅广告ID
     * 
     * @param context
     * @return
     */
    public String getBannerId(Context context){
        String result = phoneBannerId;
        // Example: on a tablet this returns padBannerId even when that is null, with no fallback
        // to the phone ID.
        if(UtilHelper.share.isTabletDevice(context)){
            result = padBannerId;
        }
        return result;
    }

    /**
     * 方形广告ID
     * 
     * @param context
     * @return
     */
    public String getRectId(Context context){
        String result = phoneRectId;
        if(UtilHelper.share.isTabletDevice(context)){
            result = padRectId;
        }
        return result;
    }

    /**
     * 插页式全屏广告ID
     * 
     * @param context
     * @return
     */
    public String getInterstitialId(Context context){
        // Same phone or tablet choice as the banner getter; the tablet check runs on each call,
        // not once at setup.
        String result = phoneInterstitialId;
        if(UtilHelper.share.isTabletDevice(context)){
            result = padInterstitialId;
        }
        return result;
    }

    /**
     * 奖励广告ID
     * 
     * @param context
     * @return
     */
    public String getRewardId(Context context){
        String result = phoneRewardId;
        if(UtilHelper.share.isTabletDevice(context)){
            result = padRewardId;
        }
        return result;
    }
}
