/*
 * Wires a MusicAdapter.ViewHolder to its row view. Each field is looked up by id, and the lookup
 * fails if a required view is absent or has the wrong type. The play button and the row container
 * both forward clicks to the holder's single onClick, which tells them apart by id. The two
 * clickable views are kept so unbind can detach their listeners and clear the holder's fields.
 */
package com.evtezo.dogscam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtezo.dogscam.R;

public class MusicAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MusicAdapter.ViewHolder holder;
    private View playView;
    private View containerView;

    public MusicAdapter$ViewHolder_ViewBinding(final MusicAdapter.ViewHolder holder, View source) {
        this.holder = holder;
        View playClick = Utils.findRequiredView(source, R.id.img, "field 'play' and method 'onClick'");
        holder.play = Utils.castView(playClick, R.id.img, "field 'play'", ImageView.class);
        playView = playClick;
        // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so one
        // tap gives one play toggle.
        playClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                holder.onClick(v);
            }
        });

        holder.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);
        holder.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        View containerItem = Utils.findRequiredView(source, R.id.view_alpha, "field 'viewAlpha' and method 'onClick'");
        holder.viewAlpha = Utils.castView(containerItem, R.id.view_alpha, "field 'viewAlpha'", RelativeLayout.class);
        containerView = containerItem;
        containerItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                holder.onClick(v);
            }
        });

        holder.pro = Utils.findRequiredViewAsType(source, R.id.pro, "field 'pro'", ImageView.class);
    }

    public void unbind() {
        MusicAdapter.ViewHolder target = holder;
        // Because holder is cleared first, a second unbind call returns here instead of touching
        // the cleared views.
        if (target == null) {
            return;
        }

        holder = null;
        target.play = null;
        target.select = null;
        target.text = null;
        target.viewAlpha = null;
        target.pro = null;

        // Removing the listeners drops the anonymous classes that reference the holder.
        playView.setOnClickListener(null);
        playView = null;
        containerView.setOnClickListener(null);
        containerView = null;
    }
}
