package com.evtezo.dogscam.adapter;

import androidx.recyclerview.widget.RecyclerView;

// Holder without an item view.
public class GalleryAdapter$ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Protected, so only subclasses or classes in this package can create it.
     */
    protected GalleryAdapter$ViewHolder() {
        super(null);
    }
}
