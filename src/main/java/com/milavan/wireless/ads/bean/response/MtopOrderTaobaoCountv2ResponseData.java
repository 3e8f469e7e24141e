package com.milavan.wireless.ads.bean.response;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The order counts, one item per tab asked for.
 */
public class MtopOrderTaobaoCountv2ResponseData implements IMTOPDataObject {
    public List<OrderTaobaoCountItemResult> result;

    public static class OrderTaobaoCountItemResult {
        public String tabCode;
        public String count;
    }
}
