/*
 * Holds one search result's display data: keyword, image, mark, title, tips, button text, item
 * type and search type.
 */
package com.milavan.wireless.packagelist.entity.search;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Fields are public and set directly. showLine starts as true, so the divider shows unless the
 * data clears it.
 */
public class PackageSearchVo  implements Serializable, IMTOPDataObject {
        //包含关键字
        public String keywords;
        //大图，缩略图展示
        public String packageImageUrl;
        //大图，缩略图标记
        public String packageMark;
        //大图，缩略图标题
        public String packageTitle;
        //大图，缩略图副标题
        public String packageTips;
        //按钮文案
        public String buttonMark;
        //搜索结果的ItemType
        public int itemType;
        //搜索类型
        public String searchType;
        //是否显示分隔线
        public boolean showLine = true;


}
