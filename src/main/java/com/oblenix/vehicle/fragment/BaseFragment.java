package com.oblenix.vehicle.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lazy-loading base of the pager fragments. The view comes from getRootView(); lazyLoad() runs
 * each time the page is shown with its view in place (when the view is created while the page is
 * visible, and whenever the pager makes the page visible later). stopLoad() runs once per view,
 * when the view is destroyed, so subclasses may release what getRootView() set up (TelBookFragment
 * unbinds ButterKnife there).
 */
public abstract class BaseFragment extends Fragment {

    /**
     * true from getRootView() until stopLoad() for that view.
     */
    private boolean isViewCreated = false;

    protected abstract View getRootView();

    protected abstract void lazyLoad();

    protected void stopLoad() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getRootView();
        isViewCreated = true;
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isViewCreated) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        // The flag is cleared first: a subclass's stopLoad may call super.onDestroyView() itself
        // (TelBookFragment does), which must not run stopLoad a second time.
        if (isViewCreated) {
            isViewCreated = false;
            stopLoad();
        }
        super.onDestroyView();
    }
}
