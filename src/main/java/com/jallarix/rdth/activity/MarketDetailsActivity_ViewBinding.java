/*
 * Binds MarketDetailsActivity's tab layout and pager from a root view into the activity's fields,
 * and unbind clears them again. The WebView is not bound here, because the activity finds it
 * itself. A missing id throws during binding, and a second unbind throws because target is already
 * null.
 */
package com.jallarix.rdth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarix.rdth.R;
import com.jallarix.rdth.view.NoScrollViewPager;

public class MarketDetailsActivity_ViewBinding implements Unbinder {
  private MarketDetailsActivity target;

  @UiThread
  public MarketDetailsActivity_ViewBinding(MarketDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketDetailsActivity_ViewBinding(MarketDetailsActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_4, "field 'tabLayout'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vp = null;
  }
}
