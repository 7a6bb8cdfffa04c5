/*
 * Shows a three-page image guide. When the user taps the skip control, it marks the guide as seen
 * and routes either to login or straight to the main screen. Each image resource becomes a
 * GuideFragment held in a pager. If CacheData reports a login, autoLogin reads the stored phone
 * and password and signs in again. Success refreshes the cached user and opens MainActivity, while
 * a missing credential or a failed sign-in clears cached user data and opens LoginActivity. Every
 * path ends by finishing this activity.
 */
package com.jallarix.rdth.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.jallarix.rdth.MainActivity;
import com.jallarix.rdth.R;
import com.jallarix.rdth.adapter.PagerAdapter;
import com.jallarix.rdth.fragment.GuideFragment;
import com.jallarix.rdth.utils.CacheData;

import java.util.ArrayList;

import tech.com.commoncore.base.BaseTitleActivity;
import tech.com.commoncore.utils.DataUtils;
import tech.com.commoncore.utils.FastUtil;
import tech.com.commoncore.utils.ToastUtil;

/**
 * 引导页面
 */
public class GuideActivity extends BaseTitleActivity {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * One guide page is made per entry, so adding a resource here adds a page.
     */
    private final int[] guideImgs = new int[]{R.mipmap.one, R.mipmap.two, R.mipmap.three};
    private PagerAdapter mAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int getContentLayout() {
        return R.layout.activity_guide;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setStatusBarLightMode(true).setVisibility(View.GONE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // On devices where the status bar text color cannot change, the guide goes full screen
        // instead.
        if (!StatusBarUtil.isSupportStatusBarFontChange()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        for (int i = 0; i < guideImgs.length; i++) {
            fragments.add(GuideFragment.newInstance(guideImgs[i]));
        }

        mAdapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);

        // A limit of 3 keeps every page of the three-page guide alive, so fragments are not
        // rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(3);
    }

    @OnClick(R.id.tv_jump)
    public void onViewClicked() {
        // The first-run flag is cleared before branching, so it is cleared on every route out of
        // the guide.
        CacheData.setIsFirst(mContext,false);
        if(CacheData.isLogin(mContext)){
            autoLogin();
        }else{
            FastUtil.startActivity(mContext, LoginActivity.class);
            finish();
        }
    }

    /**
     * 自动登录
     */
    private void autoLogin() {
        String loginAccount = CacheData.getLoginAccount(mContext); //获取登录用户名
        String loginPassword = CacheData.getLoginPassword(mContext);//获取登录密码

        // Both stored values must be present; if either is empty, the partial login data is
        // cleared and the user signs in by hand.
        if(!DataUtils.isEmptyString(loginAccount) && !DataUtils.isEmptyString(loginPassword)){
            login(loginAccount,loginPassword);
        }else {
            CacheData.setLoginUserId(mContext, "");
            CacheData.setLoginUser(null);
            CacheData.setLoginAccount(mContext, "");
            CacheData.setLoginPassword(mContext, "");

            FastUtil.startActivity(mContext, LoginActivity.class);
            finish();
        }
    }

    /**
     * 登录
     *
     * @param account 账号
     * @param pwd
     */
    private void login(final String account, final String pwd) {
        AVUser.loginByMobilePhoneNumberInBackground(account, pwd, new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser avUser, AVException e) {
                if (e == null) {// 登陆成功
                    // Caches the id, the user object and the credentials so that a later start can
                    // sign in again the same way.
                    CacheData.setLoginUserId(mContext, avUser.getObjectId());
                    CacheData.setLoginUser(avUser);
                    CacheData.initLoginAccount(mContext, account, pwd);

                    FastUtil.startActivity(mContext, MainActivity.class);
                    finish();
                } else {// 登陆失败
                    // On failure the stored account is kept, while the user id, the user object
                    // and the password are cleared.
                    ToastUtil.show("登录失败,请重新登录");
                    CacheData.setLoginUserId(mContext, "");
                    CacheData.setLoginUser(null);
                    CacheData.setLoginPassword(mContext,"");

                    FastUtil.startActivity(mContext, LoginActivity.class);
                    finish();
                }
            }
        });
    }
}
