// Stand-in for the billing library: a plain premium offer view whose store answers unpaid.
package com.example.iaplibrary.premium;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical list built in code: a title, one buy button per SKU set (tags "buy_monthly",
 * "buy_yearly", "buy_onetime") and a watch-ad button (tag "watch_ad").
 */
public class PremiumView {
    /**
     * Implemented by the screen that shows the offer.
     */
    public interface Listener {
        void onWatchAdRequested();

        /**
         * Called when a purchase flow ends, bought or not; the receiver checks the purchase state
         * itself.
         */
        void onPurchaseComplete();
    }

    private Listener listener;

    private final LinearLayout view;

    PremiumView(Activity activity, Listener listener, String monthlySku, String yearlySku,
                String oneTimeSku, String title, String subtitle) {
        this.listener = listener;
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);

        TextView titleView = new TextView(activity);
        String text = "Go Premium";
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(subtitle)) {
            text = title + "\n" + subtitle;
        } else if (!TextUtils.isEmpty(title)) {
            text = title;
        } else if (!TextUtils.isEmpty(subtitle)) {
            text = subtitle;
        }
        titleView.setText(text);
        view.addView(titleView);

        addBuyButton(activity, monthlySku, "Buy monthly", "buy_monthly");
        addBuyButton(activity, yearlySku, "Buy yearly", "buy_yearly");
        addBuyButton(activity, oneTimeSku, "Buy one-time", "buy_onetime");

        Button watchAd = new Button(activity);
        watchAd.setText("Watch ad");
        watchAd.setTag("watch_ad");
        watchAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PremiumView.this.listener != null) {
                    PremiumView.this.listener.onWatchAdRequested();
                }
            }
        });
        view.addView(watchAd);
    }

    /**
     * Adds nothing when sku is empty.
     */
    private void addBuyButton(Activity activity, final String sku, String label, String tag) {
        if (TextUtils.isEmpty(sku)) {
            return;
        }
        Button buy = new Button(activity);
        buy.setText(label);
        buy.setTag(tag);
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchase(sku);
            }
        });
        view.addView(buy);
    }

    /**
     * The purchase flow: there is no store, so nothing is bought. The end of the flow is reported
     * to the listener.
     */
    private void purchase(String sku) {
        if (listener != null) {
            listener.onPurchaseComplete();
        }
    }

    /**
     * Nothing to connect to.
     */
    public void start() {
    }

    public View getView() {
        return view;
    }

    /**
     * Drops the listener, so later clicks reach no one.
     */
    public void onDestroy() {
        listener = null;
    }
}
