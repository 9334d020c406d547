/*
 * show() inflates the progress layout into a new dialog, sets its message and spinner mode, routes
 * cancels to the caller's callback and displays it. setProgress then updates the progress text of
 * the shown dialog.
 */
package com.lornelix.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lornelix.R;

/** A dialog with a spinner, a message and a progress text. */
public class ProgressHUD extends Dialog {

    public interface ProgressCancelCallback {
        void clickOnCancel();
    }

    public ProgressHUD(Context context) {
        super(context);
    }

    public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate,
                                   boolean cancelable, final ProgressCancelCallback callback) {
        ProgressHUD dialog = new ProgressHUD(context);
        dialog.setContentView(R.layout.progress_hud);
        ((TextView) dialog.findViewById(R.id.message)).setText(message);
        ((ProgressBar) dialog.findViewById(R.id.spinner)).setIndeterminate(indeterminate);
        // With cancelable false, back and outside taps do not cancel the dialog, so the callback
        // is reached only through an explicit cancel().
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                callback.clickOnCancel();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Needs the content view that show() sets; on a dialog built only through the constructor,
     * findViewById returns null.
     */
    public void setProgress(String progress) {
        ((TextView) findViewById(R.id.progress)).setText(progress);
    }
}
