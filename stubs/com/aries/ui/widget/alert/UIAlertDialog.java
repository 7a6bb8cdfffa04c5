// Stand-in for UIWidget (com.aries.ui): the alert dialog, here the support library's AlertDialog
// itself, so its buttons are the dialog's real BUTTON_POSITIVE / BUTTON_NEGATIVE buttons (a click
// calls the listener with that id, then dismisses). DividerIOSBuilder fills it in.
package com.aries.ui.widget.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Builder settings are only stored until create(), which copies them onto a new dialog. The
 * minimum height is applied in onCreate, after super.onCreate has built the dialog's layout,
 * because only then can the message view be found by its id. A button whose text was never set is
 * left null, and AlertDialog hides a button with empty text.
 */
public class UIAlertDialog extends AlertDialog {

    private View mCustomView;
    private int mMinHeight;

    protected UIAlertDialog(Context context) {
        super(context);
    }

    public UIAlertDialog setDimAmount(float dimAmount) {
        getWindow().setDimAmount(dimAmount);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mMinHeight > 0) {
            // The body (custom view, else the message) is made at least that tall.
            View body = mCustomView != null ? mCustomView : findViewById(android.R.id.message);
            body.setMinimumHeight(mMinHeight);
        }
    }

    public static class DividerIOSBuilder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private View mView;
        private CharSequence mNegativeText;
        private DialogInterface.OnClickListener mNegativeListener;
        private CharSequence mPositiveText;
        private DialogInterface.OnClickListener mPositiveListener;
        private int mMinHeight;

        public DividerIOSBuilder(Context context) {
            this.mContext = context;
        }

        public DividerIOSBuilder setTitle(CharSequence title) {
            this.mTitle = title;
            return this;
        }

        public DividerIOSBuilder setMessage(CharSequence message) {
            this.mMessage = message;
            return this;
        }

        public DividerIOSBuilder setView(View view) {
            this.mView = view;
            return this;
        }

        public DividerIOSBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(mContext.getText(textId), listener);
        }

        public DividerIOSBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.mNegativeText = text;
            this.mNegativeListener = listener;
            return this;
        }

        public DividerIOSBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(mContext.getText(textId), listener);
        }

        public DividerIOSBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.mPositiveText = text;
            this.mPositiveListener = listener;
            return this;
        }

        /** Minimum height of the dialog's body (the view, else the message), in px. */
        public DividerIOSBuilder setMinHeight(int minHeight) {
            this.mMinHeight = minHeight;
            return this;
        }

        public UIAlertDialog create() {
            UIAlertDialog dialog = new UIAlertDialog(mContext);
            dialog.setTitle(mTitle);
            dialog.setMessage(mMessage);
            if (mView != null) {
                dialog.setView(mView);
            }
            dialog.setButton(BUTTON_NEGATIVE, mNegativeText, mNegativeListener);
            dialog.setButton(BUTTON_POSITIVE, mPositiveText, mPositiveListener);
            dialog.mCustomView = mView;
            dialog.mMinHeight = mMinHeight;
            return dialog;
        }
    }
}
