package com.taobao.cainiao.logistic.response.model;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The pick-up card of a station: title, subtitle, the pick-up code, the buttons, and the other packages waiting (in all, and per station).
 */
public class StationDispatchCardInfo implements IMTOPDataObject {
    public String title;
    public String secondTitle;
    public String gotCode;
    public List<ButtonInfo> buttonInfos;
    public int multiPackageInfosTotalNum;
    public List<MultiPackageInfo> multiPackageInfoList;
}
