// Stand-in for the billing library: builds the plain premium offer view.
package com.example.iaplibrary.premium;

import android.app.Activity;

/**
 * Collects the SKUs and texts for a PremiumView.
 */
public class PremiumViewBuilder {
    private final Activity activity;

    private final PremiumView.Listener listener;

    private String monthlySku;

    private String yearlySku;

    private String oneTimeSku;

    /**
     * Icon resource name. The stand-in shows no icon; the name is only kept.
     */
    private String icon;

    private String title;

    private String subtitle;

    private PremiumViewBuilder(Activity activity, PremiumView.Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static PremiumViewBuilder with(Activity activity, PremiumView.Listener listener) {
        return new PremiumViewBuilder(activity, listener);
    }

    public PremiumViewBuilder setMonthlySku(String sku) {
        monthlySku = sku;
        return this;
    }

    public PremiumViewBuilder setYearlySku(String sku) {
        yearlySku = sku;
        return this;
    }

    public PremiumViewBuilder setOneTimeSku(String sku) {
        oneTimeSku = sku;
        return this;
    }

    public PremiumViewBuilder setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    /**
     * Non-empty texts replace the default title of the view.
     */
    public PremiumViewBuilder setTexts(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
        return this;
    }

    public PremiumView build() {
        return new PremiumView(activity, listener, monthlySku, yearlySku, oneTimeSku, title, subtitle);
    }
}
