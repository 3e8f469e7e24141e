package com.taobao.cainiao.logistic.response.model;

import com.taobao.milavan.logistic.js.entity.ui.LogisticsTitleTagItem;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The brand icons of the services of a package (icon and the page it opens).
 */
public class ServiceBrand implements IMTOPDataObject {
    public List<LogisticsTitleTagItem> brandIconList;
}
