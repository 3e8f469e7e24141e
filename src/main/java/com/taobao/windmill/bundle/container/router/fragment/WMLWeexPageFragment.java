/*
 * Adds a navigation bar around the Weex page. When a container context exists, onCreateView wraps
 * the parent's Weex root in an inflated page layout, binds the nav bar to the app info, window and
 * page model, and registers it with the nav bar service. onViewCreated then loads the bar's data
 * and wires its back and close buttons, and the lifecycle overrides pass pause, resume, start and
 * stop on to the bar. Without a container context the parent's plain view is returned and no nav
 * bar is created.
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

import unnamed.BackHandler;
import unnamed.ContainerContext;
import unnamed.NavBarService;
import unnamed.ServiceLocator2;

public class WMLWeexPageFragment extends WMLWeexFragment implements BackHandler {
    private WMLNavBar mNavBar;
    private AppInfoModel mAppInfo;
    private NavBarService mNavBarService;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without a container context mNavBar stays null, which is why the lifecycle overrides
        // check it.
        if (getWMContainerContext() == null){
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        mAppInfo = getWMContainerContext().getAppInfo();
        mNavBarService = ServiceLocator2.getService(NavBarService.class);
        View wxRoot = super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.wml_page_layout, container, false);
        mNavBar = (WMLNavBar) rootView.findViewById(R.id.navigatorBar);
        // The bar is bound with the layout's wx_root view as well as the app and page models.
        mNavBar.bind(mAppInfo, mPageModel.getWindow(), mPageModel, rootView.findViewById(R.id.wx_root));
        mNavBarService.bindNavBar(mNavBar, (ContainerContext) getWMContainerContext());
        ViewGroup pageLayout = (ViewGroup) rootView.findViewById(R.id.wml_container);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The Weex root fills the wml_container area of the inflated layout.
        pageLayout.addView(wxRoot, params);
        return rootView;
    }

    /**
     * This is the Fragment view callback, not the listener's onViewCreated(WXSDKInstance, View) in
     * the parent.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getWMContainerContext() == null){
            return;
        }
        mNavBar.loadData();
        mNavBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a context or router, back finishes the activity; otherwise Weex handles
                // back first and the router navigates back only when Weex returns false.
                if (getWMContainerContext() == null || getWMContainerContext().getRouter() == null) {
                    getActivity().finish();
                } else {
                    if (!onBackPressed()) {
                        getWMContainerContext().getRouter().navigateBack();
                    }
                }
            }
        });
        mNavBar.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close always finishes the whole activity, whatever the page stack.
                getActivity().finish();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The parent pauses or resumes Weex first; the nav bar then follows the same hidden state.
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
    public WMLNavBar getNavBar() {
        return mNavBar;
    }

    @Override
    public boolean onBack() {
        return onBackPressed();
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
    public void onStart() {
        super.onStart();
        if (mNavBar != null) {
            mNavBar.onStart();
        }
    }

    @Override
    public void onStop() {
        // The nav bar stops before the parent stops Weex; onStart runs in the reverse order.
        if (mNavBar != null) {
            mNavBar.onStop();
        }
        super.onStop();
    }
}
