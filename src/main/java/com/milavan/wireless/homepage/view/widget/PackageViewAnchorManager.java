/*
 * Keeps one process-wide, static cache of anchor sections for a package list. The parse method
 * finds the anchor entry in a list of raw items, reads its JSON payload, keeps the anchors and
 * main anchors that have an id, and records where the anchored content begins. The lookup methods
 * then convert between list positions and anchor indexes or ids by adding that offset to each
 * anchor's relative start and end. The focus methods choose which main anchor is selected, either
 * the first one flagged as the default or index 0.
 */
package com.milavan.wireless.homepage.view.widget;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.newpackagelist.entity.PackageAnchorDTO;
import com.milavan.wireless.newpackagelist.entity.PackageAnchorItem;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.newpackagelist.entity.type.PackageListType;
import com.milavan.wireless.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 包裹锚点管理
 */

public class PackageViewAnchorManager {
    private static final String TAG = "PackageViewAnchorManager";
    /**
     * 锚点缓存
     */
    private static List<PackageAnchorItem> anchors = new ArrayList<>();
    /**
     * 主锚点缓存
     */
    private static List<PackageAnchorItem> mainAnchors = new ArrayList<>();
    /**
     * 锚点数据对应的包裹位置
     */
    private static int anchorOffset = -1;
    /**
     * 焦点坐标
     */
    private static int focusIndex = -1;

    /**
     * Mark of the anchor item most recently seen by the parse method; it is reset to null at the
     * start of each non-empty parse.
     */
    private static String packageMark;

    /**
     * The anchor item last parsed, as it came (its title image included).
     */
    private static PackageAnchorDTO anchorData;

    /**
     * Returns -1 until a parse or a focus update has run.
     */
    public static int getMainFocusIndex() {
        return focusIndex;
    }

    /**
     * Returns false only when the previous focus index no longer fits the new main anchors. For
     * example, a focus of 2 with 2 main anchors resets to the default. Returns true in every other
     * case, including null or empty input, which leaves the cache untouched.
     */
    public synchronized static boolean parseAnchorData(List<PackageNativeDataItem> originList) {
        if (null != originList && originList.size() > 0) {
            anchors.clear();
            mainAnchors.clear();
            // Reset before the scan, so a list without an anchor item leaves no anchors and an
            // offset of -1.
            packageMark = null;
            anchorOffset = -1;
            // The scan does not stop at an anchor item, so a later anchor item overwrites the
            // state set by an earlier one.
            for (int i = 0; i < originList.size(); i++) {
                PackageNativeDataItem data = originList.get(i);
                if (data == null
                        || TextUtils.isEmpty(data.type)
                        || TextUtils.isEmpty(data.packageData)) {
                    continue;
                }

                PackageListType type = PackageListType.get(data.type);
                if (type == null) {
                    continue;
                }
                switch (type) {
                    case ANCHOR_5_0_TYPE:
                        // Anchor positions are relative to the item after the anchor: an anchor at
                        // index 2 gives offset 3.
                        anchorOffset = i + 1;
                        packageMark = data.packageMark;
                        PackageAnchorDTO dto = null;
                        try {
                            dto = JSONObject.parseObject(data.packageData, PackageAnchorDTO.class);
                        } catch (Exception e) {
                            Log.e(TAG, "parse anchor error", e);
                        }
                        // A payload that fails to parse ends the scan, with the cleared lists and
                        // the new offset kept and anchorData left as it was.
                        if (dto == null) {
                            return true;
                        }
                        anchorData = dto;
                        // If the payload has no anchors, the list cleared above stays empty.
                        if (dto.anchors != null && dto.anchors.size() > 0) {
                            //过滤掉无ID的数据
                            anchors = ListUtils.filter(dto.anchors, new ListUtils.ListUtilsHook<PackageAnchorItem>() {
                                @Override
                                public boolean filter(PackageAnchorItem item) {
                                    return !TextUtils.isEmpty(item.anchorId);
                                }
                            });
                        }
                        if (dto.mainAnchors != null && dto.mainAnchors.size() > 0) {
                            //过滤掉无ID的数据
                            mainAnchors = ListUtils.filter(dto.mainAnchors, new ListUtils.ListUtilsHook<PackageAnchorItem>() {
                                @Override
                                public boolean filter(PackageAnchorItem item) {
                                    return !TextUtils.isEmpty(item.anchorId);
                                }
                            });
                        }
                        //update focus index by mainAnchors
                        if (focusIndex >= mainAnchors.size()) {
                            // From the initial -1, this branch is taken only when there are no
                            // main anchors and the focus was already 0 or more; an empty list then
                            // gives focus 0 and false.
                            findDefaultFocusIndex();
                            return false;
                        } else {
                            // With main anchors present this also resets to the default-flagged
                            // index, so a valid earlier focus is not kept.
                            updateFocusIndex();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return true;
    }

    public static synchronized String getAnchorMark() {
        return packageMark;
    }

    public static synchronized PackageAnchorDTO getAnchorData() {
        return anchorData;
    }

    /**
     * Clears the lists but leaves the offset, mark, focus and anchorData as they are.
     */
    public static synchronized void clearCache() {
        anchors.clear();
        mainAnchors.clear();
    }

    /**
     * Works only on the given list, not the cache; it returns null for null or empty input, and
     * otherwise the items whose ignoreTopAnchorTitle is false.
     */
    public static List<PackageAnchorItem> filterTopAnchors (List<PackageAnchorItem> anchors) {
        if (anchors == null || anchors.size() == 0) {
            return null;
        }
        return ListUtils.filter(anchors, new ListUtils.ListUtilsHook<PackageAnchorItem>() {
            @Override
            public boolean filter(PackageAnchorItem item) {
                return !item.ignoreTopAnchorTitle;
            }
        });
    }

    /**
     * 根据position找到对应anchor
     */
    public static int getAnchorIndexAt(int position) {
        //大于锚点标志的item index
        if (position >= getAnchorOffset() && anchors != null && anchors.size() > 0) {
            // Returns the first anchor whose shifted range is [start, end). With offset 3, start 0
            // and end 5, positions 3 to 7 give index 0 and position 8 does not.
            for (int i = 0; i < anchors.size(); i++) {
                PackageAnchorItem anchor = anchors.get(i);
                //偏移判断 -> 当前查找的位置大于等于锚点开始位置且小于锚点结束位置
                if (position >= anchor.startPosition + getAnchorOffset() && position < anchor.endPosition + getAnchorOffset()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The index must be -1 or a valid index into anchors, such as a result of getAnchorIndexAt;
     * any other value makes the list access throw.
     */
    public static PackageAnchorItem.ANCHOR_ENUM getAnchorEnum (int index) {
        if (index == -1) {
            return PackageAnchorItem.ANCHOR_ENUM.UNKNOW;
        }
        return PackageAnchorItem.ANCHOR_ENUM.get(anchors.get(index).anchorId);
    }

    /**
     * 根据锚点枚举关联查找首次展示数据所在当前集合中position
     */
    public static int getAnchorPosition(PackageAnchorItem.ANCHOR_ENUM anchorEnum) {
        if (anchorEnum != null && !TextUtils.isEmpty(anchorEnum.anchorId) && anchors != null && anchors.size() > 0) {
            for (PackageAnchorItem item : anchors) {
                if (anchorEnum.anchorId.equals(item.anchorId)) {
                    // With start 4 and offset 3 this returns list position 7; only the first
                    // anchor with a matching id counts.
                    return item.startPosition + getAnchorOffset();
                }
            }
        }
        return -1;
    }

    /**
     * 根据id查找首次展示数据所在当前集合中position
     */
    public static int getAnchorPositionById (String anchorId) {
        if (!TextUtils.isEmpty(anchorId) && anchors != null && anchors.size() > 0) {
            for (PackageAnchorItem item : anchors) {
                if (anchorId.equals(item.anchorId)) {
                    return item.startPosition + getAnchorOffset();
                }
            }
        }
        return -1;
    }

    /**
     * Returns null for an index out of range instead of throwing.
     */
    public static PackageAnchorItem getMainAnchorAt (int anchorIndex) {
        if (mainAnchors != null && anchorIndex >= 0 && anchorIndex < mainAnchors.size()) {
            return mainAnchors.get(anchorIndex);
        }
        return null;
    }

    public static PackageAnchorItem getAnchorAt(int anchorIndex) {
        if (anchors != null && anchorIndex >= 0 && anchorIndex < anchors.size()) {
            return anchors.get(anchorIndex);
        }
        return null;
    }

    /**
     * Returns the index of the first main anchor with this id, or -1.
     */
    public static int getMainAnchorIndexById (String anchorId) {
        if (!TextUtils.isEmpty(anchorId) && mainAnchors != null && mainAnchors.size() > 0) {
            for (int i = 0; i < mainAnchors.size(); i++) {
                if (anchorId.equals(mainAnchors.get(i).anchorId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the live cached list, so a later clearCache also empties what callers hold.
     */
    public synchronized static List<PackageAnchorItem> getAnchors() {
        return anchors;
    }

    public synchronized static List<PackageAnchorItem> getMainAnchors() {
        return mainAnchors;
    }

    /**
     * anchorIndex must be below the list size or the get call throws; -1 means there are no
     * anchors or no anchor item has been parsed.
     */
    public static int getAnchorStartPosition(int anchorIndex) {
        if (anchors == null || anchors.size() == 0 || anchors.get(anchorIndex) == null || getAnchorOffset() == -1) {
            return -1;
        }
        return anchors.get(anchorIndex).startPosition + getAnchorOffset();
    }

    public static int getAnchorOffset() {
        return anchorOffset;
    }

    /**
     * Both paths give a valid focus: the default-flagged main anchor, or 0 when there are no main
     * anchors.
     */
    public static int updateFocusIndex() {
        if (mainAnchors != null && mainAnchors.size() > 0) {
            findDefaultFocusIndex();
        } else {
            focusIndex = 0;
        }
        return focusIndex;
    }

    public static int findDefaultFocusIndex() {
        focusIndex = 0;
        // Falls back to 0 when no main anchor has defaultFocus set, including when the list is
        // empty.
        for (int i = 0; i < mainAnchors.size(); i++) {
            if (mainAnchors.get(i).defaultFocus) {
                focusIndex = i;
                break;
            }
        }
        return focusIndex;
    }

    /**
     * True only when the anchor, its filter item and a non-empty option array are all present.
     */
    public static boolean hasMainAnchorFilter (PackageAnchorItem anchor) {
        return !(null == anchor || null == anchor.mainAnchorFilterItem ||
                (null == anchor.mainAnchorFilterItem.filterOptionItemArray
                || anchor.mainAnchorFilterItem.filterOptionItemArray.size() <= 0));
    }

}
