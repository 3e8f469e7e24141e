package com.taobao.milavan.logistic.js.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The important-info service card as the server sends it: main text (with its highlight), the
 * description, and the style (1 up/down, 2 and 4 left/right, 3 single description).
 */
public class LogisticsServiceCardImportantData implements IMTOPDataObject {
    public String mainInfo;
    public String mainInfoHighLightText;
    public String infoDesc;
    public int styleType;
}
