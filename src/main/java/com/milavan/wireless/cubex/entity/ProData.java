/*
 * Gathers settings in public fields with no methods: a DataBinding plus a JSONObject, a Children
 * list, order keys, several JSONObject mappings, and strings and flags, all read and written
 * directly.
 */
package com.milavan.wireless.cubex.entity;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ProData implements IMTOPDataObject {
    public String mBizKey;
    public JSONObject mCellMapping;
    public List<Children> mChildrenList;
    public DataBinding mDataBinding;
    /**
     * Independent of mDataBinding; nothing here keeps the two in step.
     */
    public JSONObject mDataBindingJSON;
    public String mDataMappingKey;
    public JSONObject mGetMoreMapping;
    public boolean isNeedRefresh;
    public JSONObject mLayoutMapping;
    public JSONObject mNavStyleMapping;
    public List<String> mOrderList;
    public JSONObject mOrderMapping;
    public String spm;
    public String title;
    public String utPageName;
    public JSONObject mTopBottomMapping;
    public JSONObject mJSMapping;
    public JSONObject mPagingMapping;
    public JSONObject mRefreshMapping;
    public boolean disablePullRefresh;
    public String supportUTExpo;
}
