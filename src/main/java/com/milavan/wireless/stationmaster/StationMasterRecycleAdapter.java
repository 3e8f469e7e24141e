package com.milavan.wireless.stationmaster;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.milavan.wireless.stationmaster.entity.StationMasterItemEntity;
import com.milavan.wireless.stationmaster.view.StationMaterDXTemplateView;

import java.util.ArrayList;
import java.util.List;

/**
 * The station master's message list: each message is a DX card, rendered through the presenter's
 * card manager.
 */
public class StationMasterRecycleAdapter extends RecyclerView.Adapter<StationMasterRecycleAdapter.ViewHolder> {

    private final Context mContext;
    private final List<StationMasterItemEntity> mData = new ArrayList<StationMasterItemEntity>();
    private StationMasterPresenter mPresenter;

    public StationMasterRecycleAdapter(Context context) {
        mContext = context;
    }

    public void setPresenter(StationMasterPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Replaces the shown messages; null shows none.
     */
    public void bindMessageListData(List<StationMasterItemEntity> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StationMaterDXTemplateView view = new StationMaterDXTemplateView(mContext);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setPresenter(mPresenter);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.templateView.setPresenter(mPresenter);
        holder.templateView.setItemInfo(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final StationMaterDXTemplateView templateView;

        ViewHolder(StationMaterDXTemplateView view) {
            super(view);
            templateView = view;
        }
    }
}
