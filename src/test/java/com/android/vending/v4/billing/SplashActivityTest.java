/*
 * Checks where the splash screen sends the user, depending on what the fake billing service
 * reports as owned. launch builds the splash and verifies that back is ignored. It then advances
 * the looper 1.5 s, expects the splash to be finishing, and returns the intent the splash started.
 * With nothing owned, the next screen is the paywall; when a managed purchase of the second
 * product is reported, the next screen is MainActivity.
 */
package com.android.vending.v4.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.anjlab.android.iab.v3.Constants;
import com.piggymod.piggy2021.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.bgSplash.getBackground());
        // Pressing back during the splash must not close it early.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        // idleFor moves the paused main looper's clock forward and runs the delayed tasks that
        // fall due, here the splash's hand-off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void unpaidUserSeesSplashThenPaywall() {
        Launcher.register(new InAppBillingService());
        // With the default fake, nothing is owned, so the splash routes to MainAward.
        assertEquals(MainAward.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void payingUserSeesSplashThenMainScreen() {
        // Makes AsyncTask work run inline on the calling thread, so the purchase lookup finishes
        // within the looper time that launch advances.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Launcher.register(new InAppBillingService() {
            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                Bundle answer = super.getPurchases(apiVersion, packageName, type, continuationToken);
                // Only managed ("inapp") queries report the purchase; subscription queries stay
                // empty.
                if (type.equals(Constants.PRODUCT_TYPE_MANAGED)) {
                    // Only the data list gains an entry, carrying just a productId; the signature
                    // list from super stays empty.
                    answer.putStringArrayList(Constants.INAPP_PURCHASE_DATA_LIST,
                            new ArrayList<>(Arrays.asList("{\"productId\":\"" + Config.PRODUCT_ID_IAP_2 + "\"}")));
                }
                return answer;
            }
        });
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }
}
