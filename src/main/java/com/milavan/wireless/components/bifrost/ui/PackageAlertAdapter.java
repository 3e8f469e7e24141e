/*
 * Recycler adapter for the package rows of a package alert dialog. setData loads the items, each
 * bind fills a row with an optional rounded image and a title, and selectable rows toggle their
 * isSelect flag when tapped. After each bind and each toggle, the adapter passes the current
 * selection to the OnItemSelect listener, which the dialog content view uses to enable its confirm
 * button.
 */
package com.milavan.wireless.components.bifrost.ui;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.bifrost.model.PackageAlertItemData;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.tao.util.ImageStrategyDecider;

import java.util.ArrayList;

public class PackageAlertAdapter extends RecyclerView.Adapter<PackageAlertAdapter.CommonListDialogViewHolder> {

    /**
     * The adapter's own list. setData copies the entries into it, but the items are shared with
     * the caller, so toggling isSelect changes the caller's objects.
     */
    private ArrayList<PackageAlertItemData> data = new ArrayList<>();

    /**
     * Must be set before the first bind, because every bind calls it.
     */
    private OnItemSelect mListener;


    void setListener(OnItemSelect listener){
        mListener = listener ;
    }

    /**
     * Replaces every item and redraws all rows. Passing null makes ArrayList.addAll throw.
     */
    void setData(ArrayList<PackageAlertItemData> packageAlertItemData){
        data.clear();
        data.addAll(packageAlertItemData);
        notifyDataSetChanged();
    }
    @Override
    public CommonListDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gg_package_alert_item,parent,false);

        return  new CommonListDialogViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final CommonListDialogViewHolder holder, final int position) {
        PackageAlertItemData disPlayData = data.get(position);

        if (data.size() < 1) {
            holder.checkBox.setVisibility(View.GONE);
            mListener.select(position, data);
        } else {
            // A selectable row shows its checkbox, and the checkbox's selected state reflects
            // isSelect.
            if(disPlayData.selectable){
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setSelected(disPlayData.isSelect);
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the position captured at bind time. It flips that item's flag,
                        // rebinds every row, and then reports the items that are now selected.
                        boolean select = !data.get(position).isSelect ;
                        data.get(position).isSelect = select;
                        notifyDataSetChanged();
                        mListener.select(position,getCurrentSelectData());
                    }
                });
            }else{
                // 只读
                holder.checkBox.setVisibility(View.GONE);
                // Removes any click handler left on a recycled holder by an earlier selectable
                // row.
                holder.container.setOnClickListener(null);
            }
            // Reports on every bind as well, so the listener already knows the selection when the
            // list first appears.
            mListener.select(position,getCurrentSelectData());
        }

        if (!TextUtils.isEmpty(disPlayData.imageUrl)) {
            // Asks for an image URL sized to the square item dimension for both width and height.
            final String imageUrl = ImageStrategyDecider.decideUrl(disPlayData.imageUrl,
                    (int)holder.pkgImg.getContext().getResources().getDimension(R.dimen.package_alert_item_image_size),
                    (int)holder.pkgImg.getContext().getResources().getDimension(R.dimen.package_alert_item_image_size),null) ;
            // The tag records which URL this holder expects. The load callback below checks it
            // before showing the image.
            holder.pkgImg.setTag(imageUrl);
            ImageLoaderSupport.getInstance().loadImage(imageUrl,
                    new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String requestUrl) {
                    // Rounds the corners by 4dp on the loader's callback thread, before handing
                    // the bitmap to the UI thread.
                    final Bitmap finalBitmap = RoundBitmapTransformation.transform(bitmap, DensityUtil.dp2px(holder.pkgImg.getContext(),4), RoundBitmapTransformation.CornerType.ALL);
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The bitmap is dropped if it was recycled, or if the holder has been
                            // rebound to another URL since the load began.
                            if( !finalBitmap.isRecycled() && imageUrl.equals(holder.pkgImg.getTag())){
                                holder.pkgImg.setImageBitmap(finalBitmap);
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable throwable) {

                }
            });
        } else {
            // Clearing the tag stops a still-pending load for the old URL from filling this row.
            holder.pkgImg.setTag(null);
            holder.pkgImg.setImageDrawable(null);
        }

        if (!TextUtils.isEmpty(disPlayData.title)) {
            holder.tvDetail.setText(disPlayData.title);
        } else {
            // Reset explicitly so that a recycled holder does not keep an older row's title.
            holder.tvDetail.setText("");
        }

    }



    @NonNull
    private ArrayList<PackageAlertItemData> getCurrentSelectData() {
        ArrayList<PackageAlertItemData> list = new ArrayList<>();
        for(PackageAlertItemData data : data ){
            if(data.isSelect ){
                list.add(data);
            }
        }
        return list;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }



    public class CommonListDialogViewHolder extends RecyclerView.ViewHolder{

        /**
         * These field initializers run after super(itemView), so itemView is already set when
         * findViewById is called.
         */
        CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);
        ImageView pkgImg = (ImageView) itemView.findViewById(R.id.iv_package_img);
        TextView tvDetail = (TextView) itemView.findViewById(R.id.tv_detail);
        View container = itemView.findViewById(R.id.cl_root);

        public CommonListDialogViewHolder(View itemView){
            super(itemView);
        }
    }

    interface OnItemSelect{
        public void select(int position,ArrayList<PackageAlertItemData> selectedData);
    }


}
