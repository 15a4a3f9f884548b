package com.dorvinia.subfm.activities;

import android.support.v4.app.*;

public class BaseActivity extends FragmentActivity {
    public FragmentManager b_3 = getSupportFragmentManager();
}
