/*
 * Shows nearby couriers with name and distance, and marks one chosen courier with a check icon.
 * The chosen courier is held as an object and matched with equals during getView. A change made
 * through setChosenCourier therefore only shows once the list is redrawn.
 */
package com.milavan.wireless.postman.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.postman.data.api.entity.RecommendCourierEntity;

import java.util.List;

public class RecommendDistanceCourierAdapter extends BaseAdapter {

    private List<RecommendCourierEntity> mCouriers;
    private Context mContext;
    /**
     * Null until a courier is chosen; while null, no row matches in getView.
     */
    private RecommendCourierEntity mChosenCourier;
    


    public RecommendDistanceCourierAdapter(Context context,
                                           List<RecommendCourierEntity> couriers) {
        mContext=context;
        mCouriers=couriers;
    }

    @Override
    public int getCount() {
        return mCouriers.size();
    }

    @Override
    public Object getItem(int position) {
        return mCouriers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView==null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.recommend_courier_list_item,null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);


        }else{
            viewHolder=(ViewHolder)convertView.getTag();

        }
        RecommendCourierEntity courier = mCouriers.get(position);
        // The avatar view carries this row's courier as its tag, refreshed on each bind so a
        // recycled row points at the current entity.
        viewHolder.avatarImage.setTag(courier);
        viewHolder.nameText.setText(courier.name);
        // Matching uses the entity's equals. Otherwise the icon is set to resource id zero, so a
        // reused row does not keep an earlier check mark.
        if (courier.equals(mChosenCourier)) {
            viewHolder.avatarImage.setImageResource(R.drawable.courier_choose_ico);
        }else{
            viewHolder.avatarImage.setImageResource(0x00000000);

        }

        // The service count line is hidden for every row.
        viewHolder.serverCountText.setVisibility(View.GONE);
        // A distance of 0 shows an empty label. Any other value is inserted as text into the
        // distance format string, e.g. 350 becomes the argument "350".
        if(courier.distance == 0){
            viewHolder.distanceText.setText("");
        }else{
            String distanceString = String.format(mContext.getString(R.string.postman_choose_distance_unit), String.valueOf(courier.distance));
            viewHolder.distanceText.setText(distanceString);
        }

        return convertView;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must trigger a redraw for the icon to
     * move.
     */
    public void setChosenCourier(RecommendCourierEntity courerEntity){
        mChosenCourier=courerEntity;
    }

    class ViewHolder{
        public ImageView avatarImage;
        public TextView nameText;
        public TextView serverCountText;
        public TextView distanceText;
        public ViewHolder(View convertView){
            avatarImage=(ImageView)convertView.findViewById(R.id.avatar_image_view);
            nameText=(TextView)convertView.findViewById(R.id.name_text_view);
            serverCountText=(TextView)convertView.findViewById(R.id.server_count_text_view);
            distanceText=(TextView)convertView.findViewById(R.id.distance_text_view);
        }
    }
}
