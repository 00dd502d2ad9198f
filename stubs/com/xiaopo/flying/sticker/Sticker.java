// Stand-in for the sticker view library: the sticker base class.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;

/**
 * A sticker drawn by StickerView, from (0, 0) to (getWidth(), getHeight()) of the canvas it gets.
 */
public abstract class Sticker {
    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);
}
