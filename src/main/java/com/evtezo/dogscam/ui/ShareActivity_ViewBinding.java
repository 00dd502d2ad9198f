/*
 * Connects ShareActivity's annotated fields and click handler to the views of an inflated layout,
 * and undoes that in unbind. The constructor looks up each id in source and casts it to the
 * field's type. For clickable ids it also installs a debouncing listener that forwards the view to
 * target.onClick, which then switches on the view id. Views that carry a listener are kept in
 * private fields so unbind can detach them later. unbind may run once, and the target reference
 * doubles as the marker that bindings are cleared.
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

public class ShareActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, so a second unbind call sees null and throws.
	 */
	private ShareActivity target;

	/**
	 * Clickable views are held here only so unbind can remove their listeners.
	 */
	private View fabBackView;
	private View fabDoneView;
	private View moreAppsView;
	private View shareView;

    private View rateClickView;
    private View badView;
    private View goodView;
    private View excellentView;

	public ShareActivity_ViewBinding(ShareActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws an IllegalStateException naming the field if the id is
		// missing from the layout or has another type, so the layout and the fields must stay in
		// step.
		target.videoView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'videoView'", VideoView.class);
		View view;
		// A view that is both a field and a click target is looked up once, cast into its field
		// and kept for unbinding; the description string is what the error shows if the id is
		// missing.
		view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
		target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
		fabBackView = view;
		// DebouncingOnClickListener drops a click that arrives while an earlier click is still
		// being handled, so rapid taps do not run onClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
		target.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
		fabDoneView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.more_apps, "field 'more_apps' and method 'onClick'");
		target.more_apps = Utils.castView(view, R.id.more_apps, "field 'more_apps'", RelativeLayout.class);
		moreAppsView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
        view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
		target.share = Utils.castView(view, R.id.share, "field 'share'", RelativeLayout.class);
		shareView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
        // Views that are not clickable are bound with a single typed lookup and keep no extra
        // reference.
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
        view = Utils.findRequiredView(source, R.id.rateClick, "field 'rateclick' and method 'onClick'");
        target.rateclick = Utils.castView(view, R.id.rateClick, "field 'rateclick'", LinearLayout.class);
        rateClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The three rating faces are bound for clicks only. ShareActivity has no fields for the
        // bad, good and excellent ids, so only the listener is set and the view is kept for
        // unbinding.
        view = Utils.findRequiredView(source, R.id.bad, "method 'onClick'");
        badView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.good, "method 'onClick'");
        goodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.excellent, "method 'onClick'");
        excellentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

	}

	/**
	 * Clears the target first so that a repeat call fails fast, then nulls every bound field and
	 * detaches each listener. helpAndFeedbackLayout is not handled here, because onCreate finds it
	 * without ButterKnife.
	 */
	@Override
	public void unbind() {
		ShareActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.videoView = null;
		target.fabBack = null;
		target.fabDone = null;
		target.imageView1 = null;
		target.more_apps=null;
		target.share=null;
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


        // Each listener captured the activity, so detaching them means the views no longer keep it
        // reachable.
        fabBackView.setOnClickListener(null);
		fabBackView = null;
		fabDoneView.setOnClickListener(null);
		fabDoneView = null;
		moreAppsView.setOnClickListener(null);
		moreAppsView = null;
		shareView.setOnClickListener(null);
		shareView = null;

        badView.setOnClickListener(null);
        badView = null;
        goodView.setOnClickListener(null);
        goodView = null;
        excellentView.setOnClickListener(null);
        excellentView = null;
        rateClickView.setOnClickListener(null);
        rateClickView = null;
	}
}
