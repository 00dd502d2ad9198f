// Stand-in for the billing library: there is no store, so every product reads as unpaid.
package com.example.iaplibrary;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Answers whether a product is bought. Purchase state lives in the application's
 * SharedPreferences file "iap_standin", so it starts unpaid on every fresh install and test.
 */
public class IAPHelper {
    static final String PREFS = "iap_standin";

    private final SharedPreferences prefs;

    private IAPHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Returns a helper over the application's purchase state; it holds no state of its own.
     */
    public static IAPHelper getInstance(Context context) {
        return new IAPHelper(context);
    }

    /**
     * Nothing to connect to; returns this helper.
     */
    public IAPHelper init() {
        return this;
    }

    /**
     * False unless markBought was called for sku.
     */
    public boolean isPurchased(String sku) {
        return prefs.getBoolean("bought_" + sku, false);
    }

    /**
     * Test hook: marks sku bought. Only tests call this; nothing in the app may.
     */
    public void markBought(String sku) {
        prefs.edit().putBoolean("bought_" + sku, true).apply();
    }
}
