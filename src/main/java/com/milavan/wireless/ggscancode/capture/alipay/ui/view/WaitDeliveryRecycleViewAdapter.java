package com.milavan.wireless.ggscancode.capture.alipay.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.milavan.wireless.ggscancode.capture.alipay.http.result.PhonePickupPackageInfoDTO;
import com.milavan.wireless.ggscancode.capture.alipay.http.result.PickupPackageConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * The packages still waiting in the station, one package row each.
 */
public class WaitDeliveryRecycleViewAdapter extends RecyclerView.Adapter<WaitDeliveryRecycleViewAdapter.PackageHolder> {
    private final Context mContext;
    private final List<PhonePickupPackageInfoDTO> mPackages = new ArrayList<>();

    public WaitDeliveryRecycleViewAdapter(Context context) {
        mContext = context;
    }

    public void refreshData(List<PhonePickupPackageInfoDTO> packages) {
        mPackages.clear();
        if (packages != null) {
            mPackages.addAll(packages);
        }
        notifyDataSetChanged();
    }

    @Override
    public PackageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SelfHelpDeliveryPackageItemView itemView = new SelfHelpDeliveryPackageItemView(mContext);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PackageHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PackageHolder holder, int position) {
        holder.itemView.setPackageInfo(PickupPackageConverter.convert(mPackages.get(position)));
    }

    @Override
    public int getItemCount() {
        return mPackages.size();
    }

    static class PackageHolder extends RecyclerView.ViewHolder {
        final SelfHelpDeliveryPackageItemView itemView;

        PackageHolder(SelfHelpDeliveryPackageItemView itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
