/*
 * Connects MarketToMarketFragment's three RecyclerView fields to the views of the inflated layout,
 * and clears them again. The constructor fails through Butter Knife's required-view lookup if an
 * id is absent or has another type. unbind may run only once: a second call throws because target
 * has already been set to null.
 */
package com.jallarix.rdth.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarix.rdth.R;

public class MarketToMarketFragment_ViewBinding implements Unbinder {
  private MarketToMarketFragment target;

  @UiThread
  public MarketToMarketFragment_ViewBinding(MarketToMarketFragment target, View source) {
    this.target = target;

    target.rv_foreign = Utils.findRequiredViewAsType(source, R.id.rv_foreign, "field 'rv_foreign'", RecyclerView.class);
    target.rv_oil = Utils.findRequiredViewAsType(source, R.id.rv_oil, "field 'rv_oil'", RecyclerView.class);
    target.rv_noble_metal = Utils.findRequiredViewAsType(source, R.id.rv_noble_metal, "field 'rv_noble_metal'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketToMarketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_foreign = null;
    target.rv_oil = null;
    target.rv_noble_metal = null;
  }
}
