package com.taobao.weapp.component;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.weapp.WeAppConfig;
import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.adapter.WeAppImageDownloadAdapter;
import com.taobao.weapp.data.WeAppDataManager;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;
import com.taobao.weapp.data.dataobject.WeAppEventDO;
import com.taobao.weapp.event.WeAppEvent;
import com.taobao.weapp.event.WeAppEventFactory;
import com.taobao.weapp.render.WeAppHardwareRenderManager;
import com.taobao.weapp.style.WeAppStyleBindingManager;
import com.taobao.weapp.utils.ViewUtils;
import com.taobao.weapp.utils.WeAppLogUtils;

import java.util.Map;

/**
 * One component of a WeApp page (stand-in for the engine's type): built from its protocol node,
 * it makes its view (initView), puts its style and data on it (bindingCSS, bindingData) and hooks
 * its events; subclasses make their own views and bind their own data. The plain component
 * ("view", "container") is a frame that holds its children.
 */
public class WeAppComponent {

    public View view;
    /** The protocol node this component was built from; null for a component made in code. */
    public WeAppComponentDO configurableViewDO;
    /** Set when a condition changed the node's style binding, so the style is bound again. */
    public boolean styleChanged;
    /** The view this component's view is put in (the parent's view). */
    public View parentView;
    /** Under a list: the latest header and footer components added. */
    public WeAppComponent headerView;
    public WeAppComponent footerView;
    protected Activity context;
    protected WeAppEngine engine;
    public WeAppDataManager mDataManager;
    protected WeAppStyleBindingManager mStyleManager;
    /** The foreach item this component was made for; "&path" bindings read it. */
    protected Map<String, Object> exData;
    private boolean mUserTrackSent;

    public WeAppComponent(Activity context, WeAppComponentDO configurableViewDO, View parentView, WeAppEngine engine, Map<String, Object> exData) {
        this.context = context;
        this.configurableViewDO = configurableViewDO;
        this.parentView = parentView;
        this.engine = engine;
        this.exData = exData;
        this.mDataManager = new WeAppDataManager(this);
        if (configurableViewDO != null) {
            this.mStyleManager = new WeAppStyleBindingManager(this);
        }
        initView();
        if (engine != null) {
            engine.registerComponent(this);
        }
        init();
    }

    protected WeAppComponent(WeAppEngine engine, View view) {
        this.engine = engine;
        this.view = view;
        this.context = engine != null ? engine.getContext() : null;
        this.mDataManager = new WeAppDataManager(engine);
    }

    public WeAppEngine getEngine() {
        return engine;
    }

    public Activity getContext() {
        return context;
    }

    public WeAppDataManager getDataManager() {
        return mDataManager;
    }

    public WeAppComponentDO getConfigurableViewDO() {
        return configurableViewDO;
    }

    public Map<String, Object> getExData() {
        return exData;
    }

    public View getView() {
        return view;
    }

    /** The view group that children are put in; null when the view holds no children. */
    public ViewGroup getRealView() {
        return view instanceof ViewGroup ? (ViewGroup) view : null;
    }

    /** Makes the component's view: a frame for the plain component. */
    protected void initView() {
        if (view == null && context != null) {
            view = new android.widget.FrameLayout(context);
        }
    }

    /** Binds style, data and events once the view is made. */
    protected void init() {
        bindingCSS();
        bindingData();
        bindingEvent();
        putUserTrackToManager();
    }

    /** Puts the node's style on the view: size, padding, margins, background and visibility. */
    public void bindingCSS() {
        if (view == null || mStyleManager == null || configurableViewDO == null || configurableViewDO.styleBinding == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = toLayoutSize("width", mStyleManager.getWidth());
        int height = toLayoutSize("height", mStyleManager.getHeight());
        if (lp == null) {
            ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(width, height);
            mlp.setMargins(scale(mStyleManager.getMarginLeft()), scale(mStyleManager.getMarginTop()),
                    scale(mStyleManager.getMarginRight()), scale(mStyleManager.getMarginBottom()));
            view.setLayoutParams(mlp);
        } else {
            lp.width = width;
            lp.height = height;
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).setMargins(scale(mStyleManager.getMarginLeft()), scale(mStyleManager.getMarginTop()),
                        scale(mStyleManager.getMarginRight()), scale(mStyleManager.getMarginBottom()));
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(scale(mStyleManager.getPaddingLeft()), scale(mStyleManager.getPaddingTop()),
                scale(mStyleManager.getPaddingRight()), scale(mStyleManager.getPaddingBottom()));
        String background = mStyleManager.getBackgroundColor();
        if (!TextUtils.isEmpty(background)) {
            try {
                view.setBackgroundColor(Color.parseColor(background));
            } catch (IllegalArgumentException e) {
                WeAppLogUtils.print("bad background color " + background);
            }
        }
        String backgroundImage = mStyleManager.getBackgroundImage();
        if (!TextUtils.isEmpty(backgroundImage)) {
            setBackground(view, backgroundImage);
        }
        view.setVisibility(mStyleManager.getRealVisible());
        styleChanged = false;
    }

    /** A protocol size (on a page BASE_WIDTH wide) in pixels; -1 fills the parent, an absent or other size wraps. */
    protected int toLayoutSize(String key, float size) {
        if (!configurableViewDO.styleBinding.containsKey(key)) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (size == -1) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return size <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : scale(size);
    }

    /** A protocol length in pixels of this screen. */
    protected int scale(float size) {
        return (int) (size * ViewUtils.SCREEN_WIDTH / WeAppConfig.BASE_WIDTH);
    }

    /** Puts the component's data on its view; the plain component has none. */
    protected void bindingData() {
    }

    /** Hooks each of the node's events (click...) to the view. */
    protected void bindingEvent() {
        if (configurableViewDO == null || configurableViewDO.events == null || view == null) {
            return;
        }
        for (WeAppEventDO eventDO : configurableViewDO.events) {
            if (eventDO == null) {
                continue;
            }
            WeAppEvent event = WeAppEventFactory.getEvent(eventDO.type);
            if (event != null) {
                event.onTriger(this, eventDO);
            }
        }
    }

    /** Binds the data again. */
    public void refreshData() {
        bindingData();
    }

    /** Refetches or redraws the component. */
    public void refresh() {
        refreshView();
    }

    /** Binds style and data again. */
    public void refreshView() {
        bindingCSS();
        bindingData();
    }

    /** Binds style and data again for a list row. */
    public void refreshView(int listIndex) {
        if (configurableViewDO != null && listIndex >= 0) {
            configurableViewDO.setListIndex(listIndex);
        }
        refreshView();
    }

    public boolean isForeachSubView() {
        return configurableViewDO != null && configurableViewDO.isFromForEach();
    }

    /** A lazily loaded component whose view is not shown waits to be loaded. */
    public boolean lazyLoadOnInVisible() {
        return configurableViewDO != null && configurableViewDO.isLazyLoadOpen && view != null
                && view.getVisibility() != View.VISIBLE;
    }

    /** The height the protocol recommends for lazy loading (dataBinding "lazyLoadRecommendHeight"), in pixels. */
    public int getLazyLoadRecommendHeight() {
        Object height = mDataManager.getFromDataBinding("lazyLoadRecommendHeight");
        if (height == null) {
            return 0;
        }
        try {
            return scale(Float.parseFloat(height.toString()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isLazyLoadRecommendHeightValid() {
        return getLazyLoadRecommendHeight() > 0;
    }

    /** Asks the component's API again. */
    public void requestApi() {
        mDataManager.sendRequest(false, null);
    }

    public WeAppImageDownloadAdapter getImageAdapter() {
        return engine != null ? engine.getImageDownloadAdapter() : null;
    }

    public void setImage(ImageView imageView, String url) {
        if (imageView != null && getImageAdapter() != null) {
            getImageAdapter().setImageDrawable(url, imageView, parentView, mDataManager.getImageQualityFromDataBinding());
        }
    }

    public void setImageForList(ImageView imageView, String url) {
        setImage(imageView, url);
    }

    public void setBackground(View target, String url) {
        if (target != null && getImageAdapter() != null) {
            getImageAdapter().setBackgroundDrawable(url, target, parentView, mDataManager.getImageQualityFromDataBinding());
        }
    }

    public void setVisible() {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /** A list component's rows changed; nothing to do for others. */
    public void notifyDataSetChanged() {
    }

    /** Hands the component to the engine's exposure tracking; only tracked components do. */
    public void putUserTrackToManager() {
    }

    /** Records the component's exposure once; true when it was recorded now, so it need not be tracked again. */
    public boolean sendUserTrack() {
        if (mUserTrackSent) {
            return false;
        }
        mUserTrackSent = true;
        WeAppLogUtils.print("weapp exposure " + getClass().getSimpleName());
        return true;
    }

    /** The page finished its first layout (or failed to). */
    public void onFinishRender(WeAppHardwareRenderManager.RenderState renderState) {
    }

    public void destroy() {
        if (mDataManager != null) {
            mDataManager.destroy();
        }
    }
}
