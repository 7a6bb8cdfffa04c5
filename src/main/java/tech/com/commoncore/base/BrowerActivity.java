/*
 * Shows one URL in a WebView that is created in code and used as the content below the title bar.
 * The start intent carries the URL and an optional colour string. Once the page loads, its own
 * title replaces the title text, and the back key first walks back through the web history.
 */
package tech.com.commoncore.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aries.ui.view.title.TitleBarView;

/**
 * 网页:标题栏(颜色 titleColor,#rrggbb,为空时用默认颜色)+ 代码创建的 WebView,不需要布局文件
 */
public class BrowerActivity extends BaseTitleActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE_COLOR = "titleColor";

    private WebView mWebView;

    /**
     * Only builds the Intent; the caller starts it. A non-Activity context such as the Application
     * gets FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an Activity from outside
     * an Activity context.
     */
    public static Intent actionToActivity(Context context, String url, String titleColor) {
        Intent intent = new Intent(context, BrowerActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE_COLOR, titleColor);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public int getContentLayout() {
        // Returning 0 makes BaseActivity take the view from getContentView.
        return 0;
    }

    @Override
    protected View getContentView() {
        // Created during onCreate, before initView, so initView, onBackPressed and onDestroy can
        // rely on mWebView being set.
        mWebView = new WebView(this);
        return mWebView;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        String titleColor = getIntent().getStringExtra(EXTRA_TITLE_COLOR);
        if (!TextUtils.isEmpty(titleColor)) {
            try {
                // Color.parseColor throws IllegalArgumentException for an unknown format; the trim
                // lets surrounding spaces pass.
                titleBar.setBgColor(Color.parseColor(titleColor.trim()));
            } catch (IllegalArgumentException e) {
                //颜色格式不对时保留默认颜色
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        //链接在本页打开
        mWebView.setWebViewClient(new WebViewClient());
        //网页标题显示在标题栏
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles are ignored so the bar keeps its last text.
                if (!TextUtils.isEmpty(title)) {
                    mTitleBar.setTitleMainText(title);
                }
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
