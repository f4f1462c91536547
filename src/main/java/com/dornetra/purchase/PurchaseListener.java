/*
 * Receives each purchase outcome that InAppPurchase reports.
 */
package com.dornetra.purchase;

public interface PurchaseListener {
    void purchaseSuccess();
    void purchaseFailed(boolean alreadyPurchase, String errMsg);
}
