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
     * Sticker events. The stand-in calls only onStickerAdded; it handles no
     * touches, so none of the others is called.
     */
    public interface OnStickerOperationListener {
        /**
         * A sticker was added.
         */
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void c();

        void onStickerDeleted(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();

    private OnStickerOperationListener listener;

    /**
     * Kept only: the stand-in draws no borders or handles, so locking changes nothing.
     */
    private boolean locked;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds sticker on top of the others, redraws and tells the listener.
     */
    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        invalidate();
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap of the view's size holding only the stickers; the rest is
     * transparent. The view must be laid out (non-zero size).
     */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawStickers(new Canvas(bitmap));
        return bitmap;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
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
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.translate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
            sticker.draw(canvas);
            canvas.restore();
        }
    }
}
