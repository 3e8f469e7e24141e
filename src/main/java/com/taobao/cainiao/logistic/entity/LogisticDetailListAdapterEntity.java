package com.taobao.cainiao.logistic.entity;

import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsDetailGoodsDO;

import java.util.List;

/**
 * A row of the package list on the logistic detail: the package's company and number, its state
 * and last trace, its goods, the group it heads, and whether a divider goes under it.
 */
public class LogisticDetailListAdapterEntity {
    public String partnerName;
    public String mailNo;
    public String statusDesc;
    public String lastLogisticDesc;
    public String groupDesc;
    public boolean isReverseExchange;
    public boolean showDividerView;
    public List<LogisticsDetailGoodsDO> goodsInfoList;
    /** Which row it is: 1 a package, 2 the goods of a package (the list picks the row view by it). */
    public int type;
}
