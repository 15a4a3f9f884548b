package com.dorvinia.subfm.activities.base.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.*;

import com.dorvinia.subfm.activities.BaseActivity;

public abstract class BaseFragment extends Fragment {
    public BaseActivity t;

    public abstract View onCreateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup);

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        t = (BaseActivity) getActivity();
        a(bundle);
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return onCreateContentView(layoutInflater, viewGroup);
    }

    public final void onResume() {
        super.onResume();
        h();
    }

    public final void onDestroy() {
        super.onDestroy();
        k();
    }

    public void a(Bundle bundle) {
    }

    public void h() {
    }

    public void k() {
    }

    public final Resources a() {
        return getResources();
    }

    public final String a(int resId) {
        return getString(resId);
    }

    public final boolean b() {
        return isAdded();
    }

    public final boolean c() {
        return isVisible();
    }
}
