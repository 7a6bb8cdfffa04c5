/*
 * Finds UserActivity's views by id and assigns them to its fields. The four clickable views keep
 * debounced listeners that call UserActivity.onClick, and unbind clears both the fields and the
 * listeners.
 */
package com.jallarix.rdth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarix.rdth.R;

/**
 * Each instance serves one activity and keeps the clickable views so that unbind can detach their
 * listeners.
 */
public class UserActivity_ViewBinding implements Unbinder {
  private UserActivity target;

  private View llHeadView;
  private View llUserNameView;
  private View llChangePwView;
  private View btnSignOutView;

  /**
   * Uses the window's decor view as the root, so every id is looked up across the whole activity
   * layout.
   */
  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method when the layout has no such
    // id.
    view = Utils.findRequiredView(source, R.id.ll_head, "field 'll_head' and method 'onClick'");
    target.ll_head = Utils.castView(view, R.id.ll_head, "field 'll_head'", LinearLayout.class);
    llHeadView = view;
    // The debouncing listener ignores further clicks until the main thread has moved past the
    // first one, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_name, "field 'll_user_name' and method 'onClick'");
    target.ll_user_name = Utils.castView(view, R.id.ll_user_name, "field 'll_user_name'", LinearLayout.class);
    llUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_pw, "field 'll_change_pw' and method 'onClick'");
    target.ll_change_pw = Utils.castView(view, R.id.ll_change_pw, "field 'll_change_pw'", LinearLayout.class);
    llChangePwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views take no clicks, so they are looked up and cast in one step and no view is
    // kept for them.
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_userHead, "field 'ivUserHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_out, "field 'btn_sign_out' and method 'onClick'");
    target.btn_sign_out = Utils.castView(view, R.id.btn_sign_out, "field 'btn_sign_out'", Button.class);
    btnSignOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears target before anything else, so a second call throws IllegalStateException. The
   * listeners are then removed so the views no longer hold on to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_head = null;
    target.ll_user_name = null;
    target.ll_change_pw = null;
    target.tvNickname = null;
    target.ivUserHead = null;
    target.btn_sign_out = null;

    llHeadView.setOnClickListener(null);
    llHeadView = null;
    llUserNameView.setOnClickListener(null);
    llUserNameView = null;
    llChangePwView.setOnClickListener(null);
    llChangePwView = null;
    btnSignOutView.setOnClickListener(null);
    btnSignOutView = null;
  }
}
