/*
 * Chat-style support screen kept entirely in memory. It starts with one local greeting, and each
 * sent message is appended to the list and also saved in the background as an answer-table record
 * linked to the current user. The shown code fetches no replies, so the list holds only the
 * greeting and what was sent during this visit.
 */
package com.jallarix.rdth.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.title.TitleBarView;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.jallarix.rdth.R;
import com.jallarix.rdth.adapter.OnLineServiceListAdapter;
import com.jallarix.rdth.constant.BussConstant;
import com.jallarix.rdth.entity.OnLineServiceMsg;

import java.util.Collections;

import tech.com.commoncore.base.BaseTitleActivity;
import tech.com.commoncore.utils.DataUtils;
import tech.com.commoncore.utils.ToastUtil;

/**
 * 在线客服页面:打开时显示一条客服问候,发送的消息显示在列表中并保存到答疑表
 */
public class OnLineServiceActivity extends BaseTitleActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_send)
    RadiusTextView tvSend;

    private OnLineServiceListAdapter mAdapter;

    @Override
    public int getContentLayout() {
        return R.layout.activity_online_service;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("在线客服")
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
        mAdapter = new OnLineServiceListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        // The greeting is built locally as a reply-type item with no user, and it is not saved to
        // the backend.
        addMsg(new OnLineServiceMsg(OnLineServiceListAdapter.TYPE_REPLY,
                "您好，欢迎咨询在线客服，请问有什么可以帮您？", System.currentTimeMillis(), null));
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMsg(etContent.getText().toString().trim());
            }
        });
    }

    /**
     * 发送消息
     */
    private void sendMsg(String content) {
        // The caller trims the content, so whitespace-only input is rejected here as well.
        if (DataUtils.isEmptyString(content)) {
            ToastUtil.show("请输入内容");
            return;
        }
        AVUser user = AVUser.getCurrentUser();
        addMsg(new OnLineServiceMsg(OnLineServiceListAdapter.TYPE_SEND, content, System.currentTimeMillis(), user));
        // The field is cleared as soon as the message is shown, before the save starts.
        etContent.setText("");

        AVObject answer = new AVObject(BussConstant.TABLE_ANSWER);
        answer.put(BussConstant.ANSWER_CONTENT, content);
        answer.put(BussConstant.USER, user);
        // No callback is passed, so the message stays in the list however the save ends.
        answer.saveInBackground();
    }

    private void addMsg(OnLineServiceMsg msg) {
        mAdapter.addData(Collections.singletonList(msg));
        // Scrolls to the last index after adding. For example, with the greeting and two sent
        // messages, it scrolls to index 2.
        recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
    }
}
