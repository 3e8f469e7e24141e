/*
 * Shared string constants for CubeX. They name the mapping sections and other JSON fields read
 * from CubeX data, list and layout style keys, and the cache-key prefixes and default-file path
 * pieces used with CubeXCacheHelper.
 */
package com.milavan.wireless.cubex.utils;

import com.android.alibaba.ip.runtime.IpChange;

public class CubeXKeys {
    public static transient volatile IpChange $ipChange;

    /**
     * Each value is the literal JSON field name, so only the string, not the constant's name, has
     * to match the data.
     */
    public static final String bizMappingKey = "bizMapping";
    public static final String dataMappingKey = "dataMapping";
    public static final String refreshMappingKey = "refreshMapping";
    public static final String utMappingKey = "utMapping";
    public static final String cellMappingKey = "cellMapping";
    public static final String topBottomMappingKey = "topBottomMapping";
    public static final String layoutMappingKey = "layoutMapping";
    public static final String navStyleMappingKey = "navStyleMapping";
    public static final String popupViewMappingKey = "popupViewMapping";
    public static final String floatViewMappingKey = "floatViewMapping";
    public static final String getMoreMappingKey = "getMoreMapping";
    public static final String orderMappingKey = "orderMapping";
    public static final String jsMappingKey = "jsMapping";
    public static final String pagingMappingKey = "pagingMapping";


    public static final String bizKeyName = "bizKey";
    public static final String bizDataKey = "bizData";
    public static final String listKey = "list";
    public static final String dataPrefix = "data.";
    public static final String viewDidAppearEvent = "viewdidappear";
    public static final String disablePullRefreshKey = "disablePullRefresh";
    public static final String pageNameKey = "pageName";
    public static final String supportUTExpoKey = "supportUTExpo";
    public static final String localSource = "local";
    public static final String jsSource = "js";
    public static final String beginPageNumKey = "beginPageNum";
    public static final String pageSizeKey = "pageSize";

    /**
     * Cache prefix
     **/
    public static final String protocolsPrefix = "protocols_";
    /**
     * CubeXCacheHelper builds keys as second argument plus first, so a prefix placed before a name
     * gives keys such as "render_home".
     */
    public static final String renderPrefix = "render_";
    public static final String serverPrefix = "server_";
    /**
     * protocolsDefaultPathPrefix + name + jsonSuffix spells the first path that
     * getProtocolsDefaultJson builds inline; changing one without the other makes them disagree.
     */
    public static final String protocolsDefaultPathPrefix = "cubex/protocols_default_";
    /**
     * Matches the path that getRenderDefaultJson builds inline.
     */
    public static final String renderDefaultPathPrefix = "cubex/render_default_";
    public static final String jsonSuffix = ".json";

    public static final String componentsKey = "components";
    public static final String childrenKey = "children";
    public static final String dataBindingKey = "dataBinding";
    public static final String paramKey = "param";
    public static final String extraInfoKey = "extraInfo";
    public static final String loadMoreKey = "loadMore";

    public static final String listBgColorKey = "listBgColor";
    public static final String listBgUrlKey = "listBgUrl";
    public static final String listBgNativeNameKey = "listBgNativeName";
    public static final String darkModeListBgUrlKey = "darkModeListBgUrl";
    public static final String isBoldKey = "isBold";
    public static final String titleSizeKey = "titleSize";
    public static final String titleColorKey = "titleColor";
    public static final String userOrderKey = "userOrder";
    public static final String reverseLayoutKey = "reverseLayout";
    public static final String orderArrayKey = "orderArray";
    public static final String navHiddenKey = "navHidden";
    /**
     * layoutTypeKey, layoutStyleKey and layoutItemCountKey are the keys updateLayoutGroup writes
     * onto the first or last item of each run of list items.
     */
    public static final String layoutTypeKey = "layoutType";
    public static final String layoutStyleKey = "layoutStyle";

    public static final String layoutItemCountKey = "layoutItemCount";
    public static final String autoWidthKey = "auto_width";

    public static final String bottomSupportKey = "bottomSupport";
    public static final String bottomTemplateKey = "bottomTemplate";
}
