/*
 * Wires SeachActivity to its layout: finds the search field, search text, list, title bar and back
 * image, and routes clicks on the search text to the activity's onClick. Only the search text gets
 * a listener here, so it is the one view kept for unbind.
 */
package com.jallarix.rdth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarix.rdth.R;

public class SeachActivity_ViewBinding implements Unbinder {
  private SeachActivity target;

  private View viewTvSeach;

  @UiThread
  public SeachActivity_ViewBinding(SeachActivity target) {
    // Roots every lookup at the window's decor view, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeachActivity_ViewBinding(final SeachActivity target, View source) {
    this.target = target;

    View view;
    // Lookups throw if a view is missing or has another type, naming the field from the quoted
    // text.
    target.etSeachContent = Utils.findRequiredViewAsType(source, R.id.et_seach_content, "field 'etSeachContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_seach, "field 'tvSeach' and method 'onClick'");
    target.tvSeach = Utils.castView(view, R.id.tv_seach, "field 'tvSeach'", TextView.class);
    viewTvSeach = view;
    // Debounced, so a quick double tap on the search text runs one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeachActivity target = this.target;
    // Unbinding twice throws; the first call clears target and every bound field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSeachContent = null;
    target.tvSeach = null;
    target.rv = null;
    target.llTitle = null;
    target.img_back = null;

    viewTvSeach.setOnClickListener(null);
    viewTvSeach = null;
  }
}
