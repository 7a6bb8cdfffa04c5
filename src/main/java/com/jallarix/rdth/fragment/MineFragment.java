/*
 * Profile tab that shows the logged-in user's avatar and nickname, opens related screens on click,
 * and owns the push-notification switch. initView registers with the event bus, draws the user and
 * applies the stored push setting. onDestroyView unregisters, so the two calls pair up around the
 * view's life. The push state lives in one boolean preference: the checkbox writes it, and upCheck
 * reads it back to set both the box and JPush.
 */
package com.jallarix.rdth.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.aries.ui.view.title.TitleBarView;
import com.avos.avoscloud.AVUser;
import com.vise.xsnow.event.BusManager;
import com.jallarix.rdth.R;
import com.jallarix.rdth.event.UpdateUserInfoEvent;
import com.jallarix.rdth.utils.CacheData;
import com.jallarix.rdth.utils.IntentUtils;
import com.jallarix.rdth.utils.SharedPreferencesUtils;

import tech.com.commoncore.base.BaseTitleFragment;
import tech.com.commoncore.manager.GlideManager;

public class MineFragment extends BaseTitleFragment implements View.OnClickListener {

    @BindView(R.id.user_img)
    ImageView userImg;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    @BindView(R.id.ll_optional)
    LinearLayout llOptional;
    @BindView(R.id.ll_online)
    LinearLayout llOnline;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.ll_message_push3)
    CheckBox cbMessagePush;
    AVUser mUser;
    /**
     * Preference key for the push switch. True means push is resumed and the box is checked. False
     * or missing means push is stopped and the box is unchecked.
     */
    final String SETTING_DND = "setting_push_dnd";

    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_mine;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration happens each time the view is built and is undone in onDestroyView, so each
        // registration has one matching unregister.
        BusManager.getBus().register(this);
        showUser();
        upCheck();
    }

    /**
     * 资料页改了昵称或头像后刷新
     */
    public void onUpdateUserInfo(UpdateUserInfoEvent event) {
        showUser();
    }

    @Override
    public void onDestroyView() {
        BusManager.getBus().unregister(this);
        super.onDestroyView();
    }

    private void showUser() {
        // Reads the cached login on every call. With no logged-in user, the avatar and name stay
        // as the layout drew them.
        mUser = CacheData.getLoginUser();
        if (mUser != null) {
            // The headUrl value is passed as it is to GlideManager, with R.mipmap.icon_user_head
            // given as the default image.
            GlideManager.loadCircleImg(mUser.get("headUrl"), userImg, R.mipmap.icon_user_head);
            tvUserName.setText(mUser.getString("nickName"));
        }
    }

    private void upCheck() {
        // The default is false, so with nothing stored the box starts unchecked and stopPush runs.
        // After the user checks it once, later calls read true and resumePush runs.
        if (SharedPreferencesUtils.getInstance(getActivity()).getBoolean(SETTING_DND, false)) {
            cbMessagePush.setChecked(true);
            JPushInterface.resumePush(mContext.getApplicationContext());
        } else {
            cbMessagePush.setChecked(false);
            JPushInterface.stopPush(mContext.getApplicationContext());
        }
    }


    /**
     * One handler serves all seven bound views and dispatches by view id. The generated view
     * binding attaches the listeners that call it.
     */
    @OnClick({R.id.user_img, R.id.ll_msg, R.id.ll_optional, R.id.ll_online, R.id.ll_feedback, R.id.ll_setting, R.id.ll_message_push3})
    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.user_img:
                IntentUtils.goUserActivity(mContext);
                break;
            case R.id.ll_msg:
                IntentUtils.goMessageActivity(mContext);
                break;
            case R.id.ll_optional:
                IntentUtils.goOptionalActivity(mContext);
                break;
            case R.id.ll_online:
                IntentUtils.goOnline(mContext);
                break;
            case R.id.ll_feedback:

                IntentUtils.goFeedbackActivity(mContext);

                break;
            case R.id.ll_setting:
                IntentUtils.goSetting(mContext);
                break;
            case R.id.ll_message_push3:
                // The CheckBox has already toggled itself before this listener runs, so isChecked
                // gives the new state. It is saved first and upCheck reads it back.
                SharedPreferencesUtils.getInstance(getActivity()).putBoolean(SETTING_DND, cbMessagePush.isChecked());
                upCheck();
                break;
        }
    }
    @Override
    public void setTitleBar(TitleBarView titleBar) {
        // Puts the text 我的 in the title bar's left slot and removes its left drawable.
        titleBar.setLeftTextDrawable(null).setLeftText("我的");
    }
}
