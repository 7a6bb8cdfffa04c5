/*
 * Assigns GuideActivity's pager from the layout and routes clicks on the tv_jump view to
 * onViewClicked, keeping that view so unbind can remove the listener. unbind clears both and
 * throws if it is called a second time.
 */
package com.jallarix.rdth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarix.rdth.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View tvJumpView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // tv_jump has no field in the activity; it is looked up only to attach the click, and the
    // message names the method for a missing-view error.
    view = Utils.findRequiredView(source, R.id.tv_jump, "method 'onViewClicked'");
    tvJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    tvJumpView.setOnClickListener(null);
    tvJumpView = null;
  }
}
