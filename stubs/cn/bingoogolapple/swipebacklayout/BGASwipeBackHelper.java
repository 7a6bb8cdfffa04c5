// Stand-in for BGASwipeBackLayout (cn.bingoogolapple.swipebacklayout): the helper an activity hands its
// touch events to; a drag that starts at the left edge slides the screen and, released far enough, finishes it.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class BGASwipeBackHelper {

    /** Told about the swipe; asked whether the activity supports it at all. */
    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    private final Activity mActivity;
    private final Delegate mDelegate;
    private final int mEdgeSize;
    private final int mTouchSlop;

    private boolean mSwipeBackEnable = true;
    /** A down event landed on the left edge; we are watching whether it turns into a swipe. */
    private boolean mTracking;
    /** The swipe has started: events are consumed until the gesture ends. */
    private boolean mSwiping;
    private float mDownX;
    private float mDownY;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        mActivity = activity;
        mDelegate = delegate;
        mEdgeSize = (int) (20 * activity.getResources().getDisplayMetrics().density + 0.5f);
        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public BGASwipeBackHelper setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
        return this;
    }

    /** Nothing to do: no shadow is drawn. */
    public BGASwipeBackHelper setShadowResId(int shadowResId) {
        return this;
    }

    /** Nothing to do: the content view slides as a whole. */
    public BGASwipeBackHelper setIsNavigationBarOverlap(boolean overlap) {
        return this;
    }

    /** Every touch event of the activity comes here first; true while a swipe handles it (not to be passed on). */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!mSwiping && (!mSwipeBackEnable || !mDelegate.isSupportSwipeBack())) {
            mTracking = false;
            return false;
        }
        float dx = ev.getX() - mDownX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mSwiping = false;
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTracking = mDownX <= mEdgeSize;
                // The down event is not consumed: a tap near the edge still reaches the views.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = Math.abs(ev.getY() - mDownY);
                if (mTracking && dx > mTouchSlop && dx > dy) {
                    mSwiping = true;
                    // the views that saw the down event are told the gesture is gone
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    mActivity.getWindow().superDispatchTouchEvent(cancel);
                    cancel.recycle();
                } else if (dy > mTouchSlop || dx < -mTouchSlop) {
                    mTracking = false; // a vertical scroll or a move to the left: not a swipe
                }
                if (mSwiping) {
                    mTracking = false;
                    float offset = Math.max(0f, Math.min(dx, getWidth()));
                    getSlidingView().setTranslationX(offset);
                    mDelegate.onSwipeBackLayoutSlide(offset / getWidth());
                }
                return mSwiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                if (!mSwiping) {
                    return false;
                }
                mSwiping = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f) {
                    getSlidingView().setTranslationX(getWidth());
                    mDelegate.onSwipeBackLayoutExecuted();
                    mActivity.finish();
                    mActivity.overridePendingTransition(0, 0);
                } else {
                    getSlidingView().setTranslationX(0f);
                    mDelegate.onSwipeBackLayoutCancel();
                }
                return true;
            default:
                return mSwiping;
        }
    }

    /** The window's content (the decor view's child) is what moves with the finger. */
    private View getSlidingView() {
        return ((ViewGroup) mActivity.getWindow().getDecorView()).getChildAt(0);
    }

    private int getWidth() {
        int width = mActivity.getWindow().getDecorView().getWidth();
        return width > 0 ? width : mActivity.getResources().getDisplayMetrics().widthPixels;
    }
}
