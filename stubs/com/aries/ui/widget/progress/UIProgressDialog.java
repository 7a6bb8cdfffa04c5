// Stand-in for UIWidget (com.aries.ui): the loading dialog. WeChatBuilder makes a small rounded box
// with a spinning progress bar above a message, on a clear, untitled dialog window.
package com.aries.ui.widget.progress;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The constructor removes the title and clears the window background before any content is set,
 * because requestWindowFeature must be called before setContentView. create() builds the whole box
 * in code: a vertical, centred LinearLayout with a fixed 20 dp padding, a spinner of mLoadingSize
 * by mLoadingSize pixels, and then the message, set off from the spinner by mTextPadding.
 */
public class UIProgressDialog extends Dialog {

    protected UIProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class WeChatBuilder {
        private final Activity mActivity;
        private int mBackgroundColor = Color.WHITE;
        private float mBackgroundRadius;
        private CharSequence mMessage;
        private int mTextSizeUnit = TypedValue.COMPLEX_UNIT_SP;
        private float mTextSize = 14;
        private int mTextColor = Color.DKGRAY;
        private int mTextPadding;
        private int mLoadingSize;
        private Drawable mIndeterminateDrawable;

        public WeChatBuilder(Activity activity) {
            this.mActivity = activity;
        }

        public WeChatBuilder setBackgroundColor(int color) {
            this.mBackgroundColor = color;
            return this;
        }

        public WeChatBuilder setBackgroundRadius(float radius) {
            this.mBackgroundRadius = radius;
            return this;
        }

        public WeChatBuilder setMessage(CharSequence message) {
            this.mMessage = message;
            return this;
        }

        public WeChatBuilder setTextSizeUnit(int unit) {
            this.mTextSizeUnit = unit;
            return this;
        }

        public WeChatBuilder setTextSize(float size) {
            this.mTextSize = size;
            return this;
        }

        public WeChatBuilder setTextColor(int color) {
            this.mTextColor = color;
            return this;
        }

        public WeChatBuilder setTextPadding(int padding) {
            this.mTextPadding = padding;
            return this;
        }

        public WeChatBuilder setLoadingSize(int size) {
            this.mLoadingSize = size;
            return this;
        }

        public WeChatBuilder setIndeterminateDrawable(Drawable drawable) {
            this.mIndeterminateDrawable = drawable;
            return this;
        }

        public UIProgressDialog create() {
            UIProgressDialog dialog = new UIProgressDialog(mActivity);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                    mActivity.getResources().getDisplayMetrics());

            LinearLayout box = new LinearLayout(mActivity);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(mBackgroundColor);
            background.setCornerRadius(mBackgroundRadius);
            box.setBackground(background);

            ProgressBar progressBar = new ProgressBar(mActivity);
            progressBar.setIndeterminateDrawable(mIndeterminateDrawable);
            box.addView(progressBar, new LinearLayout.LayoutParams(mLoadingSize, mLoadingSize));

            TextView messageView = new TextView(mActivity);
            messageView.setTextSize(mTextSizeUnit, mTextSize);
            messageView.setTextColor(mTextColor);
            messageView.setGravity(Gravity.CENTER);
            messageView.setPadding(0, mTextPadding, 0, 0);
            messageView.setText(mMessage);
            box.addView(messageView);

            dialog.setContentView(box);
            return dialog;
        }
    }
}
