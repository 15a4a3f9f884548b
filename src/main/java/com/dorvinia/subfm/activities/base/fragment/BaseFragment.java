package com.dorvinia.subfm.activities.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.*;

/**
 * Fragment base whose subclasses supply their view through onCreateContentView. onCreateView is
 * final and only delegates, so subclasses never see the saved-state bundle there.
 */
public abstract class BaseFragment extends Fragment {
    public abstract View onCreateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup);

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return onCreateContentView(layoutInflater, viewGroup);
    }
}
