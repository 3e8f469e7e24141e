package com.taobao.cainiao.logistic.entity;

import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsDetailGoodsDO;

import java.util.List;

/**
 * A row of the list of a trade's packages on the logistic detail: the package (company, numbers,
 * state and last trace) and its goods, or the goods not yet shipped (type 2). isContinuation marks
 * a row that goes on the group of the row above; showDivider draws a line under the row.
 */
public class LogisticItem {
    public int type;
    public String partnerName;
    public String mailNo;
    public String orderCode;
    public String statusDesc;
    public String feedDesc;
    public String lastLogisticInfo;
    public String tipText;
    public String groupDesc;
    public boolean isReverseExchange;
    public boolean isContinuation;
    public boolean showDivider;
    public List<LogisticsDetailGoodsDO> goodsList;
}
