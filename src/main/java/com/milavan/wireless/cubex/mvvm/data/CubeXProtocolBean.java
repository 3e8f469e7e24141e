package com.milavan.wireless.cubex.mvvm.data;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Protocol payload; CubeXBottomSheet reads title, navStyleMapping's listBgColor, utPageName and
 * spm from it.
 */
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
}
