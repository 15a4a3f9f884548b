// Stand-in for the UMS analytics SDK, which no registry serves: it logs each event.
package com.wbtech.ums;

import android.content.Context;
import android.util.Log;

public class UmsAgent {
    public static void onEvent(Context context, String event) {
        Log.i("UmsAgent", event);
    }
}
