/*
 * Base fragment for mini-app pages that restores its page model and pre-build flag from the
 * fragment arguments, keeps a reference to the hosting container page, and collects monitoring
 * dimensions and measures. Subclasses must supply the nav bar, while the content-position,
 * background and pull-down hooks here do nothing or return false until a subclass overrides them.
 */
package com.taobao.windmill.bundle.container.router;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import java.util.Map;

import unnamed.ContainerPage;
import unnamed.MonitorExtra;
import unnamed.NavBar;
import unnamed.PageNameHolder;

/**
 * <p>
 * {@link Fragment} base class
 */
public abstract class WMLBaseFragment extends Fragment implements PageNameHolder {

    protected String mPageId;
    protected boolean preBuild = false;
    protected ContainerPage mContext;
    protected WMLPageModel mPageModel;
    /**
     * Default name returned by getPageName until updatePageName is called.
     */
    private String mPageName = "Page_MiniApp";

    protected MonitorExtra mMonitorExtra;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Both keys are optional; a missing key leaves the field at its default (null page model,
        // preBuild false).
        if (bundle != null && bundle.containsKey("key_page_model")) {
            mPageModel = (WMLPageModel) bundle.getSerializable("key_page_model");
        }
        if (bundle != null && bundle.containsKey("key_pre_build")) {
            preBuild = bundle.getBoolean("key_pre_build", false);
        }
    }

    public void reload() {
        preBuild = false;
    }

    /**
     * An activity that is not a ContainerPage leaves any earlier mContext in place.
     */
    public void setActivity(Activity activity) {
        if (activity instanceof ContainerPage) {
            mContext = (ContainerPage) activity;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference here does not block later use, since getWMContainerContext can
        // fetch it again from getActivity.
        mContext = null;
    }

    /**
     * Walks up the parent chain: true only if this fragment and every WMLBaseFragment ancestor is
     * visible and has the user-visible hint; the walk stops at the first parent that is not a
     * WMLBaseFragment.
     */
    public boolean isVisibleWithParent() {
        Fragment parent = getParentFragment();
        if (parent instanceof WMLBaseFragment) {
            return isVisible() && getUserVisibleHint() && ((WMLBaseFragment) parent).isVisibleWithParent();
        } else {
            return isVisible() && getUserVisibleHint();
        }
    }

    /**
     * Caches the activity as mContext on first lookup; returns null when no context was set and
     * the activity is not a ContainerPage.
     */
    public ContainerPage getWMContainerContext() {
        if (mContext != null) {
            return mContext;
        } else if (getActivity() instanceof ContainerPage) {
            mContext = (ContainerPage) getActivity();
            return mContext;
        }
        return null;
    }

    /**
     * 对齐顶部
     */
    public void setContentViewTop(String position, String animated) {

    }

    /**
     * 背景图
     */
    public void setContentViewBg(String imageUrl, String color, String resizeMode) {

    }

    /**
     * 是否允许内容区域下拉
     */
    public void enableContentPullDown(boolean enable) {

    }

    @Override
    public void updatePageName(String pageName) {
        this.mPageName = pageName;
    }

    @Override
    public String getPageName() {
        return mPageName;
    }

    public WMLPageModel getPageModel() {
        return mPageModel;
    }

    /**
     * The holder is created only on the first non-empty map, so getMonitorExtra returns null until
     * then; putAll overwrites values for keys already present.
     */
    public void addMonitorDimension(Map<String, String> dimension) {
        if (dimension == null || dimension.isEmpty()) {
            return;
        }
        if (mMonitorExtra == null) {
            mMonitorExtra = new MonitorExtra();
        }
        mMonitorExtra.dimensionValues.putAll(dimension);
    }

    public void addMonitorMeasure(Map<String, String> measure) {
        if (measure == null || measure.isEmpty()) {
            return;
        }
        if (mMonitorExtra == null) {
            mMonitorExtra = new MonitorExtra();
        }
        mMonitorExtra.measureValues.putAll(measure);
    }

    public MonitorExtra getMonitorExtra() {
        return mMonitorExtra;
    }

    public String getPageId() {
        return mPageId;
    }

    public abstract NavBar getNavBar();

    /**
     * 关闭下拉刷新
     */
    public boolean stopPullDownRefresh() {
        return false;
    }

    /**
     * 开启下拉刷新
     */
    public boolean startPullDownRefresh() {
        return false;
    }

    /**
     * 设置下拉背景字体的样式
     */
    public boolean setBackgroundTextStyle(String textStyle) {
        return false;
    }
}
