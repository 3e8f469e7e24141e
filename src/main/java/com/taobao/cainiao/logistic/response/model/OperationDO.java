package com.taobao.cainiao.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * An operation button of a trace row of the logistic detail: which business it belongs to
 * (biz), the row it goes on (index, counted from the last row), its title, link, whether it is
 * highlighted, and its tracking id.
 */
public class OperationDO implements IMTOPDataObject {
    public int biz;
    public int index;
    public String title;
    public String url;
    public boolean highLight;
    public String buryPointId;
}
