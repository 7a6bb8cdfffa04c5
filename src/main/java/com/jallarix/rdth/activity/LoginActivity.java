/*
 * Signs in with a phone number and password against the cloud user service, and passes the
 * forgot-password and register controls to IntentUtils. onClick routes each of the three bound
 * controls, and login validates the trimmed input in order, stopping at the first problem with a
 * toast. On success it caches the user id, the user object and the credentials, opens MainActivity
 * and closes. On failure it logs the error, clears the cached password and the password field, and
 * stays open for another try.
 */
package com.jallarix.rdth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.title.TitleBarView;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.jallarix.rdth.MainActivity;
import com.jallarix.rdth.R;
import com.jallarix.rdth.utils.CacheData;
import com.jallarix.rdth.utils.IntentUtils;

import tech.com.commoncore.base.BaseTitleActivity;
import tech.com.commoncore.manager.LoggerManager;
import tech.com.commoncore.utils.DataUtils;
import tech.com.commoncore.utils.FastUtil;
import tech.com.commoncore.utils.RegUtils;
import tech.com.commoncore.utils.ToastUtil;

/**
 * 登录页面
 */
public class LoginActivity extends BaseTitleActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.forget_pw)
    TextView forgetPw;
    @BindView(R.id.regist)
    TextView regist;

    @Override
    public int getContentLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("登陆")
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

    }

    @OnClick({R.id.btn_login, R.id.forget_pw, R.id.regist})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Both fields are trimmed, so spaces around the password are not sent.
                login(etPhone.getText().toString().trim(), etPassword.getText().toString().trim());
                break;
            case R.id.forget_pw:
                IntentUtils.goForgetPw(mContext);
                break;
            case R.id.regist:
                IntentUtils.goRegister(mContext);
                break;
        }
    }

    /**
     * 登录
     *
     * @param account 账号
     * @param pwd
     */
    private void login(final String account, final String pwd) {
        // Checks run in order: empty phone, invalid phone, empty password. Unlike the reset
        // screen, no length rule applies here.
        if (DataUtils.isEmptyString(account)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (!RegUtils.isMobile(account)) {
            ToastUtil.show("请输入有效手机号");
            return;
        }
        if (DataUtils.isEmptyString(pwd)) {
            ToastUtil.show("请输入密码");
            return;
        }
        AVUser.loginByMobilePhoneNumberInBackground(account, pwd, new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser avUser, AVException e) {
                if (e == null) {// 登陆成功
                    ToastUtil.show("登录成功");
                    CacheData.setLoginUserId(mContext, avUser.getObjectId());
                    CacheData.setLoginUser(avUser);
                    // The stored account and password let GuideActivity's autoLogin sign in again
                    // later without the form.
                    CacheData.initLoginAccount(mContext, account, pwd);

                    FastUtil.startActivity(mContext, MainActivity.class);
                    finish();
                } else {// 登陆失败
                    LoggerManager.e(e.getMessage());
                    ToastUtil.show("账户或密码有误,登录失败");
                    // Clearing the cached password means autoLogin later finds it empty and sends
                    // the user to this form instead of retrying the wrong password.
                    CacheData.setLoginPassword(mContext,"");
                    etPassword.setText("");
                }
            }
        });
    }

}
