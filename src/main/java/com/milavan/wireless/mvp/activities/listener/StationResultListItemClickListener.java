package com.milavan.wireless.mvp.activities.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.milavan.wireless.eventbus.event.FavStationsEvent;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mvp.activities.StationDetailActivity;

import java.util.Collections;

import de.greenrobot.event.EventBus;

/**
 * A tap on a station of a station list. When the list picks the station to send from, the station
 * goes back to the send page as its selection (a "sendselect" FavStationsEvent) and the list
 * closes; otherwise the station's detail page opens with it.
 */
public class StationResultListItemClickListener implements AdapterView.OnItemClickListener {

    private final Context mContext;
    private final boolean mSelectSenderStation;

    public StationResultListItemClickListener(Context context) {
        this(context, false);
    }

    public StationResultListItemClickListener(Context context, boolean selectSenderStation) {
        mContext = context;
        mSelectSenderStation = selectSenderStation;
    }

    /**
     * hasHeaderView: the list shows a header row above the stations; getItemAtPosition gives no
     * station for it, so a tap on it does nothing.
     */
    public StationResultListItemClickListener(Context context, boolean selectSenderStation, boolean hasHeaderView) {
        this(context, selectSenderStation);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof StationStationDTO) || mContext == null) {
            return;
        }
        StationStationDTO station = (StationStationDTO) item;
        if (mSelectSenderStation) {
            FavStationsEvent event = new FavStationsEvent("sendselect", true);
            event.setStations(Collections.singletonList(station));
            EventBus.getDefault().post(event);
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        } else {
            Intent intent = new Intent(mContext, StationDetailActivity.class);
            intent.putExtra("key_station_station_dto", (android.os.Parcelable) station);
            mContext.startActivity(intent);
        }
    }
}
