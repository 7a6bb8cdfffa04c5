/*
 * Connects SettingActivity to its layout. The constructor looks up both rows, stores them in the
 * activity fields and gives each one a debouncing click listener that forwards to the activity's
 * onClick. unbind reverses all of it.
 */
package com.jallarix.rdth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarix.rdth.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View versionsView;
  private View cachetView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no source given, views are searched from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_versions, "field 'll_versions' and method 'onClick'");
    target.ll_versions = Utils.castView(view, R.id.ll_versions, "field 'll_versions'", LinearLayout.class);
    versionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cachet, "field 'll_cachet' and method 'onClick'");
    target.ll_cachet = Utils.castView(view, R.id.ll_cachet, "field 'll_cachet'", LinearLayout.class);
    cachetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_versions = null;
    target.ll_cachet = null;

    // The listeners are removed because they still hold a reference to the target activity.
    versionsView.setOnClickListener(null);
    versionsView = null;
    cachetView.setOnClickListener(null);
    cachetView = null;
  }
}
