// Stand-in for the sticker view library: a sticker that draws a Drawable.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Draws its Drawable at the intrinsic size, or FALLBACK_SIZE px on a side that has none.
 */
public class DrawableSticker extends Sticker {
    static final int FALLBACK_SIZE = 200;

    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public int getWidth() {
        int width = drawable.getIntrinsicWidth();
        return width == -1 ? FALLBACK_SIZE : width;
    }

    @Override
    public int getHeight() {
        int height = drawable.getIntrinsicHeight();
        return height == -1 ? FALLBACK_SIZE : height;
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.draw(canvas);
    }
}
