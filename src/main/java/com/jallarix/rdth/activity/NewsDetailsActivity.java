/*
 * Shows one article passed in by intent extras: its title, publish time, body text and an image
 * loaded with Glide. The title-bar text is chosen by the "i" extra.
 */
package com.jallarix.rdth.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aries.ui.view.title.TitleBarView;
import com.bumptech.glide.Glide;
import com.jallarix.rdth.R;

import tech.com.commoncore.base.BaseTitleActivity;

public class NewsDetailsActivity extends BaseTitleActivity {

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.img)
    ImageView imageView;
    TitleBarView titleBar;
    String titleBarText = "";

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String type = (String) getIntent().getSerializableExtra("i");
        // An "i" extra of "0" gives the real-time news title and any other value gives the news
        // title. A missing extra leaves type null, and equals then throws.
        if (type.equals("0")) {
            titleBarText = "实时资讯";
        } else {
            titleBarText = "新闻";
        }
        // titleBar is set only in setTitleBar, so that method must have run before initView
        // reaches this line.
        titleBar.setTitleMainText(titleBarText).setStatusBarLightMode(false);
        String postTitle = (String) getIntent().getSerializableExtra("post_title");
        String publishedTime = (String) getIntent().getSerializableExtra("published_time");
        String postContent = (String) getIntent().getSerializableExtra("post_content");
        String img = (String) getIntent().getSerializableExtra("img");
        // Glide loads the image by itself, while the three text views are filled directly from the
        // extras.
        Glide.with(mContext).load(img).into(imageView);
        tvTitle.setText(postTitle);
        tvTime.setText(publishedTime);
        tvContent.setText(postContent);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_news_details;
    }
}
