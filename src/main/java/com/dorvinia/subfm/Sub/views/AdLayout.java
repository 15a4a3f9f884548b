/*
 * Text view that shows a PushApp's name, or empty text when given null. The (Context,
 * AttributeSet) constructor lets layouts inflate it.
 */
package com.dorvinia.subfm.Sub.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorvinia.subfm.model.PushApp;

public class AdLayout extends TextView {
    public AdLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final void setPushApp(PushApp pushApp) {
        setText(pushApp != null ? pushApp.name : "");
    }
}
