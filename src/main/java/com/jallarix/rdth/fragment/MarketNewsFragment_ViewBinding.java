/*
 * Binds the fragment's RecyclerView field to the view with the same id and sets it back to null on
 * unbind, which throws if it is called a second time.
 */
package com.jallarix.rdth.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarix.rdth.R;

public class MarketNewsFragment_ViewBinding implements Unbinder {
  private MarketNewsFragment target;

  @UiThread
  public MarketNewsFragment_ViewBinding(MarketNewsFragment target, View source) {
    this.target = target;

    // If the id is missing or the view is not a RecyclerView, this lookup throws, and the quoted
    // text names the field in the error.
    target.rv_contentFastLib = Utils.findRequiredViewAsType(source, R.id.rv_contentFastLib, "field 'rv_contentFastLib'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_contentFastLib = null;
  }
}
