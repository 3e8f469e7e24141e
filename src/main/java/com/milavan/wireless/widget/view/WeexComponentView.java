/*
 * Shows a Weex page inside a FrameLayout. loadUrl replaces any current WXSDKInstance with a new
 * one that renders the URL asynchronously, and the rendered root view arrives in onViewCreated,
 * where it replaces the current children. The instance is destroyed on detach and built again from
 * the saved URL and options on the next attach. Render errors go to the listener if one is set,
 * then to a toast in debug mode or to ExceptionReporter otherwise.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.milavan.android.cnweexsdk.exception.WeexBusinessException;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

import unnamed.ExceptionReporter;
import unnamed.AreaPickListener;

public class WeexComponentView extends FrameLayout implements IWXRenderListener {

    private Handler mHandler = new Handler();
    private AreaPickListener loadListener;
    private WXSDKInstance mInstance;
    /**
     * The URL and options are kept so onAttachedToWindow can render the page again after a detach.
     */
    private String mUrl;
    private Map<String, Object> mOptions;

    public WeexComponentView(Context context) {
        super(context);
    }

    public WeexComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeexComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWeexViewLoadListener(AreaPickListener listener) {
        this.loadListener = listener;
    }

    /**
     * Renders the Weex page at url into this view, with the given options (may be null).
     */
    public void loadUrl(String url, Map<String, Object> options) {
        mUrl = url;
        mOptions = options;
        if (mInstance != null) {
            // The previous instance is destroyed first so only one instance renders into this view
            // at a time.
            mInstance.destroy();
        }
        WXSDKInstance instance = new WXSDKInstance(getContext());
        mInstance = instance;
        instance.registerRenderListener(this);
        // The URL serves as both page name and bundle URL, and no init data is passed.
        instance.renderByUrl(url, url, options, null, WXRenderStrategy.APPEND_ASYNC);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The instance released at detach is rendered again when the view comes back.
        if (mInstance == null && mUrl != null) {
            loadUrl(mUrl, mOptions);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mInstance != null) {
            mInstance.destroy();
            // Setting null marks the instance as released, which is the condition
            // onAttachedToWindow checks before rendering again.
            mInstance = null;
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance wxsdkInstance, View view) {
        // Old children are removed so only the latest rendered root view is shown.
        removeAllViews();
        addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance wxsdkInstance, int width, int height) {

    }

    @Override
    public void onRefreshSuccess(WXSDKInstance wxsdkInstance, int width, int height) {

    }

    @Override
    public void onException(WXSDKInstance wxsdkInstance, String errorCode, String msg) {
        if (null != loadListener) {
            // The error code and message go to the listener unchanged.
            loadListener.onAreaSelected(errorCode, msg);
        }
        if (AppUtils.isDebugMode) {
            Toast.makeText(getContext(), errorCode + msg, Toast.LENGTH_LONG).show();
        } else {
            // Code and message are joined with "|", so code "E1" and message "x" give "E1|x". The
            // debug toast joins them without a separator.
            WeexBusinessException e = new WeexBusinessException(errorCode + "|" + msg);
            ExceptionReporter.report(getContext(), "DORADO_ERROR", e);
        }
    }
}
