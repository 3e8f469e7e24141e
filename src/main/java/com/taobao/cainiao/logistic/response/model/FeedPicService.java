package com.taobao.cainiao.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A picture shown on a trace row of the logistic detail (index counted from the last row), and
 * the page a tap on it opens.
 */
public class FeedPicService implements IMTOPDataObject {
    public int index;
    public String imgUrl;
    public String jumpUrl;
}
