/*
 * Wires ForgetPwActivity's views from the layout. Four EditText fields and the find-password
 * button are assigned to the activity's fields, and the button and the get-code view both forward
 * clicks to the activity's onClick. The views that carry listeners are kept in fields so that
 * unbind can detach them. unbind nulls the activity's fields and the listeners and may be called
 * only once.
 */
package com.jallarix.rdth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallarix.rdth.R;

public class ForgetPwActivity_ViewBinding implements Unbinder {
  private ForgetPwActivity target;

  private View tvGetCode1View;

  private View btnFindPwView;

  @UiThread
  public ForgetPwActivity_ViewBinding(ForgetPwActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwActivity_ViewBinding(final ForgetPwActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etComfirmPw = Utils.findRequiredViewAsType(source, R.id.et_comfirm_pw, "field 'etComfirmPw'", EditText.class);
    // The button is both a field and a click target, so it is fetched as a plain View for the
    // listener and then cast for the field.
    view = Utils.findRequiredView(source, R.id.btn_find_pw, "field 'btnFindPw' and method 'onClick'");
    target.btnFindPw = Utils.castView(view, R.id.btn_find_pw, "field 'btnFindPw'", Button.class);
    btnFindPwView = view;
    // ButterKnife's DebouncingOnClickListener ignores a second click delivered before the first
    // has been handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_get_code1 is bound only for its click and not to a field; the activity assigns its own
    // tvGetCode field in initView.
    view = Utils.findRequiredView(source, R.id.tv_get_code1, "method 'onClick'");
    tvGetCode1View = view;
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
    ForgetPwActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.etPassword = null;
    target.etComfirmPw = null;
    target.btnFindPw = null;

    // Detaching the listeners drops the references back to the activity that the anonymous
    // listeners hold.
    btnFindPwView.setOnClickListener(null);
    btnFindPwView = null;
    tvGetCode1View.setOnClickListener(null);
    tvGetCode1View = null;
  }
}
