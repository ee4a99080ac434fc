/*
 * Exercises the paywall activity MainAward against the fake billing service, which owns nothing
 * and refuses every purchase. Before each test, a new fake is registered and then a new activity
 * is built, so recorded requests never carry over between tests. openDialog reaches ContinueDialog
 * through the paywall's close button. assertAsked drains the main looper and then checks both the
 * full list of buy requests made so far and that the latest toast reads "Buy Error".
 */
package com.android.vending.v4.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.anjlab.android.iab.v3.Constants;
import com.piggymod.piggy2021.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainAwardTest {

    private InAppBillingService billing;
    private MainAward award;

    @Before
    public void startPaywall() {
        // Registration must come before the build, because the activity connects to billing during
        // setup.
        billing = Launcher.register(new InAppBillingService());
        award = Robolectric.buildActivity(MainAward.class).setup().get();
        // Runs any tasks the activity posted during setup, so every test starts from a settled
        // state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ContinueDialog openDialog() {
        // On the paywall, the close button opens the continue dialog rather than leaving the
        // screen.
        award.btnClose.performClick();
        ContinueDialog dialog = (ContinueDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void assertAsked(String... requests) {
        // Drains the looper first, so that work posted after a click has finished before anything
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // buyRequests accumulates over a test, so a second call must list the earlier requests
        // again, in order.
        assertEquals(Arrays.asList(requests), billing.buyRequests);
        assertEquals("Buy Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paywallIsBuiltFromAssets() {
        // The continue button is expected to be reachable through view id 31.
        assertSame(award.btnContinue, award.findViewById(31));
        assertNotNull(award.btnContinue.getBackground());
        assertNotNull(award.btnFreeview.getBackground());
        assertNotNull(award.btnClose.getBackground());
        assertNotNull(award.ln_banner.getBackground());
        assertEquals(award.des, award.txtdes.getText().toString());
        // Back is swallowed: the paywall stays open instead of finishing.
        award.onBackPressed();
        assertFalse(award.isFinishing());
    }

    @Test
    public void continueAndPreviewAskForTheirProductsAndShowTheRefusal() {
        award.btnContinue.performClick();
        assertAsked("inapp:" + Config.PRODUCT_ID_IAP);
        award.btnFreeview.performClick();
        // Preview asks for the second product; both buttons use the "inapp" type.
        assertAsked("inapp:" + Config.PRODUCT_ID_IAP, "inapp:" + Config.PRODUCT_ID_IAP_2);
    }

    @Test
    public void dialogBuyMonthlyAndYearlyAskForTheirProducts() {
        ContinueDialog dialog = openDialog();
        dialog.btnBuyM.performClick();
        assertFalse(dialog.isShowing());
        // Each openDialog call fetches the newest dialog, so this line taps a fresh dialog and not
        // the one dismissed above.
        openDialog().btnBuyY.performClick();
        assertAsked("inapp:" + Config.PRODUCT_ID_IAP, "inapp:" + Config.PRODUCT_ID_IAP_2);
        // Unlike close, the buy choices leave the paywall open.
        assertFalse(award.isFinishing());
    }

    @Test
    public void dialogCloseLeavesForMainScreen() {
        ContinueDialog dialog = openDialog();
        dialog.btnClose.performClick();
        assertFalse(dialog.isShowing());
        // Close both finishes the paywall and starts MainActivity; building that activity shows it
        // can start from the intent.
        assertTrue(award.isFinishing());
        Intent next = shadowOf(award).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(MainActivity.class, next).setup().get());
    }

    @Test
    public void purchaseResultReachesBillingHandlerAndPlaceholderKeyRefusesIt() {
        Intent data = new Intent()
                .putExtra(Constants.RESPONSE_CODE, Constants.BILLING_RESPONSE_RESULT_OK)
                .putExtra(Constants.INAPP_PURCHASE_DATA, "{\"productId\":\"" + Config.PRODUCT_ID_IAP + "\"}")
                .putExtra(Constants.RESPONSE_INAPP_SIGNATURE, "signature");
        // Sends a successful-looking purchase result, carrying a signature string that cannot
        // verify, straight to the activity's result handler.
        shadowOf(award).callOnActivityResult(32459, Activity.RESULT_OK, data);
        // No buy request is recorded here, yet the error toast is still expected, because the
        // refused signature is reported the same way as a refused purchase.
        assertAsked();
        assertFalse(award.isPurchased);
        assertFalse(award.checkPayIAP(Config.PRODUCT_ID_IAP));
    }

    @Test
    public void subscriptionIsAskedAsSubsAndRefused() {
        // A subscription is recorded with the "subs" type, and since the fake owns nothing, the
        // ownership check stays false.
        award.paymentSUB(Config.PRODUCT_ID_IAP);
        assertAsked("subs:" + Config.PRODUCT_ID_IAP);
        assertFalse(award.checkPaySUB(Config.PRODUCT_ID_IAP));
    }
}
