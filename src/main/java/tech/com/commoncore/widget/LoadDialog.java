/*
 * show does nothing when the dialog is null or already showing, or when the activity is null or
 * finishing, since a finishing activity's window cannot host a dialog. dismiss acts only on a
 * showing dialog.
 */
package tech.com.commoncore.widget;

import android.app.Activity;
import android.app.Dialog;

/**
 * 等待对话框:包装 LoadingDialog 创建的对话框,页面关闭后不再显示
 */
public class LoadDialog {

    private final Activity mActivity;
    private final Dialog mDialog;

    public LoadDialog(Activity activity, Dialog dialog) {
        mActivity = activity;
        mDialog = dialog;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void show() {
        if (mDialog != null && !mDialog.isShowing() && mActivity != null && !mActivity.isFinishing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
