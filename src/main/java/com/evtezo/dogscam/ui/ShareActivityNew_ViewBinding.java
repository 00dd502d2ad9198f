/*
 * Binds the views of the share screen layout to fields of a ShareActivityNew and connects nine
 * clickable views to that activity's single onClick method. The constructor looks up each view in
 * the given root and casts it to the field's widget type. For each clickable view it also keeps a
 * private reference, so unbind can later detach its listener. unbind reverses this: it clears
 * every bound field on the activity, removes each listener and drops the stored views. A binding
 * is created after the layout exists and can be unbound once; a second unbind throws.
 */
package com.evtezo.dogscam.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.evtezo.dogscam.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareActivityNew_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets it to null, and that null is how a repeated
   * unbind call is detected.
   */
  private ShareActivityNew target;

  /**
   * Kept apart from the activity's fabBack field so unbind can still reach the view after nulling
   * that field and remove its listener; the other View fields below follow the same rule.
   */
  private View fabBackView;

  private View fabMoreView;

  private View fabHomeView;

  private View fabPremiumView;

  private View mShareView;

  private View mFacebookView;

  private View mInstagramView;

  private View mOurAppsView;

  /**
   * The only reference to this view: the activity has no field for it, so the listener is its
   * whole binding.
   */
  private View imgCrossOurAppsView;

  /**
   * view is the root that is searched. Each required lookup throws if its id is absent, so a
   * layout missing any of these ids fails here, with the fields bound before it already set on
   * target.
   */
  public ShareActivityNew_ViewBinding(final ShareActivityNew target, View view) {
    this.target = target;

    // The quoted description is used only as text in the error raised when the view is missing or
    // has the wrong type.
    target.lay_mid = Utils.findRequiredViewAsType(view, R.id.lay_mid, "field 'lay_mid'", RelativeLayout.class);
    // findRequiredView plus castView is used instead of findRequiredViewAsType because the untyped
    // View is also kept for the listener.
    View view2 = Utils.findRequiredView(view, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = Utils.castView(view2, R.id.fabBack, "field 'fabBack'", ImageView.class);
    fabBackView = view2;
    // Every listener here forwards to the same target.onClick, so the activity receives all nine
    // clicks through one method and can tell them apart only by v, for example v.getId() ==
    // R.id.fabBack. DebouncingOnClickListener drops a repeated click that arrives before its
    // debounce resets.
    fabBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.fabMore, "field 'fabMore' and method 'onClick'");
    target.fabMore = Utils.castView(view3, R.id.fabMore, "field 'fabMore'", ImageView.class);
    fabMoreView = view3;
    fabMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View view4 = Utils.findRequiredView(view, R.id.fabHome, "field 'fabHome' and method 'onClick'");
    target.fabHome = Utils.castView(view4, R.id.fabHome, "field 'fabHome'", ImageView.class);
    fabHomeView = view4;
    fabHomeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View view5 = Utils.findRequiredView(view, R.id.fabPremium, "field 'fabPremium' and method 'onClick'");
    target.fabPremium = Utils.castView(view5, R.id.fabPremium, "field 'fabPremium'", ImageView.class);
    fabPremiumView = view5;
    fabPremiumView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imageView1 = Utils.findRequiredViewAsType(view, R.id.imageView1, "field 'imageView1'", ImageView.class);
    View view6 = Utils.findRequiredView(view, R.id.mShare, "field 'mShare' and method 'onClick'");
    // mShare and the other sharing entries are RelativeLayout rows, so the whole row is the click
    // target rather than an inner icon.
    target.mShare = Utils.castView(view6, R.id.mShare, "field 'mShare'", RelativeLayout.class);
    mShareView = view6;
    mShareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View view7 = Utils.findRequiredView(view, R.id.mFacebook, "field 'mFacebook' and method 'onClick'");
    target.mFacebook = Utils.castView(view7, R.id.mFacebook, "field 'mFacebook'", RelativeLayout.class);
    mFacebookView = view7;
    mFacebookView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View view8 = Utils.findRequiredView(view, R.id.mInstagram, "field 'mInstagram' and method 'onClick'");
    target.mInstagram = Utils.castView(view8, R.id.mInstagram, "field 'mInstagram'", RelativeLayout.class);
    mInstagramView = view8;
    mInstagramView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View view9 = Utils.findRequiredView(view, R.id.mOurApps, "field 'mOurApps' and method 'onClick'");
    target.mOurApps = Utils.castView(view9, R.id.mOurApps, "field 'mOurApps'", RelativeLayout.class);
    mOurAppsView = view9;
    mOurAppsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lay_OurApps = Utils.findRequiredViewAsType(view, R.id.lay_OurApps, "field 'lay_OurApps'", RelativeLayout.class);
    // The field mVideoView is bound to the id video_loader; the error text names the field, not
    // the id.
    target.mVideoView = Utils.findRequiredViewAsType(view, R.id.video_loader, "field 'mVideoView'", VideoView.class);
    target.cv_video_case = Utils.findRequiredViewAsType(view, R.id.cv_video_case, "field 'cv_video_case'", CardView.class);
    target.layout_video_view = Utils.findRequiredViewAsType(view, R.id.layout_video_view, "field 'layout_video_view'", RelativeLayout.class);
    target.icon_video_play = Utils.findRequiredViewAsType(view, R.id.icon_video_play, "field 'icon_video_play'", ImageView.class);
    target.audioView = Utils.findRequiredViewAsType(view, R.id.audioView, "field 'audioView'", LinearLayout.class);
    target.txtStartTime = Utils.findRequiredViewAsType(view, R.id.txtStartTime, "field 'txtStartTime'", TextView.class);
    target.txtSongTime = Utils.findRequiredViewAsType(view, R.id.txtSongTime, "field 'txtSongTime'", TextView.class);
    target.sBarAudioPlay = Utils.findRequiredViewAsType(view, R.id.sBarAudioPlay, "field 'sBarAudioPlay'", SeekBar.class);
    target.ivPlayPauseAudio = Utils.findRequiredViewAsType(view, R.id.ivPlayPauseAudio, "field 'ivPlayPauseAudio'", ImageView.class);
    // The description names only the method because this view is not stored on the activity.
    View view10 = Utils.findRequiredView(view, R.id.imgCrossOurApps, "method 'onClick'");
    imgCrossOurAppsView = view10;
    imgCrossOurAppsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the method keep using the activity after the field is cleared on the next
    // lines.
    ShareActivityNew target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases its references to the views of this layout.
    target.lay_mid = null;
    target.fabBack = null;
    target.fabMore = null;
    target.fabHome = null;
    target.fabPremium = null;
    target.imageView1 = null;
    target.mShare = null;
    target.mFacebook = null;
    target.mInstagram = null;
    target.mOurApps = null;
    target.lay_OurApps = null;
    target.mVideoView = null;
    target.cv_video_case = null;
    target.layout_video_view = null;
    target.icon_video_play = null;
    target.audioView = null;
    target.txtStartTime = null;
    target.txtSongTime = null;
    target.sBarAudioPlay = null;
    target.ivPlayPauseAudio = null;

    // Each listener is an anonymous class that captures target. Removing it stops the view from
    // keeping the activity reachable after unbinding.
    fabBackView.setOnClickListener(null);
    fabBackView = null;
    fabMoreView.setOnClickListener(null);
    fabMoreView = null;
    fabHomeView.setOnClickListener(null);
    fabHomeView = null;
    fabPremiumView.setOnClickListener(null);
    fabPremiumView = null;
    mShareView.setOnClickListener(null);
    mShareView = null;
    mFacebookView.setOnClickListener(null);
    mFacebookView = null;
    mInstagramView.setOnClickListener(null);
    mInstagramView = null;
    mOurAppsView.setOnClickListener(null);
    mOurAppsView = null;
    imgCrossOurAppsView.setOnClickListener(null);
    imgCrossOurAppsView = null;
  }
}
