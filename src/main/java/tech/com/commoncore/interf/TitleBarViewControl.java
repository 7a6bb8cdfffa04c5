package tech.com.commoncore.interf;

import com.aries.ui.view.title.TitleBarView;

/**
 * 标题栏全局设置,在页面自己的 setTitleBar 之前调用
 */
public interface TitleBarViewControl {

    /**
     * @param titleBar 标题栏
     * @param clazz    所在 Activity 或 Fragment 的类
     */
    boolean createTitleBarViewControl(TitleBarView titleBar, Class<?> clazz);
}
