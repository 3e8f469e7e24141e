package com.milavan.wireless.homepage.view.widget.todo;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.homepage.entity.TodoItemDTO;
import com.milavan.wireless.homepage.entity.TodoItemNativeDataItem;
import com.milavan.wireless.homepage.presenter.HomePageFragmentPresenter;
import com.milavan.wireless.homepage.view.widget.list.GalleryItemView;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.DroidUtils;

import java.util.List;

public class HomeTodoRecycleAdapter extends RecyclerView.Adapter<HomeTodoRecycleAdapter.HomeTodoContentVH> {
    private HomePageFragmentPresenter mPresenter;
    private List<TodoItemNativeDataItem> mData;

    private int ITEM_WIDTH_MULTI_ITEM;
    private int ITEM_WIDTH_SINGLE_ITEM;

    public HomeTodoRecycleAdapter(){
        DisplayMetrics displayMetrics = DroidUtils.getDisplayMetrics(MilavanApplication.getInstance());
        // item width when several items are shown: screen width minus 20dp and 40dp of spacing
        ITEM_WIDTH_MULTI_ITEM = displayMetrics.widthPixels
                - DensityUtil.dip2px(MilavanApplication.getInstance(),20)
                - DensityUtil.dip2px(MilavanApplication.getInstance(),40);

        // A lone card is wider than one of several: on a 1080px screen at density 3 this gives
        // 1080 - 96 = 984px, against 1080 - 60 - 120 = 900px for the multi-item width.
        ITEM_WIDTH_SINGLE_ITEM = displayMetrics.widthPixels
                                - DensityUtil.dip2px(MilavanApplication.getInstance(),32);
    }


    @NonNull
    @Override
    public HomeTodoRecycleAdapter.HomeTodoContentVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Each holder wraps a new GalleryItemView; there is one view type, so no branching on i.
        return new HomeTodoContentVH(new GalleryItemView(viewGroup.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeTodoContentVH holder, int position) {
        // The local name hides the field, and the JSON is parsed again on every bind.
        TodoItemNativeDataItem mData = this.mData.get(position);
        TodoItemDTO todoItemDTO = JSONObject.parseObject(mData.packageData, TodoItemDTO.class);
        holder.cardView.setPresent(mPresenter);
        // The width depends on the whole list size, so a list of exactly one item gets
        // ITEM_WIDTH_SINGLE_ITEM and any other size gets ITEM_WIDTH_MULTI_ITEM.
        holder.cardView.swapData(todoItemDTO,mData.packageMark,this.getItemCount()==1?ITEM_WIDTH_SINGLE_ITEM:ITEM_WIDTH_MULTI_ITEM);
    }
    @Override
    public int getItemViewType(int position) {
        // Keeps the default, so every item shares one view type and holders are reused across all
        // positions.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so nothing is bound before swapData is first called.
        return mData==null?0:mData.size();
    }

    public static class HomeTodoContentVH extends RecyclerView.ViewHolder {
        public final GalleryItemView cardView;

        public HomeTodoContentVH(@NonNull GalleryItemView itemView) {
            super(itemView);
            this.cardView = itemView;
        }

    }

    /**
     * Gives the raw item at pos, or null when the list is empty or pos lies outside 0 to count -
     * 1; HomeTodoView relies on that null to skip reporting.
     */
    public TodoItemNativeDataItem getPositionData(int pos){
        //pos超出范围
        if(getItemCount() == 0 || pos >= getItemCount() || pos < 0){
            return null;
        }
        return mData.get(pos);
    }
    public void swapData(List<TodoItemNativeDataItem> data) {
        // The list is kept by reference and every row is rebound.
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setPresent(HomePageFragmentPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }
}
