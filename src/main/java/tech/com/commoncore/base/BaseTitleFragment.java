/*
 * Fragment counterpart of BaseTitleActivity: called from onCreateView before ButterKnife binding,
 * it builds the title bar around the content using mContext from onAttach; unlike the Activity
 * version it sets no default left-click action.
 */
package tech.com.commoncore.base;

import android.view.View;
import android.widget.LinearLayout;

import com.aries.ui.view.title.TitleBarView;

import tech.com.commoncore.app.FastManager;
import tech.com.commoncore.interf.TitleBarViewControl;

/**
 * 带标题栏的 Fragment:竖直 LinearLayout = TitleBarView(它自己的固定高度)+ 内容布局;
 * 先 TitleBarViewControl,再 setTitleBar,都在 initView 之前
 */
public abstract class BaseTitleFragment extends BaseFragment {

    protected TitleBarView mTitleBar;

    public abstract void setTitleBar(TitleBarView titleBar);

    @Override
    protected View wrapContentView(View contentView) {
        LinearLayout rootView = new LinearLayout(mContext);
        rootView.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new TitleBarView(mContext);
        //标题栏高度由 TitleBarView 自己决定(状态栏 + 标题栏 + 分割线)
        rootView.addView(mTitleBar);
        // Weight 1 with height 0 gives the content all the height left below the title bar.
        rootView.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        TitleBarViewControl control = FastManager.getInstance().getTitleBarViewControl();
        if (control != null) {
            control.createTitleBarViewControl(mTitleBar, getClass());
        }
        // The page's own settings come last, so they override those of the global control.
        setTitleBar(mTitleBar);
        return rootView;
    }
}
