package com.evtezo.dogscam.feedback;

import com.evtezo.dogscam.DogsApp;

/**
 * One sticker: a preview image for the list and the drawable added to the sticker view.
 */
public class Sticker {
    private int previewRes;
    private int drawableRes;
    private String label;

    public Sticker(int previewRes, int drawableRes, String label) {
        this.previewRes = previewRes;
        this.drawableRes = drawableRes;
        this.label = label;
    }

    /**
     * The preview as an android.resource address, which Glide loads like a file path.
     */
    public String getImagePath() {
        return "android.resource://" + DogsApp.getInstance().getPackageName() + "/" + previewRes;
    }

    public int getDrawableRes() {
        return drawableRes;
    }
}
