/*
 * Drives InAppPurchase.share against the test billing client that TestStore switches between paid
 * and unpaid. Each test checks the dialog title and message shown to the user, along with what
 * PurchaseJni forwards to the native side. Failures reach the native side with the dialog title as
 * their message.
 */
package net.dalviren.android_animalcolor;

import android.app.AlertDialog;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.TestStore;
import com.dornetra.purchase.InAppPurchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    @Before
    public void setUp() {
        NativeCalls.reset();
        // The activity is built only for its setup; every test works through InAppPurchase.share,
        // which reset has just replaced.
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @After
    public void tearDown() {
        // paid is static, so it is switched off after each test to keep the next one unpaid by
        // default.
        TestStore.setPaid(false);
    }

    /**
     * Returns the most recent dialog's title and message, after first running any posted work.
     */
    private static List<String> dialog() {
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return asList(shadowOf(dialog).getTitle().toString(), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void anUnpaidPurchaseFailsAsCancelled() {
        // An unpaid purchase fails as a user cancel, with the already-purchased flag set to false.
        InAppPurchase.share.purchaseInApp("coloring.pack", true);
        assertEquals(asList("User cancel", "User cancel purchase"), dialog());
        assertEquals(asList("purchase failed false User cancel"), NativeCalls.of("purchase"));
    }

    @Test
    public void aPaidPurchaseIsAcknowledgedOrConsumedThenSucceeds() {
        TestStore.setPaid(true);
        // A consumable item (false) can be bought twice, and a one-time item (true) succeeds as
        // well, giving three successes once the looper has run.
        InAppPurchase.share.purchaseInApp("coloring.gems", false);
        InAppPurchase.share.purchaseInApp("coloring.gems", false);
        InAppPurchase.share.purchaseInApp("coloring.pack", true);
        shadowOf(getMainLooper()).idle();
        assertEquals(asList("purchase success", "purchase success", "purchase success"), NativeCalls.of("purchase"));
    }

    @Test
    public void anItemBoughtOneTimeCannotBeBoughtAgain() {
        TestStore.setPaid(true);
        InAppPurchase.share.purchaseInApp("coloring.pack", true);
        // A second purchase of a one-time item fails with "Already purchased" and the flag set to
        // true.
        InAppPurchase.share.purchaseInApp("coloring.pack", true);
        assertEquals("Already purchased", dialog().get(0));
        assertEquals(asList("purchase success", "purchase failed true Already purchased"), NativeCalls.of("purchase"));
    }

    @Test
    public void eachBillingFailureShowsAndReportsItsStatus() {
        int[] codes = {BillingResponseCode.BILLING_UNAVAILABLE, BillingResponseCode.SERVICE_UNAVAILABLE,
                BillingResponseCode.ITEM_UNAVAILABLE, BillingResponseCode.ERROR, BillingResponseCode.DEVELOPER_ERROR,
                BillingResponseCode.ITEM_NOT_OWNED, BillingResponseCode.SERVICE_DISCONNECTED};
        List<String> titles = new ArrayList<>();
        for (int code : codes) {
            // The debug message becomes the dialog's message and the code picks its title; both
            // ERROR and DEVELOPER_ERROR give "Error", and ITEM_NOT_OWNED gives "Failed purchase".
            InAppPurchase.share.exception(TestStore.result(code, "code " + code));
            List<String> dialog = dialog();
            assertEquals("code " + code, dialog.get(1));
            titles.add(dialog.get(0));
        }
        List<String> expected = asList("Billing unavailable", "Service unavailable", "Product unavailable", "Error", "Error",
                "Failed purchase", "Service disconnected");
        assertEquals(expected, titles);
        List<String> failures = new ArrayList<>();
        for (String status : expected) {
            failures.add("purchase failed false " + status);
        }
        assertEquals(failures, NativeCalls.of("purchase"));
    }
}
