/*
 * Shows a full-screen splash image from assets for 1.5 seconds, then routes onward: if the billing
 * processor set up in BaseActivity's onCreate reports either configured product as bought,
 * MainActivity opens, otherwise the MainAward purchase screen.
 */
package com.android.vending.v4.billing;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.piggymod.piggy2021.MainActivity;

public class SplashActivity extends BaseActivity {
    private Thread mThread;
    LinearLayout screenMain;
    ImageView bgSplash;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView(this);

        // Created on the main thread, so the delayed Runnable runs there after 1500 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // finish only marks the activity to close, so nextActivity can still start the
                // next screen from it.
                finish();
                nextActivity();
            }
        }, 1500);
    }

    private void initView(Context context) {
        try {
            screenMain = new LinearLayout(context);
            ViewGroup.LayoutParams paramsRoot = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            screenMain.setLayoutParams(paramsRoot);

            bgSplash = new ImageView(context);
            LinearLayout.LayoutParams paramsbgSplash = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            bgSplash.setLayoutParams(paramsbgSplash);
            // A missing splash asset is caught below, leaving no content view, but the timer still
            // routes onward.
            Drawable drawbgSplash = Drawable.createFromStream(getAssets().open("splash12.png"), null);
            bgSplash.setBackground(drawbgSplash);
            screenMain.addView(bgSplash);

            setContentView(screenMain);

        } catch (Exception e){}
    }

    /**
     * The back key does nothing, so the splash cannot be left before the timer fires.
     */
    @Override
    public void onBackPressed() {
    }


    private void nextActivity() {
        try {
            // Uses the processor's stored purchases, not isPurchased; any exception here is
            // swallowed and no next screen opens.
            if (checkPayIAP(Config.PRODUCT_ID_IAP) || checkPayIAP(Config.PRODUCT_ID_IAP_2)) {
                finish();
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } else {
                finish();
                Intent intent = new Intent(this, MainAward.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

}
