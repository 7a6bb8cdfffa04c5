/*
 * Lets the user submit free-text feedback. The title bar's right text trims the input and rejects
 * it when it is empty; otherwise it saves a new cloud "Feedback" object holding the current user
 * and the text. A successful save clears the field and closes the screen, while a failure shows a
 * toast and keeps the text so it can be sent again. initView has nothing to do, because the only
 * input is bound by field injection and the submit handler lives in setTitleBar.
 */
package com.jallarix.rdth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.aries.ui.view.title.TitleBarView;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.jallarix.rdth.R;
import tech.com.commoncore.utils.DataUtils;

import tech.com.commoncore.base.BaseTitleActivity;
import tech.com.commoncore.utils.ToastUtil;

public class FeedbackActivity extends BaseTitleActivity {

    @BindView(R.id.et_feedback)
    EditText etFeedback;

    @Override
    public int getContentLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("反馈")
                .setRightText("提交")
                .setOnRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Trimming first means input made only of spaces counts as empty; for
                        // example "   " becomes "" and is rejected below.
                        String content = etFeedback.getText().toString().trim();
                        if(DataUtils.isEmptyString(content)){
                            ToastUtil.show("亲,内容不能为空哟...");
                        }else{
                            AVObject feedback = new AVObject("Feedback");
                            // Links the feedback to whichever user session is current at the
                            // moment of submitting.
                            feedback.put("user", AVUser.getCurrentUser());
                            feedback.put("content",content);
                            // The save runs in the background, and its callback decides whether
                            // the screen closes.
                            feedback.saveInBackground(new SaveCallback() {
                                @Override
                                public void done(AVException e) {
                                    if(e == null){
                                        ToastUtil.show("感谢您的反馈。");
                                        etFeedback.setText("");
                                        finish();
                                    }else{
                                        ToastUtil.show("反馈失败,请检查网络是否正常。");
                                    }
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }
}
