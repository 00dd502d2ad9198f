/*
 * Binds a Musicfragment's text and recyclerView fields to views found by id in a source view, and
 * clears both fields again on unbind. Binding fails at construction if either view is missing or
 * has the wrong type.
 */
package com.evtezo.dogscam.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtezo.dogscam.R;

public class Musicfragment_ViewBinding implements Unbinder {
  private Musicfragment target;

  public Musicfragment_ViewBinding(Musicfragment target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Musicfragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws; unbind may run at most
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.recyclerView = null;
  }
}
