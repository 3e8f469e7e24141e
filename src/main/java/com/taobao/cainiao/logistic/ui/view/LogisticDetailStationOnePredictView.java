/*
 * List item for the stage-one station prediction card. It inflates a
 * LogisticDetailStationOnePredictLayout and fills it from the "station_one_predict" and
 * "logisticDetailAllData" entries of the data map. It reports one exposure event the first time
 * both entries are present.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.response.model.StationPredictService;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailStationOnePredictLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 驿站一期预测服务
 */

public class LogisticDetailStationOnePredictView extends AbsLogisticListViewItem {
    private LogisticDetailStationOnePredictLayout mPredictLayout;
    private boolean mFirstShow;       //数据第一次展示，用于上报曝光

    public LogisticDetailStationOnePredictView(Context context) {
        super(context);
        mFirstShow = true;
    }

    @Override
    protected View init() {
        // The layout's root must itself be a LogisticDetailStationOnePredictLayout for this cast
        // to hold.
        mPredictLayout = (LogisticDetailStationOnePredictLayout) LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_station_one_predict_layout, null);
        return mPredictLayout;
    }

    @Override
    public void setData(Map<String, Object> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        if (data.containsKey("station_one_predict")) {
            StationPredictService stationData = (StationPredictService) data.get("station_one_predict");
            LogisticsPackageDO bagData = (LogisticsPackageDO) data.get("logisticDetailAllData");
            // Both objects are needed; if either is missing, the layout keeps its previous content
            // and mFirstShow stays true.
            if (stationData != null && bagData != null) {
                mPredictLayout.setData(stationData, bagData);
                // The exposure event fires only on the first successful fill; later setData calls
                // refresh the layout without logging, and the event records the service type as a
                // string.
                if (mFirstShow) {
                    HashMap<String, String> logArgs = new HashMap<>();
                    logArgs.put("type", String.valueOf(stationData.serviceType));
                    MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_PreStacard_stationinfo", logArgs);
                }
                mFirstShow = false;
            }
        }
    }

    @Override
    public Object getData() {
        return null;
    }
}
