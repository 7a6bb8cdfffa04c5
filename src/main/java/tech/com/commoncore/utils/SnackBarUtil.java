/*
 * Collects message, colours and bottom margin in a builder. show then creates a fresh short
 * Snackbar on the given view on each call, so one builder can be shown repeatedly.
 */
package tech.com.commoncore.utils;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

/**
 * Snackbar 构建:SnackBarUtil.with(view).setMessage(..).show()
 */
public class SnackBarUtil {

    private final View mView;
    private CharSequence mMessage = "";
    private int mBgColor = Color.DKGRAY;
    private int mMessageColor = Color.WHITE;
    /**
     * Bottom margin in px, 0 unless set.
     */
    private int mBottomMargin;

    private SnackBarUtil(View view) {
        mView = view;
    }

    public static SnackBarUtil with(View view) {
        return new SnackBarUtil(view);
    }

    public SnackBarUtil setBgColor(int color) {
        mBgColor = color;
        return this;
    }

    public SnackBarUtil setMessageColor(int color) {
        mMessageColor = color;
        return this;
    }

    public SnackBarUtil setMessage(CharSequence message) {
        // A null message becomes empty so show can always build a SpannableString from it.
        mMessage = message == null ? "" : message;
        return this;
    }

    public SnackBarUtil setBottomMargin(int bottomMargin) {
        mBottomMargin = bottomMargin;
        return this;
    }

    public Snackbar show() {
        //文字颜色用 Span 设置
        SpannableString text = new SpannableString(mMessage);
        text.setSpan(new ForegroundColorSpan(mMessageColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Snackbar snackbar = Snackbar.make(mView, text, Snackbar.LENGTH_SHORT);
        View snackView = snackbar.getView();
        snackView.setBackgroundColor(mBgColor);
        // The margin is only applied when the Snackbar view's layout params support margins;
        // otherwise mBottomMargin has no effect.
        if (snackView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) snackView.getLayoutParams()).bottomMargin = mBottomMargin;
        }
        snackbar.show();
        // Returned so the caller can dismiss it or add callbacks.
        return snackbar;
    }
}
