/*
 * A pull-to-refresh frame that picks its header from a JSON config: either the classic default
 * header or an animated-image header. Either header can report the pull position to a listener.
 * The constructor installs the classic header, and setHeader swaps it through applyHeader, which
 * unregisters the old handler (destroying a classic one) before registering the new one.
 * headerHandler is the one field that tracks the active header, and the listener setters and clear
 * read it. onInterceptTouchEvent declines the gesture once a move drifts sideways past the touch
 * slop.
 */
package com.milavan.wireless.cubex.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrClassicDefaultHeader;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrUIHandler;
import com.milavan.wireless.uikit.view.feature.callback.ILoadHeadAnimationCallback;
import com.milavan.wireless.utils.DeflaterUtils;

/**
 * cubex 统一下拉刷新的处理（Natvie端控制下拉刷新的header样式，汇报的顶部距离）
 */
public class CubeXPtrFrameLayout extends PtrFrameLayout {
    /**
     * When this static hook is set, each method forwards to its ipc$dispatch and returns early.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * The header currently registered as a UI handler; applyHeader replaces it, and the listener
     * setters and clear read it.
     */
    private PtrUIHandler headerHandler;
    /**
     * Platform touch slop in pixels, read once in the constructor.
     */
    private int mTouchSlop;

    /**
     * X position of the last ACTION_DOWN, used as the reference for the horizontal drift check.
     */
    private float mStartX;

    /**
     * Keys and values read from the header config: customerPullRefresh selects a custom header and
     * pullRefreshResourceInfo holds its settings, whose type must equal gif_native and whose
     * resource and headerHeight entries feed CubexCustomerGifHeader.
     */
    public static final String RESOURCE = "resource";
    public static final String GIF_NATIVE_TYPE = "gif_native";
    public static final String HEADER_HEIGHT_KEY = "headerHeight";

    public static final String CUSTOMER_PULL_REFRESH_KEY = "customerPullRefresh";
    public static final String PULL_REFRESH_RESOURCE_INFO_KEY = "pullRefreshResourceInfo";

    public void setUiPositionChangeListener(PtrClassicDefaultHeader.UIPositionChangeListener uiPositionChangeListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("db131cdb", new Object[]{this, uiPositionChangeListener});
            return;
        }

        // The call goes to whichever of the two header types is active; any other handler drops
        // the listener. Set it again after setHeader, because a newly built header does not
        // inherit the old listener.
        if (headerHandler instanceof CubexCustomerGifHeader) {
            CubexCustomerGifHeader iHeader = (CubexCustomerGifHeader) headerHandler;
            iHeader.setUiPositionChangeListener(uiPositionChangeListener);
            return;
        }
        if (headerHandler instanceof PtrClassicDefaultHeader) {
            PtrClassicDefaultHeader iHeader = (PtrClassicDefaultHeader) headerHandler;
            iHeader.setUiPositionChangeListener(uiPositionChangeListener);
            return;
        }
    }

    /**
     * The classic header reads its animation through this callback; a custom header has none.
     */
    public void setLoadHeadAnimationCallback(ILoadHeadAnimationCallback loadHeadAnimationCallback) {
        // Replaces the default loader that applyHeader installs; a later applyHeader that builds a
        // new classic header puts the default loader back.
        if (headerHandler instanceof PtrClassicDefaultHeader) {
            ((PtrClassicDefaultHeader) headerHandler).setLoadHeadAnimationCallback(loadHeadAnimationCallback);
        }
    }

    public CubeXPtrFrameLayout(Context context) {
        this(context, null);
    }

    public CubeXPtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CubeXPtrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A classic header is installed at construction, so a header exists before any config
        // arrives.
        applyHeader(false, null);
    }


    public void setHeader(JSONObject headerInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("213d871a", new Object[]{this, headerInfo});
            return;
        }

        // Missing keys fall back through fastjson: customerPullRefresh reads as false and
        // pullRefreshResourceInfo as null, and both select the classic header, just as a null
        // config does.
        if (headerInfo != null) {
            applyHeader(headerInfo.getBooleanValue(CUSTOMER_PULL_REFRESH_KEY),
                    headerInfo.getJSONObject(PULL_REFRESH_RESOURCE_INFO_KEY));
        } else {
            applyHeader(false, null);
        }
    }

    private void applyHeader(boolean isCustomerHeader, JSONObject resourceInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6b98504", new Object[]{this, new Boolean(isCustomerHeader), resourceInfo});
            return;
        }

        // A custom config whose type is anything other than gif_native is ignored entirely, so the
        // current header stays in place instead of falling back to the classic one.
        if (isCustomerHeader && resourceInfo != null && !GIF_NATIVE_TYPE.equals(resourceInfo.getString("type"))) {
            return;
        }
        // The old handler is unregistered, and a classic one destroyed, before the new header view
        // is set, so only one handler receives position callbacks.
        if (headerHandler != null) {
            removePtrUIHandler(headerHandler);
        }
        if (headerHandler != null && headerHandler instanceof PtrClassicDefaultHeader) {
            ((PtrClassicDefaultHeader) headerHandler).destroy();
        }
        // customerPullRefresh true with resource info (already known to be gif_native at this
        // point) builds the image header; false, or true without resource info, builds a classic
        // header.
        if (isCustomerHeader && resourceInfo != null) {
            String headerType = resourceInfo.getString("type");
            if (GIF_NATIVE_TYPE.equals(headerType)) {
                CubexCustomerGifHeader cubexCustomerGifHeader = new CubexCustomerGifHeader(getContext());
                cubexCustomerGifHeader.configure(resourceInfo);
                setHeaderView(cubexCustomerGifHeader);
                headerHandler = cubexCustomerGifHeader;
            }
        } else {
            final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getContext());
            setHeaderView(header);
            // The classic header loads its animation by path; this default reads it through
            // DeflaterUtils.readZipJsonFile with the application from ServiceLocator and returns
            // that string.
            header.setLoadHeadAnimationCallback(new ILoadHeadAnimationCallback() {

                public static transient volatile IpChange $ipChange;

                @Override
                public String loadHeadAnimation(String path) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        return (String) ipChange.ipc$dispatch("b0be0a31", new Object[]{this, path});
                    }

                    String result = DeflaterUtils.readZipJsonFile(path,
                            ServiceLocator.INSTANCE.getEnv2().getApplication());
                    return result;
                }
            });
            headerHandler = header;
        }
        // Registering happens last, so the new header receives UI callbacks only once its view is
        // in place.
        addPtrUIHandler(headerHandler);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("e7b587fe", new Object[]{this, ev});
        }

        int action = ev.getAction();

        // Drift is measured from the down point. For example, with a slop of 16 px, a down at
        // x=100 and a move to x=120 give 20 > 16, so that move is not intercepted and a child can
        // take the horizontal swipe. Vertical distance is not checked here, and each later move is
        // checked again.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float xDiff = Math.abs(ev.getX() - mStartX);
                if (xDiff > mTouchSlop) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Unregisters the current header and destroys the header view if it is classic; the header
     * view stays set and headerHandler keeps its reference.
     */
    public void clear() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b42d4c54", new Object[]{this});
            return;
        }

        removePtrUIHandler(headerHandler);
        if (getHeaderView() instanceof PtrClassicDefaultHeader) {
            ((PtrClassicDefaultHeader) getHeaderView()).destroy();
        }
    }
}
