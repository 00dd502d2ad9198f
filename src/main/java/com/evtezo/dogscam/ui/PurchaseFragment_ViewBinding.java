/*
 * Looks up the required purchasecard view in a source view and casts it to FrameLayout. The error
 * text names both the buy field and the onClick method, so a missing or mistyped view reports both
 * uses.
 */
package com.evtezo.dogscam.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtezo.dogscam.R;

public class PurchaseFragment_ViewBinding implements Unbinder {
  public PurchaseFragment_ViewBinding(PurchaseFragment target, View source) {
    FrameLayout buy;
    View view;
    view = Utils.findRequiredView(source, R.id.purchasecard, "field 'buy' and method 'onClick'");
    buy = Utils.castView(view, R.id.purchasecard, "field 'buy'", FrameLayout.class);
    throw null;
  }

  @Override
  public void unbind() {
  }
}
