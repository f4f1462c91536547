/*
 * Lazily creates one listener that registers itself with the store instance current at creation
 * time and passes each purchase outcome, failure flag and message included, unchanged to native
 * methods. If InAppPurchase.share is later replaced, the existing instance stays bound to the old
 * store until instance is cleared and getInstance runs again.
 */
package com.common.android.purchase.jni;

import com.dornetra.purchase.InAppPurchase;
import com.dornetra.purchase.PurchaseListener;

/**
 * Forwards the results of InAppPurchase.share to native callbacks.
 */
public class PurchaseJni implements PurchaseListener {
    public static PurchaseJni instance = null;

    protected PurchaseJni() {
        // Registration happens only here, so a store gets this listener only when a new instance
        // is built.
        InAppPurchase.share.setPurchaseListener(this);
    }

    public static PurchaseJni getInstance() {
        if (instance == null) {
            instance = new PurchaseJni();
        }
        return instance;
    }

    @Override
    public void purchaseSuccess() {
        nativeOnPurchaseSuccess();
    }

    @Override
    public void purchaseFailed(boolean alreadyPurchase, String errMsg) {
        nativeOnPurchaseFailed(alreadyPurchase, errMsg);
    }

    public native void nativeOnPurchaseSuccess();
    public native void nativeOnPurchaseFailed(boolean alreadyPurchase, String errMsg);
}
