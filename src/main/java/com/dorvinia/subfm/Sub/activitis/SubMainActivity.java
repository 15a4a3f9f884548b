/*
 * Main screen: a ViewPager holding three tab fragments for radio groups, play history and
 * downloads. It also has a container into which other code can add or remove a menu view.
 */
package com.dorvinia.subfm.Sub.activitis;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.*;

import com.dorvinia.subfm.R;
import com.dorvinia.subfm.Sub.adapters.FragmentTabAdapter;
import com.dorvinia.subfm.Sub.fragments.*;
import com.dorvinia.subfm.activities.BaseActivity;

import java.util.Arrays;

public class SubMainActivity extends BaseActivity {
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sub_main);
        ViewPager pager = (ViewPager) findViewById(R.id.main_pager);
        // Keeps up to two pages on each side alive, so with three pages every fragment stays
        // created while swiping.
        pager.setOffscreenPageLimit(2);
        // The adapter installs itself on the pager in its constructor, so no reference to it is
        // kept here.
        new FragmentTabAdapter(getSupportFragmentManager(), pager, Arrays.asList(new RadioGroupFragment(), new PlayHistoryListFragment(), new DownloadFragment()));
    }

    public final void onShowMenuView(View view) {
        ((ViewGroup) findViewById(R.id.main_menu_container)).addView(view);
    }

    public final void onHideMenuView(View view) {
        ((ViewGroup) findViewById(R.id.main_menu_container)).removeView(view);
    }
}
