/*
 * Binds the three password fields and the change button of ChangePasswordActivity by id and routes
 * button clicks to the activity's onClick. unbind clears the fields and detaches the click
 * listener, and it may be called only once.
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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Kept so that unbind can remove the listener from the same view after the activity's field has
   * been nulled.
   */
  private View btnChangePwView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etOldPw = Utils.findRequiredViewAsType(source, R.id.et_old_pw, "field 'etOldPw'", EditText.class);
    target.etNewPw = Utils.findRequiredViewAsType(source, R.id.et_new_pw, "field 'etNewPw'", EditText.class);
    target.etComfirmPw = Utils.findRequiredViewAsType(source, R.id.et_comfirm_pw, "field 'etComfirmPw'", EditText.class);
    // The view is found once and then cast, so a single lookup serves both the field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_change_pw, "field 'btnChangePw' and method 'onClick'");
    target.btnChangePw = Utils.castView(view, R.id.btn_change_pw, "field 'btnChangePw'", Button.class);
    btnChangePwView = view;
    // The debouncing listener drops further clicks until its re-enable step, posted on the view,
    // has run. A quick double tap therefore triggers one password change.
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
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPw = null;
    target.etNewPw = null;
    target.etComfirmPw = null;
    target.btnChangePw = null;

    btnChangePwView.setOnClickListener(null);
    btnChangePwView = null;
  }
}
