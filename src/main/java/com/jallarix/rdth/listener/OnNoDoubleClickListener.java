/*
 * Click listener that passes a click on to onNoDoubleClick only if more than the window, 1000 ms
 * unless set, has passed since the last click it passed on.
 */
package com.jallarix.rdth.listener;

import android.view.View;

/**
 * 功能：防止按钮重复点击监听器
 */

public abstract class OnNoDoubleClickListener implements View.OnClickListener {


    private int mThrottleFirstTime = 1000;

    private long mLastClickTime = 0;

    public OnNoDoubleClickListener() {

    }

    public OnNoDoubleClickListener(int throttleFirstTime) {
        this.mThrottleFirstTime = throttleFirstTime;
    }

    @Override
    public void onClick(View v) {

        long currentTime = System.currentTimeMillis();
        // A dropped click leaves the timer as is.
        if ((currentTime - mLastClickTime) > mThrottleFirstTime) {
            mLastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
