/*
 * Registers an account by phone number, SMS code and password through the cloud SDK's AVUser.
 * Tapping the code view checks the phone, requests an SMS code and then starts that view's
 * countdown. Tapping register checks every input and the agreement checkbox, signs up or logs in
 * by phone and code, then saves a nickname and the password on the returned user. Views come from
 * ButterKnife bindings, and each outcome is reported with a toast.
 */
package com.jallarix.rdth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.title.TitleBarView;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.RequestMobileCodeCallback;
import com.avos.avoscloud.SaveCallback;
import com.jallarix.rdth.R;
import com.jallarix.rdth.utils.IntentUtils;
import com.jallarix.rdth.view.CountDownTextView;

import tech.com.commoncore.base.BaseTitleActivity;
import tech.com.commoncore.utils.DataUtils;
import tech.com.commoncore.utils.RegUtils;
import tech.com.commoncore.utils.ToastUtil;

public class RegistActivity extends BaseTitleActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_code)
    EditText etCode;
    /**
     * Countdown view that also acts as the get-code button; start() is called only after the SMS
     * request succeeds.
     */
    @BindView(R.id.tv_get_code)
    CountDownTextView tvGetCode;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.txt)
    TextView txt;

    @Override
    public int getContentLayout() {
        return R.layout.activity_regist;
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("注册")
                .setOnLeftTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).setStatusBarLightMode(false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }


    /**
     * Routes the three bound click targets; phone, password and code are trimmed before any check,
     * so surrounding spaces are ignored.
     */
    @OnClick({R.id.tv_get_code, R.id.btn_register, R.id.txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                getCode(etPhone.getText().toString().trim());
                break;
            case R.id.btn_register:
                register(etPhone.getText().toString().trim(), etPassword.getText().toString().trim(), etCode.getText().toString().trim());
                break;
            case R.id.txt:
                //查看注册协议
                IntentUtils.goProtocol(mContext);
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with its own toast: phone empty,
     * phone format, password empty, password shorter than 6 ("12345" fails, "123456" passes), code
     * empty, agreement unchecked. The network call starts only when all of them pass.
     */
    private void register(final String phone, final String password, String code) {

        if (DataUtils.isEmptyString(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (!RegUtils.isMobile(phone)) {
            ToastUtil.show("请输入有效手机号");
            return;
        }
        if (DataUtils.isEmptyString(password)) {
            ToastUtil.show("请输入密码");
            return;
        }
        if (password.length() < 6) {
            ToastUtil.show("密码不能少于6位");
            return;
        }
        if (DataUtils.isEmptyString(code)) {
            ToastUtil.show("请输入验证码");
            return;
        }
        if (!checkbox.isChecked()) {
            ToastUtil.show("注册账户前需阅读并同意《用户注册协议》");
            return;
        }

        // On success the callback gets the user for this phone and code; on error only the
        // exception message is shown and the screen stays open.
        AVUser.signUpOrLoginByMobilePhoneInBackground(phone, code, new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser avUser, AVException e) {
                if (e == null) {
                    //修改avuser的nickname字段，nickname前缀为“用户”
                    updateNickName(avUser, phone);
                    //设置密码
                    // The screen closes with 注册成功 once the password is saved. The nickname save
                    // continues in the background, and its result is not observed here.
                    setPw(avUser, password);
                } else {
                    ToastUtil.show(e.getMessage());
                }
            }
        });
    }

    /**
     * Puts the password on the user and saves it; only a successful save shows the success toast
     * and closes the screen, while a failed save keeps the screen open for another try.
     */
    private void setPw(AVUser avUser, String password) {
        avUser.setPassword(password);
        avUser.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    ToastUtil.show("注册成功");
                    finish();
                } else {
                    ToastUtil.show(e.getMessage());
                }
            }
        });
    }

    /**
     * Sets nickName to the fixed prefix plus characters 7 to 10 of the phone, e.g. 13812345678
     * gives the prefix plus 5678; the phone needs at least 11 characters or substring throws. The
     * save runs with no callback.
     */
    private void updateNickName(AVUser avUser, String phone) {
        avUser.put("nickName", "用户" + phone.substring(7, 11));
        avUser.saveInBackground();
    }

    /**
     * Repeats register's phone checks so no SMS is requested for an empty or malformed number; a
     * failed request shows the error and starts no countdown.
     */
    private void getCode(String phone) {
        if (DataUtils.isEmptyString(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (!RegUtils.isMobile(phone)) {
            ToastUtil.show("请输入有效手机号");
            return;
        }
        AVOSCloud.requestSMSCodeInBackground(phone, new RequestMobileCodeCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    tvGetCode.start();
                    ToastUtil.show("获取验证码成功");
                } else {
                    ToastUtil.show(e.getMessage());
                }
            }
        });
    }
}
