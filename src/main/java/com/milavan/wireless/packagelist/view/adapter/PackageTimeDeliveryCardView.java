/*
 * Shows a delivery card with a status text, a station name, an expected delivery time, a rounded
 * avatar and a header that can be tapped. initViews inflates the layout, caches the views and
 * rounds the root's top two corners. setItemInfo then hides the card for other model types, logs
 * the model as JSON and hands it to bindCardData. That method sets each text to its field or to an
 * empty string and loads the avatar through ImageLoaderFacade. It enables the header tap and arrow
 * only when a button mark exists.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.packagelist.entity.PackageTimeDeliveryCardDTO;
import com.milavan.wireless.widget.view.roundcorner.RoundFrameLayout;

/**
 * 精准派送
 */

public class PackageTimeDeliveryCardView extends BasePackageView {

    private RelativeLayout headLayout;
    private AnyImageView headImage;
    private ImageView headRightArrow;
    private TextView headStatus;
    private TextView headStation;
    private TextView tvTime;
    private RelativeLayout timeDeliveryCard;
    private RoundFrameLayout rootView;


    public PackageTimeDeliveryCardView(Context context) {
        this(context, null);
    }

    public PackageTimeDeliveryCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageTimeDeliveryCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化View
     */
    @Override
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.package_time_delivery_card_container, this, true);
        rootView = (RoundFrameLayout)findViewById(R.id.package_time_delivery_card_rootview);
        timeDeliveryCard = (RelativeLayout)findViewById(R.id.time_delivery_card);
        headLayout = (RelativeLayout)findViewById(R.id.time_delivery_head_layout);
        headImage = (AnyImageView)findViewById(R.id.time_delivery_head_img);
        headStatus = (TextView)findViewById(R.id.time_delivery_head_status);
        tvTime = (TextView)findViewById(R.id.tv_time);
        headStation = (TextView)findViewById(R.id.time_delivery_head_station);
        headRightArrow = (ImageView)findViewById(R.id.time_delivery_head_right_arrow);

        // Only the top-left and top-right corners are rounded, with the shared card corner
        // dimension, once when the views are set up rather than on each bind.
        rootView.setTopLeftRadius((int) mContext.getResources().getDimension(R.dimen.homepage_item_background_corner));
        rootView.setTopRightRadius((int) mContext.getResources().getDimension(R.dimen.homepage_item_background_corner));
    }

    /**
     * 外部接口，用来设置精准派送卡片数据
     *
     */
    @Override
    public void setItemInfo(BasePackageModel item) {
        if (!(item instanceof PackageTimeDeliveryCardDTO)) {
            setVisibility(GONE);
            return;
        }
        // The whole model is serialized to JSON and logged on every valid bind, before the cast.
        MilavanLog.i(TAG, "TimeDeliveryCardData:setItemInfo: " + JSON.toJSONString(item));
        setVisibility(View.VISIBLE);

        PackageTimeDeliveryCardDTO data = (PackageTimeDeliveryCardDTO)item;

        bindCardData(data);
    }

    /**
     * 替换精准派送卡片数据
     */
    private void bindCardData(PackageTimeDeliveryCardDTO data) {
        if (data == null) {
            MilavanLog.i(TAG, "TimeDeliveryCardData: head data is null");
            setVisibility(GONE);
            return;
        }

        setVisibility(View.VISIBLE);
        // 替换状态文案
        if (!TextUtils.isEmpty(data.statusDesc)) {
            headStatus.setText(data.statusDesc);
        } else {
            headStatus.setText("");
        }

        // 替换参数站点
        setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(data.stationName)) {
            headStation.setText(data.stationName);
        } else {
            headStation.setText("");
        }

        // 替换预计派送时间
        if (!TextUtils.isEmpty(data.expectDeliverTimeDesc)) {
            tvTime.setText(data.expectDeliverTimeDesc);
        } else {
            tvTime.setText("");
        }

        // 替换头像
        AnyImageViewParam param = new AnyImageViewParam();
        // The placeholder and failure images are both the default station avatar, and the avatar
        // is drawn with 12-unit rounded corners rather than as a circle.
        param.setPlaceholderImage(R.drawable.iv_history_station_default_avatar);
        param.setFailureImage(R.drawable.iv_history_station_default_avatar);
        param.setRoundAsCircle(false);
        param.setRoundedCorners(12F);

        // An empty iconUrl, or an exception while parsing it, leaves the param without an image
        // URI; the exception is dropped.
        if (!TextUtils.isEmpty(data.iconUrl)) {
            try {
                Uri imgURL = Uri.parse(data.iconUrl);
                param.setImageURI(imgURL);
            } catch (Exception e) {
            }
        }

        // These calls set the radius again to 12 on all four corners and mark each corner as
        // rounded before the param goes to the loader together with headImage.
        param.setRoundedCorners(12F, 12F, 12F, 12F);
        param.setRoundedCorners(true, true, true, true);
        ImageLoaderFacade.getInstance().loadImage4(headImage, param);

        // The header becomes tappable, with a visible arrow, only when clickDetailListener has a
        // non-empty buttonMark. Otherwise the listener is cleared and the arrow hidden, so a
        // rebind cannot keep an old tap.
        if (data.clickDetailListener != null && !TextUtils.isEmpty(data.clickDetailListener.buttonMark)) {
            headLayout.setOnClickListener(new ButtonClickListener(mPresenter, mark, data.clickDetailListener.buttonMark));
            headRightArrow.setVisibility(View.VISIBLE);
        } else {
            headLayout.setOnClickListener(null);
            headRightArrow.setVisibility(GONE);
        }
    }


}
