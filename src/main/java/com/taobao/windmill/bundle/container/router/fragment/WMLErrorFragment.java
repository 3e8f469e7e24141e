/*
 * Shows an error page under a navigation bar. The bar is configured from the page's window model,
 * or from a built-in default when there is no page model. The error view comes from the
 * ErrorViewFactory service and is filled from strings in the fragment arguments, which the public
 * key constants name. Without a container context it uses the base fragment's view and never
 * creates the bar, so the lifecycle forwarding methods do nothing. The bar is paused, resumed,
 * started and stopped along with the fragment.
 */
package com.taobao.windmill.bundle.container.router.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.windmill.bundle.container.core.AppConfigModel;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.router.WMLBaseFragment;
import com.taobao.windmill.bundle.container.widget.WMLNavBar;
import com.taobao.windmill.container.R;

import unnamed.ServiceLocator2;
import unnamed.ContainerContext;
import unnamed.ErrorViewFactory;
import unnamed.NavBarService;

public class WMLErrorFragment extends WMLBaseFragment {
    /**
     * Bundle keys for the string arguments that callers pass to describe the error and its button.
     */
    public static String KEY_ERROR_TITLE = "key_error_title";
    public static String KEY_ERROR_DESC = "key_error_desc";
    public static String KEY_ERROR_CODE = "key_error_code";
    public static String KEY_ERROR_MSG = "key_error_msg";
    public static String KEY_ERROR_LOGO = "key_error_logo";
    public static String KEY_BUTTON_TEXT = "key_button_text";
    public static String KEY_BUTTON_NAV_URL = "key_button_nav_url";
    public static String KEY_HIDE_BACK_BTN = "key_hide_back_btn";

    private AppInfoModel mAppInfo;
    private WMLNavBar mNavBar;
    private NavBarService mNavBarService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getWMContainerContext() == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(R.layout.wml_page_layout, container, false);
        mAppInfo = getWMContainerContext().getAppInfo();

        AppConfigModel.WindowModel mWindow;
        // Without a page model, a default window is used: grey title bar, light text, not
        // translucent, navigation bar shown.
        if (mPageModel != null) {
            mWindow = mPageModel.getWindow();
        } else {
            mWindow = new AppConfigModel.WindowModel();
            mWindow.titleBarColor = "#666666";
            mWindow.navigationBarTextStyle = "light";
            mWindow.translucent = false;
            mWindow.showNavigationBar = true;

        }
        mNavBarService = ServiceLocator2.getService(NavBarService.class);
        mNavBar = (WMLNavBar) view.findViewById(R.id.navigatorBar);
        // mPageModel is passed as is and may be null here.
        mNavBar.setUp(mAppInfo, mWindow, mPageModel, view.findViewById(R.id.wx_root));
        mNavBarService.bindNavBar(mNavBar, (ContainerContext) getWMContainerContext());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getWMContainerContext() != null) {
            mNavBar.loadData();

            // Arguments are read without a null check, so the fragment must be created with an
            // arguments bundle.
            Bundle bundle = getArguments();
            String errorTitle = bundle.getString(KEY_ERROR_TITLE);
            String errorSubTitle = bundle.getString(KEY_ERROR_DESC);
            String errorCode = bundle.getString(KEY_ERROR_CODE);
            String errorMsg = bundle.getString(KEY_ERROR_MSG);
            String errorLogo = bundle.getString(KEY_ERROR_LOGO);
            String buttonText = bundle.getString(KEY_BUTTON_TEXT);
            String buttonNavUrl = bundle.getString(KEY_BUTTON_NAV_URL);

            mNavBar.setOnCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            // There is no web history on this page, so back goes straight to the router, or
            // finishes the activity when there is no router.
            mNavBar.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getWMContainerContext() != null && getWMContainerContext().getRouter() != null) {
                        getWMContainerContext().getRouter().navigateBack();
                    } else {
                        getActivity().finish();
                    }
                }
            });

            // An empty or missing title skips the error view. The bar and its listeners, set
            // above, still work.
            if (TextUtils.isEmpty(errorTitle)) return;
            ErrorViewFactory.ErrorInfo errorInfo = new ErrorViewFactory.ErrorInfo(errorTitle, errorSubTitle, errorCode, errorMsg, errorLogo);
            errorInfo.buttonText = buttonText;
            errorInfo.buttonUrl = buttonNavUrl;
            ErrorViewFactory errorViewFactory = ServiceLocator2.getService(ErrorViewFactory.class);
            View errorView = errorViewFactory.createErrorView(getContext(), errorInfo);
            // The error view goes into the wml_container slot of the layout returned by
            // onCreateView.
            ViewGroup viewGroup = (ViewGroup) getView().findViewById(R.id.wml_container);
            viewGroup.addView(errorView);
        }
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
    public void onPause() {
        super.onPause();
        if (mNavBar != null) {
            mNavBar.onPause();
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
        if (mNavBar != null) {
            // The bar is stopped before the fragment stops and started after it starts in onStart.
            mNavBar.onStop();
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mNavBar != null) {
            mNavBar.onResume();
        }
    }

    @Override
    public WMLNavBar getNavBar() {
        return mNavBar;
    }
}
