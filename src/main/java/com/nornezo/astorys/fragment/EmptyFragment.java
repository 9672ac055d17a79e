package com.nornezo.astorys.fragment;

/**
 * Holds the detail's place, showing nothing, until the detail has loaded.
 */
public class EmptyFragment extends BaseFragment {

    public static EmptyFragment newInstance() {
        return new EmptyFragment();
    }
}
