/*
 * Exposes one asynchronous JS bridge method that shows a "more" bottom sheet of icons on a detail
 * page. showMore parses the JSON into a settings bean stored in moreSettingData and turns its
 * valid items into icon data. It then builds the sheet stored in sheet, shows it through the
 * hosting activity's fragment manager and reports exposure events. Tapping an icon opens its jump
 * URL through the router, reports a click for the data item behind that icon and dismisses the
 * sheet. Both tracking methods read moreSettingData, so each showMore call replaces the data they
 * see. The callback is never used.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ads.bean.CNNewDetailMoreSettingBean;
import com.milavan.wireless.ads.bean.CNNewDetailMoreSettingItemBean;
import com.milavan.wireless.ads.view.more_setting.CNBottomSheetNDMoreSettingAdapter;
import com.milavan.wireless.ads.view.more_setting.MoreSettingSheetBuilder;
import com.milavan.wireless.ads.view.more_setting.data.MoreSettingIconData;
import com.milavan.wireless.dpl.widget.bottomsheet.sheet.ICNBottomSheet;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

import unnamed.StatisticsTracker;

public class JsHybridNewDetailNavigationBarModule extends JsHybridBaseModule {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "JsHybridNewDetailNavigationBarModule";
    /**
     * Holds the last parsed settings and is set to null when parsing fails. Click and exposure
     * tracking read it later, so it must still match the shown icons when an icon is tapped.
     */
    private CNNewDetailMoreSettingBean moreSettingData;
    /**
     * Holds the last built sheet so the icon click handler can dismiss it.
     */
    private ICNBottomSheet sheet;

    @Override
    public String moduleName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "NewDetailNavigationBar" : (String) ipChange.ipc$dispatch("7224d442", new Object[]{this});
    }

    @JSAsyncHybrid
    public void showMore(String str, JsCallback jsCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Empty input returns before touching the fields, so the earlier data and sheet are
            // left as they were.
            if (TextUtils.isEmpty(str)) {
                return;
            }
            try {
                this.moreSettingData = JSON.parseObject(str, CNNewDetailMoreSettingBean.class);
            } catch (Exception e) {
                // Clearing the field on failure stops stale data from an earlier call from being
                // used below or by tracking.
                this.moreSettingData = null;
                MilavanLog.e(TAG, "CNNewDetailMoreSettingBean error, error msg = " + e.getMessage());
            }
            if (this.moreSettingData == null) {
                return;
            }
            ArrayList<MoreSettingIconData> moreSettingIcons = getMoreSettingIcons(this.moreSettingData);
            // getMoreSettingIcons never returns null, so only an empty list stops here, which
            // happens when no item passes its checks.
            if (moreSettingIcons == null || moreSettingIcons.isEmpty()) {
                return;
            }
            // The sheet gets a fixed title and can be cancelled. The listener is an inner class so
            // it can reach this module's context, its tracking methods and the sheet field.
            this.sheet = new MoreSettingSheetBuilder(this.mContainerContext).setTitle("\u66f4\u591a").setIcons(moreSettingIcons, new CNBottomSheetNDMoreSettingAdapter.IconClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(int i, @Nullable MoreSettingIconData moreSettingIconData) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        if (moreSettingIconData == null) {
                            return;
                        }
                        // Icons are built only from items with a non-empty jump URL, and the
                        // router opens that URL in the container context.
                        Router.from(JsHybridNewDetailNavigationBarModule.this.mContainerContext).toUri(moreSettingIconData.getJumpUrl());
                        // i is the icon's position in the filtered list, and trackItemClick maps
                        // it back to the data item.
                        JsHybridNewDetailNavigationBarModule.this.trackItemClick(i);
                        if (JsHybridNewDetailNavigationBarModule.this.sheet != null) {
                            JsHybridNewDetailNavigationBarModule.this.sheet.dismiss();
                        }
                    } else {
                        ipChange2.ipc$dispatch("8bb3dacc", new Object[]{this, Integer.valueOf(i), moreSettingIconData});
                    }
                }
            }).setCancelable(true).build();
            ICNBottomSheet iCNBottomSheet = this.sheet;
            Context context = this.mContainerContext;
            // Without a BaseFragmentActivity there is no fragment manager. The sheet is still
            // built and stored, but it is not shown and no exposure is tracked.
            if (!(context instanceof BaseFragmentActivity)) {
                return;
            }
            iCNBottomSheet.show(((BaseFragmentActivity) context).getSupportFragmentManager());
            trackItemExpose();
            return;
        }
        ipChange.ipc$dispatch("dc7fc17b", new Object[]{this, str, jsCallback});
    }

    /**
     * Builds one icon for each non-null item with a non-empty title, icon URL and jump URL,
     * keeping item order; for example, items [valid, no title, valid] give two icons. Returns an
     * empty list for a null bean or no items. If an exception occurs, the icons added so far are
     * kept.
     */
    private ArrayList<MoreSettingIconData> getMoreSettingIcons(CNNewDetailMoreSettingBean cNNewDetailMoreSettingBean) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ArrayList<MoreSettingIconData> arrayList = new ArrayList<>();
            if (cNNewDetailMoreSettingBean != null) {
                try {
                    if (cNNewDetailMoreSettingBean.getItems() != null && !cNNewDetailMoreSettingBean.getItems().isEmpty()) {
                        for (int i = 0; i < cNNewDetailMoreSettingBean.getItems().size(); i++) {
                            CNNewDetailMoreSettingItemBean cNNewDetailMoreSettingItemBean = cNNewDetailMoreSettingBean.getItems().get(i);
                            if (!(cNNewDetailMoreSettingItemBean == null || TextUtils.isEmpty(cNNewDetailMoreSettingItemBean.getTitle()) || TextUtils.isEmpty(cNNewDetailMoreSettingItemBean.getIconUrl()) || TextUtils.isEmpty(cNNewDetailMoreSettingItemBean.getJumpUrl()))) {
                                MoreSettingIconData moreSettingIconData = new MoreSettingIconData();
                                moreSettingIconData.setTitle(cNNewDetailMoreSettingItemBean.getTitle());
                                moreSettingIconData.setJumpUrl(cNNewDetailMoreSettingItemBean.getJumpUrl());
                                moreSettingIconData.setIconUrl(cNNewDetailMoreSettingItemBean.getIconUrl());
                                moreSettingIconData.setShowBadge(cNNewDetailMoreSettingItemBean.getShowBadge());
                                arrayList.add(moreSettingIconData);
                            }
                        }
                    }
                } catch (Exception e) {
                    MilavanLog.e(TAG, "getMoreSettingIcons error, error msg = " + e.getMessage());
                }
            }
            return arrayList;
        }
        return (ArrayList) ipChange.ipc$dispatch("5330d908", new Object[]{this, cNNewDetailMoreSettingBean});
    }

    /**
     * Sends a click event only when the data item behind icon i has tracking data with a non-empty
     * click name and page name.
     */
    private void trackItemClick(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            CNNewDetailMoreSettingBean cNNewDetailMoreSettingBean = this.moreSettingData;
            if (cNNewDetailMoreSettingBean != null && cNNewDetailMoreSettingBean.getItems() != null && !this.moreSettingData.getItems().isEmpty()) {
                // Icon positions skip invalid items, so i cannot be used as an index into the
                // items list.
                int dataIndex = dataIndexOfIcon(i);
                CNNewDetailMoreSettingItemBean cNNewDetailMoreSettingItemBean = dataIndex < 0 ? null : this.moreSettingData.getItems().get(dataIndex);
                if (cNNewDetailMoreSettingItemBean != null && cNNewDetailMoreSettingItemBean.getUserTracking() != null && !TextUtils.isEmpty(cNNewDetailMoreSettingItemBean.getUserTracking().getClick()) && !TextUtils.isEmpty(cNNewDetailMoreSettingItemBean.getUserTracking().getPageName())) {
                    StatisticsTracker.ctrlClickEventPlain(cNNewDetailMoreSettingItemBean.getUserTracking().getPageName(), cNNewDetailMoreSettingItemBean.getUserTracking().getClick());
                }
            }
        } else {
            ipChange.ipc$dispatch("4467e872", new Object[]{this, Integer.valueOf(i)});
        }
    }

    /**
     * Maps an icon position to the index of the data item it was built from, or -1.
     */
    private int dataIndexOfIcon(int iconIndex) {
        for (int j = 0; j < this.moreSettingData.getItems().size(); j++) {
            CNNewDetailMoreSettingItemBean item = this.moreSettingData.getItems().get(j);
            // Short-circuit evaluation means iconIndex is decremented only for valid items. For
            // example, with items [valid, invalid, valid] and icon 1: item 0 compares 1 and leaves
            // 0, item 1 is skipped, and item 2 compares 0 and returns 2.
            if (!(item == null || TextUtils.isEmpty(item.getTitle()) || TextUtils.isEmpty(item.getIconUrl()) || TextUtils.isEmpty(item.getJumpUrl())) && iconIndex-- == 0) {
                return j;
            }
        }
        return -1;
    }

    /**
     * Reports an exposure for every item whose tracking data has a non-empty expose name and page
     * name, including items that produced no icon. It uses the same plain event call as clicks.
     */
    private void trackItemExpose() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            CNNewDetailMoreSettingBean cNNewDetailMoreSettingBean = this.moreSettingData;
            if (cNNewDetailMoreSettingBean != null && cNNewDetailMoreSettingBean.getItems() != null && !this.moreSettingData.getItems().isEmpty()) {
                for (int i = 0; i < this.moreSettingData.getItems().size(); i++) {
                    CNNewDetailMoreSettingItemBean cNNewDetailMoreSettingItemBean = this.moreSettingData.getItems().get(i);
                    if (cNNewDetailMoreSettingItemBean != null && cNNewDetailMoreSettingItemBean.getUserTracking() != null && !TextUtils.isEmpty(cNNewDetailMoreSettingItemBean.getUserTracking().getExpose()) && !TextUtils.isEmpty(cNNewDetailMoreSettingItemBean.getUserTracking().getPageName())) {
                        StatisticsTracker.ctrlClickEventPlain(cNNewDetailMoreSettingItemBean.getUserTracking().getPageName(), cNNewDetailMoreSettingItemBean.getUserTracking().getExpose());
                    }
                }
            }
        } else {
            ipChange.ipc$dispatch("82d30fe9", new Object[]{this});
        }
    }
}
