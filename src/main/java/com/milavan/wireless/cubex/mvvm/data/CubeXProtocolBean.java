/*
 * A plain MTOP data object that carries page settings: the title, tracking names, cache, refresh
 * and paging flags, and raw JSON mappings for ordering, load-more, navigation style, floating
 * view, refresh, JS and paging.
 */
package com.milavan.wireless.cubex.mvvm.data;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CubeXProtocolBean implements IMTOPDataObject {
    public JSONObject orderMapping;
    public JSONObject getMoreMapping;
    public JSONObject navStyleMapping;
    public JSONObject floatViewMapping;
    public String title;
    public String spm;
    public boolean isCache;
    public boolean isNeedRefresh;
    public String utPageName;
    public String supportUTExpo;
    public boolean disablePullRefresh;
    public JSONObject refreshMapping;
    public JSONObject jsMapping;
    public JSONObject pagingMapping;
    public boolean isResourceCenter;
}
