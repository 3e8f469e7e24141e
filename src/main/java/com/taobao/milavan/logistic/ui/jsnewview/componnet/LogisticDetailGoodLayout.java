/*
 * Shows a package's goods card in one of two alternative layouts from one inflated template: a map
 * variant with icon, tag image and title, and a no-map variant with icon, title, subtitle and
 * description. The constructors inflate the template and cache the child views. setData must run
 * after that, because it fills those cached views. It hides the whole card when there is no card
 * data; otherwise it asks LogisticDetailDataUtil.isShowMap about the package, shows one variant
 * and hides the other. Taps on images and titles pass the element's eventMark to the JS manager's
 * packageButtonClick.
 */
package com.taobao.milavan.logistic.ui.jsnewview.componnet;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.milavan.logistic.js.entity.LogisticsDetailGoodsCardData;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;

public class LogisticDetailGoodLayout extends FrameLayout {

    private final Context mContext;

    /**
     * Views of the map variant, shown only when isShowMap returns true for the package.
     */
    private LinearLayout mGoodsLayout;
    private ImageView mIconImage;
    private ImageView mTagImage;
    private TextView mTitleTv;

    /**
     * Views of the no-map variant, which has no tag image but adds subtitle and description lines.
     */
    private LinearLayout mGoodsLayoutNoMap;
    private ImageView mIconNoMapImage;
    private TextView mTitleNoMapTv;
    private TextView mSubTitleNoMapTv;
    private TextView mDesNoMapTv;

    private LogisticsDetailGoodsCardData mGoodsCardData;
    /**
     * Package last passed to setData; it decides which variant is shown.
     */
    private LogisticsPackageDO mBagsData;
    /**
     * Kept only when card data is non-null; the click listeners use the captured jsManager
     * parameter rather than this field.
     */
    private LogisticDetailJsManager mJSManager;

    public LogisticDetailGoodLayout(Context context) {
        // The one- and two-argument constructors delegate down with null attributes and default
        // style 0, so every construction path reaches initView.
        this(context, null);
    }

    public LogisticDetailGoodLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailGoodLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Passing this as root attaches the template as children of this FrameLayout, so the
        // findViewById calls below resolve inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.milavan_logistic_detail_goods_template_layout, this);
        mGoodsLayout = (LinearLayout) findViewById(R.id.layout_goods_map);
        mIconImage = (ImageView) findViewById(R.id.image_icon_map);
        mTagImage = (ImageView) findViewById(R.id.image_tag_map);
        mTitleTv = (TextView) findViewById(R.id.tv_title_map);
        mGoodsLayoutNoMap = (LinearLayout) findViewById(R.id.layout_goods_no_map);
        mIconNoMapImage = (ImageView) findViewById(R.id.image_icon_no_map);
        mTitleNoMapTv = (TextView) findViewById(R.id.tv_title_no_map);
        mSubTitleNoMapTv = (TextView) findViewById(R.id.tv_subtitle_no_map);
        mDesNoMapTv = (TextView) findViewById(R.id.tv_des_no_map);
    }

    public void setData(final LogisticsDetailGoodsCardData goodsCardData, LogisticsPackageDO logisticsPackage, final LogisticDetailJsManager jsManager) {
        // Stored before the null check, so the package is kept even when the card is hidden.
        mBagsData = logisticsPackage;
        if (goodsCardData == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mJSManager = jsManager;
        // 是否显示地图
        if (LogisticDetailDataUtil.isShowMap(mBagsData)) {
            mGoodsLayout.setVisibility(VISIBLE);
            mGoodsLayoutNoMap.setVisibility(GONE);
            // The icon is bound only when a non-empty URL exists; otherwise no image is loaded and
            // no listener is attached here.
            if (goodsCardData.iconImage != null && !TextUtils.isEmpty(goodsCardData.iconImage.imageUrl)) {
                setImageByUrl(mIconImage, goodsCardData.iconImage.imageUrl);
                mIconImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // eventMark is read when the tap happens, from the captured card data; a
                        // tap with an empty mark or a null manager does nothing.
                        if (!TextUtils.isEmpty(goodsCardData.iconImage.eventMark) && jsManager != null) {
                            jsManager.packageButtonClick(goodsCardData.iconImage.eventMark);
                        }
                    }
                });
            }
            if (goodsCardData.titleLabel != null) {
                // TextView treats null text as empty, so a label with no text shows a blank title.
                mTitleTv.setText(goodsCardData.titleLabel.text);
                mTitleTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(goodsCardData.titleLabel.eventMark) && jsManager != null) {
                            jsManager.packageButtonClick(goodsCardData.titleLabel.eventMark);
                        }
                    }
                });
            }
            // The tag image exists only in the map variant and follows the same rule as the icon:
            // load and listen only for a non-empty URL.
            if (goodsCardData.tagImage != null && !TextUtils.isEmpty(goodsCardData.tagImage.imageUrl)) {
                setImageByUrl(mTagImage, goodsCardData.tagImage.imageUrl);
                mTagImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(goodsCardData.tagImage.eventMark) && jsManager != null) {
                            jsManager.packageButtonClick(goodsCardData.tagImage.eventMark);
                        }
                    }
                });
            }
        } else {
            mGoodsLayout.setVisibility(GONE);
            mGoodsLayoutNoMap.setVisibility(VISIBLE);
            // Same binding as the map branch, but aimed at the no-map icon view.
            if (goodsCardData.iconImage != null && !TextUtils.isEmpty(goodsCardData.iconImage.imageUrl)) {
                setImageByUrl(mIconNoMapImage, goodsCardData.iconImage.imageUrl);
                mIconNoMapImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(goodsCardData.iconImage.eventMark) && jsManager != null) {
                            jsManager.packageButtonClick(goodsCardData.iconImage.eventMark);
                        }
                    }
                });
            }
            if (goodsCardData.titleLabel != null) {
                mTitleNoMapTv.setText(goodsCardData.titleLabel.text);
                mTitleNoMapTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(goodsCardData.titleLabel.eventMark) && jsManager != null) {
                            jsManager.packageButtonClick(goodsCardData.titleLabel.eventMark);
                        }
                    }
                });
            }
            // Subtitle and description are plain text with no click handling, and appear only in
            // the no-map variant.
            if (goodsCardData.subTitleLabel != null) {
                mSubTitleNoMapTv.setText(goodsCardData.subTitleLabel.text);
            }
            if (goodsCardData.desLabel != null) {
                mDesNoMapTv.setText(goodsCardData.desLabel.text);
            }
        }
    }

    private void setImageByUrl(ImageView imageView, String imageUrl) {
        // All image loading in this card goes through this one helper call with fixed extra
        // arguments.
        LogisticDetailUIUtil.setImageByUrl(imageView, imageUrl, false, 0);
    }

}
