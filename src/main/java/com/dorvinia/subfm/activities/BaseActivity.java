/*
 * Common FragmentActivity base for the app's screens; it adds no behaviour.
 */
package com.dorvinia.subfm.activities;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
