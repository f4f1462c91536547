/*
 * Runs a Google Play in-app purchase of a single product. Each purchase call stores the finishing
 * mode, reconnects the billing client, queries that product's details, and launches the billing
 * flow. Results come back through onPurchasesUpdated, because this object is the client's
 * listener. Purchased items are either acknowledged or consumed, depending on oneTimeConsumed, and
 * success goes to the PurchaseListener. Most failures pass through exception(), which shows a
 * dialog and reports purchaseFailed. setup must run before any purchase, and context must be an
 * Activity for the buy steps.
 */
package com.dornetra.purchase;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dornetra.util.UtilHelper;

import java.util.ArrayList;
import java.util.List;

public class InAppPurchase implements PurchasesUpdatedListener {
    public static InAppPurchase share = new InAppPurchase();

    protected Context context;
    /**
     * Read later by handlePurchase, so the mode from the latest purchaseInApp call decides how
     * every arriving purchase is finished.
     */
    private boolean oneTimeConsumed = false;
    /**
     * When null, results only appear as dialogs.
     */
    private PurchaseListener purchaseListener;

    public void setPurchaseListener(PurchaseListener listener) {
        purchaseListener = listener;
    }

    public void removeListener() {
        purchaseListener = null;
    }

    private BillingClient billingClient;

    /**
     * Builds the billing client; calling it again replaces the client.
     */
    public void setup(Context context) {
        this.context = context;
        initBillingClient();
    }

    private void initBillingClient() {
        // The client reports completed flows to this object's onPurchasesUpdated, and
        // enablePendingPurchases lets the library accept purchases that finish later.
        billingClient = BillingClient
                .newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build();
    }

    /**
     * Valid only when the stored context is an Activity.
     */
    public void purchaseInApp(String sku, boolean oneTimeConsumed) {
        Activity activity = (Activity)context;
        purchaseInApp(activity, sku, oneTimeConsumed);
    }

    public void purchaseInApp(Activity activity, String sku, boolean oneTimeConsumed) {
        // Stored before connecting because the asynchronous result handlers read it much later.
        this.oneTimeConsumed = oneTimeConsumed;
        purchase(activity, sku, BillingClient.SkuType.INAPP);
    }

    private void purchase(final Activity context, String skuId, String skuType) {
        // The given activity becomes the context for later dialogs and for launchBillingFlow in
        // excuteBuy.
        if (this.context!=context) {
            this.context = context;
        }
        // A new connection is started on every purchase; the product query runs only once setup
        // reports OK.
        startConnecting(skuId, skuType);
    }

    private void startConnecting(final String skuId, final String skuType) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready; look up the requested product.
                    readSkuList(skuId, skuType);
                } else {
                    exception(billingResult);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The next purchase request calls startConnection() again.
                UtilHelper.share.showDialog(context, "Billing service exception", "Billing service disconnected");
                // Reported with alreadyPurchase false, directly and not through exception().
                if (purchaseListener!=null)
                    purchaseListener.purchaseFailed(false, "Billing service disconnected");
            }

        });
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        // An OK code with a null list also goes to exception(); otherwise each purchase is
        // finished on its own and gives its own success callback.
        if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK && list!=null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        } else {
            exception(billingResult);
        }
    }

    /**
     * Only purchases in the PURCHASED state are finished; others, such as pending ones, get no
     * callback here.
     */
    private void handlePurchase(Purchase purchase) {
        // Purchase retrieved from the PurchasesUpdatedListener.
        if (purchase.getPurchaseState()==Purchase.PurchaseState.PURCHASED) {
            if (oneTimeConsumed) {
                oneTimeConsumeHandle(purchase);
            } else {
                consumePurchaseHandle(purchase);
            }

        }
    }

    /**
     * Non-consuming path: acknowledges the purchase so the user keeps the item. An already
     * acknowledged purchase does nothing and gets no callback.
     */
    public void oneTimeConsumeHandle(Purchase purchase) {
        AcknowledgePurchaseResponseListener ackPurchase = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK) {
                    // Read through the shared instance, as in the consume path.
                    if (share.purchaseListener!=null)
                        share.purchaseListener.purchaseSuccess();

                } else {
                    exception(billingResult);
                }
            }
        };

        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, ackPurchase);
        }
    }

    /**
     * Consuming path: consuming the token lets the same product be bought again, and success is
     * reported once the consume answer is OK.
     */
    public void consumePurchaseHandle(Purchase purchase) {
        ConsumeParams consumeParams = ConsumeParams
                .newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .setDeveloperPayload(purchase.getDeveloperPayload())
                .build();

        ConsumeResponseListener consumePurchase = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
                if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK) {
                    if (share.purchaseListener!=null)
                        share.purchaseListener.purchaseSuccess();

                } else {
                    exception(billingResult);
                }
            }
        };

        billingClient.consumeAsync(consumeParams, consumePurchase);
    }

    /**
     * Asks only for mainId; each returned detail launches a buy flow. An OK answer with an empty
     * list launches nothing and reports nothing.
     */
    public void readSkuList(String mainId, String type) {
        List<String> skuIdList = new ArrayList<>();
        skuIdList.add(mainId);
        SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
        skuDetailsParams.setSkusList(skuIdList).setType(type);
        SkuDetailsResponseListener skuDetailsResponseListener = new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {
                if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK && list!=null) {
                    for (SkuDetails skuDetails : list) {
                        String sku = skuDetails.getSku();
                        String price = skuDetails.getPrice();
                        excuteBuy(skuDetails);
                    }

                } else {
                    exception(billingResult);
                }
            }
        };
        billingClient.querySkuDetailsAsync(skuDetailsParams.build(), skuDetailsResponseListener);

    }

    /**
     * Opens the Play purchase screen on the stored context, cast to an Activity; its outcome
     * arrives later in onPurchasesUpdated.
     */
    public void excuteBuy(SkuDetails details) {
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(details)
                .build();

        Activity activity = (Activity)context;
        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    public void exception(BillingResult billingResult) {
        // A no-argument Handler posts to the calling thread's looper, so the dialog and listener
        // run after the current billing callback returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Codes not matched below keep this empty, for example OK with a null purchase
                // list.
                String statusStr = "";
                if (billingResult.getResponseCode()== BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                    statusStr = "Billing unavailable";
                } else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                    statusStr = "Service unavailable";
                } else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
                    statusStr = "Product unavailable";
                } else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.ERROR || billingResult.getResponseCode()==BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
                    statusStr = "Error";
                } else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    statusStr = "Already purchased";
                } else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
                    statusStr = "Failed purchase";
                } else if (billingResult.getResponseCode()== BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                    statusStr = "Service disconnected";
                } else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.USER_CANCELED) {
                    statusStr = "User cancel";
                }

                // A cancel gets a fixed message; every other code shows the library's debug
                // message. For example, ITEM_ALREADY_OWNED shows the title "Already purchased".
                if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.USER_CANCELED)
                    UtilHelper.share.showDialog(context, statusStr, "User cancel purchase");
                else {
                    UtilHelper.share.showDialog(context, statusStr, billingResult.getDebugMessage());
                }
                // alreadyPurchase is true only for ITEM_ALREADY_OWNED, so the listener can tell an
                // owned item apart from other failures.
                if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    if (purchaseListener!=null)
                        purchaseListener.purchaseFailed(true, statusStr);
                } else {
                    if (purchaseListener!=null)
                        purchaseListener.purchaseFailed(false, statusStr);
                }

            }
        });

    }
}
