package tech.com.commoncore.interf;

import android.app.Activity;

/**
 * 退出App控制
 */
public interface QuitAppControl {

    /**
     * @param dialog true 只提示再按一次,false 退出
     * @return 两次返回键的间隔(毫秒)
     */
    long quipApp(boolean dialog, Activity activity);
}
