/*
 * Renders a package-list card whose body is a DinamicX template named by a PackageDeliveryItem and
 * filled with that item's JSON data. initViews must run first, because setItemInfo does nothing
 * while cardLayout is unset. On each bind the card is hidden and cleared. It is shown again only
 * after the template view has been fetched, filled and attached, and a tracking event is then
 * sent. The template's close and change events go to the presenter with the button marks of the
 * currently bound item. That item is dropped on detach, so events arriving later do nothing.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView;
import com.milavan.wireless.cubex.CubexDxManager;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.packagelist.entity.PackageDeliveryItem;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.view.roundcorner.RoundFrameLayout;
import com.taobao.android.dinamic.expressionv2.i;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.HashMap;

import unnamed.StatisticsTracker;

public class PackageDeliveryCardView extends BasePackageView {
    private static final String TAG = "PackageDeliveryCardView";

    /**
     * Container that receives the template view; it is emptied on every bind.
     */
    private RelativeLayout cardLayout;
    /**
     * Outer frame whose corner radius is set once a card is shown.
     */
    private RoundFrameLayout rootView;

    /**
     * Item currently bound. Both event listeners read it when an event arrives, so it is cleared
     * whenever no valid item is shown.
     */
    private PackageDeliveryItem deliveryItem;

    public PackageDeliveryCardView(Context context) {
        super(context);
    }

    public PackageDeliveryCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PackageDeliveryCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the item makes closeListener and changeListener ignore events that arrive after
        // the view leaves the window.
        deliveryItem = null;
    }

    @Override
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.package_list_delivery_card_container, this, true);
        rootView = (RoundFrameLayout) findViewById(R.id.package_list_delivery_card_rootview);
        cardLayout = (RelativeLayout) findViewById(R.id.delivery_card);
    }

    @Override
    public void setItemInfo(BasePackageModel packageModel) {
        // cardLayout is set only by initViews, so binding before initViews runs does nothing.
        if ((null == cardLayout)) {
            return;
        }
        try {
            // Hiding and resetting first means a recycled view never shows the previous item's
            // card when this bind fails or returns early.
            setVisibility(GONE);
            cardLayout.removeAllViews();
            deliveryItem = null;
            if ((packageModel instanceof PackageDeliveryItem)) {
                deliveryItem = (PackageDeliveryItem) packageModel;
                String packageData = deliveryItem.packageData;

                String dxTemplateName = deliveryItem.templateName;
                String dxTemplateVersion = deliveryItem.templateVersion;
                String dxTemplateUrl = deliveryItem.templateUrl;

                // All four values are needed to find and fill the template. If any is null or
                // empty, the card stays GONE and no template download is requested.
                if (TextUtils.isEmpty(packageData)
                        || TextUtils.isEmpty(dxTemplateName)
                        || TextUtils.isEmpty(dxTemplateVersion)
                        || TextUtils.isEmpty(dxTemplateUrl)) {
                    return;
                }

                DinamicXJsModel dxModel = new DinamicXJsModel();
                dxModel.name = dxTemplateName;
                // The version string is converted with i.toLong, the same conversion used for the
                // download request below.
                dxModel.version = i.toLong(dxTemplateVersion);
                dxModel.url = dxTemplateUrl;


                CNDxView dxView = CubexDxManager.getInstance("").fetchTemplateAndView(mContext, dxModel);
                // Without a root view nothing is attached and the card stays hidden, but the
                // template download below still runs.
                if (null != dxView && null != dxView.getDxRootView()) {
                    // Handlers are registered by event name on the homepage manager, so the
                    // template's close and change events reach this card's listeners.
                    CubexDxManager.getInstance("homepage").addEventHandler("ggPackageListClose", closeListener);
                    CubexDxManager.getInstance("homepage").addEventHandler("ggPackageListChange", changeListener);
                    // The item's packageData string is parsed into a JSON object, which becomes
                    // the template's data.
                    CubexDxManager.getInstance("homepage").swapDxData(dxView, JSON.parseObject(packageData));
                    if (null != cardLayout) {
                        cardLayout.removeAllViews();
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        cardLayout.addView(dxView, layoutParams);
                        cardLayout.setBackgroundResource(R.drawable.package_item_all_background);
                        // All four corners get the same radius of 12 dp, each converted by
                        // DensityUtil.dip2px.
                        rootView.setRadius(DensityUtil.dip2px(getContext(), 12),
                                DensityUtil.dip2px(getContext(), 12),
                                DensityUtil.dip2px(getContext(), 12),
                                DensityUtil.dip2px(getContext(), 12));
                        setVisibility(VISIBLE);

                        // Tracking has its own try block, so a failure there is only logged and
                        // does not skip the template download that follows.
                        try {
                            String extArgsMapperStr = null;
                            // Only the first award is sent. With a null or empty list,
                            // extArgsMapper stays null.
                            if (deliveryItem.awardList != null && !deliveryItem.awardList.isEmpty()) {
                                extArgsMapperStr = JSON.toJSONString(deliveryItem.awardList.get(0));
                            }
                            trackDynamicCard(dxTemplateName, dxTemplateVersion, deliveryItem, extArgsMapperStr);
                        } catch (Exception e) {
                            MilavanLog.e(TAG, e.getMessage());
                        }
                    }
                }

                // Runs whenever the four template fields are present, whether or not the view was
                // fetched above. It asks the homepage manager to download the template by name,
                // version and URL.
                DXTemplateItem templateItem = new DXTemplateItem();
                templateItem.name = dxTemplateName;
                templateItem.version = i.toLong(dxTemplateVersion);
                templateItem.templateUrl = dxTemplateUrl;
                CubexDxManager.getInstance("homepage").downloadDxTemplate(templateItem);
            }
        } catch (Exception e) {
            MilavanLog.e(TAG, e.getMessage());
        }

    }

    /**
     * Sends one event for page Page_CNHome and control Pkglist_DynamicCard. It carries the item's
     * id as planId, its pit and anchor ids, the template version and the optional award JSON.
     */
    private void trackDynamicCard(String dxTemplateName, String dxTemplateVersion, PackageDeliveryItem deliveryItem, String extArgsMapperStr) {
        HashMap<String, String> argsMap = new HashMap<>();
        argsMap.put("version", dxTemplateVersion);
        argsMap.put("planId", deliveryItem.id);
        argsMap.put("pitId", deliveryItem.pitId);
        argsMap.put("extArgsMapper", extArgsMapperStr);
        argsMap.put("firstanchor", deliveryItem.anchorId);
        StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "Pkglist_DynamicCard", argsMap);
    }

    /**
     * Handles ggPackageListClose by passing this view's mark and the bound item's delete-button
     * mark to the presenter. It does nothing if the presenter, item, button or mark is missing.
     */
    private final CNDxManager.DXEventListener closeListener = new CNDxManager.DXEventListener() {
        @Override
        public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext runtimeContext) {
            MilavanLog.w(TAG, "CNDxManager.DXEventListener#ggPackageListClose");
            if ((mPresenter != null) && (deliveryItem != null) && (deliveryItem.deleteButton != null)) {
                if (!TextUtils.isEmpty(deliveryItem.deleteButton.buttonMark)) {
                    mPresenter.packageButtonClick(mark, deliveryItem.deleteButton.buttonMark);
                }
            }
        }
    };


    /**
     * Handles ggPackageListChange in the same way as closeListener, but with the switch button's
     * mark.
     */
    private final CNDxManager.DXEventListener changeListener = new CNDxManager.DXEventListener() {
        @Override
        public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext runtimeContext) {
            MilavanLog.w(TAG, "CNDxManager.DXEventListener#ggPackageListChange");
            if ((mPresenter != null) && (deliveryItem != null) && (deliveryItem.switchButton != null)) {
                if (!TextUtils.isEmpty(deliveryItem.switchButton.buttonMark)) {
                    mPresenter.packageButtonClick(mark, deliveryItem.switchButton.buttonMark);
                }
            }
        }
    };
}
