/*
 * Binds four views of OptionalFragment (three LRecyclerViews and the SmartRefreshLayout) to its
 * fields by resource id, then clears them again on unbind.
 */
package com.jallarix.rdth.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.d.lib.xrv.LRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jallarix.rdth.R;

public class OptionalFragment_ViewBinding implements Unbinder {
  private OptionalFragment target;

  @UiThread
  public OptionalFragment_ViewBinding(OptionalFragment target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is of another type, so the
    // layout must contain all four.
    target.rv_foreign = Utils.findRequiredViewAsType(source, R.id.rv_contentFastLib, "field 'rv_foreign'", LRecyclerView.class);
    target.rv_noble_metal = Utils.findRequiredViewAsType(source, R.id.rv_contentFastLib_cn, "field 'rv_noble_metal'", LRecyclerView.class);
    target.rv_oil = Utils.findRequiredViewAsType(source, R.id.rv_contentFastLib_oil, "field 'rv_oil'", LRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout_rootFastLib, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionalFragment target = this.target;
    // The target is nulled before the fields, so unbind works once and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_foreign = null;
    target.rv_noble_metal = null;
    target.rv_oil = null;
    target.refreshLayout = null;
  }
}
