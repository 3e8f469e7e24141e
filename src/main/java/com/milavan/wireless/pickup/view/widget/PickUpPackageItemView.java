/*
 * Fills one package row of a pick-up list. createView inflates the row layout and caches its child
 * views in fields, so bind must run after it. bind picks a package from the PickUpSpotDTO and
 * copies its texts, picture and action flag onto those views. The picture loads asynchronously,
 * and the icon's tag holds the requested URL so each callback can check on the UI thread that the
 * row still shows that picture.
 */
package com.milavan.wireless.pickup.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.packagelist.view.adapter.ItemHelper;
import com.milavan.wireless.pickup.bifrost.IBifrostJsManager;
import com.milavan.wireless.pickup.entity.page.PickUpSpotDTO;
import com.milavan.wireless.pickup.entity.stationitem.PickUpLabelInfo;
import com.milavan.wireless.pickup.entity.stationitem.PickUpPackageDTO;
import com.milavan.wireless.pickup.view.adapter.AbsPickUpViewItem;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.tao.util.ImageStrategyDecider;

public class PickUpPackageItemView extends AbsPickUpViewItem {

    private TextView titleDescView;
    private TextView mTitle;
    private ImageView packageIconView;
    private TextView firstLineView;
    private ImageView moreActionView;
    private TextView secondLineView;
    private TextView thirdLineView;

    public PickUpPackageItemView(Context mContext, IBifrostJsManager bifrostManager) {
        super(mContext, bifrostManager);
    }

    @Override
    protected View createView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.pick_up_package_item_layout,null);

        mTitle = rootView.findViewById(R.id.pick_up_title);
        titleDescView = rootView.findViewById(R.id.pick_up_title_desc);
        packageIconView = rootView.findViewById(R.id.pick_up_package_icon);
        firstLineView = rootView.findViewById(R.id.pick_up_package_first_line_text);
        moreActionView = rootView.findViewById(R.id.pick_up_package_more_action);
        secondLineView = rootView.findViewById(R.id.pick_up_package_second_line_text);
        thirdLineView = rootView.findViewById(R.id.pick_up_package_third_line_text);

        return rootView;
    }

    @Override
    public void bind(PickUpSpotDTO mPickUpSpotDTO, int position) {
        // Positions count from 1 against packageItems, so position 1 reads packageItems.get(0). A
        // null spot or list leaves the views as an earlier bind left them.
        if(mPickUpSpotDTO == null
                || mPickUpSpotDTO.packageItems == null
                || position > mPickUpSpotDTO.packageItems.size()+1){
            return;
        }

        PickUpPackageDTO mPickUpPackageDTO = mPickUpSpotDTO.packageItems.get(position-1);
        if(mPickUpPackageDTO == null){
            return;
        }

        // Each empty optional text is set to GONE. A reused row is reset either way, so no text
        // from a previous package stays visible.
        if(!TextUtils.isEmpty(mPickUpPackageDTO.titleDesc)){
            titleDescView.setVisibility(View.VISIBLE);
            titleDescView.setText(mPickUpPackageDTO.titleDesc);
        }else{
            titleDescView.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(mPickUpPackageDTO.title)){
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(mPickUpPackageDTO.title);
        }else{
            mTitle.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(mPickUpPackageDTO.packagePicture)){
            // The picture URL and a 66dp square, converted to pixels, go through
            // ImageStrategyDecider.a. Its result is both the URL loaded and the tag for this
            // request.
            final String url = ImageStrategyDecider.a(mPickUpPackageDTO.packagePicture,
                    DensityUtil.dip2px(mContext,66),
                    DensityUtil.dip2px(mContext,66), null);
            // The tag must be set before loadImage, because a callback compares against it.
            // Example: the row is bound to picture A, then rebound to B before A finishes; A's
            // callback finds tag B and draws nothing.
            packageIconView.setTag(url);
            ImageLoaderSupport.getInstance().loadImage(url,new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String s) {
                    // A bitmap is drawn only if it is usable and the loader's key equals the
                    // requested URL; otherwise the default icon is shown.
                    if (bitmap != null && !bitmap.isRecycled() && !TextUtils.isEmpty(s) && url
                            .equals(s)){
                        // Views are touched only on the UI thread. The tag is checked again there
                        // because another bind can happen before this runs.
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (url.equals(packageIconView.getTag())) {
                                    packageIconView.setImageBitmap(bitmap);
                                }
                            }
                        });
                    }else{
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (url.equals(packageIconView.getTag())) {
                                    packageIconView.setImageResource(R.drawable.package_list_package_default_icon);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(packageIconView.getTag())) {
                                packageIconView.setImageResource(R.drawable.package_list_package_default_icon);
                            }
                        }
                    });
                }
            });
        }else{
            // Clearing the tag makes any load still pending for an earlier picture fail its equals
            // check, so it cannot replace this default icon.
            packageIconView.setTag(null);
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    packageIconView.setImageResource(R.drawable.package_list_package_default_icon);
                }
            });
        }

        setColorfulText(firstLineView, mPickUpPackageDTO.packageSlotR1, false);
        // The more-action icon shows only for a non-empty list; a null list counts as empty.
        if(mPickUpPackageDTO.actionButtonArray != null && mPickUpPackageDTO.actionButtonArray.size() > 0){
            moreActionView.setVisibility(View.VISIBLE);
        }else{
            moreActionView.setVisibility(View.GONE);
        }
        setColorfulText(secondLineView, mPickUpPackageDTO.packageSlotR2, false);
        setColorfulText(thirdLineView, mPickUpPackageDTO.packageSlotR3, true);
    }

    /**
     * Hides the line when the label or its text is empty. Only the third line gets a colour:
     * textColor goes through ItemHelper.convertHexToString and Color.parseColor. An empty value,
     * or any exception from either call, gives opaque grey 0xFF666666, so a reused line never
     * keeps a previous colour.
     */
    private void setColorfulText(TextView text, PickUpLabelInfo mPickUpLabelInfo, boolean isThird) {
        if (mPickUpLabelInfo == null || TextUtils.isEmpty(mPickUpLabelInfo.text)){
            text.setVisibility(View.GONE);
            return;
        }

        text.setVisibility(View.VISIBLE);
        text.setText(mPickUpLabelInfo.text);
        if(!isThird){
            return;
        }
        if(!TextUtils.isEmpty(mPickUpLabelInfo.textColor)){
            try{
                text.setTextColor(
                        Color.parseColor(
                                ItemHelper.convertHexToString(mPickUpLabelInfo.textColor)
                        )
                );
            }catch (Exception e){
                text.setTextColor(0xFF666666);
            }
        }else{
            text.setTextColor(0xFF666666);
        }
    }
}
