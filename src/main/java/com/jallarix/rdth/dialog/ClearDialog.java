/*
 * Shows a centered, untitled confirmation dialog with cancel and OK buttons and passes an OK tap
 * to one listener. onCreateDialog builds the window and routes both buttons to onClick. Set the
 * listener before the user can tap OK, because without one OK only dismisses the dialog.
 */
package com.jallarix.rdth.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jallarix.rdth.R;

public class ClearDialog extends DialogFragment implements View.OnClickListener {
    private ClearClickListener clearClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.no_bg_dialog);
        // This must come before setContentView, because Android refuses a window feature request
        // once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_clear);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        // Changes to lp apply only when setAttributes passes them back to the window; alpha 1
        // keeps the dialog fully opaque.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1f;
        dialogWindow.setAttributes(lp);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.tv_ok).setOnClickListener(this);
        return dialog;
    }

    public void setClearClickListener(ClearClickListener clearClickListener) {
        this.clearClickListener = clearClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Unlike dismiss, dismissAllowingStateLoss does not throw when the host has
                // already saved its state.
                dismissAllowingStateLoss();
                break;
            case R.id.tv_ok:
                // Dismissal happens first, so the listener runs while the dialog is already
                // closing.
                dismissAllowingStateLoss();
                if (clearClickListener != null) {
                    clearClickListener.onClearClick();
                }
                break;
            default:
                break;
        }
    }

    public interface ClearClickListener {
        void onClearClick();
    }
}
