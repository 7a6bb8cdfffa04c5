/*
 * Lets the signed-in user change the password. The button hands the three trimmed fields to
 * changePassword, which checks them in order and stops at the first problem with a toast before
 * asking the backend to update the password. On success the locally stored login password is
 * replaced and the screen closes; on failure the backend's message is shown.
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
import com.avos.avoscloud.UpdatePasswordCallback;
import com.jallarix.rdth.R;
import com.jallarix.rdth.utils.CacheData;

import tech.com.commoncore.base.BaseTitleActivity;
import tech.com.commoncore.utils.DataUtils;
import tech.com.commoncore.utils.ToastUtil;

/**
 * 修改密码页面
 */
public class ChangePasswordActivity extends BaseTitleActivity {
    @BindView(R.id.et_old_pw)
    EditText etOldPw;
    @BindView(R.id.et_new_pw)
    EditText etNewPw;
    @BindView(R.id.et_comfirm_pw)
    EditText etComfirmPw;
    @BindView(R.id.btn_change_pw)
    Button btnChangePw;

    @Override
    public int getContentLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("修改密码")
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

    @OnClick(R.id.btn_change_pw)
    public void onClick(View view) {
        // All three inputs are trimmed, so leading or trailing spaces are never part of the
        // password that is checked or sent.
        changePassword(etOldPw.getText().toString().trim(),
                etNewPw.getText().toString().trim(),
                etComfirmPw.getText().toString().trim());
    }

    /**
     * 修改密码
     *
     * @param oldPwd  原密码
     * @param newPwd  新密码
     * @param newPwd1 确认密码
     */
    private void changePassword(String oldPwd, final String newPwd, String newPwd1) {
        if (DataUtils.isEmptyString(oldPwd)) {
            ToastUtil.show("请输入原密码");
            return;
        }
        if (DataUtils.isEmptyString(newPwd)) {
            ToastUtil.show("请输入新密码");
            return;
        }
        // Length is counted on the trimmed text, so "  12345 " has 5 characters and is rejected.
        if (newPwd.length() < 6) {
            ToastUtil.show("新密码不能少于6位");
            return;
        }
        if (DataUtils.isEmptyString(newPwd1)) {
            ToastUtil.show("请输入确认密码");
            return;
        }
        if (!newPwd.equals(newPwd1)) {
            ToastUtil.show("两次密码不一致");
            return;
        }
        // The old password is not checked locally. It goes to the backend together with the new
        // one, and the outcome comes back through done.
        AVUser.getCurrentUser().updatePasswordInBackground(oldPwd, newPwd, new UpdatePasswordCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    // Keeps the stored login password equal to the one the backend now expects.
                    CacheData.setLoginPassword(mContext, newPwd);
                    ToastUtil.show("修改密码成功");
                    finish();
                } else {
                    ToastUtil.show(e.getMessage());
                }
            }
        });
    }
}
