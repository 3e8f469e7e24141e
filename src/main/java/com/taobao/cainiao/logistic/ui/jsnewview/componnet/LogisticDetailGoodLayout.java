/*
 * Renders a goods card in one of two inflated layouts, picked by whether
 * LogisticsPackageUtil2.canShowMap accepts the package. The constructor inflates the template once
 * and caches its child views. setData then either hides the whole card when it gets no data, or
 * shows one layout, hides the other and fills the visible one from the card data. Clickable parts
 * pass their eventMark to the supplied LogisticDetailJsManager through packageButtonClick. setData
 * must run after construction and may be called again; each call rebinds only the parts whose data
 * is present.
 */
package com.taobao.cainiao.logistic.ui.jsnewview.componnet;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.milavan.logistic.js.entity.LogisticsDetailGoodsCardData;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.taobao.milavan.logistic.util.LogisticViewUtils;

public class LogisticDetailGoodLayout extends FrameLayout {

    private final Context mContext;

    private RelativeLayout mapLayout;
    private ImageView mapIconImage;
    private ImageView mapTagImage;
    private TextView mTitleTv;

    private LinearLayout noMapLayout;
    private ImageView noMapIconImage;
    private TextView noMapTitleTv;
    private TextView noMapSubTitleTv;
    private TextView noMapDesTv;

    private LogisticsDetailGoodsCardData goodsCardData;
    private LogisticsPackageDO logisticsPackage;
    private LogisticDetailJsManager mJSManager;

    public LogisticDetailGoodLayout(Context context) {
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

    /**
     * Inflates straight into this view, so the layout's children become children of this card; the
     * findViewById lookups below only find anything because they run after the inflate call.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.milavan_logistic_detail_goods_template_layout, this);
        mapLayout = findViewById(R.id.layout_goods_map);
        mapIconImage = findViewById(R.id.image_icon_map);
        mapTagImage = findViewById(R.id.image_tag_map);
        mTitleTv = findViewById(R.id.tv_title_map);

        noMapLayout = findViewById(R.id.layout_goods_no_map);
        noMapIconImage = findViewById(R.id.image_icon_no_map);
        noMapTitleTv = findViewById(R.id.tv_title_no_map);
        noMapSubTitleTv = findViewById(R.id.tv_subtitle_no_map);
        noMapDesTv = findViewById(R.id.tv_des_no_map);
    }

    /**
     * The package is stored before the null check, so it changes even when the card is hidden,
     * while the manager field changes only for non-null data. The listeners below capture the
     * manager parameter rather than the field, so each one keeps the manager from the call that
     * set it.
     */
    public void setData(final LogisticsDetailGoodsCardData data, LogisticsPackageDO pg, final LogisticDetailJsManager manager) {
        this.logisticsPackage = pg;
        if (data == null) {
            this.setVisibility(View.GONE);
            return;
        }
        this.setVisibility(View.VISIBLE);
        mJSManager = manager;
        // The map layout shows icon, title and tag, and the no-map layout shows icon, title,
        // subtitle and description. So subTitleLabel and desLabel are ignored when the map can
        // show, and tagImage is ignored when it cannot.
        if (LogisticsPackageUtil2.canShowMap(logisticsPackage)) {
            mapLayout.setVisibility(VISIBLE);
            noMapLayout.setVisibility(GONE);

            //icon
            if (data.iconImage != null && !TextUtils.isEmpty(data.iconImage.imageUrl)) {
                // The image and listener are set only when a non-empty URL exists; otherwise the
                // ImageView keeps whatever image and listener an earlier setData call gave it.
                loadImage(mapIconImage, data.iconImage.imageUrl);
                mapIconImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // eventMark is read when the click happens, not when the listener is set,
                        // and an empty mark or a null manager makes the click do nothing.
                        if (!TextUtils.isEmpty(data.iconImage.eventMark) && null != manager) {
                            manager.packageButtonClick(data.iconImage.eventMark);
                        }
                    }
                });
            }
            //title
            if (data.titleLabel != null) {
                // A present titleLabel sets both text and listener even if its text is null, while
                // an absent titleLabel leaves the previous title and listener in place.
                mTitleTv.setText(data.titleLabel.text);
                mTitleTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(data.titleLabel.eventMark) && null != manager) {
                            manager.packageButtonClick(data.titleLabel.eventMark);
                        }
                    }
                });
            }
            //tag
            if (data.tagImage != null && !TextUtils.isEmpty(data.tagImage.imageUrl)) {
                loadImage(mapTagImage, data.tagImage.imageUrl);
                mapTagImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(data.tagImage.eventMark) && null != manager) {
                            manager.packageButtonClick(data.tagImage.eventMark);
                        }
                    }
                });
            }
        } else {
            // The no-map views follow the same binding rules as the map branch above.
            mapLayout.setVisibility(GONE);
            noMapLayout.setVisibility(VISIBLE);

            //icon
            if (data.iconImage != null && !TextUtils.isEmpty(data.iconImage.imageUrl)) {
                loadImage(noMapIconImage, data.iconImage.imageUrl);
                noMapIconImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(data.iconImage.eventMark) && null != manager) {
                            manager.packageButtonClick(data.iconImage.eventMark);
                        }
                    }
                });
            }
            //title
            if (data.titleLabel != null) {
                noMapTitleTv.setText(data.titleLabel.text);
                noMapTitleTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(data.titleLabel.eventMark) && null != manager) {
                            manager.packageButtonClick(data.titleLabel.eventMark);
                        }
                    }
                });
            }

            //subTitle
            if (data.subTitleLabel != null) {
                // Subtitle and description only set text; they get no click handling and are left
                // unchanged when their label is absent.
                noMapSubTitleTv.setText(data.subTitleLabel.text);
            }

            //des
            if (data.desLabel != null) {
                noMapDesTv.setText(data.desLabel.text);
            }
        }
    }

    /**
     * Every image in this card goes through the same loadScaledImage call with the fixed extra
     * arguments false and 0.
     */
    private void loadImage(ImageView iv, String imageUrl) {
        LogisticViewUtils.loadScaledImage(iv, imageUrl, false, 0);
    }

}
