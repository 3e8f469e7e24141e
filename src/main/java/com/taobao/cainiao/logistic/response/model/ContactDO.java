package com.taobao.cainiao.logistic.response.model;

/**
 * A contact of a package (receiver, fetcher): the app's contact under the logistic SDK's name.
 */
public class ContactDO extends com.milavan.wireless.logisticsdetail.data.api.entity.ContactDO {
}
