/*
 * List item for the stage-two station forecast card. It inflates a row layout and, on each
 * setData, finds the LogisticDetailCardStationTwoView inside it and passes it the
 * "station_two_predict" card together with the "logistics_station_id" value from the data map.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.ForecastCardInfo;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailCardStationTwoView;

import java.util.Map;

/**
 * 驿站二期预测服务
 */

public class LogisticDetailStationTwoServiceView extends AbsLogisticListViewItem {
    private Context mContext;
    private LogisticDetailCardStationTwoView stationTwoView;

    public LogisticDetailStationTwoServiceView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected View init() {
        return LayoutInflater.from(mContext)
                .inflate(R.layout.logistic_detail_station_two_item_layout, null);
    }

    @Override
    public void setData(Map<String, Object> data) {
        // mView is the inflated row; until it exists, data is ignored.
        if (mView == null || data == null || data.size() == 0) {
            return;
        }
        if (data.containsKey("station_two_predict")) {
            ForecastCardInfo cardData = (ForecastCardInfo) data.get("station_two_predict");
            // The station id is unboxed from a Long, so the map must hold a non-null id whenever
            // it holds the forecast card.
            long stationId = (Long) data.get("logistics_station_id");
            if (cardData == null) {
                return;
            }
            // The child view is looked up again on every call, and the field is only set once a
            // non-null card arrives.
            stationTwoView = (LogisticDetailCardStationTwoView) mView.findViewById(R.id.station_two_view);
            stationTwoView.setData(cardData, stationId);

        }

    }

    @Override
    public Object getData() {
        return null;
    }

}
