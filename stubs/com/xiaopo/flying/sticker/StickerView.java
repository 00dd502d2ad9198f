// Stand-in for the sticker view library: holds added stickers and draws them centred.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws each added sticker centred, over its children. It handles no touches, so stickers stay
 * where they were added.
 */
public class StickerView extends FrameLayout {
    /**
     * Sticker events. The stand-in calls only a(h), when a sticker is added; it handles no
     * touches, so none of the others is called.
     */
    public interface b_2 {
        /**
         * A sticker was added.
         */
        void a(h sticker);

        void b(h sticker);

        void c();

        void d(h sticker);

        void e(h sticker);

        void f(h sticker);

        void g(h sticker);

        void h(h sticker);

        void i(h sticker);
    }

    private final List<h> stickers = new ArrayList<>();

    private b_2 listener;

    /**
     * Kept only: the stand-in draws no borders or handles, so the flag changes nothing.
     */
    private boolean flag;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds sticker on top of the others, redraws and tells the listener.
     */
    public void a(h sticker) {
        stickers.add(sticker);
        invalidate();
        if (listener != null) {
            listener.a(sticker);
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap of the view's size holding only the stickers; the rest is
     * transparent. The view must be laid out (non-zero size).
     */
    public Bitmap m() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawStickers(new Canvas(bitmap));
        return bitmap;
    }

    public void z(boolean flag) {
        this.flag = flag;
    }

    public void A(b_2 listener) {
        this.listener = listener;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawStickers(canvas);
    }

    private void drawStickers(Canvas canvas) {
        for (h sticker : stickers) {
            canvas.save();
            canvas.translate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
            sticker.draw(canvas);
            canvas.restore();
        }
    }
}
