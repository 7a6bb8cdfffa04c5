/*
 * Resets a password by SMS: the user enters a phone number, asks for a code, then enters the code
 * and the new password twice. Both clicks go through onClick, which reads and trims the fields and
 * passes them to getCode or resetPassword. Each of those validates in order and stops at the first
 * failure with a toast. A code request that succeeds starts the CountDownTextView countdown, and a
 * successful reset closes the screen.
 */
package com.jallarix.rdth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.title.TitleBarView;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.RequestMobileCodeCallback;
import com.avos.avoscloud.UpdatePasswordCallback;
import com.jallarix.rdth.R;
import com.jallarix.rdth.view.CountDownTextView;

import tech.com.commoncore.base.BaseTitleActivity;
import tech.com.commoncore.utils.DataUtils;
import tech.com.commoncore.utils.RegUtils;
import tech.com.commoncore.utils.ToastUtil;

/**
 * 忘记密码页面
 */
public class ForgetPwActivity extends BaseTitleActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    /**
     * Looked up by hand in initView rather than by the binding, so it is null until initView has
     * run.
     */
    CountDownTextView tvGetCode;//自定义获取验证码view
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_comfirm_pw)
    EditText etComfirmPw;
    @BindView(R.id.btn_find_pw)
    Button btnFindPw;

    @Override
    public int getContentLayout() {
        return R.layout.activity_forget_pw;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("忘记密码")
                .setOnLeftTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                })
                .setStatusBarLightMode(false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvGetCode = findViewById(R.id.tv_get_code1);
    }

    @OnClick({R.id.tv_get_code1, R.id.btn_find_pw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code1:
                getCode(etPhone.getText().toString().trim());
                break;
            case R.id.btn_find_pw:
                resetPassword(etPhone.getText().toString().trim(),
                        etPassword.getText().toString().trim(),
                        etComfirmPw.getText().toString().trim(),
                        etCode.getText().toString().trim());
                break;
        }
    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    private void getCode(String phone) {
        // An empty or non-mobile number never reaches the network; the two checks return before
        // any request is made.
        if (DataUtils.isEmptyString(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (!RegUtils.isMobile(phone)) {
            ToastUtil.show("请输入有效手机号");
            return;
        }
        //请求重置密码的短信验证码
        AVUser.requestPasswordResetBySmsCodeInBackground(phone, new RequestMobileCodeCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    // The countdown starts only after the backend accepts the request, so a failed
                    // send leaves the control ready for another try.
                    tvGetCode.start();
                    ToastUtil.show("已发送验证码");
                } else {
                    // Shows the backend's own error message instead of a fixed text.
                    ToastUtil.show(e.getMessage());
                }
            }
        });
    }

    /**
     * 重置密码
     *
     * @param phone
     * @param newPwd
     * @param newPwd1
     * @param code
     */
    private void resetPassword(String phone, String newPwd, String newPwd1, String code) {
        // Checks run in a fixed order and the first failure wins: phone present, phone valid,
        // code, new password, length, confirmation, match. For example, a 5-character password
        // with an empty confirmation reports the length error, not the missing confirmation.
        if (DataUtils.isEmptyString(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }

        if (!RegUtils.isMobile(phone)) {
            ToastUtil.show("请输入有效手机号");
            return;
        }

        if (DataUtils.isEmptyString(code)) {
            ToastUtil.show("请输入验证码");
            return;
        }
        if (DataUtils.isEmptyString(newPwd)) {
            ToastUtil.show("请输入新密码");
            return;
        }
        // Length is counted after trimming, so "  abc12  " becomes "abc12", which has 5 characters
        // and is rejected.
        if (newPwd.length() < 6) {
            ToastUtil.show("新密码不能少于6位");
            return;
        }

        if (DataUtils.isEmptyString(newPwd1)) {
            ToastUtil.show("请输入确认密码");
            return;
        }

        // Compares the two trimmed strings exactly and case-sensitively.
        if (!newPwd.equals(newPwd1)) {
            ToastUtil.show("两次密码不一致");
            return;
        }
        // Only the code and the new password are sent; the phone number serves validation alone.
        AVUser.resetPasswordBySmsCodeInBackground(code, newPwd, new UpdatePasswordCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    ToastUtil.show("重置密码成功");
                    finish();
                } else {
                    ToastUtil.show(e.getMessage());
                }
            }
        });
    }
}
