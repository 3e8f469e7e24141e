/*
 * Feeds a list view of nearby stations, each row showing the station name and a formatted
 * distance. The list given to the constructor is kept by reference, and setNearbyStationsList
 * refills that same list in place before refreshing, so the caller's list and the adapter share
 * contents.
 */
package com.milavan.cainiaostation.activitys.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milavan.cainiaostation.net.domain.MBStationDTO;
import com.milavan.commonsharelibrary.utils.SystemUtil;
import com.milavan.wireless.R;

import java.util.List;

public class HomeNearbyStationAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<MBStationDTO> nearbyStationsList;
    private Context context;

    /**
     * The list must be non-null and modifiable, because getCount reads it directly and
     * setNearbyStationsList clears it.
     */
    public HomeNearbyStationAdapter(Context context,List<MBStationDTO> nearbyStationsList){
        this.context = context;
        this.nearbyStationsList = nearbyStationsList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears and refills the held list. Passing the very list already held clears it first,
     * leaving it empty.
     */
    public void setNearbyStationsList(List<MBStationDTO> nearbyStationsList) {
        this.nearbyStationsList.clear();
        this.nearbyStationsList.addAll(nearbyStationsList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return nearbyStationsList.size();
    }

    @Override
    public Object getItem(int position) {
        return nearbyStationsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so they are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MBStationDTO mbStationDTO = nearbyStationsList.get(position);
        ItemHolder holder = null;
        if(convertView==null || !(convertView.getTag() instanceof ItemHolder)){
            holder = new ItemHolder();
            convertView = inflater.inflate(R.layout.st_home_nearby_station_item_layout,parent,false);
            holder.nearbyStationNameView = (TextView) convertView.findViewById(R.id.st_home_station_name_view);
            holder.nearbyDistanceView = (TextView) convertView.findViewById(R.id.st_home_nearby_station_distance_view);
            convertView.setTag(holder);
        }else{
            holder = (ItemHolder) convertView.getTag();
        }
        // Stores the row's DTO on the name view, so code holding that view can read the row's
        // station.
        holder.nearbyStationNameView.setTag(mbStationDTO);
        // A distance of zero or less shows the default message. Below 1000 the value is truncated
        // and shown with the meter unit, for example 350.7 gives "350" plus the unit. From 1000 up
        // it is shown in kilometres.
        if (mbStationDTO.distance > 0.0) {
            if (mbStationDTO.distance >= 1000.0) {
                //计算公里的部分
                double distanceDValue = SystemUtil.divideDouble(""+mbStationDTO.distance, "1000");
                String distanceStr;
                // 100 km or more collapses to the fixed text ">99km", for example 123000.0 gives
                // 123.0.
                if(distanceDValue >= 100.0){
                    distanceStr = ">99km";
                }else if(distanceDValue >= 10.0) {
                    // From 10 km up the decimals are dropped, so 15320.0 gives 15.32 and is shown
                    // as "15".
                    int intDistanceValue = (int) distanceDValue;
                    distanceStr = intDistanceValue + context.getResources().getString(R.string.st_kilometer);
                }else{
                    distanceStr = distanceDValue + context.getResources().getString(R.string.st_kilometer);
                }
                holder.nearbyDistanceView.setText(distanceStr);
            } else {
                int currentDistance = (int) mbStationDTO.distance;
                holder.nearbyDistanceView.setText(currentDistance + context.getResources().getString(R.string.st_meter));
            }
        }else{
            //无距离信息时显示默认提示
            holder.nearbyDistanceView.setText(context.getResources().getString(R.string.distance_message_txt));
        }
        // A null or empty station name shows as an empty string.
        String stationNameTxt = TextUtils.isEmpty(mbStationDTO.stationName)?"":mbStationDTO.stationName;
        holder.nearbyStationNameView.setText(stationNameTxt);
        return convertView;
    }

    class ItemHolder{
        TextView nearbyStationNameView;
        TextView nearbyDistanceView;
    }
}
