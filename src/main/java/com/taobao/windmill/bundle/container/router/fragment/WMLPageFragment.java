/*
 * Puts the superclass page view inside a layout with a navigation bar, sets up the bar's back and
 * close buttons, and passes lifecycle events on to the bar. With no container context, the
 * superclass view is returned as is and no bar is created, so later callbacks check mNavBar for
 * null. A back press goes first to the renderer, which may consume it, then to the container's
 * router, and last closes the activity. When the runtime instance reports a loaded page, the bar
 * title is set from it, unless the path is the renderer HTML or the title is a URL.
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
import com.taobao.windmill.bundle.container.widget.WMLNavBar;
import com.taobao.windmill.container.R;

import unnamed.BackHandler;
import unnamed.ContainerContext;
import unnamed.NavBarService;
import unnamed.Renderer;
import unnamed.RuntimeInstance;
import unnamed.ServiceContainer;
import unnamed.ServiceLocator2;

public class WMLPageFragment extends WMLFragment implements BackHandler {
    private WMLNavBar mNavBar;
    private AppInfoModel mAppInfo;
    private NavBarService mNavBarService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        View rootView_;
        if (getWMContainerContext() == null) {
            rootView_ = super.onCreateView(inflater, container, state);
        } else {
            mAppInfo = getWMContainerContext().getAppInfo();
            // Window settings fall back in order: the page's own window, then the manifest's
            // defaultWindow, then a new WindowModel, so setUp below never gets null.
            AppConfigModel.WindowModel windowModel = mPageModel.getWindow();
            if (windowModel == null) {
                if (getWMContainerContext().getManifest().defaultWindow != null) {
                    windowModel = getWMContainerContext().getManifest().defaultWindow;
                } else {
                    windowModel = new AppConfigModel.WindowModel();
                }
            }

            mNavBarService = ServiceLocator2.getService(NavBarService.class);
            // The superclass view is built first, then placed inside wml_container of the inflated
            // page layout and made to fill it.
            View contentViewGroup = super.onCreateView(inflater, container, state);

            rootView_ = inflater
                    .inflate(R.layout.wml_page_layout, container, false);
            mNavBar = rootView_.findViewById(R.id.navigatorBar);
            mNavBar.setUp(mAppInfo, windowModel, mPageModel, rootView_.findViewById(R.id.wx_root));
            mNavBarService.bindNavBar(mNavBar, (ContainerContext) getWMContainerContext());

            ViewGroup wml_container_ = rootView_
                    .findViewById(R.id.wml_container);
            ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            wml_container_.addView(contentViewGroup, mLayoutParams);

        }

        return rootView_;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getWMContainerContext() == null) {
            return;
        }
        mNavBar.loadData();
        mNavBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the renderer's goBack returns true it has consumed the press and the router
                // is not asked; otherwise the router navigates back, or the activity finishes when
                // there is no context or router.
                if (renderer instanceof Renderer) {
                    boolean isIntercept = ((Renderer) renderer).goBack();
                    if (isIntercept) {
                        return;
                    }
                }
                if (getWMContainerContext() != null
                        && getWMContainerContext().getRouter() != null) {
                    getWMContainerContext().getRouter().navigateBack();
                } else {
                    getActivity().finish();
                }
            }
        });

        // Close finishes the hosting activity directly, without going through the router.
        mNavBar.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        if (getWMContainerContext() != null && (getWMContainerContext().getRuntimeInstance() instanceof RuntimeInstance)) {
            ((RuntimeInstance)getWMContainerContext().getRuntimeInstance()).setPageListener(new RuntimeInstance.PageListener() {
                @Override
                public void onPageLoaded(String path, String page) {
                    //加载的是渲染器或标题为网址时，不做标题处理
                    if (isRenderHtml(path) || isHttpOrHttps(page)) {
                        return;
                    }
                    NavBarService navBarService = ServiceContainer.getInstance().getService(NavBarService.class);
                    int lastType = navBarService.getType();
                    // The shared service's type is set to 3 only for this setTitle call and then
                    // restored, so other users of the service keep their previous type.
                    navBarService.setType(3);
                    navBarService.setTitle(mNavBar, page);
                    navBarService.setType(lastType);
                }
            });
        }
    }


    private boolean isRenderHtml(String path) {
        // Both substrings must appear: a path with "/renderer.html" but without
        // "miniapp-framework" does not match.
        if (path != null && path.contains("miniapp-framework") && path.contains("/renderer.html")){
            return true;
        }
        return false;
    }

    private boolean isHttpOrHttps(String title) {
        if (!TextUtils.isEmpty(title) && (title.startsWith("http://") || title.startsWith("https://"))){
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mNavBar != null) {
            if (!hidden) {
                // Showing the fragment resumes the bar and hiding it pauses it, which covers
                // show/hide changes that do not run onResume or onPause.
                mNavBar.onResume();
            } else {
                mNavBar.onPause();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //mNavBar 可能未实例化
        if (mNavBar != null) {
            mNavBar.onStart();
        }
    }

    @Override
    public void onStop() {
        // The bar is stopped before the superclass, the reverse of onStart, which starts it after
        // the superclass.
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
    public WMLNavBar getNavBar() {
        return mNavBar;
    }

    @Override
    public boolean onBack() {
        // True only when a Renderer consumed the back press; false leaves the caller to handle
        // back itself.
        return renderer != null && renderer instanceof Renderer && ((Renderer) renderer).goBack();
    }

}
