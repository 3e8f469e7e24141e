/*
 * Renders the step-by-step history of a complaint or appeal as list rows. updateDataInfo wraps
 * each entry of the detail's actionList into a row item and triggers a redraw; getView then binds
 * each row. An empty or missing list becomes one placeholder row, so there are two view types and
 * two layouts. Within real rows, position drives the styling: the first row gets the bird icon and
 * a darker text colour, and the last row hides the connecting line. Attached pictures become
 * tappable thumbnails that open a preview of all pictures in that row.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.AppealFlowDetailItem;
import com.milavan.wireless.mtop.business.datamodel.CNAppealFlowDetail;
import com.milavan.wireless.mtop.business.response.data.ComplainDetailActionItemData;
import com.milavan.wireless.mvp.activities.PhotoPreviewActivity;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;
import com.taobao.orange.OrangeConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ComplainFlowDetailAdapter extends BaseAdapter{

    Context mContext;
    /**
     * Never null: it starts empty and is replaced by updateDataInfo, so getCount is 0 until the
     * first update and at least 1 after it.
     */
    private List<ComplainDetailActionItemData> dataLists = new ArrayList();
    private CNAppealFlowDetail result;

    /**
     * Both colours are resolved once here so binding does not look up resources for every row.
     */
    private int firstColor;
    private int normalColor;

    public ComplainFlowDetailAdapter(Context context){
        this.mContext = context;
        firstColor = context.getResources().getColor(R.color.darkgray_text);
        normalColor = context.getResources().getColor(R.color.hd_text_normal);
    }

    /**
     * The old list is cleared and then replaced by a fresh one, so earlier rows never mix with the
     * new data.
     */
    public void updateDataInfo(CNAppealFlowDetail result){
        this.result = result;
        dataLists.clear();
        dataLists = parsePackageItemData(result);
        this.notifyDataSetChanged();
    }


    /**
     * Returns one item per action, in source order, each wrapping the original entry via setData.
     * A null detail or null actionList is treated like an empty list. For example, three actions
     * give three rows, while zero actions give a single row flagged mockEmptyItem.
     */
    private ArrayList<ComplainDetailActionItemData> parsePackageItemData(CNAppealFlowDetail cnAppealFlowDetail) {
        ArrayList<AppealFlowDetailItem> sourceList = new ArrayList();
        if (cnAppealFlowDetail != null && cnAppealFlowDetail.actionList != null)
            sourceList = cnAppealFlowDetail.actionList;

        int count = sourceList.size();
        ArrayList<ComplainDetailActionItemData> itemList = new ArrayList(count);
        for(int i=0; i<count; i++){
            ComplainDetailActionItemData item = new ComplainDetailActionItemData();
            item.setData(sourceList.get(i));
            itemList.add(item);
        }
        // an empty list still shows a single placeholder row
        if(itemList.size() == 0){
            ComplainDetailActionItemData item = new ComplainDetailActionItemData();
            item.mockEmptyItem = true;
            itemList.add(item);
        }
        return itemList;
    }

    @Override
    public int getCount() {
        return dataLists.size();
    }

    @Override
    public Object getItem(int i) {
        return dataLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        ComplainDetailActionItemData item = (ComplainDetailActionItemData)getItem(position);
        // Type 0 is the placeholder layout and type 1 is a real step; a null item falls to type 1.
        return item != null && item.mockEmptyItem ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values returned by getItemViewType, so that a recycled view always
        // comes from the same layout and its tag holds the expected holder.
        return 2;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return getItemViewType(i) == 0 ? fillEmptyItemView(i, view) : fillTransitItemView(i, view);
    }

    /**
     * Inflates the row once and caches its child views in a holder stored as the view tag;
     * recycled views reuse that holder.
     */
    private View fillTransitItemView(int i, View view){
        ComplainDetailListItemViewHolder holder = null;
        if(view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.complain_detail_transit_item,null);
            holder = new ComplainDetailListItemViewHolder();
            holder.bird = (ImageView) view.findViewById(R.id.complain_bird);
            holder.dot = (ImageView) view.findViewById(R.id.complain_dot);
            holder.line = view.findViewById(R.id.complain_line);
            holder.dayTime = (TextView) view.findViewById(R.id.complain_dayTime);
            holder.detail = (TextView) view.findViewById(R.id.complain_detail);
            holder.reason = (TextView) view.findViewById(R.id.complain_reason);
            holder.feedback = (TextView) view.findViewById(R.id.complain_feedback);
            holder.pics = (LinearLayout) view.findViewById(R.id.complain_pics);
            view.setTag(holder);
        }else{
            holder = (ComplainDetailListItemViewHolder) view.getTag();
        }

        // Both branches set every field because a recycled view may carry the other state. With
        // three rows, row 0 shows the bird and uses firstColor, while rows 1 and 2 show the dot.
        if(i == 0) {
            holder.bird.setVisibility(View.VISIBLE);
            holder.dot.setVisibility(View.GONE);
            holder.detail.setTextColor(firstColor);
            holder.reason.setTextColor(firstColor);
            holder.feedback.setTextColor(firstColor);
            holder.dayTime.setTextColor(firstColor);
        }else {
            holder.bird.setVisibility(View.GONE);
            holder.dot.setVisibility(View.VISIBLE);
            holder.detail.setTextColor(normalColor);
            holder.reason.setTextColor(normalColor);
            holder.feedback.setTextColor(normalColor);
            holder.dayTime.setTextColor(normalColor);
        }

        // The connector line runs down to the next step, so only the final row hides it. With
        // three rows, rows 0 and 1 show it and row 2 does not.
        if(i == dataLists.size() - 1){
            holder.line.setVisibility(View.GONE);
        }else{
            holder.line.setVisibility(View.VISIBLE);
        }

        // Only non-placeholder rows reach here, and they hold the entry passed to setData during
        // parsing.
        final AppealFlowDetailItem data= dataLists.get(i).getData();

        if(data.gmtCreate != null) {
            holder.dayTime.setText(parseTime(data.gmtCreate));
            holder.dayTime.setVisibility(View.VISIBLE);
        }else {
            holder.dayTime.setVisibility(View.GONE);
        }
        // Only null hides the memo; an empty memo still shows an empty text view, unlike memo1
        // below, which is hidden when empty.
        if(data.memo != null) {
            holder.detail.setText(data.memo);
            holder.detail.setVisibility(View.VISIBLE);
        } else {
            holder.detail.setVisibility(View.GONE);
        }

        // The code-to-label map is fetched from remote config on every bind, so a config change
        // applies the next time a row is drawn. The inline JSON is the default used when no remote
        // value is available. A code missing from the map hides the reason.
        if(!TextUtils.isEmpty(data.bizType)){

            // bizType code -> complaint reason text, configurable remotely
            String bizTypeReasons = OrangeConfig.getInstance().getConfig("send_reservation","app_complain_biztypes","{\"17002\":\"配送延迟\",\"19007\":\"货物丢失\",\"13007\":\"货物破损\",\"19006\":\"服务态度\",\"12011\":\"多收运费\",\"104002\":\"接单不及时\",\"102003\":\"揽件不及时\"}");
            HashMap<String,String> map = JSON.parseObject(bizTypeReasons,HashMap.class);

            if(map != null){
                String value = map.get(data.bizType);
                if(!TextUtils.isEmpty(value)){
                    holder.reason.setText(mContext.getResources().getString(R.string.complaint_reason) + value);
                    holder.reason.setVisibility(View.VISIBLE);
                }else{
                    holder.reason.setVisibility(View.GONE);
                }
            }
        }
        else {
            holder.reason.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(data.memo1)) {
            holder.feedback.setText(data.memo1);
            holder.feedback.setVisibility(View.VISIBLE);
        } else {
            holder.feedback.setVisibility(View.GONE);
        }
        // attachPath is a comma-separated list of image URLs. The container is emptied first so
        // that a recycled row does not keep the previous row's thumbnails.
        if(data.attachPath == null || StringUtil.isBlank(data.attachPath)) {
            holder.pics.setVisibility(View.GONE);
        } else {
            final String[] urls = data.attachPath.split(",");
            holder.pics.setVisibility(View.VISIBLE);
            holder.pics.removeAllViews();
            for(final String url : urls) {
                ImageView imageView = new ImageView(mContext);
                // Each thumbnail is a 40dp square with a 10dp left margin, converted to pixels for
                // the current screen.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DroidUtils.convertDipToPixel(mContext,40),DroidUtils.convertDipToPixel(mContext,40));
                params.leftMargin = DroidUtils.convertDipToPixel(mContext,10);
                imageView.setLayoutParams(params);
                ImageLoaderHelper.getInstance().displayRemoteImage(url, imageView, R.drawable.widget_default_pic, R.drawable.widget_default_pic);
                // The URL tag lets the click handler find which thumbnail was tapped.
                imageView.setTag(url);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The preview gets the cached local path of every picture in the row and
                        // opens at the tapped one. For "a,b,c", tapping b opens at position 1. If
                        // the same URL appears twice, the later index wins, because the loop keeps
                        // overwriting position.
                        String[] localUrls = new String[urls.length];
                        int position = 0;
                        for (int i = 0; i < urls.length; i++) {
                            localUrls[i] = ImageLoaderHelper.getInstance().getCachePath(urls[i]);
                            if (urls[i].equals((String)view.getTag())) {
                                position = i;
                            }
                        }
                        PhotoPreviewActivity.startWithLocalUrlBrief(mContext,localUrls,position );
                    }
                });
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.pics.addView(imageView);
            }
        }
        return view;
    }


    /**
     * The placeholder row has no data to bind, so a recycled view is returned unchanged.
     */
    private View fillEmptyItemView(int i, View view){
        if(view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.complain_detail_transit_item_empty,null);
        }
        return view;
    }

    /**
     * Holds the views looked up once per inflated row, so rebinding skips the findViewById calls.
     */
    class ComplainDetailListItemViewHolder{
       public ImageView bird;
       public ImageView dot;
       public View line;
       public TextView dayTime;
       public TextView detail;
       public TextView reason;
       public TextView feedback;
       public LinearLayout pics;
    }

    /**
     * A new formatter is built on each call and uses the default locale and time zone. The output
     * is the date, an abbreviated weekday, two spaces, then the time, with a trailing space.
     */
    private String parseTime(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd E  HH:mm:ss ");
        String timeString = dateFormat.format(date);
        return timeString;
    }
}
