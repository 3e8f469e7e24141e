/*
 * Builds a scrolling root view for the WeApp engine and lets callers append components to it over
 * time. The constructor prepares the engine, then creates a FrameLayout that holds a
 * scroll-container component built from a fixed JSON description, with lazy loading forced on.
 * Each addSubView overload wraps its input (a component, a page JSON string or a protocol object)
 * in a one-item list and appends it to the scroll component's subViews. It then asks the scroll
 * view to add children, and the string and protocol overloads report soft-render start, finish and
 * elapsed time to the engine.
 */
package com.taobao.weapp;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.weapp.component.WeAppComponentFactory;
import com.taobao.weapp.component.defaults.WeAppScrollView;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;
import com.taobao.weapp.protocol.WeAppPage;
import com.taobao.weapp.protocol.WeAppProtocol;
import com.taobao.weapp.protocol.WeAppProtocolManager;
import com.taobao.weapp.utils.StringUtils;
import com.taobao.weapp.utils.WeAppJsonUtils;

import java.util.ArrayList;

@Deprecated
public class WeAppLazyScrollFactory {
    private FrameLayout mRootLayout;
    WeAppScrollView mWeAppScrollView;

    WeAppEngine mEngine;
    Activity mContext;

    private WeAppComponentDO mScrollComDO;

    public FrameLayout getRootLayout() {
        return mRootLayout;
    }

    public WeAppScrollView getWeAppScrollView() {
        return mWeAppScrollView;
    }

    /**
     * The engine must be non-null. The activity is the Context for the views and the UI-thread
     * target for string pages.
     */
    public WeAppLazyScrollFactory(WeAppEngine engine,Activity activity) {
        if (engine == null) {
            throw new NullPointerException("engine can not be null");
        }
        mEngine = engine;
        mContext = activity;
        // The render managers and the data pool are created before initScrollView, so they already
        // exist when the scroll component is built against this engine.
        mEngine.genSoftRenderManager();
        mEngine.genHardwardRenderManager();
        mEngine.createDataPool();
        initScrollView();
    }

    private void initScrollView() {
        mRootLayout = new FrameLayout(mContext);
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mRootLayout.setLayoutParams(rootParams);
        mScrollComDO = generateScrollViewComDO();
        mWeAppScrollView = (WeAppScrollView)WeAppComponentFactory.newInstance(mContext,mScrollComDO,mRootLayout, mEngine,null);
        // If the factory returns null, the root stays empty and every addSubView overload returns
        // false.
        if (mWeAppScrollView != null && mWeAppScrollView.getView() != null) {
            mRootLayout.addView(mWeAppScrollView.getView());
        }
        // Lazy loading is forced on, on both the component description and the engine, after
        // creation and regardless of WeAppConfig.
        mScrollComDO.isLazyLoadOpen = true;
        mEngine.isLazyLoad = true;//强制打开懒加载开关
    }

    private WeAppComponentDO generateScrollViewComDO() {
        // The fixed description is a scrolling linear-layout container with view ID "scrollview",
        // whose onScroll and onScrollStop events run onScrollAction and onScrollStopAction.
        WeAppComponentDO scrollViewComDO = WeAppJsonUtils.fromJson("{\"type\":\"container\",\"isRecycleImage\":true,\"styleBinding\":{\"height\":-1,\"width\":-1,\"layout\":\"linearLayout\",\"scroll\":1,\"scrollBar\":1},\"dataBinding\":{\"isLazyLoadOpen\":true},\"events\":[{\"type\":\"onScroll\",\"actions\":[{\"type\":\"onScrollAction\"}]},{\"type\":\"onScrollStop\",\"actions\":[{\"type\":\"onScrollStopAction\"}]}],\"viewId\":\"scrollview\"}", WeAppComponentDO.class);
        return scrollViewComDO;
    }

    /**
     * Creates the subViews list on first use and ignores a null input, so children build up across
     * addSubView calls in call order.
     */
    final void addScrollViewSubViews(ArrayList<WeAppComponentDO> subViews){
        if(subViews != null && mScrollComDO != null) {
            if(mScrollComDO.subViews == null) {
                mScrollComDO.subViews = new ArrayList<WeAppComponentDO>();
            }
            mScrollComDO.subViews.addAll(subViews);
        }
    }

    public boolean addSubView(WeAppComponentDO componentDO) {
        // Returns true only when the append and addChildren finish without throwing; an exception
        // is printed and leaves false.
        boolean had = false;
        if(componentDO != null && mWeAppScrollView != null) {
            try {
                ArrayList<WeAppComponentDO> list = addSubViews(componentDO);
                addScrollViewSubViews(list);
                // Clearing isAllSubViewLoad marks the scroll view as having unloaded children
                // again before addChildren runs.
                mWeAppScrollView.isAllSubViewLoad = false;
                mWeAppScrollView.addChildren();
                had = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return had;
    }

    public boolean addSubView(final String pageStr) {
        boolean had = false;

        if(!StringUtils.isEmpty(pageStr) && mWeAppScrollView != null && mScrollComDO != null) {
            try {
                // Parsing runs on a new background thread and rendering is posted to the UI
                // thread. This method therefore returns true once the thread has started, before
                // the page is parsed or shown. A parse that yields no page view renders nothing
                // and sends no render notifications.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if(mEngine != null) {
                            final WeAppPage page = parseProtocol(pageStr);
                            if(mContext != null) {
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(page != null && page.pageView != null && page.pageView.view != null) {
                                            mEngine.renderType = WeAppRenderType.RENDER_WITH_PROTOCOL_STRING;
                                            mEngine.notifyStateListener(WeAppStateEnum.SOFT_RENDER_START, null);
                                            long startRenderTime = System.currentTimeMillis();

                                            // The page data goes into the engine's data pool
                                            // before the view is appended, so it is already in
                                            // place when addChildren builds the new children.
                                            mEngine.putAllToDataPool(page.pageView.data);
                                            ArrayList<WeAppComponentDO> list = addSubViews(page.pageView.view);
                                            addScrollViewSubViews(list);

                                            mWeAppScrollView.isAllSubViewLoad = false;
                                            mWeAppScrollView.addChildren();

                                            // Elapsed wall time in milliseconds; for example, a
                                            // start at 1000 and an end at 1042 record 42.
                                            setSoftRenderTime(System.currentTimeMillis() - startRenderTime);

                                            mEngine.notifyStateListener(WeAppStateEnum.SOFT_RENDER_FINISH, null);
                                        }
                                    }
                                });

                            }
                        }
                    }
                }).start();
                had = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return had;
    }


    public boolean addSubView(final WeAppProtocol protocol) {
        boolean had = false;

        // Runs on the caller's thread. It returns true even when protocol.view is null, and in
        // that case nothing is rendered.
        if(protocol != null && mWeAppScrollView != null && mScrollComDO != null) {
            if (protocol.view != null) {
                mEngine.renderType = WeAppRenderType.RENDER_WITH_PROTOCOL_OBJECT;
                mEngine.notifyStateListener(WeAppStateEnum.SOFT_RENDER_START, null);
                long startRenderTime = System.currentTimeMillis();

                mEngine.putAllToDataPool(protocol.data);
                // Each call installs a new protocol manager that holds only this protocol,
                // replacing the one an earlier call set.
                mEngine.setWeAppProtocolManager(new WeAppProtocolManager(mEngine));
                mEngine.getWeAppProtocolManager().setProtocol(protocol);

                ArrayList<WeAppComponentDO> list = addSubViews(protocol.view);
                addScrollViewSubViews(list);

                mWeAppScrollView.isAllSubViewLoad = false;
                mWeAppScrollView.addChildren();
                setSoftRenderTime(System.currentTimeMillis() - startRenderTime);
                mEngine.notifyStateListener(WeAppStateEnum.SOFT_RENDER_FINISH, null);
            }
            had = true;
        }
        return had;
    }


    final ArrayList<WeAppComponentDO> addSubViews(WeAppComponentDO componentDO) {
        ArrayList<WeAppComponentDO> list = new ArrayList<WeAppComponentDO>();
        list.add(componentDO);
        return list;
    }

    public void destroy() {
        if(mEngine != null) {
            mEngine.destroy();
        }
        if(mRootLayout != null) {
            mEngine.destroyView(mRootLayout);
        }
        if(mWeAppScrollView != null) {
            mWeAppScrollView.destroy();
        }
    }


    final WeAppPage parseProtocol(String protocol) {
        WeAppPage protocolDO = null;
        // Returns null when the engine or the string is missing. Otherwise, parse start and finish
        // notifications surround the JSON conversion, which runs on the caller's thread (the
        // background thread for string pages).
        if (mEngine != null && protocol != null) {

            mEngine.notifyStateListener(WeAppStateEnum.PROTOCOL_PARSE_START,
                    null);
            protocolDO = WeAppJsonUtils.fromJson(protocol, WeAppPage.class);
            mEngine.notifyStateListener(WeAppStateEnum.PROTOCOL_PARSE_FINISH,
                    null);

        }
        return protocolDO;
    }

    final void setSoftRenderTime(long time){
        if (mEngine != null && mEngine.getPerformanceManager() != null) {

            mEngine.getPerformanceManager().fixSoftRenderTime(time);
        }
    }

}
