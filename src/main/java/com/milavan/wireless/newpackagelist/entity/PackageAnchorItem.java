/*
 * Data for one anchor entry: name, id, position and count fields, selection state, and a fastjson
 * click event. The nested ANCHOR_ENUM maps an anchorId string to a fixed anchor constant.
 */
package com.milavan.wireless.newpackagelist.entity;

import com.milavan.wireless.packagelist.entity.PackageMainAnchorFilterItem;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 *
 * anchor 的一项数据
 *
 */
public class PackageAnchorItem implements Serializable, IMTOPDataObject {

    //锚点描述
    public String anchorName;

    public String anchorId;

    //锚点所在位置
    public int position;

    //数量
    public int count;

    /**
     * Plain ints with no range checks here; they default to 0 when unset.
     */
    public int endPosition;

    public int startPosition;

    public String title;

    public String buttonMark;

    public boolean isStub;

    public String clickToastMsg;

    public boolean ignoreTopAnchorTitle;

    public boolean defaultFocus;
    // 是否选中、选中时下划线颜色、点击时交给DX的事件
    public boolean select;
    public String selectColor;
    public com.alibaba.fastjson.JSONObject clickEvent;

    //固定的锚点
    public enum ANCHOR_ENUM {

        TOP("top"),

        GUESS_YOU_LIKE("guessYouLike"),

        UNKNOW("unknow");

        public String anchorId;

        ANCHOR_ENUM(String anchorId) {
            this.anchorId = anchorId;
        }

        /**
         * Scans values() in declaration order with a case-sensitive equals on the stored id.
         * get("guessYouLike") gives GUESS_YOU_LIKE, while get("Top"), get(null) or any unlisted id
         * fall through to UNKNOW.
         */
        public static ANCHOR_ENUM get(String anchorId) {
            for (ANCHOR_ENUM item : ANCHOR_ENUM.values()) {
                if (item.anchorId.equals(anchorId)) {
                    return item;
                }
            }
            return UNKNOW;
        }
    }

    public String anchorTagText;
    public boolean showRedPoint;
    public PackageMainAnchorFilterItem mainAnchorFilterItem;
}
