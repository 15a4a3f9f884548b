/*
 * Pager adapter over a fixed list of fragments. Its constructor installs it on the given ViewPager
 * and forwards each page selection to the replaceable pageChangeListener field.
 */
package com.dorvinia.subfm.Sub.adapters;

import android.support.v4.app.*;
import android.support.v4.view.ViewPager;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    /**
     * Starts as a no-op; the pager's listener reads this field at each selection, so assigning it
     * later still takes effect.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener();
    private List fragments;

    public FragmentTabAdapter(FragmentManager fragmentManager, ViewPager viewPager, List list) {
        super(fragmentManager);
        fragments = list;
        viewPager.setAdapter(this);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int position) {
                pageChangeListener.onPageSelected(position);
            }
        });
    }

    public Fragment getItem(int position) {
        // The position indexes the list directly and must lie in 0..getCount()-1.
        return (Fragment) fragments.get(position);
    }

    public int getCount() {
        return fragments.size();
    }
}
