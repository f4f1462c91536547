package com.android.billingclient.api;

/**
 * Test-only access to the billing stand-in: turns paid purchases on or off and makes results.
 */
public class TestStore {
    public static void setPaid(boolean paid) {
        BillingClient.paid = paid;
    }

    public static BillingResult result(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }
}
