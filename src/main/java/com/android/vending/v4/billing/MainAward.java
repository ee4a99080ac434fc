/*
 * Builds a full-screen purchase screen in code: a white panel fixed to the bottom holds two image
 * buttons and a text line, an asset banner fills the space above it, and a small close button sits
 * top-left. Each button starts a one-time purchase of one of the two configured products through
 * BaseActivity. Back presses are ignored, so the close button is the way out. It opens
 * ContinueDialog, whose callbacks either offer the same two purchases again or finish this screen
 * and open MainActivity.
 */
package com.android.vending.v4.billing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.piggymod.piggy2021.MainActivity;

public class MainAward extends BaseActivity implements ContinueDialog.Listener {

    /**
     * Created anew on each close tap; this activity is its listener, so the dialog's choices land
     * in close, buyM and buyY.
     */
    ContinueDialog dialogContinue;

    RelativeLayout rootView, rl_bottom;
    LinearLayout ln_banner;
    ImageView btnContinue, btnFreeview, btnClose;
    TextView txtdes;
    /**
     * Prefix for every asset file name; empty means the files are read from the root of the assets
     * folder.
     */
    String path = "";
    String des = "3 days free, then $19.99/year,you may \nunsubscribe at anytime.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView(this);
    }

    private void initView(Context context) {
        try {
            rootView = new RelativeLayout(context);
            RelativeLayout.LayoutParams paramsRoot = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(paramsRoot);

            rl_bottom = new RelativeLayout(context);
            // 218 dp tall and aligned to the parent bottom, so the banner can be placed above it
            // by its ID.
            RelativeLayout.LayoutParams param_rl_bottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.dpToPx(context, 218));
            param_rl_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            rl_bottom.setLayoutParams(param_rl_bottom);
            rl_bottom.setBackgroundColor(Color.parseColor("#ffffffff"));
            // IDs 30 and 32 are referenced by the ABOVE and BELOW rules further down, so changing
            // one here breaks those rules.
            rl_bottom.setId(30);
            rootView.addView(rl_bottom);

            btnContinue = new ImageView(context);
            RelativeLayout.LayoutParams param_btnContinue = new RelativeLayout.LayoutParams(Utils.dpToPx(context, 246), Utils.dpToPx(context, 56));
            param_btnContinue.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // Top margins of 23 and 88 dp stack the two 56 dp buttons with a 9 dp gap: 23 + 56 =
            // 79, then 88 − 79 = 9.
            param_btnContinue.setMargins(0, Utils.dpToPx(context, 23), 0, 0);
            btnContinue.setId(31);
            // A missing asset throws IOException here, which the empty catch at the end swallows;
            // since setContentView is the last step, the screen then shows nothing.
            Drawable bg_btnContinue = Drawable.createFromStream(getAssets().open(path + "award_continue.png"), null);
            btnContinue.setBackground(bg_btnContinue);
            btnContinue.setLayoutParams(param_btnContinue);
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    paymentIAP(Config.PRODUCT_ID_IAP);
                }
            });
            rl_bottom.addView(btnContinue);

            btnFreeview = new ImageView(context);
            RelativeLayout.LayoutParams param_btnFreeview = new RelativeLayout.LayoutParams(Utils.dpToPx(context, 246), Utils.dpToPx(context, 56));
            param_btnFreeview.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            param_btnFreeview.setMargins(0, Utils.dpToPx(context, 88), 0, 0);
            btnFreeview.setId(32);
            Drawable bg_btnFreeview = Drawable.createFromStream(getAssets().open(path + "award_preview.png"), null);
            btnFreeview.setBackground(bg_btnFreeview);
            btnFreeview.setLayoutParams(param_btnFreeview);
            btnFreeview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    paymentIAP(Config.PRODUCT_ID_IAP_2);
                }
            });
            rl_bottom.addView(btnFreeview);

            txtdes = new TextView(context);
            RelativeLayout.LayoutParams param_txtdes = new RelativeLayout.LayoutParams(Utils.dpToPx(context, 274), Utils.dpToPx(context, 28));
            param_txtdes.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // Places the 28 dp text under the second button, 88 + 56 = 144 dp from the panel top,
            // leaving 218 − 172 = 46 dp below it.
            param_txtdes.addRule(RelativeLayout.BELOW, 32);
            txtdes.setLayoutParams(param_txtdes);
            txtdes.setGravity(Gravity.CENTER);
            txtdes.setText(des);
            txtdes.setTextColor(Color.parseColor("#ff929292"));
            txtdes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            rl_bottom.addView(txtdes);

            ln_banner = new LinearLayout(context);
            // MATCH_PARENT height with the ABOVE 30 rule makes the banner fill from the top of the
            // screen down to the bottom panel.
            RelativeLayout.LayoutParams params_ln_banner = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params_ln_banner.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params_ln_banner.addRule(RelativeLayout.ABOVE, 30);
            ln_banner.setLayoutParams(params_ln_banner);
            Drawable bg_ln_banner = Drawable.createFromStream(getAssets().open(path + "banner.png"), null);
            ln_banner.setBackground(bg_ln_banner);
            rootView.addView(ln_banner);

            // Added after the banner so it is drawn over it; with no alignment rules it sits in
            // the top-left corner, inset 10 dp.
            btnClose = new ImageView(context);
            RelativeLayout.LayoutParams param_btnClose = new RelativeLayout.LayoutParams(Utils.dpToPx(context, 30),
                    Utils.dpToPx(context, 30));
            param_btnClose.setMargins(Utils.dpToPx(context, 10), Utils.dpToPx(context, 10), 0, 0);
            btnClose.setLayoutParams(param_btnClose);
            Drawable bg_btnClose = Drawable.createFromStream(getAssets().open(path + "award_close.png"), null);
            btnClose.setBackground(bg_btnClose);
            btnClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    exitPay();
                }
            });
            rootView.addView(btnClose);

            setContentView(rootView);

        } catch (Exception e) {
        }
    }

    /**
     * Leaving this empty means the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    private void showDialog() {
        dialogContinue = new ContinueDialog(MainAward.this);
        // Taps outside cannot dismiss the dialog, so one of its actions must be chosen.
        dialogContinue.setCanceledOnTouchOutside(false);
        dialogContinue.setListener(this);
        dialogContinue.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogContinue.getWindow().getAttributes().windowAnimations = android.R.anim.cycle_interpolator;
        dialogContinue.show();
    }

    protected void exitPay(){
        showDialog();
    }

    @Override
    public void close() {
        // Finishing before starting MainActivity keeps this screen off the back stack; the
        // no-animation flag makes the switch instant.
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    @Override
    public void buyM() {
        // Same purchase as the first button.
        iAPFreeClick();
    }

    @Override
    public void buyY() {
        // Same purchase as the second button, through iAPSubClick.
        iAPSubClick();
    }
}
