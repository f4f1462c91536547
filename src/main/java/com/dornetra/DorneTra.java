/*
 * Starts the app's services from one context in a fixed order: crash reporting first, then system
 * functions, ads, in-app purchase, the purchase bridge and analytics.
 */
package com.dornetra;

import android.content.Context;

import com.common.android.analyticscenter.AnalyticsCenterJni;
import com.common.android.purchase.jni.PurchaseJni;
import com.common.android.system.SystemFunction;
import com.crashlytics.android.Crashlytics;
import com.dornetra.adsdk.AdsMgr;
import com.dornetra.purchase.InAppPurchase;

import io.fabric.sdk.android.Fabric;

public class DorneTra {
    
    
    public static void setup(Context context){
        Fabric.with(context, new Crashlytics());
        SystemFunction.setup(context);
        // AdsMgr casts this context to Activity, so setup needs an Activity.
        AdsMgr.share.setup(context);
        InAppPurchase.share.setup(context);
        PurchaseJni.getInstance();
        AnalyticsCenterJni.setup(context);
    }
    
    
}
