package com.taobao.cainiao.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The title and subtitle of the package's marker on the map.
 */
public class AnntationInfo implements IMTOPDataObject {
    public String titleText;
    public String subTitleText;
}
