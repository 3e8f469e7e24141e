/*
 * Shared string constants for CubeX. They cover protocol keys, layout keys, keys inside render
 * data and components, and the name pieces for protocol and render JSON files.
 */
package com.milavan.wireless.cubex.utils;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * CubeX 全局常量
 */
public class CubeXConstant {
	public static transient volatile IpChange $ipChange;
	//Protocol
	public static final String getMoreMappingKey = "getMoreMapping";
	public static final String orderMappingKey = "orderMapping";
	public static final String bizKey = "bizKey";
	public static final String listKey = "list";
	/**
	 * Ends with a dot, so appending a key such as listKey yields "data.list".
	 */
	public static final String dataPrefix = "data.";
	/**
	 * All lowercase, unlike the camelCase keys around it; any lookup must use this exact spelling.
	 */
	public static final String viewDidAppear = "viewdidappear";
	public static final String pageNameKey = "pageName";
	public static final String localKey = "local";
	public static final String beginPageNumKey = "beginPageNum";
	public static final String pageSizeKey = "pageSize";
	public static final String loadMoreKey = "loadMore";
	public static final String listBgColorKey = "listBgColor";
	public static final String isBoldKey = "isBold";
	public static final String titleSizeKey = "titleSize";
	public static final String titleColorKey = "titleColor";
	public static final String userOrderKey = "userOrder";
	public static final String orderArrayKey = "orderArray";
	public static final String navHiddenKey = "navHidden";

	//布局相关
	public static final String layoutTypeKey = "layoutType";
	public static final String layoutStyleKey = "layoutStyle";
	public static final String layoutItemCountKey = "layoutItemCount";

	//文件路径相关
	public static final String protocolsPrefix = "protocols_";
	public static final String renderPrefix = "render_";
	/**
	 * Begins with the "cubex/" folder, and its file name part starts with the same text as
	 * protocolsPrefix.
	 */
	public static final String protocolsDefaultPath = "cubex/protocols_default_";
	/**
	 * Follows the same pattern as protocolsDefaultPath, using renderPrefix's text.
	 */
	public static final String renderDefaultPath = "cubex/render_default_";
	/**
	 * Includes the leading dot, so name parts are joined to it directly without adding a
	 * separator.
	 */
	public static final String jsonSuffix = ".json";

	//RenderData
	public static final String componentsKey = "components";
	public static final String childrenKey = "children";

	//组件key
	public static final String dataBindingKey = "dataBinding";
	public static final String paramKey = "param";
	public static final String extraInfoKey = "extraInfo";
	public static final String bizMappingKey = "bizMapping";
	public static final String dataMappingKey = "dataMapping";
	public static final String refreshMappingKey = "refreshMapping";
	public static final String utMappingKey = "utMapping";
	public static final String cellMappingKey = "cellMapping";
	public static final String layoutMappingKey = "layoutMapping";
	/**
	 * Same name as the navStyleMapping field that CubeXViewModel copies into CubeXProtocolBean.
	 */
	public static final String navStyleMappingKey = "navStyleMapping";
	public static final String popupViewMappingKey = "popupViewMapping";
	public static final String floatViewMappingKey = "floatViewMapping";
}
