/*
 * Fills EditFragment's five view fields from the inflated layout by resource id, and sets them
 * back to null when unbound. EditFragment triggers this through ButterKnife.bind in onCreateView.
 */
package com.evtezo.dogscam.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtezo.dogscam.R;

import org.wysaid.view.VideoPlayerGLSurfaceView;

public class EditFragment_ViewBinding implements Unbinder {
  private EditFragment target;

  /**
   * Each lookup fails with an exception if the view is absent or has another type, so the layout
   * must contain all five ids.
   */
  public EditFragment_ViewBinding(EditFragment target, View source) {
    this.target = target;

    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.videoGLSurfaceView, "field 'mPlayerView'", VideoPlayerGLSurfaceView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    target.intensity = Utils.findRequiredViewAsType(source, R.id.intensity, "field 'intensity'", SeekBar.class);
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EditFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerView = null;
    target.progress = null;
    target.progressLayout = null;
    target.intensity = null;
    target.rvFilters = null;
  }
}
