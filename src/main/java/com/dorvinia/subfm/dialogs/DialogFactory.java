/*
 * Builds plain alert dialogs. One has a message and an OK button that only dismisses it; the other
 * has a clickable item list that reports the chosen index to the listener.
 */
package com.dorvinia.subfm.dialogs;

import android.app.*;
import android.content.*;

public class DialogFactory {
    public static Dialog createAlertDialog(Context context, String title, String message) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).create();
    }

    public static Dialog createListDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context).setTitle(title).setItems(items, listener).create();
    }
}
