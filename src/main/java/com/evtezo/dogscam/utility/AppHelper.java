/*
 * Static helpers used by other code: load a font from the app's assets, report whether an active
 * network is connected, and ask the in-app billing library whether any of three purchase
 * identifiers, read from string resources, has been bought.
 */
package com.evtezo.dogscam.utility;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtezo.dogscam.R;
import com.example.iaplibrary.IAPHelper;

public class AppHelper {

    public static Typeface getTypeface(Context context){
        // A new Typeface is created from the asset on every call, and nothing is cached.
        return Typeface.createFromAsset(context.getAssets(), "abc.otf");
    }

    public static Typeface getTypefaceAlt(Context context){
        return Typeface.createFromAsset(context.getAssets(), "abc.otf");
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network means none is available, so the method returns false.
        if (network != null && network.isConnected()) {
            return true;
        } else
            return false;
    }

    public static boolean hasActiveSubscription(Context context){
        IAPHelper mIAPHelper = IAPHelper.getInstance(context);

        IAPHelper iabInventory = mIAPHelper.init();
        // The checks short-circuit, returning true on the first of the monthly, yearly or one-time
        // identifiers reported purchased.
        if (iabInventory.isPurchased(
                context.getResources().getString(R.string.monthly_subs)) ||
                iabInventory.isPurchased(
                    context.getResources().getString(R.string.yearly_subs)) ||
                iabInventory.isPurchased(
                        context.getResources().getString(R.string.onetime_sku))){
            return true;
        }

        return false;
    }
}
