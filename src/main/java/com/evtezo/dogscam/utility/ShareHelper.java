package com.evtezo.dogscam.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Sharing of saved media, network and ads checks, and size helpers.
 */
public class ShareHelper {
    private static ShareHelper instance;

    public static synchronized ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    public DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public boolean isNetworkAvailable(Context context) {
        return AppHelper.isNetworkConnected(context);
    }

    /**
     * Ads are requested only while online.
     */
    public boolean canShowAds(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * Offers the file to any app that takes the mime type, through the app chooser.
     */
    public void shareFile(Context context, String path, String mimeType) {
        context.startActivity(Intent.createChooser(shareIntent(context, path, mimeType), null));
    }

    /**
     * Sends the file to the Facebook app; throws ActivityNotFoundException when it is missing.
     */
    public void shareToFacebook(Context context, String path, String mimeType) {
        context.startActivity(shareIntent(context, path, mimeType).setPackage("com.facebook.katana"));
    }

    /**
     * Sends the file to the Instagram app; throws ActivityNotFoundException when it is missing.
     */
    public void shareToInstagram(Context context, String path, String mimeType) {
        context.startActivity(shareIntent(context, path, mimeType).setPackage("com.instagram.android"));
    }

    /**
     * The largest size with the same aspect ratio that fits the box, e.g. 2000x1000 in 1000x1000
     * gives 1000x500.
     */
    public int[] fitSize(int width, int height, int maxWidth, int maxHeight) {
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        return new int[]{Math.round(width * scale), Math.round(height * scale)};
    }

    /**
     * ACTION_SEND with the file as a content URI of the app's FileProvider, readable by the
     * receiver.
     */
    private Intent shareIntent(Context context, String path, String mimeType) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
