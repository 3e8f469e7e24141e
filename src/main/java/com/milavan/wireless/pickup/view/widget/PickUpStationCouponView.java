/*
 * Hosts a DinamicX template view for a pickup-station coupon as the only child of a FrameLayout.
 * The constructors, refreshTemplate and setTempInfo all go through bindTemplate. It picks a
 * CNDxManager, starts a template download, fetches a CNDxView for the same name, version and URL,
 * and swaps that view in. setData then pushes JSON into the view from the latest bind through the
 * same manager. Update listeners are released on two paths: replaced views in bindTemplate and the
 * current view on detach.
 */
package com.milavan.wireless.pickup.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView;
import com.milavan.wireless.components.dx.DxInstanceManager;
import com.milavan.wireless.pickup.entity.stationitem.StationCouponTempInfo;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

public class PickUpStationCouponView extends FrameLayout {
    public static transient volatile IpChange $ipChange;

    /**
     * The view from the latest bind that had non-null info; it stays null until such a bind
     * happens.
     */
    private CNDxView dxView;
    /**
     * Set in the constructor before bindTemplate runs, because fetchTemplateAndView needs it.
     */
    public Context mContext;
    private CNDxManager mDxManager;

    public PickUpStationCouponView(Context context, StationCouponTempInfo stationCouponTempInfo) {
        this(context, null, 0, stationCouponTempInfo);
    }

    /**
     * The XML inflation path passes null info, so bindTemplate only resolves the manager and no
     * child is added until refreshTemplate or setTempInfo supplies info.
     */
    public PickUpStationCouponView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, null);
    }

    public PickUpStationCouponView(Context context,
                                   @Nullable AttributeSet attrs, int defStyleAttr, StationCouponTempInfo stationCouponTempInfo) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        bindTemplate(stationCouponTempInfo);
    }

    private void bindTemplate(StationCouponTempInfo stationCouponTempInfo) {
        // When $ipChange is set, the call and its arguments are handed to it and the body is
        // skipped; each method below opens with the same guard.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("37740404", new Object[]{this, stationCouponTempInfo});
            return;
        }
        // The pickup-activity instance is preferred, and the homepage instance is the fallback
        // when none is registered.
        mDxManager =
                DxInstanceManager.getInstance()
                        .get(DxInstanceManager.DX_INSTANCE_TYPE.PICKUP_ACTIVITY);
        if (mDxManager == null) {
            mDxManager =
                    DxInstanceManager.getInstance().get(DxInstanceManager.DX_INSTANCE_TYPE.HOMEPAGE);
        }
        // Null info returns after the manager is resolved and leaves any earlier dxView and
        // children in place.
        if (stationCouponTempInfo == null) {
            return;
        }
        DXTemplateItem templateItem = new DXTemplateItem();
        templateItem.name = stationCouponTempInfo.dxTemplateName;
        // The version is parsed only when it is non-empty and all digits: "12" becomes 12L, while
        // "1.2" or an empty string leaves the item's default version.
        if (!TextUtils.isEmpty(stationCouponTempInfo.dxTemplateVersion) &&
                TextUtils.isDigitsOnly(stationCouponTempInfo.dxTemplateVersion)) {
            templateItem.version = Long.parseLong(stationCouponTempInfo.dxTemplateVersion);
        }
        templateItem.templateUrl = stationCouponTempInfo.dxTemplateUrl;
        // The download is requested first, with the same name, version and URL as the fetch below.
        mDxManager.downloadDxTemplate(templateItem);

        DinamicXJsModel dinamicXJsModel = new DinamicXJsModel();
        dinamicXJsModel.name = stationCouponTempInfo.dxTemplateName;
        if (!TextUtils.isEmpty(stationCouponTempInfo.dxTemplateVersion) &&
                TextUtils.isDigitsOnly(stationCouponTempInfo.dxTemplateVersion)) {
            dinamicXJsModel.version = Long.parseLong(stationCouponTempInfo.dxTemplateVersion);
        }
        dinamicXJsModel.url = stationCouponTempInfo.dxTemplateUrl;
        // The old view is kept so its listener can be released, but only if the manager hands back
        // a different instance; if the same view is returned, its listener stays registered.
        CNDxView previousDxView = dxView;
        dxView = mDxManager.fetchTemplateAndView(mContext, dinamicXJsModel);
        if (previousDxView != null && previousDxView != dxView) {
            previousDxView.unregisterUpdateListener();
        }
        // Clearing first keeps exactly one child, so rebinding does not stack views.
        removeAllViews();
        addView(dxView);
    }

    public void refreshTemplate(StationCouponTempInfo stationCouponTempInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6b222ec5", new Object[]{this, stationCouponTempInfo});
            return;
        }
        bindTemplate(stationCouponTempInfo);
    }

    /** The station list's name for refreshTemplate. */
    public void setTempInfo(StationCouponTempInfo stationCouponTempInfo) {
        refreshTemplate(stationCouponTempInfo);
    }

    public void setData(JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d09acf9d", new Object[]{this, jsonObject});
            return;
        }
        // When neither lookup found a manager, data is dropped silently.
        if (mDxManager == null) {
            return;
        }
        mDxManager.swapDxData(dxView, jsonObject);
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3896b092", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        if (dxView != null) {
            // Only the current DX view's listener is released here; bindTemplate releases the
            // views it replaces.
            dxView.unregisterUpdateListener();
        }
    }

    // Hot-patch entry point for calling super methods by signature hash.
    public static Object ipc$super(PickUpStationCouponView view, String methodName, Object... args)
            throws InstantReloadException {
        // Only one method-name hash is accepted; any other name throws InstantReloadException.
        if (methodName.hashCode() != 949399698) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/milavan/wireless/pickup/view/widget/PickUpStationCouponView"));
        }
        // That hash reaches FrameLayout's onDetachedFromWindow, bypassing this class's override
        // and its listener release.
        view.super$onDetachedFromWindow();
        return null;
    }

    /**
     * This private bridge lets the static ipc$super reach the superclass method.
     */
    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
