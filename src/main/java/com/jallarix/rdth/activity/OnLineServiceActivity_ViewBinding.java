/*
 * Binds the message list, input box and send button of OnLineServiceActivity's layout to the
 * activity's fields, and clears them on unbind. Without an explicit root view, the activity
 * window's decor view is searched.
 */
package com.jallarix.rdth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.jallarix.rdth.R;

public class OnLineServiceActivity_ViewBinding implements Unbinder {
  private OnLineServiceActivity target;

  @UiThread
  public OnLineServiceActivity_ViewBinding(OnLineServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnLineServiceActivity_ViewBinding(OnLineServiceActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, so binding fails here
    // instead of at first use.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", RadiusTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnLineServiceActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etContent = null;
    target.tvSend = null;
  }
}
