package com.milavan.wireless.smart_im.biz.dto.msg.pkg;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IDxRenderDTO;
import com.milavan.wireless.smart_im.handler.EventParams;
import java.util.ArrayList;
import java.util.List;

/**
 * Render data of a package agent card: the packages by station (all, folded, and the list shown), its buttons, and who can help.
 */
public class PackageAgentDXData extends IDxRenderDTO {

    public String packageTitle;

    public List<PackageListItem> originPackageList;

    public List<PackageListItem> foldPackageList;

    public List<PackageListItem> packageList;

    public boolean isFold;

    public EventParams foldEventParams;

    public List<CapacityListItem> capacityList;

    public EventParams remindEventParams;

    public String pickHelpList;

    public String pickHelpSuffix;

    public static class PackageListItem {

        public StationInfo stationInfo;

        public List<PackageInfosItem> packageInfos;

        public static class StationInfo {

            public String icon;

            public String name;
        }

        public static class PackageInfosItem {

            public String icon;

            public String firstLine;

            public String secondLine;

            public String mailNo;

            public boolean picked;
        }
    }

    public static class CapacityListItem {

        public String name;

        public String textColor;

        public String borderColor;

        public EventParams eventParams;
    }

    /** Packages shown while the card is folded. */
    public static final int FOLD_COUNT = 3;

    /** The folded list: the first packages, with their stations, up to FOLD_COUNT. */
    public void createFoldData() {
        foldPackageList = new ArrayList<>();
        if (originPackageList == null) {
            return;
        }
        int left = FOLD_COUNT;
        for (PackageListItem station : originPackageList) {
            if (left <= 0) {
                break;
            }
            PackageListItem item = new PackageListItem();
            item.stationInfo = station.stationInfo;
            item.packageInfos = new ArrayList<>(station.packageInfos.subList(0, Math.min(left, station.packageInfos.size())));
            left -= item.packageInfos.size();
            foldPackageList.add(item);
        }
    }

    /** The list the card shows. */
    public void copyToRenderList(List<PackageListItem> list) {
        packageList = list == null ? null : new ArrayList<>(list);
    }
}
