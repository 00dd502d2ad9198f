/*
 * Connects a CameraFrag to the views of its inflated layout and later releases them. The
 * constructor looks up each required view by id in the given root, checks its type and stores it
 * in the matching package-visible field of the fragment; unbind sets every one of those fields
 * back to null. The calls must come in order: construct once after inflation, then call unbind
 * once when the view is destroyed, because a second unbind throws.
 */
package com.evtezo.dogscam.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtezo.dogscam.R;
import com.xiaopo.flying.sticker.StickerView;

import org.wysaid.view.CameraRecordGLSurfaceView;

public class CameraFrag_ViewBinding implements Unbinder {
  private CameraFrag target;

  /**
   * source is the root of the fragment's layout; every lookup below is required, so a missing id
   * or a view of another type fails at once with an exception whose message names the field,
   * instead of leaving a null field to fail later.
   */
  public CameraFrag_ViewBinding(CameraFrag target, View source) {
    this.target = target;

    // Field names do not always follow the id names, so check the id here before renaming either:
    // for example gridimage comes from R.id.splash and whistleImage from R.id.whistleImagew.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.myGLSurfaceView, "field 'mCameraView'", CameraRecordGLSurfaceView.class);
    target.change = Utils.findRequiredViewAsType(source, R.id.change, "field 'change'", ImageView.class);
    target.ivTimer = Utils.findRequiredViewAsType(source, R.id.cameratimer, "field 'ivTimer'", ImageView.class);
    // Two similar ids go to different fields: more takes R.id.more1, while ivFlash further down
    // takes R.id.more.
    target.more = Utils.findRequiredViewAsType(source, R.id.more1, "field 'more'", ImageView.class);
    target.settinglayout = Utils.findRequiredViewAsType(source, R.id.settinglayout, "field 'settinglayout'", LinearLayout.class);
    target.gridimage = Utils.findRequiredViewAsType(source, R.id.splash, "field 'gridimage'", ImageView.class);
    target.cameragrid = Utils.findRequiredViewAsType(source, R.id.cameragrid, "field 'cameragrid'", ImageView.class);
    target.cameraButton = Utils.findRequiredViewAsType(source, R.id.cameraButton, "field 'cameraButton'", TextView.class);
    target.multiClick = Utils.findRequiredViewAsType(source, R.id.multiClick, "field 'multiClick'", TextView.class);
    target.videoButton = Utils.findRequiredViewAsType(source, R.id.videoButton, "field 'videoButton'", TextView.class);
    // StickerView and the GL surface view come from outside packages; the type check still
    // applies, so the layout must declare those classes or subclasses of them.
    target.stickerView = Utils.findRequiredViewAsType(source, R.id.stickerView, "field 'stickerView'", StickerView.class);
    target.snacklayout = Utils.findRequiredViewAsType(source, R.id.snacklayout, "field 'snacklayout'", RelativeLayout.class);
    target.snack = Utils.findRequiredViewAsType(source, R.id.snack, "field 'snack'", TextView.class);
    target.stickerRecycle = Utils.findRequiredViewAsType(source, R.id.stickerRecycle, "field 'stickerRecycle'", RecyclerView.class);
    target.cameratimertext = Utils.findRequiredViewAsType(source, R.id.cameratimertext, "field 'cameratimertext'", TextView.class);
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.filterrecycle, "field 'rvFilters'", RecyclerView.class);
    target.record = Utils.findRequiredViewAsType(source, R.id.record, "field 'record'", ImageView.class);
    target.capture = Utils.findRequiredViewAsType(source, R.id.capture, "field 'capture'", ImageView.class);
    target.switchbutton = Utils.findRequiredViewAsType(source, R.id.switchbutton, "field 'switchbutton'", ImageView.class);
    target.switchbutton1 = Utils.findRequiredViewAsType(source, R.id.switchbutton1, "field 'switchbutton1'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.ivFlash = Utils.findRequiredViewAsType(source, R.id.more, "field 'ivFlash'", ImageView.class);
    target.filter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filter'", LinearLayout.class);
    target.stickerIconView = Utils.findRequiredViewAsType(source, R.id.stickerIconView, "field 'stickerIconView'", LinearLayout.class);
    target.labeltimer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'labeltimer'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", ImageView.class);
    target.cameraswitch = Utils.findRequiredViewAsType(source, R.id.cameraswitch, "field 'cameraswitch'", ImageView.class);
    target.textfilter = Utils.findRequiredViewAsType(source, R.id.textfilter, "field 'textfilter'", TextView.class);
    target.album = Utils.findRequiredViewAsType(source, R.id.album, "field 'album'", RelativeLayout.class);
    target.beauty = Utils.findRequiredViewAsType(source, R.id.beauty, "field 'beauty'", ImageView.class);
    target.toy = Utils.findRequiredViewAsType(source, R.id.toy, "field 'toy'", LinearLayout.class);
    target.music = Utils.findRequiredViewAsType(source, R.id.music, "field 'music'", LinearLayout.class);
    target.toyimage = Utils.findRequiredViewAsType(source, R.id.toyimage, "field 'toyimage'", ImageView.class);
    target.whistle = Utils.findRequiredViewAsType(source, R.id.whistle, "field 'whistle'", LinearLayout.class);
    target.whistleImage = Utils.findRequiredViewAsType(source, R.id.whistleImagew, "field 'whistleImage'", ImageView.class);
    target.bark = Utils.findRequiredViewAsType(source, R.id.bark, "field 'bark'", LinearLayout.class);
    target.barkImage = Utils.findRequiredViewAsType(source, R.id.barkImage, "field 'barkImage'", ImageView.class);
    // game and gameLayout also cross over: the ImageView game comes from R.id.game1 and the
    // LinearLayout gameLayout from R.id.game.
    target.game = Utils.findRequiredViewAsType(source, R.id.game1, "field 'game'", ImageView.class);
    target.gameLayout = Utils.findRequiredViewAsType(source, R.id.game, "field 'gameLayout'", LinearLayout.class);
    target.down = Utils.findRequiredViewAsType(source, R.id.down, "field 'down'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reading the target into a local first lets the binding drop its own reference before the
    // fields are cleared, so the fragment is not held by this object after unbinding.
    CameraFrag target = this.target;
    // A null target means unbind already ran; calling it twice is treated as a lifecycle error
    // rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field stops the fragment from holding on to views of a destroyed layout; code
    // touching these fields after unbind sees null. Add a line here whenever a binding is added to
    // the constructor.
    target.mCameraView = null;
    target.change = null;
    target.ivTimer = null;
    target.more = null;
    target.settinglayout = null;
    target.gridimage = null;
    target.cameragrid = null;
    target.cameraButton = null;
    target.multiClick = null;
    target.videoButton = null;
    target.stickerView = null;
    target.snacklayout = null;
    target.snack = null;
    target.stickerRecycle = null;
    target.cameratimertext = null;
    target.rvFilters = null;
    target.record = null;
    target.capture = null;
    target.switchbutton = null;
    target.switchbutton1 = null;
    target.progress = null;
    target.ivFlash = null;
    target.filter = null;
    target.stickerIconView = null;
    target.labeltimer = null;
    target.size = null;
    target.cameraswitch = null;
    target.textfilter = null;
    target.album = null;
    target.beauty = null;
    target.toy = null;
    target.music = null;
    target.toyimage = null;
    target.whistle = null;
    target.whistleImage = null;
    target.bark = null;
    target.barkImage = null;
    target.game = null;
    target.gameLayout = null;
    target.down = null;
  }
}
