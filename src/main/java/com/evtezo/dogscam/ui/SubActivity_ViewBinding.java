/*
 * Binds SubActivity's toolbar field to the layout and clears it in unbind, which throws if called
 * a second time.
 */
package com.evtezo.dogscam.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtezo.dogscam.R;

public class SubActivity_ViewBinding implements Unbinder {
	private SubActivity target;

	public SubActivity_ViewBinding(SubActivity target, View source) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
	}

	@Override
	public void unbind() {
		SubActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
	}
}
