/*
 * One chat row for the support list. Through getItemType, the list adapter picks the row's layout
 * from the type given to the constructor.
 */
package com.jallarix.rdth.entity;

import com.avos.avoscloud.AVUser;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 在线客服的一条消息。type 为 OnLineServiceListAdapter.TYPE_SEND(发送)或 TYPE_REPLY(回复);
 * time 为毫秒时间戳;user 为发送者,发送的消息必须有,回复可为 null。
 */
public class OnLineServiceMsg implements MultiItemEntity {
    public int type;
    public String content;
    public long time;
    public AVUser user;

    public OnLineServiceMsg(int type, String content, long time, AVUser user) {
        this.type = type;
        this.content = content;
        this.time = time;
        this.user = user;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
