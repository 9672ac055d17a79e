package com.nornezo.astorys.fragment;

import android.support.v4.app.Fragment;

import com.nornezo.astorys.interfaces.OnRelatedClickListener;

/**
 * A fragment of the detail screen, which reports back through its OnRelatedClickListener.
 */
public class BaseFragment extends Fragment {

    protected OnRelatedClickListener mRelatedClickListener;

    public void setRelatedClickListener(OnRelatedClickListener listener) {
        mRelatedClickListener = listener;
    }
}
