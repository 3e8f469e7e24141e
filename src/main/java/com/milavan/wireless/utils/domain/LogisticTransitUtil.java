/*
 * Converts trace detail items into transit display items, wrapping each usable one in a
 * TraceItemHolder and keeping the input order.
 */
package com.milavan.wireless.utils.domain;

import com.milavan.wireless.logisticsdetail.data.api.entity.TraceDetailItem;
import com.milavan.wireless.mtop.business.response.data.LogisticDetailTransitData;

import java.util.ArrayList;
import java.util.List;

import unnamed.TraceItemHolder;

public class LogisticTransitUtil {

    public static List<LogisticDetailTransitData> transTransitItem(List<TraceDetailItem> traceList) {
        int count = traceList.size();
        List<LogisticDetailTransitData> transitHolderList = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Entries that are null or have no standerdDesc are skipped, so the result can be
            // shorter than the input; the list capacity is sized for the case where none are
            // skipped.
            if (traceList.get(i) != null && traceList.get(i).standerdDesc != null) {
                TraceItemHolder itemHolder = new TraceItemHolder();
                itemHolder.setTraceItem(traceList.get(i));
                transitHolderList.add(itemHolder);
            }
        }
        return transitHolderList;
    }
}
