/*
 * Declares an empty activity, which the paywall's close path starts as the next screen.
 */
package com.piggymod.piggy2021;

import android.app.Activity;

public class MainActivity extends Activity {
}
