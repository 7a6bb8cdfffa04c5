// Stand-in for BGASwipeBackLayout (cn.bingoogolapple.swipebacklayout): the helper an activity hands its
// touch events to; a drag that starts at the left edge slides the screen and, released far enough, finishes it.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.os.SystemClock;
import android.util.DisplayMetrics;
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

    private static final float EDGE_DP = 20f;
    private static final float FINISH_FRACTION = 1f / 3f;

    private final Activity mActivity;
    private final Delegate mDelegate;
    private final int mEdgeSize;
    private final int mTouchSlop;

    private boolean mSwipeBackEnable = true;
    private int mShadowResId;
    private boolean mIsNavigationBarOverlap;

    /** A down event landed on the left edge; we are watching whether it turns into a swipe. */
    private boolean mTracking;
    /** The swipe has started: events are consumed until the gesture ends. */
    private boolean mSwiping;
    private float mDownX;
    private float mDownY;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        mActivity = activity;
        mDelegate = delegate;
        float density = activity.getResources().getDisplayMetrics().density;
        mEdgeSize = (int) (EDGE_DP * density + 0.5f);
        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public BGASwipeBackHelper setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
        if (!enable && mSwiping) {
            cancelSwipe();
        }
        return this;
    }

    public BGASwipeBackHelper setShadowResId(int shadowResId) {
        mShadowResId = shadowResId;
        return this;
    }

    public BGASwipeBackHelper setIsNavigationBarOverlap(boolean overlap) {
        mIsNavigationBarOverlap = overlap;
        return this;
    }

    public boolean isSwipeBackEnable() {
        return mSwipeBackEnable;
    }

    /** True while a swipe is in progress. */
    public boolean isSliding() {
        return mSwiping;
    }

    /**
     * Every touch event of the activity comes here first. Returns true while a swipe is being
     * handled; the caller then must not pass the event on.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!mSwiping && (!mSwipeBackEnable || mDelegate == null || !mDelegate.isSupportSwipeBack())) {
            mTracking = false;
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mSwiping = false;
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTracking = mDownX <= mEdgeSize;
                // The down event is not consumed: a tap near the edge still reaches the views.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mSwiping) {
                    slideTo(ev.getX() - mDownX);
                    return true;
                }
                if (mTracking) {
                    float dx = ev.getX() - mDownX;
                    float dy = Math.abs(ev.getY() - mDownY);
                    if (dx > mTouchSlop && dx > dy) {
                        mSwiping = true;
                        mTracking = false;
                        cancelChildren(ev);
                        slideTo(dx);
                        return true;
                    } else if (dy > mTouchSlop || dx < -mTouchSlop) {
                        mTracking = false; // a vertical scroll or a move to the left: not a swipe
                    }
                }
                return false;
            case MotionEvent.ACTION_UP:
                mTracking = false;
                if (mSwiping) {
                    mSwiping = false;
                    float dx = ev.getX() - mDownX;
                    if (dx > getWidth() * FINISH_FRACTION) {
                        executeSwipe();
                    } else {
                        cancelSwipe();
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                if (mSwiping) {
                    mSwiping = false;
                    cancelSwipe();
                    return true;
                }
                return false;
            default:
                return mSwiping;
        }
    }

    private void slideTo(float dx) {
        int width = getWidth();
        float offset = Math.max(0f, Math.min(dx, width));
        View content = getSlidingView();
        if (content != null) {
            content.setTranslationX(offset);
        }
        mDelegate.onSwipeBackLayoutSlide(width > 0 ? offset / width : 0f);
    }

    private void cancelSwipe() {
        View content = getSlidingView();
        if (content != null) {
            content.setTranslationX(0f);
        }
        mDelegate.onSwipeBackLayoutCancel();
    }

    private void executeSwipe() {
        View content = getSlidingView();
        if (content != null) {
            content.setTranslationX(getWidth());
        }
        mDelegate.onSwipeBackLayoutExecuted();
        if (!mActivity.isFinishing()) {
            mActivity.finish();
            mActivity.overridePendingTransition(0, 0);
        }
    }

    /** The views that saw the down event are told the gesture is gone before the swipe takes it over. */
    private void cancelChildren(MotionEvent ev) {
        if (mActivity.getWindow() == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(ev.getDownTime(), now, MotionEvent.ACTION_CANCEL, ev.getX(), ev.getY(), 0);
        mActivity.getWindow().superDispatchTouchEvent(cancel);
        cancel.recycle();
    }

    /** The window's content (the decor view's child) is what moves with the finger. */
    private View getSlidingView() {
        if (mActivity.getWindow() == null) {
            return null;
        }
        View decor = mActivity.getWindow().peekDecorView();
        if (decor instanceof ViewGroup && ((ViewGroup) decor).getChildCount() > 0) {
            return ((ViewGroup) decor).getChildAt(0);
        }
        return decor;
    }

    private int getWidth() {
        View decor = mActivity.getWindow() != null ? mActivity.getWindow().peekDecorView() : null;
        if (decor != null && decor.getWidth() > 0) {
            return decor.getWidth();
        }
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
