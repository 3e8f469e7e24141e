// Stand-in for the maker's datalab SDK (com.alibaba.emas.datalab): told of each metric committed,
// with its module, business, dimensions and measures.
package com.alibaba.emas.datalab.metrics.listener;

import java.util.Map;

public interface DatalabMetricListener {
    void dataCommit(String module, String biz, Map<String, String> dimensions, Map<String, Double> measures);
}
