/*
 * Keeps class-wide anchor state for a package list. updateAnchors scans the list items and parses
 * the JSON of an anchor-type item into a PackageAnchorDTO. It stores that item's anchors and main
 * anchors, its packageMark, and an offset one past its index. The lookups add this offset to each
 * anchor's start and end positions to map list positions to anchor indexes and anchor ids to list
 * positions. They also resolve main anchor marks and the default focus index. All state sits in
 * static fields shared by every caller, and until updateAnchors has found an anchor item the
 * lookups return only their fallback values.
 */
package com.milavan.wireless.packagelist.view;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.newpackagelist.entity.PackageAnchorDTO;
import com.milavan.wireless.newpackagelist.entity.PackageAnchorItem;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.newpackagelist.entity.type.PackageListType;
import com.milavan.wireless.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class PackageViewAnchorManager {
    /**
     * When set, each method below passes its call and arguments to ipc$dispatch and returns that
     * result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "PackageViewAnchorManager";
    /**
     * Anchors with a non-empty anchorId from the last parsed anchor item. Their startPosition and
     * endPosition become list positions only after anchorOffset is added.
     */
    private static List<PackageAnchorItem> anchorList = new ArrayList<>();
    /**
     * Main anchors with a non-empty anchorId; their order gives the indexes returned by
     * getMainAnchorIndex and held in defaultFocusIndex.
     */
    private static List<PackageAnchorItem> mainAnchorList = new ArrayList<>();
    private static String currentPackageMark;
    /**
     * -1 until updateAnchors meets an anchor item, then that item's index plus one; an anchor item
     * at index 2 gives 3.
     */
    private static int anchorOffset = -1;
    /**
     * 默认焦点
     */
    private static int defaultFocusIndex = -1;

    /**
     * 默认焦点index
     */
    public  static int getDefaultFocusIndex() {
         IpChange change = $ipChange;
         if (change != null && change instanceof IpChange) {
             return ((Number)change.ipc$dispatch("bH.()I", new Object[0])).intValue();
         }
        // Value from the last updateDefaultFocusIndex run, or -1 if it has never run.
        return defaultFocusIndex;
    }

    /**
     * A null or empty items list returns before any state is reset, so the previous anchors, mark
     * and offset stay.
     */
    public static synchronized void updateAnchors(List<PackageNativeDataItem> items) {
         IpChange change = $ipChange;
         if (change != null && change instanceof IpChange) {
             change.ipc$dispatch("aj.(Ljava/util/List;)V", new Object[]{items});
             return;
         }

        if (items == null || items.size() <= 0) {
            return;
        }

        // Resets state before the scan, so items with no anchor item leave empty lists, no mark
        // and offset -1. defaultFocusIndex is left as it was, because it is only recomputed inside
        // the anchor case.
        anchorList.clear();
        mainAnchorList.clear();
        currentPackageMark = null;
        anchorOffset = -1;
        for (int i = 0; i < items.size(); i++) {
            PackageNativeDataItem item = items.get(i);
            // Items lacking a type or packageData are skipped, as are types that
            // PackageListType.get does not resolve.
            if (item == null || TextUtils.isEmpty(item.type) || TextUtils.isEmpty(item.packageData)) {
                continue;
            }

            PackageListType type = PackageListType.get(item.type);
            if (type == null) {
                continue;
            }

            switch (type) {
                case ANCHOR_5_0_TYPE:
                        // Offset and mark are set before parsing, so they hold even when the JSON
                        // fails. A later anchor item overwrites them.
                        anchorOffset = i + 1;
                        currentPackageMark = item.packageMark;
                        PackageAnchorDTO anchorInfo = null;
                        try {
                            anchorInfo = JSONObject.parseObject(item.packageData, PackageAnchorDTO.class);
                        } catch (Exception e) {
                            // A parse failure is logged and leaves anchorInfo null.
                            Log.e(TAG, "parse anchor error", e);
                        }

                        // A null result ends the whole scan, not just this item. The lists stay
                        // cleared and updateDefaultFocusIndex is not called.
                        if (anchorInfo == null) {
                            return;
                        }


                        // The list is replaced by the ListUtils.filter result rather than appended
                        // to. The hook accepts only items with a non-empty anchorId, and null or
                        // empty anchors keep the cleared list.
                        if (anchorInfo.anchors != null && anchorInfo.anchors.size() > 0) {
                            anchorList = com.milavan.wireless.utils.ListUtils.filter(anchorInfo.anchors, new ListUtils.ListUtilsHook() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public boolean filter(Object o) {
                                     IpChange change = $ipChange;
                                     if (change != null && change instanceof IpChange) {
                                         return (boolean)change.ipc$dispatch("filter.(Ljava/lang/Object;)Z", new Object[]{this, o});
                                     }


                                    return hasAnchorId((PackageAnchorItem) o);
                                }

                                public boolean hasAnchorId(PackageAnchorItem action) {
                                     IpChange change = $ipChange;
                                     if (change != null && change instanceof IpChange) {
                                         return (boolean)change.ipc$dispatch("a.(Lcom/milavan/wireless/packagelist/entity/PackageAnchorItem;)Z", new Object[]{this, action});
                                     }

                                    return !TextUtils.isEmpty(action.anchorId);
                                }
                            });
                        }

                        // Main anchors go through the same anchorId check.
                        if (anchorInfo.mainAnchors != null && anchorInfo.mainAnchors.size() > 0) {
                            mainAnchorList = com.milavan.wireless.utils.ListUtils.filter(anchorInfo.mainAnchors, new ListUtils.ListUtilsHook() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public boolean filter(Object o) {
                                     IpChange change = $ipChange;
                                     if (change != null && change instanceof IpChange) {
                                         return (boolean)change.ipc$dispatch("filter.(Ljava/lang/Object;)Z", new Object[]{this, o});
                                     }


                                    return hasAnchorId((PackageAnchorItem) o);
                                }

                                public boolean hasAnchorId(PackageAnchorItem action) {
                                     IpChange change = $ipChange;
                                     if (change != null && change instanceof IpChange) {
                                         return (boolean)change.ipc$dispatch("a.(Lcom/milavan/wireless/packagelist/entity/PackageAnchorItem;)Z", new Object[]{this, action});
                                     }

                                    return !TextUtils.isEmpty(action.anchorId);
                                }
                            });
                        }
                        // Recomputed for each anchor item, so the last parsed item's main anchors
                        // decide the focus.
                        updateDefaultFocusIndex();
                        break;
                default:
                        break;
            }
        }
    }

    public synchronized static String getCurrentPackageMark() {
         IpChange change = $ipChange;
         if (change != null && change instanceof IpChange) {
             return (String)change.ipc$dispatch("de.()Ljava/lang/String;", new Object[0]);
         }

        return currentPackageMark;
    }

    /**
     * Empties the current lists in place, so lists already returned by the two list getters are
     * emptied too. Mark, offset and defaultFocusIndex keep their values.
     */
    public static synchronized void clearCache() {
         IpChange change = $ipChange;
         if (change != null && change instanceof IpChange) {
             change.ipc$dispatch("clearCache.()V", new Object[0]);
             return;
         }

        anchorList.clear();
        mainAnchorList.clear();
    }

    /**
     * 过滤源头的忽略anchorTitle
     * 注意 请传入源数据
     */
    public static List<PackageAnchorItem> filterIgnoredAnchors(List<PackageAnchorItem> anchorList1) {
         IpChange change = $ipChange;
         if (change != null && change instanceof IpChange) {
             return (List)change.ipc$dispatch("r.(Ljava/util/List;)Ljava/util/List;", new Object[]{anchorList1});
         }

        // Returns null, not an empty list, for null or empty input; no static state is read or
        // changed.
        if (anchorList1 == null || anchorList1.size() == 0) {
            return null;
        }

        // The hook accepts items whose ignoreTopAnchorTitle is false.
        return com.milavan.wireless.utils.ListUtils.filter(anchorList1, new ListUtils.ListUtilsHook() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean filter(Object o) {
                 IpChange change = $ipChange;
                 if (change != null && change instanceof IpChange) {
                     return (boolean)change.ipc$dispatch("filter.(Ljava/lang/Object;)Z", new Object[]{this, o});
                 }


                return isNotIgnored((PackageAnchorItem) o);
            }

            public boolean isNotIgnored(PackageAnchorItem packageAnchorItem) {
                 IpChange change = $ipChange;
                 if (change != null && change instanceof IpChange) {
                     return (boolean)change.ipc$dispatch("a.(Lcom/milavan/wireless/packagelist/entity/PackageAnchorItem;)Z", new Object[]{this, packageAnchorItem});
                 }

                return !packageAnchorItem.ignoreTopAnchorTitle;
            }
        });
    }

    /**
     * Return the anchor index that the given list position is in
     *
     * @param position the current list position
     * @return -1表示无
     */
    public static int getAnchorIndexByPosition(int position) {
         IpChange change = $ipChange;
         if (change != null && change instanceof IpChange) {
             return ((Number)change.ipc$dispatch("z.(I)I", new Object[]{new Integer(position)})).intValue();
         }

        // With offset 3, positions 0 to 2 come before the anchor data and give -1. If no anchor
        // item was seen the offset is -1, and this check lets every non-negative position through.
        if (position < getAnchorOffset()) {
            return -1;
        }

        if (anchorList == null || anchorList.size() <= 0) {
            return -1;
        }

        // Each shifted range includes its start and excludes its end. With offset 3, startPosition
        // 0 and endPosition 5 cover positions 3 to 7. If ranges overlap, the first matching anchor
        // wins.
        for (int i = 0; i < anchorList.size(); ++i) {
            PackageAnchorItem anchor = anchorList.get(i);
            if (position >= anchor.startPosition + getAnchorOffset()
                    && position < anchor.endPosition + getAnchorOffset()) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 获取锚点的位置（在原数据中的位置，原数据列表中不包含顶部的anchor）
     *
     * @param anchorId the id of anchor
     * @return -1表示无
     */
    public static int getAnchorPosition(String anchorId) {
         IpChange change = $ipChange;
         if (change != null && change instanceof IpChange) {
             return ((Number)change.ipc$dispatch("x.(Ljava/lang/String;)I", new Object[]{anchorId})).intValue();
         }

        if (TextUtils.isEmpty(anchorId)) {
            return -1;
        }

        if (anchorList == null || anchorList.size() <= 0) {
            return -1;
        }

        // The first anchor with this id is returned, shifted into list positions: startPosition 4
        // with offset 3 gives 7.
        for (PackageAnchorItem anchor : anchorList) {
            if (anchorId.equals(anchor.anchorId)) {
                return anchor.startPosition + getAnchorOffset();
            }
        }

        return -1;
    }

    /**
     * 获取主锚点的index
     *
     * @param anchorMark 锚点 mark
     * @return 锚点 index，默认返回0
     */
    public static int getMainAnchorIndex(String anchorMark) {
         IpChange change = $ipChange;
         if (change != null && change instanceof IpChange) {
             return ((Number)change.ipc$dispatch("y.(Ljava/lang/String;)I", new Object[]{anchorMark})).intValue();
         }

        // 0 is returned for an empty mark, an empty list and no match, so a miss looks the same as
        // a match on the first main anchor.
        if (TextUtils.isEmpty(anchorMark)) {
            return 0;
        }

        if (mainAnchorList == null || mainAnchorList.size() <= 0) {
            return 0;
        }

        for (int i = 0; i < mainAnchorList.size(); i++) {
            // The mark is compared against each main anchor's anchorId.
            if (anchorMark.equals(mainAnchorList.get(i).anchorId)) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Returns the static list itself, not a copy. updateAnchors clears it in place and may then
     * swap in a new list, so a held reference can go stale.
     */
    public synchronized static List<PackageAnchorItem> getAnchorList() {
         IpChange change = $ipChange;
         if (change != null && change instanceof IpChange) {
             return (List)change.ipc$dispatch("af.()Ljava/util/List;", new Object[0]);
         }


        return anchorList;
    }

    /**
     * Shares its list the same way as getAnchorList.
     */
    public synchronized static List<PackageAnchorItem> getMainAnchorList() {
         IpChange change = $ipChange;
         if (change != null && change instanceof IpChange) {
             return (List)change.ipc$dispatch("ag.()Ljava/util/List;", new Object[0]);
         }


        return mainAnchorList;
    }

    /**
     * 获取anchor的偏移量，因为原数据列表中不包含顶部的anchor
     */
    public static int getAnchorOffset() {
         IpChange change = $ipChange;
         if (change != null && change instanceof IpChange) {
             return ((Number)change.ipc$dispatch("bI.()I", new Object[0])).intValue();
         }


        return anchorOffset;
    }


    /**
     * updateAnchors calls it after each anchor item, and it can also be called directly to
     * recompute the focus from the current main list.
     */
    public static int updateDefaultFocusIndex() {
         IpChange change = $ipChange;
         if (change != null && change instanceof IpChange) {
             return ((Number)change.ipc$dispatch("bJ.()I", new Object[0])).intValue();
         }

        // An empty main list gives 0. A non-empty list with no defaultFocus item gives -1.
        if (mainAnchorList != null && mainAnchorList.size() > 0){
            defaultFocusIndex = -1;
            // The first main anchor flagged defaultFocus wins: flags false, true, true give 1.
            for (int i = 0; i < mainAnchorList.size(); i++) {
                if (mainAnchorList.get(i).defaultFocus) {
                    defaultFocusIndex = i;
                    break;
                }
            }
        }else {
            defaultFocusIndex= 0;
        }
        return defaultFocusIndex;
    }
}
