/*
 * Wraps the content in a vertical layout below a code-created TitleBarView during setContentView.
 * As a result setTitleBar runs before ButterKnife binding and before initView, and fields bound by
 * ButterKnife are still null inside it.
 */
package tech.com.commoncore.base;

import android.view.View;
import android.widget.LinearLayout;

import com.aries.ui.view.title.TitleBarView;

import tech.com.commoncore.app.FastManager;
import tech.com.commoncore.interf.TitleBarViewControl;

/**
 * 带标题栏的 Activity:竖直 LinearLayout = TitleBarView(它自己的固定高度)+ 内容布局(占满其余高度)。
 * 标题栏先由 TitleBarViewControl 统一设置,再交给页面的 setTitleBar(都在 initView 之前);
 * 左边(返回)默认关闭页面,页面可以重新设置。
 */
public abstract class BaseTitleActivity extends BaseActivity {

    protected TitleBarView mTitleBar;

    public abstract void setTitleBar(TitleBarView titleBar);

    @Override
    protected View wrapContentView(View contentView) {
        LinearLayout rootView = new LinearLayout(this);
        rootView.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new TitleBarView(this);
        //标题栏高度由 TitleBarView 自己决定(状态栏 + 标题栏 + 分割线)
        rootView.addView(mTitleBar);
        // Height 0 with weight 1 lets the content take whatever height the title bar leaves.
        rootView.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        // Set before the global control and setTitleBar run, so either can replace this click
        // listener.
        mTitleBar.setOnLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TitleBarViewControl control = FastManager.getInstance().getTitleBarViewControl();
        if (control != null) {
            control.createTitleBarViewControl(mTitleBar, getClass());
        }
        setTitleBar(mTitleBar);
        return rootView;
    }
}
