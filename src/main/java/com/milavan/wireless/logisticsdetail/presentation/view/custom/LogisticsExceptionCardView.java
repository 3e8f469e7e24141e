/*
 * Fills a shipment exception card from an ExceptionDetail: title, description and default text,
 * plus an icon and a background that are both chosen from the entity's integer type. init inflates
 * the layout, caches the child views and hides the card. setExceptionInfo only sets content, so
 * the card stays GONE until a caller changes its visibility.
 */
package com.milavan.wireless.logisticsdetail.presentation.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.logisticsdetail.data.api.entity.ExceptionDetail;

import unnamed.AppResources;

/**
 *
 * 物流详情页面运单异常卡片
 *
 */
public class LogisticsExceptionCardView extends RelativeLayout {

    public final static String TAG = LogisticsExceptionCardView.class.getSimpleName();

    private ImageView mIconView;

    private TextView mTitleView;

    private TextView descView;

    private RelativeLayout infoLayout;

    private TextView defaultTextView;

    public LogisticsExceptionCardView(Context context) {
        this(context, null);
    }

    /**
     * Calls super directly with style 0 instead of chaining, so each constructor calls init
     * itself.
     */
    public LogisticsExceptionCardView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    public LogisticsExceptionCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * 初始化
     */
    private void init() {
        // 默认不显示
        setVisibility(GONE);
        // Inflating with this as root adds the layout's views to this RelativeLayout and returns
        // this, so the lookups below search this view's own tree.
        View rootView = inflate(getContext(), AppResources.layout.logistics_exception_view_layout, this);
        mIconView = (ImageView)rootView.findViewById(AppResources.id.exception_icon);
        mTitleView = (TextView)rootView.findViewById(AppResources.id.exception_title);
        descView = (TextView)rootView.findViewById(AppResources.id.exception_title2);
        defaultTextView = (TextView) rootView.findViewById(AppResources.id.exception_time);
        infoLayout = (RelativeLayout)rootView.findViewById(AppResources.id.exception_info_layout);

    }

    /**
     * 设置数据，将之到卡片上去
     */
    public void setExceptionInfo(ExceptionDetail entity) {

        // The entity must not be null. Icon and background are picked from the same type, so they
        // always match: type 3, for example, gives the type-3 icon on the type-3 background.
        mTitleView.setText(entity.title);
        descView.setText(entity.desc);
        infoLayout.setBackgroundResource(getBackgroundResource(entity.type));
        mIconView.setImageResource(getIconResource(entity.type));
        defaultTextView.setText(entity.defaultExceptionText);
    }

    /**
     * Maps types 1 to 5 to an icon; any other value, including 0 or a negative, keeps the initial
     * type-1 icon. Case 5 has no break but falls into default, which only breaks, so the result is
     * the same.
     */
    private int getIconResource(int type) {
        int iconResId = AppResources.drawable.logistic_baoxue;
        switch (type) {
            case 1:
                iconResId = AppResources.drawable.logistic_baoxue;
                break;
            case 2:
                iconResId = AppResources.drawable.logistic_baoyu;
                break;
            case 3:
                iconResId = AppResources.drawable.logistic_dizi;
                break;
            case 4:
                iconResId = AppResources.drawable.logistic_tufa;
                break;
            case 5:
                iconResId = AppResources.drawable.logistic_zhengzhi;
                default:
                    break;
        }
        return iconResId;
    }

    /**
     * Same mapping for the background, with the same type-1 fallback for values outside 1 to 5.
     */
    private int getBackgroundResource(int type) {
        int backgroundId = AppResources.drawable.logistic_baoxue_bg;
        switch (type) {
            case 1:
                backgroundId = AppResources.drawable.logistic_baoxue_bg;
                break;
            case 2:
                backgroundId = AppResources.drawable.logistic_baoyu_bg;
                break;
            case 3:
                backgroundId = AppResources.drawable.logistic_dizi_bg;
                break;
            case 4:
                backgroundId = AppResources.drawable.logistic_tufa_bg;
                break;
            case 5:
                backgroundId = AppResources.drawable.logistic_zhengzhi_bg;
            default:
                    break;
        }
        return backgroundId;
    }

}
