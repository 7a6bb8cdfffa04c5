/*
 * Decides where the app goes on launch. initView fetches the first Switch record from the cloud
 * backend. If isOpen is true and the url is non-empty, openWebPage is scheduled after one second;
 * any other record schedules openNextPage, and an empty result or an error opens ErrorActivity.
 * openNextPage chooses the guide, the login screen or autoLogin, which signs in with the stored
 * phone number and password and then opens MainActivity or LoginActivity. The url and titleColor
 * fields carry the record's values from the query callback to openWebPage.
 */
package com.jallarix.rdth.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.WindowManager;

import com.aries.ui.util.StatusBarUtil;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.LogInCallback;
import com.jallarix.rdth.MainActivity;
import com.jallarix.rdth.R;
import com.jallarix.rdth.utils.CacheData;

import java.util.List;

import tech.com.commoncore.base.BaseActivity;
import tech.com.commoncore.base.BrowerActivity;
import tech.com.commoncore.utils.DataUtils;
import tech.com.commoncore.utils.FastUtil;
import tech.com.commoncore.utils.ToastUtil;

public class SplashActivity extends BaseActivity {
    private Handler mHandler = new Handler();
    private String url;
    private String titleColor;
    /**
     * Both runnables check isFinishing first, so a delayed post that fires after the activity has
     * finished starts no screen.
     */
    Runnable openWebPage = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                // 展示网页
                startActivity(BrowerActivity.actionToActivity(mContext,url,titleColor));
                finish();
            }
        }
    };
    Runnable openNextPage = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                // A first launch always goes to the guide, even when login data is stored;
                // otherwise the stored login state decides between autoLogin and the login screen.
                if (CacheData.isFirst(mContext)) {
                    FastUtil.startActivity(mContext, GuideActivity.class);
                    finish();
                } else {
                    if (CacheData.isLogin(mContext)) {
                        autoLogin();
                    } else {
                        FastUtil.startActivity(mContext, LoginActivity.class);
                        finish();
                    }
                }
            }
        }
    };

    @Override
    public void beforeSetContentView() {
        // When the splash is not the root of its task, it finishes before its content is set
        // instead of starting a second launch flow.
        if (!isTaskRoot()) { //判断该Activity是否为任务栈的根Activity
            finish();
            return;
        }
        super.beforeSetContentView();
    }

    @Override
    public void beforeInitView() {
        super.beforeInitView();

    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The same root check is repeated here so that a finishing splash does not send the query
        // or schedule any page.
        if (!isTaskRoot()) { //判断该Activity是否为任务栈的根Activity
            return;
        }
        // Where the status bar font color cannot be changed, the splash hides the status bar with
        // a full-screen window.
        if (!StatusBarUtil.isSupportStatusBarFontChange()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        FastUtil.getTintDrawable(ContextCompat.getDrawable(mContext, R.mipmap.qidongye), Color.WHITE);
        mContentView.setBackgroundColor(Color.WHITE);
        //开启网页加载前的判断
        AVQuery query = new AVQuery("Switch");
        // Only the first record is read, so one row is fetched.
        query.setLimit(1);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e == null) {
                    if (list != null && list.size() > 0) {
                        AVObject avObject = list.get(0);
                        if(avObject.getBoolean("isOpen")){
                            //开关==true ，展示网页
                            url = avObject.getString("url");
                            // An enabled switch with an empty url falls back to the normal launch
                            // path rather than opening a blank page.
                            if(TextUtils.isEmpty(url)){
                                mHandler.postDelayed(openNextPage, 1000);
                            }else{
                                titleColor =avObject.getString("titleColor");
                                mHandler.postDelayed(openWebPage, 1000);
                            }
                        }else{
                            mHandler.postDelayed(openNextPage, 1000);
                        }

                    } else {
                        // A missing Switch record is handled the same way as a failed query.
                        FastUtil.startActivity(mContext, ErrorActivity.class);
                        finish();
                    }
                } else {
                    FastUtil.startActivity(mContext, ErrorActivity.class);
                    finish();
                }
            }

        });

    }

    private void autoLogin() {
        //自动登录
        String account = CacheData.getLoginAccount(mContext);
        String password = CacheData.getLoginPassword(mContext);
        // If either credential is missing, every stored login value is cleared so the login screen
        // starts from nothing.
        if (DataUtils.isEmptyString(account) || DataUtils.isEmptyString(password)) {
            CacheData.setLoginUserId(mContext, "");
            CacheData.setLoginUser(null);
            CacheData.setLoginAccount(mContext, "");
            CacheData.setLoginPassword(mContext, "");
            FastUtil.startActivity(mContext, LoginActivity.class);
            finish();
        } else {
            login(account, password);
        }
    }

    private void login(final String account, final String password) {
        AVUser.loginByMobilePhoneNumberInBackground(account, password, new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser user, AVException e) {
                if (e == null) {
                    CacheData.setLoginUserId(mContext, user.getObjectId());
                    CacheData.setLoginUser(user);
                    // On success the account and password are stored again, along with the user id
                    // and user object.
                    CacheData.initLoginAccount(mContext, account, password);
                    FastUtil.startActivity(SplashActivity.this, MainActivity.class);
                    finish();
                } else {
                    ToastUtil.show("登录失败,请重新登录");
                    // On failure the user id, user object and password are cleared, but the
                    // account is kept.
                    CacheData.setLoginUserId(mContext, "");
                    CacheData.setLoginUser(null);
                    CacheData.setLoginPassword(mContext, "");
                    FastUtil.startActivity(mContext, LoginActivity.class);
                    finish();
                }
            }
        });
    }
}
