/*
 * Assigns SettingFragment's six view fields from the inflated layout and sends clicks on six views
 * (capture, the three categories, tutorial and privacy) to the fragment's single onClick, which
 * tells them apart by view id. Each listener is a DebouncingOnClickListener, which drops rapid
 * repeat clicks.
 */
package com.evtezo.dogscam.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtezo.dogscam.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View viewCapture;

  private View viewBarkingCategory;

  private View viewWhistleCategory;

  private View viewToyCategory;

  private View viewTutorial;

  private View viewPrivacy;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has the wrong type, so a layout lacking any of
    // these views fails during ButterKnife.bind in onCreateView.
    target.buynow = Utils.findRequiredViewAsType(source, R.id.buynow, "field 'buynow'", RelativeLayout.class);
    target.buyname = Utils.findRequiredViewAsType(source, R.id.buyname, "field 'buyname'", TextView.class);
    target.barkingname = Utils.findRequiredViewAsType(source, R.id.barkingname, "field 'barkingname'", TextView.class);
    target.whistlename = Utils.findRequiredViewAsType(source, R.id.whistlename, "field 'whistlename'", TextView.class);
    target.toyname = Utils.findRequiredViewAsType(source, R.id.toyname, "field 'toyname'", TextView.class);
    target.switchText = Utils.findRequiredViewAsType(source, R.id.switchText, "field 'switchText'", TextView.class);
    // capture is both a field and a click target, so it is found once as a View, then cast for the
    // field and given the listener.
    View view = Utils.findRequiredView(source, R.id.capture, "field 'capture' and method 'onClick'");
    target.capture = Utils.castView(view, R.id.capture, "field 'capture'", RelativeLayout.class);
    viewCapture = view;
    viewCapture.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The views from here on have no field in the fragment; they are looked up only to attach
    // listeners, and a missing id still fails at bind time.
    viewBarkingCategory = Utils.findRequiredView(source, R.id.barkingCategory, "method 'onClick'");
    viewBarkingCategory.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewWhistleCategory = Utils.findRequiredView(source, R.id.whistleCategory, "method 'onClick'");
    viewWhistleCategory.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewToyCategory = Utils.findRequiredView(source, R.id.toyCategory, "method 'onClick'");
    viewToyCategory.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewTutorial = Utils.findRequiredView(source, R.id.tutorial, "method 'onClick'");
    viewTutorial.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewPrivacy = Utils.findRequiredView(source, R.id.privacy, "method 'onClick'");
    viewPrivacy.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
