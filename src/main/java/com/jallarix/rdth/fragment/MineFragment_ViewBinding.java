/*
 * Binding that fills MineFragment's eight view fields from the inflated layout and attaches click
 * listeners to seven of them. Each clickable view is found, cast to its field type and kept in its
 * own view field. It then gets a listener that forwards to target.onClick, so the fragment's id
 * switch handles every click. unbind reverses this: it nulls the fragment's fields, detaches each
 * listener and drops the kept views. A second call to unbind throws because target is already
 * null.
 */
package com.jallarix.rdth.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarix.rdth.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * These views are kept only so that unbind can remove the listeners. unbind nulls the fragment's
   * own fields before it detaches the listeners, so it cannot reach the views through them.
   */
  private View viewUserImg;
  private View viewLlMsg;
  private View viewLlOptional;
  private View viewLlOnline;
  private View viewLlFeedback;
  private View viewLlSetting;
  private View viewCbMessagePush;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing, and castView fails if the view is not an
    // ImageView. The description strings name the field and the method in those errors.
    view = Utils.findRequiredView(source, R.id.user_img, "field 'userImg' and method 'onClick'");
    target.userImg = Utils.castView(view, R.id.user_img, "field 'userImg'", ImageView.class);
    viewUserImg = view;
    // Butter Knife's DebouncingOnClickListener forwards clicks through doClick. It drops a click
    // that arrives in the same frame as an earlier one, so a fast double tap gives one call to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The name text is bound without a listener, so it has no kept view field and nothing to
    // detach in unbind.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_msg, "field 'llMsg' and method 'onClick'");
    target.llMsg = Utils.castView(view, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
    viewLlMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_optional, "field 'llOptional' and method 'onClick'");
    target.llOptional = Utils.castView(view, R.id.ll_optional, "field 'llOptional'", LinearLayout.class);
    viewLlOptional = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_online, "field 'llOnline' and method 'onClick'");
    target.llOnline = Utils.castView(view, R.id.ll_online, "field 'llOnline'", LinearLayout.class);
    viewLlOnline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onClick'");
    target.llFeedback = Utils.castView(view, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    viewLlFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onClick'");
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    viewLlSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message_push3, "field 'cbMessagePush' and method 'onClick'");
    // The checkbox's click goes through the same forwarding listener as the rows, so the fragment
    // handles it in the same switch.
    target.cbMessagePush = Utils.castView(view, R.id.ll_message_push3, "field 'cbMessagePush'", CheckBox.class);
    viewCbMessagePush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Copying target into a local first lets the method clear this.target before it touches the
    // fragment, so any repeat call fails at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImg = null;
    target.tvUserName = null;
    target.llMsg = null;
    target.llOptional = null;
    target.llOnline = null;
    target.llFeedback = null;
    target.llSetting = null;
    target.cbMessagePush = null;

    // Each listener is detached before its kept reference is dropped, so after unbinding these
    // views no longer call into the fragment.
    viewUserImg.setOnClickListener(null);
    viewUserImg = null;
    viewLlMsg.setOnClickListener(null);
    viewLlMsg = null;
    viewLlOptional.setOnClickListener(null);
    viewLlOptional = null;
    viewLlOnline.setOnClickListener(null);
    viewLlOnline = null;
    viewLlFeedback.setOnClickListener(null);
    viewLlFeedback = null;
    viewLlSetting.setOnClickListener(null);
    viewLlSetting = null;
    viewCbMessagePush.setOnClickListener(null);
    viewCbMessagePush = null;
  }
}
