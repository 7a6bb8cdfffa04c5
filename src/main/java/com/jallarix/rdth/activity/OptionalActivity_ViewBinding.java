/*
 * Binds OptionalActivity's three LRecyclerView fields to their layout ids and nulls them on
 * unbind. The one-argument constructor looks them up under the activity window's decor view.
 */
package com.jallarix.rdth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.d.lib.xrv.LRecyclerView;
import com.jallarix.rdth.R;

public class OptionalActivity_ViewBinding implements Unbinder {
  private OptionalActivity target;

  @UiThread
  public OptionalActivity_ViewBinding(OptionalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OptionalActivity_ViewBinding(OptionalActivity target, View source) {
    this.target = target;

    // Field names and ids differ here: rv_foreign maps to rv_contentFastLib, the others to its _cn
    // and _oil variants. Each lookup throws if the view is missing or of another class.
    target.rv_foreign = Utils.findRequiredViewAsType(source, R.id.rv_contentFastLib, "field 'rv_foreign'", LRecyclerView.class);
    target.rv_noble_metal = Utils.findRequiredViewAsType(source, R.id.rv_contentFastLib_cn, "field 'rv_noble_metal'", LRecyclerView.class);
    target.rv_oil = Utils.findRequiredViewAsType(source, R.id.rv_contentFastLib_oil, "field 'rv_oil'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionalActivity target = this.target;
    // Only the first unbind succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_foreign = null;
    target.rv_noble_metal = null;
    target.rv_oil = null;
  }
}
