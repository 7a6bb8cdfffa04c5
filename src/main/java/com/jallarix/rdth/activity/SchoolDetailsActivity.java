/*
 * Shows one School record's title and content, read from the launching intent's extras in
 * initView.
 */
package com.jallarix.rdth.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.aries.ui.view.title.TitleBarView;
import com.jallarix.rdth.R;

import tech.com.commoncore.base.BaseTitleActivity;

public class SchoolDetailsActivity extends BaseTitleActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    public int getContentLayout() {
        return R.layout.activity_school_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both extras are read as Serializable and cast to String; a missing extra gives null.
        String title = (String) getIntent().getSerializableExtra("title");
        String content = (String) getIntent().getSerializableExtra("content");
        tvTitle.setText(title);
        tvContent.setText(content);
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        // The title bar uses the same text as the list screen.
        titleBarView.setTitleMainText("新手学堂");
    }
}
