/*
 * Wires a DoneFragment to its layout: each required view is found by id and stored in the
 * fragment's field, and the clickable ones get a listener that forwards to the fragment's single
 * onClick handler. Views carrying a listener are also kept in this object so unbind can detach
 * them; unbind clears the fragment's fields, removes each listener and must run exactly once,
 * after construction.
 */
package com.evtezo.dogscam.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtezo.dogscam.R;

public class DoneFragment_ViewBinding implements Unbinder {
    /**
     * References to every view given a click listener, kept only so unbind can remove those
     * listeners; bad, good and excellent are here although the fragment has no field for them.
     */
    private View moreAppsView;
    private View shareView;
    private View rateClickView;
    private View badView;
    private View goodView;
    private View excellentView;
    private View fabBackView;
    private View fabDoneView;
    private DoneFragment target;

    public DoneFragment_ViewBinding(DoneFragment target, View source) {
        this.target = target;

        // The VideoView lives under the id imageView; the type check throws if the layout puts
        // another kind of view there.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'videoView'", VideoView.class);
        View v;
        // For views that are both a field and a click source, the view is looked up once, cast to
        // the field's type, remembered for unbind and then given its listener; the same pattern
        // repeats for fabDone, more_apps, share and rateClick.
        v = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
        target.fabBack = Utils.castView(v, R.id.fabBack, "field 'fabBack'", ImageView.class);
        fabBackView = v;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a fast double tap does not run onClick twice, for example starting two
        // shares.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Listeners call the fragment through the constructor parameter they captured, not
                // through the target field.
                target.onClick(v);
            }
        });
        v = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
        target.fabDone = Utils.castView(v, R.id.fabDone, "field 'fabDone'", ImageView.class);
        fabDoneView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);

        v = Utils.findRequiredView(source, R.id.more_apps, "field 'more_apps' and method 'onClick'");


        target.more_apps = Utils.castView(v, R.id.more_apps, "field 'more_apps'", RelativeLayout.class);
        moreAppsView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }

        });


        v = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");


        target.share = Utils.castView(v, R.id.share, "field 'share'", RelativeLayout.class);
        shareView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }

        });


        // Display-only views: they get a field but no listener, so they are not tracked for
        // unbind.
        target.badImage = Utils.findRequiredViewAsType(source, R.id.badImage, "field 'badImage'", ImageView.class);

        target.goodImage = Utils.findRequiredViewAsType(source, R.id.goodImage, "field 'goodImage'", ImageView.class);


        target.excellentImage = Utils.findRequiredViewAsType(source, R.id.excellentImage, "field 'excellentImage'", ImageView.class);
        target.badText = Utils.findRequiredViewAsType(source, R.id.badText, "field 'badText'", TextView.class);
        target.goodText = Utils.findRequiredViewAsType(source, R.id.goodText, "field 'goodText'", TextView.class);
        target.excellentText = Utils.findRequiredViewAsType(source, R.id.excellentText, "field 'excellentText'", TextView.class);
        target.information1 = Utils.findRequiredViewAsType(source, R.id.information1, "field 'information1'", TextView.class);
        target.information2 = Utils.findRequiredViewAsType(source, R.id.information2, "field 'information2'", TextView.class);
        target.rateImage = Utils.findRequiredViewAsType(source, R.id.rateimage, "field 'rateImage'", ImageView.class);
        target.rateText = Utils.findRequiredViewAsType(source, R.id.rateText, "field 'rateText'", TextView.class);


        v = Utils.findRequiredView(source, R.id.rateClick, "field 'rateclick' and method 'onClick'");


        target.rateclick = Utils.castView(v, R.id.rateClick, "field 'rateclick'", LinearLayout.class);
        rateClickView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }

        });


        // The whole rating tiles are the click targets; the fragment never reads them as fields,
        // so only the listener is set and the view kept for unbind.
        v = Utils.findRequiredView(source, R.id.bad, "method 'onClick'");
        badView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }

        });


        v = Utils.findRequiredView(source, R.id.good, "method 'onClick'");
        goodView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }

        });


        v = Utils.findRequiredView(source, R.id.excellent, "method 'onClick'");
        excellentView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }

        });


    }

    @Override
    public void unbind() {
        DoneFragment target = this.target;
        // A second unbind finds target null and throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared first, then each tracked view has its listener set to null, so the
        // layout no longer holds a path back to the fragment.
        target.videoView = null;
        target.fabBack = null;
        target.fabDone = null;
        target.imageView1 = null;
        target.more_apps = null;
        target.share = null;
        target.badImage = null;
        target.goodImage = null;
        target.excellentImage = null;
        target.badText = null;
        target.goodText = null;
        target.excellentText = null;
        target.information1 = null;
        target.information2 = null;
        target.rateImage = null;
        target.rateText = null;
        target.rateclick = null;

        moreAppsView.setOnClickListener(null);
        moreAppsView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        rateClickView.setOnClickListener(null);
        rateClickView = null;
        badView.setOnClickListener(null);
        badView = null;
        goodView.setOnClickListener(null);
        goodView = null;
        excellentView.setOnClickListener(null);
        excellentView = null;
        fabBackView.setOnClickListener(null);
        fabBackView = null;
        fabDoneView.setOnClickListener(null);
        fabDoneView = null;
    }
}
