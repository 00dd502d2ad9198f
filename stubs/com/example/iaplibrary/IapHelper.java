// Stand-in for the billing library: registers the product ids with no store behind them.
package com.example.iaplibrary;

import android.content.Context;

import java.util.HashSet;
import java.util.List;

/**
 * Builder that registers the app's one-time products and subscriptions.
 */
public class IapHelper {
    private final Context context;

    private List<String> inAppProductIds;

    private List<String> subscriptionIds;

    private IapHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static IapHelper with(Context context) {
        return new IapHelper(context);
    }

    public IapHelper setInAppProductIds(List<String> ids) {
        inAppProductIds = ids;
        return this;
    }

    public IapHelper setSubscriptionIds(List<String> ids) {
        subscriptionIds = ids;
        return this;
    }

    /**
     * Stores the ids set so far in the purchase-state preferences ("inapp_ids", "subs_ids").
     */
    public void build() {
        context.getSharedPreferences(IAPHelper.PREFS, Context.MODE_PRIVATE).edit()
                .putStringSet("inapp_ids", inAppProductIds == null ? new HashSet<String>() : new HashSet<>(inAppProductIds))
                .putStringSet("subs_ids", subscriptionIds == null ? new HashSet<String>() : new HashSet<>(subscriptionIds))
                .apply();
    }
}
