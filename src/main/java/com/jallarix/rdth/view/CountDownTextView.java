/*
 * TextView that counts down once per second on the main thread after start. It disables itself
 * while counting and restores its earlier text when stop runs or the count reaches zero. The
 * mCounting flag ties start, stop and performClick together, and detaching from the window stops a
 * running countdown so no tick outlives the view.
 */
package com.jallarix.rdth.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 获取验证码的倒计时按钮:start() 后文字显示 60s、59s……,倒计时期间不可点击,结束后恢复原文字并可再次点击
 */
public class CountDownTextView extends TextView {
    private static final int COUNT_DOWN_SECONDS = 60;

    private CharSequence mOriginalText;
    private int mRemaining;
    private boolean mCounting;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Trace: start shows "60s", and each tick a second later lowers the count to show 59s
            // down to 1s. The tick that reaches 0 calls stop, so a full run lasts 60 seconds.
            mRemaining--;
            if (mRemaining <= 0) {
                stop();
            } else {
                setText(mRemaining + "s");
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 开始倒计时,倒计时中再次调用无效
     */
    public void start() {
        if (mCounting) {
            return;
        }
        mCounting = true;
        // Saved here so that stop can restore whatever text was shown before the count began.
        mOriginalText = getText();
        mRemaining = COUNT_DOWN_SECONDS;
        setEnabled(false);
        setClickable(false);
        setText(mRemaining + "s");
        mHandler.postDelayed(mTick, 1000);
    }

    /**
     * 结束倒计时,恢复原文字和点击
     */
    public void stop() {
        // Pending ticks are removed before the flag check, so any queued tick is cancelled even
        // when no countdown is marked as running.
        mHandler.removeCallbacks(mTick);
        if (!mCounting) {
            return;
        }
        mCounting = false;
        setText(mOriginalText);
        setEnabled(true);
        setClickable(true);
    }

    public boolean isCounting() {
        return mCounting;
    }

    @Override
    public boolean performClick() {
        // 倒计时中不响应点击(包括代码触发的点击)
        return !mCounting && super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        // 离开界面时结束倒计时
        stop();
        super.onDetachedFromWindow();
    }
}
