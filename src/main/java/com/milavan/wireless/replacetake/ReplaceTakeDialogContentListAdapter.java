/*
 * Backs the replace-take dialog list: a RecyclerView adapter over one list of DTOs, where each
 * DTO's viewType picks one of four row kinds (selectable package row, station header, tips row,
 * divider). setData fills the list, onCreateViewHolder and onBindViewHolder map view types to
 * holders and fill them, and checkbox toggles write the chosen flag back into the DTOs and pass
 * the whole list to the DataStateChangeListener. setListDataShowChoosen switches to a read-only
 * view that prunes unchosen rows in place and shows tips, while excludeUnchoosenData runs the same
 * pruning on a copy. The mShowCheckBox, mHideImage and mShowTips flags are shared by every bind,
 * so each setter that changes them calls notifyDataSetChanged.
 */
package com.milavan.wireless.replacetake;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.CampusReplaceTakeTrackParams;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.dpl.widget.CNRadioButton;
import com.milavan.wireless.replacetake.dto.ReplaceTakeCustomItemDto;
import com.milavan.wireless.replacetake.widget.FilletImageView;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ReplaceTakeUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import unnamed.StatisticsTracker;

public class ReplaceTakeDialogContentListAdapter extends RecyclerView.Adapter<ReplaceTakeDialogContentListAdapter.ContentListViewHolder> {
    private static final String TAG = "ReplaceTakeDialogConten";
    
    public static final int ITEM_VIEW_TYPE_CUSTOM_ITEM = 0;
    public static final int ITEM_VIEW_TYPE_STATION_ITEM = 1;
    public static final int ITEM_VIEW_TYPE_TIPS_ITEM = 2;
    public static final int ITEM_VIEW_TYPE_STATION_DIVIDER = 3;
    
    private static final String AUTH_CODE_FONT_NAME = "AlibabaSans102-Bd.ttf";

    /**
     * Live backing list read by every bind and count call; setListDataShowChoosen(true) prunes it
     * in place, so removed rows stay gone even if the mode is switched back.
     */
    private List<ReplaceTakeCustomItemDto> mDatas;
    /**
     * Created from the font asset on the first non-Chinese code bind, then reused for every later
     * bind.
     */
    private Typeface mAuthCodeTypeface;

    private boolean mShowCheckBox = true;
    /**
     * When true, package rows load privacyPackageImageUrl instead of packageImageUrl.
     */
    private boolean mHideImage = true;
    private boolean mShowTips = false;

    private DataStateChangeListener mDataStateChangeListener;

    public interface DataStateChangeListener {
        void stateChange(List<ReplaceTakeCustomItemDto> data);
    }

    private RecyclerView mRecyclerView;

    public ReplaceTakeDialogContentListAdapter() {
        super();
        mDatas = new ArrayList<ReplaceTakeCustomItemDto>();
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the elements are copied into the
     * internal list, so later changes to the caller's list are not seen.
     */
    public void setData(List<ReplaceTakeCustomItemDto> data) {
        if (data == null){
            return;
        }
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public ContentListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView;
        ContentListViewHolder contentListViewHolder;
        // Unknown view types get an empty View with a plain holder, and onBindViewHolder binds
        // nothing for it, just as for the divider row.
        switch (viewType) {
            case ITEM_VIEW_TYPE_CUSTOM_ITEM:
                contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_replace_take_dialog_list, parent, false);
                contentListViewHolder = new CustomItemViewHolder(contentView);
                break;
            case ITEM_VIEW_TYPE_STATION_ITEM:
                MilavanLog.e(TAG, "viewType=" + viewType);
                contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_replace_take_dialog_list_station_item, parent, false);
                contentListViewHolder = new CustomStationItemViewHolder(contentView);
                break;
            case ITEM_VIEW_TYPE_TIPS_ITEM:
                MilavanLog.e(TAG, "viewType=" + viewType);
                contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_replace_take_dialog_list_tips_item, parent, false);
                contentListViewHolder = new CustomStationTipsItemViewHolder(contentView);
                break;
            case ITEM_VIEW_TYPE_STATION_DIVIDER:
                contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_replace_take_dialog_list_divider_item, parent, false);
                contentListViewHolder = new ContentListViewHolder(contentView);
                break;
            default:
                contentView = new View(parent.getContext());
                contentListViewHolder = new ContentListViewHolder(contentView);
                break;
        }

        return contentListViewHolder;
    }

    @Override
    public void onBindViewHolder(ContentListViewHolder holder, int position) {
        if (holder instanceof CustomItemViewHolder){
            setCustomItemData((CustomItemViewHolder)holder, position);
        }else if(holder instanceof CustomStationItemViewHolder){
            setCustomStationItemData((CustomStationItemViewHolder)holder, position);
        }else if(holder instanceof CustomStationTipsItemViewHolder){
            setCustomTipsItemData((CustomStationTipsItemViewHolder)holder, position);
        }
    }

    /**
     * Linear scan over the current rows; returns -1 when no row has the given type, including on
     * an empty list.
     */
    public int getTargetViewTypeFirstIndex(int viewType){
        for (int i = 0; i < getItemCount(); i++){
            if (viewType == getItemViewType(i)){
                return i;
            }
        }
        return -1;
    }

    private void setCustomItemData(final CustomItemViewHolder holder, final int position) {
        final ReplaceTakeCustomItemDto item = mDatas.get(position);
        // The old listener is cleared before setChecked so that rebinding a recycled holder does
        // not fire the previous row's listener, which would change another DTO's chosen flag and
        // send a tracking event.
        holder.checkImageView.setOnCheckedChangeListener(null);
        // Tapping anywhere on the row toggles the checkbox, which then runs the listener below.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.checkImageView.setChecked(!holder.checkImageView.isChecked());
            }
        });
        holder.checkImageView.setVisibility(mShowCheckBox ? View.VISIBLE : View.GONE);
        holder.checkImageView.setChecked(item.isChoosen());
        holder.checkImageView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // Guards against a position captured at bind time that is out of range after the
                // list shrinks; the DTO updated is the one captured at bind time.
                if (position >= 0 && position < mDatas.size()) {
                    item.setChoosen(isChecked);

                    // Tracking is sent only when a page name has been set.
                    if (!TextUtils.isEmpty(CampusReplaceTakeTrackParams.getPageName())) {
                        StatisticsTracker.ctrlClickOn(CampusReplaceTakeTrackParams.getPageName(), isChecked ? "campus_take_screen_shot_checked" : "campus_take_screen_shot_check_cancel");
                    }

                    if (mDataStateChangeListener == null) {
                        return;
                    }
                    // Passes the live internal list, not a copy, so the listener sees later
                    // changes made to it.
                    mDataStateChangeListener.stateChange(mDatas);
                }
            }
        });

        holder.takeCodeTv.setText(item.firstLineCode);
        // Codes containing Chinese use the default bold face at 15sp; all others use the font
        // asset at 21sp.
        if(StringUtil.isContainChinese(item.firstLineCode)){
            holder.takeCodeTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.takeCodeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }else{
            if(mAuthCodeTypeface == null){
                mAuthCodeTypeface = Typeface.createFromAsset(holder.takeCodeTv.getContext().getAssets(), AUTH_CODE_FONT_NAME);
            }
            holder.takeCodeTv.setTypeface(mAuthCodeTypeface);
            holder.takeCodeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
        }
        holder.secondLineTv.setText(item.secondLineDes);
        // The third line is shown only when it is non-empty and ReplaceTakeUtils.isContainNumber
        // accepts it; otherwise it is GONE so a recycled row does not keep old text.
        if (!TextUtils.isEmpty(item.thirdLineDes) && ReplaceTakeUtils.isContainNumber(item.thirdLineDes)) {
            holder.thirdLineTv.setText(item.thirdLineDes);
            holder.thirdLineTv.setVisibility(View.VISIBLE);
        }else{
            holder.thirdLineTv.setVisibility(View.GONE);
        }

        String packageUrl = item.packageImageUrl;

        if(mHideImage){
            packageUrl = item.privacyPackageImageUrl;
        }

        // The image loads asynchronously; a fresh token stored as the view's tag lets the callback
        // drop a bitmap when the holder has since been rebound to another row, whose bind replaced
        // the tag.
        final Object bindToken = new Object();
        holder.imageView.setTag(bindToken);
        // Clears the previous row's image now; if the load fails, onFailed does nothing and the
        // image stays empty.
        holder.imageView.setImageDrawable(null);
        ImageLoaderFacade.getInstance().loadImage(packageUrl, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, String s) {
                // The callback may arrive off the main thread, so the view is updated on the UI
                // thread.
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(bitmap != null && holder.imageView != null && holder.imageView.getTag() == bindToken){
                            try {
                                holder.imageView.setImageBitmap(bitmap);
                            }catch (Exception e){
                                MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp,"replaceTakeDialog",e,new HashMap<String, Object>());
                                e.printStackTrace();
                            }

                        }
                    }
                });
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }

    private void setCustomStationItemData(final CustomStationItemViewHolder holder, int position) {
        final ReplaceTakeCustomItemDto item = mDatas.get(position);
        holder.stationName.setText(item.firstLineDes);

        // Station headers always use packageImageUrl; mHideImage does not apply here.
        final String packageUrl = item.packageImageUrl;

        final Object bindToken = new Object();
        holder.imageView.setTag(bindToken);
        holder.imageView.setImageDrawable(null);
        ImageLoaderFacade.getInstance().loadImage(packageUrl, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, String s) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(bitmap != null && holder.imageView != null && holder.imageView.getTag() == bindToken){
                            try {
                                holder.imageView.setImageBitmap(bitmap);
                            }catch (Exception e){
                                MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp,"replaceTakeDialog1",e,new HashMap<String, Object>());
                                e.printStackTrace();
                            }

                        }
                    }
                });
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }

    private void setCustomTipsItemData(CustomStationTipsItemViewHolder holder, int position){
        final ReplaceTakeCustomItemDto item = mDatas.get(position);
        // Tips are shown only in the chosen-only mode and only when packageTakeDes is non-empty;
        // every other case hides the view, which also resets recycled holders.
        if(mShowTips) {
            if(!TextUtils.isEmpty(item.packageTakeDes)){
                holder.tips.setText(item.packageTakeDes);
                holder.tips.setVisibility(View.VISIBLE);
            }else{
                holder.tips.setVisibility(View.GONE);
            }
        } else {
            holder.tips.setVisibility(View.GONE);
        }

    }

    private void handleChangeDataForRecyclerView() {
        if (mRecyclerView == null) {
            return;
        }
        // RecyclerView rejects adapter change notifications while it is computing layout, so in
        // that case the refresh is posted to run after the current pass.
        if (mRecyclerView.isComputingLayout()) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } else {
            notifyDataSetChanged();
        }
    }

    private void sortListDataByChoosen() {
        // Puts chosen items before unchosen ones; Collections.sort is stable, so order within each
        // group is kept.
        Collections.sort(mDatas, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                ReplaceTakeCustomItemDto dto1 = (ReplaceTakeCustomItemDto) o1;
                ReplaceTakeCustomItemDto dto2 = (ReplaceTakeCustomItemDto) o2;
                return compareChoosen(dto1, dto2);
            }

            public int compareChoosen(ReplaceTakeCustomItemDto dto1, ReplaceTakeCustomItemDto dto2) {
                if (dto1.isChoosen() && !dto2.isChoosen()) {
                    return -1;
                } else if (!dto1.isChoosen() && dto2.isChoosen()) {
                    return 1;
                }
                return 0;
            }

        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions are reported as custom items instead of throwing.
        if(mDatas.size() <= position ){
            return ITEM_VIEW_TYPE_CUSTOM_ITEM;
        }
        return mDatas.get(position).viewType;
    }

    private int getItemViewTypeWithInTargetDataSource(List<ReplaceTakeCustomItemDto> dataSource, int position) {
        if(dataSource.size() <= position ){
            return ITEM_VIEW_TYPE_CUSTOM_ITEM;
        }
        return dataSource.get(position).viewType;
    }

    /**
     * true hides checkboxes, shows tips and prunes unchosen rows from the live list; false only
     * restores checkbox and tips flags and does not bring back rows removed earlier.
     */
    public void setListDataShowChoosen(boolean setFalse) {
        mShowCheckBox = !setFalse;
        mShowTips = setFalse;
        // 只展示选中项时，移除未选中的数据
        if (setFalse) {
            mDatas = removeUnchoosenData(mDatas);
        }
        notifyDataSetChanged();
    }

    /**
     * Mutates and returns the given list; it works in three passes, each walking backward so
     * removals never shift indices that are still to be visited.
     */
    private List<ReplaceTakeCustomItemDto> removeUnchoosenData(List<ReplaceTakeCustomItemDto> dataSource) {
        if (dataSource == null || dataSource.isEmpty()) {
            return dataSource;
        }
        //remove unchoosen item
        for (int i = dataSource.size() - 1; i >= 0; i--) {
            if (!(dataSource.get(i).isChoosen())) {
                int itemType = getItemViewType(i);
                if (itemType == ITEM_VIEW_TYPE_CUSTOM_ITEM) {
                    dataSource.remove(i);
                }
            }
        }

        //移除items后，需要去移除基站提示的items
        int nextItemViewType = 1;
        for (int i = dataSource.size() - 1; i >= 0; i--) {
            int itemType = getItemViewTypeWithInTargetDataSource(dataSource, i);
            if (itemType == ITEM_VIEW_TYPE_STATION_ITEM && nextItemViewType == ITEM_VIEW_TYPE_STATION_ITEM) {
                dataSource.remove(i);
            } else if (itemType == ITEM_VIEW_TYPE_STATION_ITEM && nextItemViewType == ITEM_VIEW_TYPE_STATION_DIVIDER) {
                dataSource.remove(i + 1);
                dataSource.remove(i);
            }
            nextItemViewType = itemType;
        }

        // A divider left as the last row after the passes above is dropped.
        if (dataSource.size() > 0) {
            int type = getItemViewTypeWithInTargetDataSource(dataSource, dataSource.size() - 1);
            if (type == ITEM_VIEW_TYPE_STATION_DIVIDER) {
                dataSource.remove(dataSource.size() - 1);
            }
        }
        return dataSource;
    }

    /**
     * Runs the pruning on a copy so the adapter's list keeps every row; the DTO objects themselves
     * are shared with the adapter.
     */
    public List<ReplaceTakeCustomItemDto> excludeUnchoosenData() {
        List<ReplaceTakeCustomItemDto> tempList = new ArrayList<>(mDatas.size());
        tempList.addAll(mDatas);
        return removeUnchoosenData(tempList);
    }

    /**
     * True if any row of any type has its chosen flag set; false on an empty list.
     */
    public boolean hasChoosenData() {
        boolean hasData = false;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isChoosen()) {
                hasData = true;
            }
        }
        return hasData;
    }

    public boolean isImageHide() {
        return mHideImage;
    }

    /**
     * Rebinds every row so package images switch between the normal and privacy URLs.
     */
    public void setImageHide(boolean mHideImage) {
        this.mHideImage = mHideImage;
        notifyDataSetChanged();
    }

    public static class ContentListViewHolder extends RecyclerView.ViewHolder{
        public ContentListViewHolder(View itemView) {
            super(itemView);
        }

        
    }

    /**
     * Holds the views of a selectable package row; the constructor expects the inflated layout to
     * contain each of these ids.
     */
    public static class CustomItemViewHolder extends ContentListViewHolder{
        public FilletImageView imageView;
        public CNRadioButton checkImageView;

        public TextView takeCodeTv;
        public TextView secondLineTv;
        public TextView thirdLineTv;

        public CustomItemViewHolder(View itemView) {
            super(itemView);
            imageView = (FilletImageView) itemView.findViewById(R.id.item_replace_dialog_img);
            checkImageView = (CNRadioButton) itemView.findViewById(R.id.item_replace_dialog_checkbox);
            takeCodeTv = (TextView) itemView.findViewById(R.id.item_replace_dialog_content_authcode);
            secondLineTv = (TextView) itemView.findViewById(R.id.item_replace_dialog_content_mailno);
            thirdLineTv = (TextView) itemView.findViewById(R.id.item_replace_dialog_content_phone);
            // Package images get 6dp rounded corners, station images 3dp.
            imageView.setCornerSize(DensityUtil.dip2px(MilavanApplication.getInstance(), 6.0f));
        }

        
    }

    public static class CustomStationItemViewHolder extends ContentListViewHolder{
        public FilletImageView imageView;
        public TextView stationName;

        public CustomStationItemViewHolder(View itemView) {
            super(itemView);
            imageView = (FilletImageView) itemView.findViewById(R.id.station_item_replace_dialog_img);
            stationName = (TextView) itemView.findViewById(R.id.station_item_name);
            imageView.setCornerSize(DensityUtil.dip2px(MilavanApplication.getInstance(), 3.0f));
        }

        
    }

    public static class CustomStationTipsItemViewHolder extends ContentListViewHolder{
        public TextView tips;

        public CustomStationTipsItemViewHolder(View itemView) {
            super(itemView);
            tips = (TextView) itemView.findViewById(R.id.tips_item);
        }

        
    }

    /**
     * Only one listener is kept; setting a new one replaces the old, and null turns off
     * notifications.
     */
    public void setDataStateChangeListener(DataStateChangeListener dataStateChangeListener) {
        this.mDataStateChangeListener = dataStateChangeListener;
    }
}
