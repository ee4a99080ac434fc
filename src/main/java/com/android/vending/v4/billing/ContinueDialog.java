/*
 * Shows a small dialog with no title bar, holding three full-width coloured text buttons (monthly,
 * yearly, close), built entirely in code. A tap on any button first dismisses the dialog and then
 * calls the matching Listener method, so the caller decides what each choice does. setListener
 * must be called before the dialog can be tapped, because onClick uses the listener without a
 * check.
 */
package com.android.vending.v4.billing;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ContinueDialog extends Dialog implements View.OnClickListener {

    public interface Listener {
        void close();
        void buyM();
        void buyY();
    }

    Listener listener;
    TextView btnBuyM, btnBuyY, btnClose;

    public ContinueDialog(Context context) {
        super(context);
        // Android requires a window feature to be requested before content is added, and initView
        // on the next line calls setContentView, so these two calls cannot swap.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        LinearLayout rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        // Sizes are given in dp and converted per screen; at density 2.0 this 16 dp padding
        // becomes 32 px on every side.
        int padding = Utils.dpToPx(context, 16);
        rootView.setPadding(padding, padding, padding, padding);
        rootView.setBackgroundColor(Color.parseColor("#ffffffff"));

        // The call order sets the top-to-bottom order of the buttons, and the returned views are
        // kept so onClick can tell them apart by identity.
        btnBuyM = addButton(context, rootView, "Buy monthly", "#ff2e7d32");
        btnBuyY = addButton(context, rootView, "Buy yearly", "#ff1565c0");
        btnClose = addButton(context, rootView, "Close", "#ff616161");

        // The width is fixed at 274 dp, and the height wraps the content: three 48 dp buttons,
        // each with an 8 dp top margin, plus 32 dp of padding, giving 200 dp.
        setContentView(rootView, new LinearLayout.LayoutParams(Utils.dpToPx(context, 274), LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Makes a 48 dp high, full-width text view with an 8 dp top margin, whose click handler is
     * this dialog, and appends it to parent.
     */
    private TextView addButton(Context context, LinearLayout parent, String text, String color) {
        TextView button = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dpToPx(context, 48));
        params.setMargins(0, Utils.dpToPx(context, 8), 0, 0);
        button.setLayoutParams(params);
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        button.setTextColor(Color.parseColor("#ffffffff"));
        button.setBackgroundColor(Color.parseColor(color));
        button.setOnClickListener(this);
        parent.addView(button);
        return button;
    }

    @Override
    public void onClick(View view) {
        // Dismissing before the callback means the dialog is gone even when the listener finishes
        // the activity or starts another one.
        dismiss();
        if (view == btnBuyM) {
            listener.buyM();
        } else if (view == btnBuyY) {
            listener.buyY();
        } else {
            listener.close();
        }
    }
}
