/*
 * Pairs a dialog with its activity and shows it only while the activity is not finishing, since a
 * finishing activity cannot host a new window.
 */
package com.dorvinia.subfm.dialogs;

import android.app.Dialog;

import com.dorvinia.subfm.activities.BaseActivity;

public class SafeDialog {
    private BaseActivity activity;
    private Dialog dialog;

    public SafeDialog(BaseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void show() {
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
