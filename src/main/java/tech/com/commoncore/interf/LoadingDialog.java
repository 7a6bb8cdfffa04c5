/*
 * Factory for the wrapped wait dialog, built per activity with a message.
 */
package tech.com.commoncore.interf;

import android.app.Activity;

import tech.com.commoncore.widget.LoadDialog;

/**
 * 全局等待对话框
 */
public interface LoadingDialog {

    LoadDialog createLoadingDialog(Activity activity, String message);
}
