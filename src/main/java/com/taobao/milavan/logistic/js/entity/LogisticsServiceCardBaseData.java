package com.taobao.milavan.logistic.js.entity;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The base-info service card as the server sends it: icon (with its corner mark) and card page,
 * title (highlight, page, reload), subtitles and small icons.
 */
public class LogisticsServiceCardBaseData implements IMTOPDataObject {
    public String icon;
    public String iconSuperScript;
    public String cardUrl;
    public String title;
    public String titleHighLightText;
    public String titleUrl;
    public boolean titleNeedReload;
    public List<LogisticsSubTitleData> subTitleList;
    public List<LogisticsSubIconData> subIconList;
}
