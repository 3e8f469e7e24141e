/*
 * Adds a navigation bar to the H5 fragment. When a container context exists, it inflates the page
 * layout, sets up and binds the bar, and places the parent's progress-and-web-view layout inside
 * the container slot. Without a container context it returns the parent's bare layout and mNavBar
 * stays null, so every bar call in the lifecycle methods is skipped. Back taps try the web history
 * before the router, and lifecycle and hidden-state changes are passed on to the bar.
 */
package com.taobao.windmill.bundle.container.router.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.widget.WMLNavBar;
import com.taobao.windmill.container.R;

import unnamed.ServiceLocator2;
import unnamed.ContainerContext;
import unnamed.BackHandler;
import unnamed.WMLPageView;
import unnamed.NavBarService;

public class WMH5PageFragment extends WMH5Fragment implements BackHandler {

    @Override
    protected boolean onLoadUrl(WMLPageView extView, String urlStr) {
        return false;
    }

    private AppInfoModel mAppInfo;
    private WMLNavBar mNavBar;
    private NavBarService mNavBarService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getWMContainerContext() == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        mAppInfo = getWMContainerContext().getAppInfo();
        mNavBarService = ServiceLocator2.getService(NavBarService.class);
        // The parent builds the web view first. Its layout is then added to the wml_container
        // slot, filling it in both directions.
        View webView = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.wml_page_layout, container, false);
        mNavBar = (WMLNavBar) view.findViewById(R.id.navigatorBar);
        // Expects a page model at this point, because its window settings configure the bar.
        mNavBar.setUp(mAppInfo, mPageModel.getWindow(), mPageModel, view.findViewById(R.id.wx_root));
        mNavBarService.bindNavBar(mNavBar, (ContainerContext) getWMContainerContext());
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.wml_container);
        viewGroup.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getWMContainerContext() != null) {
            mNavBar.loadData();
            mNavBar.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getWMContainerContext() != null && getWMContainerContext().getRouter() != null) {
                        // Goes back in web history when possible. Otherwise the router navigates
                        // back, and without a router the activity is finished.
                        if (!onBackPressed()) {
                            getWMContainerContext().getRouter().navigateBack();
                        }
                    } else {
                        getActivity().finish();
                    }
                }
            });
            mNavBar.setOnCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
    }

    /**
     * Overridden without calling super, so no state is saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mNavBar != null) {
            if (!hidden) {
                mNavBar.onResume();
            } else {
                mNavBar.onPause();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mNavBar != null) {
            mNavBar.onStart();
        }
    }

    @Override
    public void onStop() {
        // The bar is stopped before the fragment stops, mirroring onStart, which starts it after
        // super.
        if (mNavBar != null) {
            mNavBar.onStop();
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mNavBar != null) {
            mNavBar.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mNavBar != null) {
            mNavBar.onResume();
        }
    }

    @Override
    public boolean onBack() {
        return onBackPressed();
    }

    @Override
    public WMLNavBar getNavBar() {
        return mNavBar;
    }
}
