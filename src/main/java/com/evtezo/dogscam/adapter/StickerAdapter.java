/*
 * Shows Sticker thumbnails that Glide loads from each sticker's image path, and reports the tapped
 * Sticker to the Callback. The holder looks up its views by the same ids the filter tiles use.
 */
package com.evtezo.dogscam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtezo.dogscam.R;
import com.evtezo.dogscam.feedback.Sticker;
import com.evtezo.dogscam.utility.Callback;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    private ArrayList<Sticker> stickers;
    private Callback listener;
    private Context context;

    public StickerAdapter(Context context, ArrayList<Sticker> stickers, Callback listener) {
        this.stickers = stickers;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return stickers == null ? 0 : stickers.size();
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, final int position) {
        final Sticker sticker = stickers.get(position);
        // Glide loads asynchronously. When a row is reused, it replaces the earlier request for
        // that ImageView, so a recycled row does not end up with the previous sticker's image.
        Glide.with(context).load(sticker.getImagePath()).into(holder.thumbView);
        // Only the selection overlay view takes the tap, and the sticker captured at bind time is
        // passed on as it is.
        holder.selectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onResult(sticker);
            }
        });
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = (LayoutInflater.from(context)).inflate(R.layout.sticker_item_layout, parent, false);
        return new StickerViewHolder(view);
    }

    class StickerViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout rootView;
        private View selectionView;
        private ImageView thumbView;

        public StickerViewHolder(View itemView) {
            super(itemView);
            thumbView = (ImageView) itemView.findViewById(R.id.filter_thumb_image);
            rootView = (FrameLayout) itemView.findViewById(R.id.filter_root);
            selectionView = itemView.findViewById(R.id.filter_thumb_selected);
        }
    }
}
