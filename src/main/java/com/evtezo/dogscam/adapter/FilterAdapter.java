/*
 * Feeds an array of Filter entries into a RecyclerView as thumbnail tiles. The tile at
 * selectedIndex is painted with the accent color and the rest with gray. A tap on a tile, or a
 * call to selectFilter, moves the selection, redraws every row and passes the chosen Filter to the
 * Callback. Taps are ignored while the supplied ProgressBar is visible. A lock icon appears on
 * locked filters only when AppHelper reports no active subscription.
 */
package com.evtezo.dogscam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtezo.dogscam.R;
import com.evtezo.dogscam.filter.Filter;
import com.evtezo.dogscam.utility.AppHelper;
import com.evtezo.dogscam.utility.Callback;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    /**
     * Read only in the holder constructor, so it affects holders created after it is set; rows
     * that already exist keep their text color.
     */
    public boolean showDarkText;
    public boolean selectionEnabled = true;
    private Filter[] filters;
    private ProgressBar progressBar;
    private Callback listener;
    private Context context;
    /**
     * Index into filters of the highlighted tile; it starts at the first entry.
     */
    private int selectedIndex = 0;

    public FilterAdapter(Context context, ProgressBar progressBar, Filter[] filters, Callback listener) {
        this.filters = filters;
        this.context = context;
        this.listener = listener;
        this.progressBar = progressBar;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // A full refresh is used because both the previously selected tile and the new one change
        // color.
        notifyDataSetChanged();
    }

    /**
     * Selects a tile and notifies the listener. The index must lie within filters, because
     * getSelectedFilter indexes the array directly.
     */
    public void selectFilter(int index) {
        setSelectedIndex(index);
        listener.onResult(getSelectedFilter());
    }

    @Override
    public int getItemCount() {
        // A null array yields an empty list rather than an exception.
        return filters == null ? 0 : filters.length;
    }

    public Filter getSelectedFilter() {
        return filters[selectedIndex];
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, final int position) {
        final Filter filter = filters[position];
        holder.thumbView.setImageResource(filter.thumbRes);
        holder.nameView.setText(filter.name);

        // One color resource paints both the selection strip and the name background, so the two
        // always match.
        int res = position == selectedIndex ? R.color.colorAccent : R.color.gray;
        holder.selectionView.setBackgroundResource(res);
        holder.nameView.setBackgroundResource(res);

        holder.doneView.setVisibility(View.GONE);

        // Show lock
        holder.lockView.setVisibility(!AppHelper.hasActiveSubscription(context) && filter.locked ? View.VISIBLE : View.GONE);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while the progress bar is visible, so the selection stays
                // unchanged for that time.
                if (progressBar.getVisibility() == View.VISIBLE) return;
                // Uses the position captured at bind time. The lock is not checked here, so a
                // locked filter is still selected and reported to the listener.
                setSelectedIndex(position);
                listener.onResult(filter);
            }
        });
    }



    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = (LayoutInflater.from(context)).inflate(R.layout.filter_item_layout, parent, false);
        return new FilterViewHolder(view);
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout rootView;
        private View selectionView;
        private ImageView thumbView;
        private TextView nameView;
        private ImageView doneView;
        private ImageView lockView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            thumbView = (ImageView) itemView.findViewById(R.id.filter_thumb_image);
            lockView = (ImageView) itemView.findViewById(R.id.ivFilterLock);

            nameView = (TextView) itemView.findViewById(R.id.filter_thumb_name);
            doneView = (ImageView) itemView.findViewById(R.id.done);
            rootView = (FrameLayout) itemView.findViewById(R.id.filter_root);
            selectionView = itemView.findViewById(R.id.filter_thumb_selected);

            if (showDarkText) {
                nameView.setTextColor(Color.BLACK);
            }
        }
    }
}
