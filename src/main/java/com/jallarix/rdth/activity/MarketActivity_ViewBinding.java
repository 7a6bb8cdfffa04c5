/*
 * Looks up MarketActivity's three RecyclerViews by id from a root view and stores them in the
 * activity's fields, then clears those fields on unbind. Each lookup fails with an exception
 * naming the field if its id is absent. A second unbind throws, because target is already null.
 */
package com.jallarix.rdth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarix.rdth.R;

public class MarketActivity_ViewBinding implements Unbinder {
  private MarketActivity target;

  @UiThread
  public MarketActivity_ViewBinding(MarketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketActivity_ViewBinding(MarketActivity target, View source) {
    this.target = target;

    target.rv_foreign = Utils.findRequiredViewAsType(source, R.id.rv_foreign, "field 'rv_foreign'", RecyclerView.class);
    target.rv_oil = Utils.findRequiredViewAsType(source, R.id.rv_oil, "field 'rv_oil'", RecyclerView.class);
    target.rv_noble_metal = Utils.findRequiredViewAsType(source, R.id.rv_noble_metal, "field 'rv_noble_metal'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_foreign = null;
    target.rv_oil = null;
    target.rv_noble_metal = null;
  }
}
