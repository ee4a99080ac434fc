/*
 * Boots the app on Robolectric through its launch intent, in the way the test's own comment
 * describes. It registers a fresh fake billing service, builds the activity named by the launch
 * intent, and advances the main looper 1.5 s so the splash screen's timed hand-off runs. It then
 * builds whichever activity the splash asked for, printing each class name. The register and start
 * helpers are shared with the other tests in this package.
 */
package com.android.vending.v4.billing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Starts the app as a phone's launcher does, on Robolectric: mvn -q test -Dtest=Launcher */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        register(new InAppBillingService());
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        System.out.println("Started " + splash.getClass().getName());
        // 1500 ms is the same wait that SplashActivityTest uses before it expects the splash to
        // have finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // getNextStartedActivity gives null if the splash started nothing, and start would then
        // fail on intent.getComponent().
        Activity next = start(shadowOf(splash).getNextStartedActivity());
        System.out.println("Started " + next.getClass().getName());
    }

    /** Binds the stand-in for Google Play's billing service; before the first activity starts. */
    static <T extends InAppBillingService> T register(T billing) {
        // Robolectric routes a bindService call for this component, the Play Store package plus
        // the fake's class name, to the given object. The generic return type lets a caller keep
        // its own subclass.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", InAppBillingService.class.getName()), billing);
        return billing;
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component, and asSubclass throws if that class is not
        // an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, resume and visible, so its layout and
        // any bind calls made during those steps have already run.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
