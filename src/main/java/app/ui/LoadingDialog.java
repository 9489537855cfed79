/*
 * Shows a non-cancelable dialog, inflated from a custom layout over the given activity, and
 * dismisses it later.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;

import com.ixvono.rtseries.R;

public class LoadingDialog {

    public Activity activity;
    public AlertDialog dialog;

    public LoadingDialog(Activity myActivity){
        activity = myActivity;
    }

    public void show() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();

        builder.setView(inflater.inflate(R.layout.custom_dialog, null));
        builder.setCancelable(false);

        // Each show creates a new dialog and overwrites this field, so dismiss reaches only the
        // latest one.
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Safe to call before show(); does nothing then.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
