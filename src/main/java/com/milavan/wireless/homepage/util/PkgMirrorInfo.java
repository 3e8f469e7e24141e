/*
 * Reduces a refreshed package list model to a compact JSON summary and reports it as content
 * through ClientInfoToSLS. buildSlsInfo parses anchor items and normal package items from each
 * list item's packageData and notes an empty-list marker. SLSInfo_Short copies this into
 * short-named fields, which are serialized and reported. Nothing is sent when the content switch
 * is off, when building fails, or when a non-empty list lacks anchors or packages.
 */
package com.milavan.wireless.homepage.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.newpackagelist.entity.RefreshPackageListModel;
import com.milavan.wireless.newpackagelist.entity.type.PackageListType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PkgMirrorInfo {

    private static final String TAG = "PkgMirrorInfo";


    public static void handlePkgMirrorInfo(RefreshPackageListModel model) {

        if(!ClientInfoToSLS.INSTANCE.isEnabled(ClientInfoToSLS.CONTENT_TYPE)){
            return;
        }

        SLSInfo_Short slsInfoShort = null;
        // Any error while building or shrinking the summary is logged and ends the method without
        // a report.
        try {
            SLSInfo slsInfo = buildSlsInfo(model);
            slsInfoShort = new SLSInfo_Short(slsInfo);
        } catch (Throwable t) {
            MilavanLog.e(TAG, "handlePkgMirrorInfo error=" + t.getMessage());
        }
        if (slsInfoShort == null)
            return;

        // An empty-list marker skips this check and is reported with whatever lists it has.
        // Otherwise both lists must be non-empty, e.g. a null model gives empty lists with isEmpty
        // false and sends nothing.
        if(!slsInfoShort.isEmpty){
            if(slsInfoShort.as.isEmpty() || slsInfoShort.pks.isEmpty())
                return;
        }

        String slsData = JSON.toJSONString(slsInfoShort);
        ClientInfoToSLS.INSTANCE.reportContent(slsData);
    }

    private static SLSInfo buildSlsInfo(RefreshPackageListModel model) {
        // A null model or item array yields null, which SLSInfo_Short turns into an empty summary.
        if (model == null || model.packageDataItemArray == null)
            return null;

        SLSInfo slsInfo = new SLSInfo();
        slsInfo.packageItems = new ArrayList<>();

        for (PackageNativeDataItem nativeDataItem : model.packageDataItemArray) {

            // Items of other types are ignored; if several anchor items appear, the last one's
            // anchors replace the earlier ones.
            if (TextUtils.equals(PackageListType.ANCHOR_5_0_TYPE.getType(), nativeDataItem.type)) {//锚点
                AnchorItems anchorItems = JSON.parseObject(nativeDataItem.packageData, AnchorItems.class);
                if (anchorItems != null)
                    slsInfo.anchorItems = anchorItems.anchors;
            } else if (TextUtils.equals(PackageListType.NORMAL_PACKAGE_5_0_TYPE.getType(), nativeDataItem.type)) {//包裹item
                PackageItem normalItem = JSON.parseObject(nativeDataItem.packageData, PackageItem.class);
                // anchorId is taken from the list item, overriding any anchorId parsed from
                // packageData.
                normalItem.anchorId = nativeDataItem.anchorId;
                slsInfo.packageItems.add(normalItem);
            } else if (TextUtils.equals(PackageListType.EMPTY_5_0_TYPE.getType(), nativeDataItem.type)) {//空包裹
                slsInfo.isEmpty = true;
            }
        }


        return slsInfo;
    }

    public static class SLSInfo implements Serializable {
        public List<AnchorItem> anchorItems;
        public List<PackageItem> packageItems;
        public boolean isEmpty;

        private SLSInfo() {
        }
    }

    public static class SLSInfo_Short implements Serializable {
        public List<AnchorItem_Short> as = new ArrayList<>();
        public List<PackageItem_Short> pks = new ArrayList<>();
        public boolean isEmpty;

        public SLSInfo_Short(SLSInfo info) {
            // If either list is null, the constructor returns early and leaves both lists empty
            // and isEmpty false, even when info.isEmpty is true. So a summary with an empty marker
            // but no anchor item is not reported.
            if (info == null || info.anchorItems == null || info.packageItems == null)
                return;

            for (AnchorItem item : info.anchorItems) {
                as.add(new AnchorItem_Short(item));
            }

            for (PackageItem item : info.packageItems) {
                pks.add(new PackageItem_Short(item));
            }
            isEmpty = info.isEmpty;
        }
    }

    public static class PackageItem_Short implements Serializable {
        public String l1;
        public String l2;
        public String l3;
        public String img;
        public String aid;

        /**
         * A missing label gives null, and fastjson leaves null fields out of the JSON by default,
         * so absent labels add no keys.
         */
        public PackageItem_Short(PackageItem item) {
            l1 = item.packageSlotR1C2Label != null ? item.packageSlotR1C2Label.text : null;
            l2 = item.packageSlotR2Label != null ? item.packageSlotR2Label.text : null;
            l3 = item.packageSlotR3Label != null ? item.packageSlotR3Label.text : null;
            img = item.packageImageUrl;
            aid = item.anchorId;
        }
    }

    public static class AnchorItem_Short implements Serializable {
        public String aid;
        public String aname; // 锚点name

        public AnchorItem_Short(AnchorItem item) {
            aid = item.anchorId;
            aname = item.anchorName;
        }
    }

    public static class AnchorItem implements Serializable {
        public String anchorId;// 列表anchor Id
        public String anchorName;// 锚点Name

        private AnchorItem() {
        }
    }

    public static class PackageItem implements Serializable {
        public PackageItemText packageSlotR1C2Label;// 第一行第二个Label
        public PackageItemText packageSlotR2Label;// 第二行第一个Label
        public PackageItemText packageSlotR3Label;// 第三行第一个Label
        public String packageImageUrl; //包裹主图url
        public String anchorId;// 所属anchorId

        private PackageItem() {
        }
    }

    public static class PackageItemText implements Serializable {
        public String text;// 文案

        private PackageItemText() {
        }
    }

    public static class AnchorItems implements Serializable {
        public List<AnchorItem> anchors;// 锚点列表

        private AnchorItems() {
        }
    }
}
