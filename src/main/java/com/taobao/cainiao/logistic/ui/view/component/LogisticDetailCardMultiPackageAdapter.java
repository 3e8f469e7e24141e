/*
 * Flattens grouped packages into one RecyclerView list, putting a station header row before each
 * group's package rows. initData builds the mixed list, getItemViewType reads each entry's class,
 * and onCreateViewHolder and onBindViewHolder inflate and fill the matching row. Package rows load
 * their product image asynchronously and use the holder's bound package to drop images that arrive
 * for a row that has since been rebound.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.MultiPackageInfo;
import com.taobao.cainiao.logistic.response.model.SinglePackageInfo;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.support.ImageLoaderSupport;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.tao.util.ImageStrategyDecider;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流详情页多包裹合单adapter
 */

public class LogisticDetailCardMultiPackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Private copy of the caller's groups; later changes to the caller's list do not reach the
     * adapter.
     */
    private List<MultiPackageInfo> multiPackageInfos = new ArrayList<>();
    /**
     * Holds StationInfo and SinglePackageInfo entries side by side; the row type is chosen by the
     * class of each entry.
     */
    private List<Object> data = new ArrayList<>();
    private Context mContext;

    private static final int TYPE_PACKAGE = 1;
    private static final int TYPE_STATION = TYPE_PACKAGE + 1;

    public LogisticDetailCardMultiPackageAdapter(Context context, List<MultiPackageInfo> multiPackageInfos) {
        this.multiPackageInfos.clear();
        this.multiPackageInfos.addAll(multiPackageInfos);
        // Runs before mContext is assigned, which works because initData does not use the context.
        initData();
        this.mContext = context;
    }

    /**
     * For example, two groups holding 2 and 1 packages give five entries: station, package,
     * package, station, package. Positions 0 and 3 are headers. Each group always adds one header,
     * even when it has no packages.
     */
    private void initData() {
        data.clear();
        for (int i = 0; i < multiPackageInfos.size(); i++) {
            MultiPackageInfo multiPackageInfo = multiPackageInfos.get(i);
            StationInfo stationInfo = new StationInfo();
            stationInfo.stationId = multiPackageInfo.stationId;
            stationInfo.stationName = multiPackageInfo.stationName;
            data.add(stationInfo);
            data.addAll(multiPackageInfo.packageInfos);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PackageViewHolder) {
            final PackageViewHolder packageViewHolder = (PackageViewHolder)holder;
            final SinglePackageInfo packageInfo = (SinglePackageInfo)data.get(position);
            // Marks which package this holder now shows; the image callbacks compare against it so
            // a recycled holder ignores images meant for an earlier binding.
            packageViewHolder.boundPackage = packageInfo;
            if (packageInfo.itemLogo != null) {
                // The placeholder is set before loading so a recycled row does not keep showing
                // the previous package's image while the new one loads.
                packageViewHolder.commodity_image.setImageResource(R.drawable.logistic_detail_goods_default_icon);
                // The requested image is sized to an 80dp square converted to pixels for the
                // current screen density.
                ImageLoaderSupport.getInstance().loadImage(ImageStrategyDecider.decideUrl(packageInfo.itemLogo, DensityUtil.dip2px(mContext, 80f), DensityUtil.dip2px(mContext, 80f), null), new ImageLoadService.ImageLoadCallback() {
                    @Override
                    public void onCompleted(String path, final Bitmap bitmap) {

                        // The bitmap is applied on the UI thread, and only if the holder is still
                        // bound to the same package.
                        LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (packageViewHolder.boundPackage == packageInfo) {
                                    packageViewHolder.commodity_image.setImageBitmap(bitmap);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        //显示默认商品图片
                        if (packageViewHolder.boundPackage == packageInfo) {
                            packageViewHolder.commodity_image.setImageResource(R.drawable.logistic_detail_goods_default_icon);
                        }
                    }
                });
            } else {
                packageViewHolder.commodity_image.setImageResource(R.drawable.logistic_detail_goods_default_icon);
            }
            packageViewHolder.commodity_desc.setText(packageInfo.itemName);
            // A count of 1 or less hides the label; for example, goodNum 3 shows 共3件.
            if (packageInfo.goodNum > 1) {
                packageViewHolder.good_num_tv.setVisibility(View.VISIBLE);
                packageViewHolder.good_num_tv.setText(String.format("共%1$s件", packageInfo.goodNum));
            } else {
                packageViewHolder.good_num_tv.setVisibility(View.GONE);
            }
            // Renders as the carrier name and mail number joined by " : ".
            packageViewHolder.cp_info_tv.setText(String.format("%s : %s", packageInfo.cpName, packageInfo.mailNo));
            packageViewHolder.transport_status_tv.setText(packageInfo.statusDesc);

        } else if (holder instanceof StationViewHolder) {
            StationViewHolder stationViewHolder = (StationViewHolder)holder;
            StationInfo stationInfo = (StationInfo)data.get(position);
            stationViewHolder.relay_address_tv.setText(stationInfo.stationName);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than TYPE_PACKAGE inflates a station header, matching the two values
        // getItemViewType returns.
        if (viewType == TYPE_PACKAGE) {
            final View packageView = LayoutInflater.from(parent.getContext()).inflate(R.layout.milavan_logistic_detail_card_multipackage_item, parent, false);
            holder = new PackageViewHolder(packageView);
        } else {
            final View stationView = LayoutInflater.from(parent.getContext()).inflate(R.layout.milavan_logistic_detail_card_multipackage_relay, parent, false);
            holder = new StationViewHolder(stationView);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (data.get(position) instanceof StationInfo) {
            return TYPE_STATION;
        } else {
            return TYPE_PACKAGE;
        }
    }

    private static class StationInfo {
        String stationId;
        String stationName;
    }

    public static class StationViewHolder extends RecyclerView.ViewHolder {

        TextView relay_address_tv;

        StationViewHolder(View itemView) {
            super(itemView);
            relay_address_tv = (TextView)itemView.findViewById(R.id.relay_address_tv);
        }
    }

    public static class PackageViewHolder extends RecyclerView.ViewHolder {

        ImageView commodity_image;
        TextView commodity_desc;
        TextView good_num_tv;
        TextView cp_info_tv;
        TextView transport_status_tv;
        SinglePackageInfo boundPackage;

        PackageViewHolder(View itemView) {
            super(itemView);

            commodity_image = (ImageView)itemView.findViewById(R.id.commodity_image);
            commodity_desc = (TextView)itemView.findViewById(R.id.commodity_desc);
            cp_info_tv = (TextView)itemView.findViewById(R.id.cp_info_tv);
            transport_status_tv = (TextView)itemView.findViewById(R.id.transport_status_tv);
            good_num_tv = (TextView)itemView.findViewById(R.id.package_num_tv);
        }
    }
}
