/*
 * Connects HomeActivity's @BindView fields to views found under a given root view, and sends
 * clicks on the camera, creations, premium and privacy-policy views to onViewClicked. The
 * constructor does every lookup in one pass and keeps the four clickable views so that unbind can
 * detach their listeners. unbind clears each bound field and listener and may run only once; a
 * second call throws.
 */
package com.evtezo.dogscam.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtezo.dogscam.R;

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which reads it first to detect a repeated call.
     */
    private HomeActivity target;

    /**
     * The four views that have click listeners, kept so that unbind can remove them.
     */
    private View btnCameraView;
    private View btnCreationView;
    private View tvGoPremiumView;
    private View txtPrivacyPolicyView;

    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at once if the id is missing from the layout or the view is
        // not of the named type. The quoted text names the field in that error.
        target.tvHDEffectss = Utils.findRequiredViewAsType(source, R.id.tvHDEffectss, "field 'tvHDEffectss'", TextView.class);
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", RelativeLayout.class);
        target.llayoutTop = Utils.findRequiredViewAsType(source, R.id.llayoutTop, "field 'llayoutTop'", LinearLayout.class);
        target.adlayoutt = Utils.findRequiredViewAsType(source, R.id.adlayoutt, "field 'adlayoutt'", RelativeLayout.class);
        target.topSubLayout = Utils.findRequiredViewAsType(source, R.id.topSubLayout, "field 'topSubLayout'", LinearLayoutCompat.class);
        target.tvCamera1 = Utils.findRequiredViewAsType(source, R.id.tvCamera1, "field 'tvCamera1'", TextView.class);
        // Each clickable view is found once, cast into its field, and given a listener that
        // filters rapid repeated clicks. The listener then calls onViewClicked with the clicked
        // view, whose id selects the action.
        view = Utils.findRequiredView(source, R.id.btnCamera, "field 'btnCamera' and method 'onViewClicked'");
        target.btnCamera = Utils.castView(view, R.id.btnCamera, "field 'btnCamera'", LinearLayoutCompat.class);
        btnCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCreation = Utils.findRequiredViewAsType(source, R.id.tvCreation, "field 'tvCreation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnCreation, "field 'btnCreation' and method 'onViewClicked'");
        target.btnCreation = Utils.castView(view, R.id.btnCreation, "field 'btnCreation'", LinearLayoutCompat.class);
        btnCreationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvGoPremium, "field 'tvGoPremium' and method 'onViewClicked'");
        target.tvGoPremium = Utils.castView(view, R.id.tvGoPremium, "field 'tvGoPremium'", TextView.class);
        tvGoPremiumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtPrivacyPolicy, "field 'txtPrivacyPolicy' and method 'onViewClicked'");
        target.txtPrivacyPolicy = Utils.castView(view, R.id.txtPrivacyPolicy, "field 'txtPrivacyPolicy'", TextView.class);
        txtPrivacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivCreation = Utils.findRequiredViewAsType(source, R.id.ivCreation, "field 'ivCreation'", ImageView.class);
        target.ivCamera = Utils.findRequiredViewAsType(source, R.id.ivCamera, "field 'ivCamera'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind throws instead of clearing everything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHDEffectss = null;
        target.parentLayout = null;
        target.llayoutTop = null;
        target.adlayoutt = null;
        target.topSubLayout = null;
        target.tvCamera1 = null;
        target.btnCamera = null;
        target.tvCreation = null;
        target.btnCreation = null;
        target.tvGoPremium = null;
        target.txtPrivacyPolicy = null;
        target.ivCreation = null;
        target.ivCamera = null;

        // The listeners are removed so these views no longer call into the activity.
        btnCameraView.setOnClickListener(null);
        btnCameraView = null;
        btnCreationView.setOnClickListener(null);
        btnCreationView = null;
        tvGoPremiumView.setOnClickListener(null);
        tvGoPremiumView = null;
        txtPrivacyPolicyView.setOnClickListener(null);
        txtPrivacyPolicyView = null;
    }
}
