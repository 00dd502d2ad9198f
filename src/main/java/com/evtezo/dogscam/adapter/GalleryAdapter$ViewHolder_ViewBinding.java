package com.evtezo.dogscam.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtezo.dogscam.R;

/**
 * Binding class for the gallery holder; it keeps no view references.
 */
public class GalleryAdapter$ViewHolder_ViewBinding implements Unbinder {

    public GalleryAdapter$ViewHolder_ViewBinding(GalleryAdapter$ViewHolder target, View source) {
        // The holder declares no imageView field, so binding always fails after the lookup.
        ImageView imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
        throw null;
    }

    /**
     * Nothing is held, so unbinding has nothing to release.
     */
    @Override
    public void unbind() {
    }
}
