/*
 * Fills a third-party business card from a LogisticsServiceCardThirdBussiness: an optional icon, a
 * highlighted title, and one link that is either a text label or a ServiceOperationButton. A null
 * model hides the whole card; otherwise the card is shown and each part is set or hidden from its
 * own field. Link clicks go to the stored js manager with that link's event mark.
 */
package com.taobao.milavan.logistic.ui.jsnewview.componnet.service;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardThirdBussiness;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.ui.jsnewview.componnet.ServiceOperationButton;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailTemplateBaseLayout;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;

/**
 *  功能描述：第三方业务模版
 */

public class LogisticDetailThirdBussinessTemplate extends LogisticDetailTemplateBaseLayout {

    private ImageView mIconImage;
    private TextView mContentTextView;
    private TextView mLinkTextView;
    private ServiceOperationButton mLinkButton;

    private LogisticDetailJsManager mJsManager;

    /**
     * The shorter constructors chain to the three-argument one with null attributes and a zero
     * default style.
     */
    public LogisticDetailThirdBussinessTemplate(Context context) {
        this(context,null);
    }

    public LogisticDetailThirdBussinessTemplate(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LogisticDetailThirdBussinessTemplate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.milavan_logistic_detail_template_third_bussiness;
    }

    @Override
    protected void initView() {
        mIconImage = (ImageView)findViewById(R.id.iv_icon);
        mContentTextView = (TextView)findViewById(R.id.tv_content);
        mLinkTextView = (TextView)findViewById(R.id.tv_link);
        mLinkButton = (ServiceOperationButton)findViewById(R.id.button_link);
    }

    public void setData(final LogisticsServiceCardThirdBussiness thirdBussiness, LogisticsPackageDO lpdo, LogisticDetailJsManager jsManager) {
        // Stored before the null check so that the click listeners, which read this field when
        // clicked rather than when set, use the newest manager.
        mJsManager = jsManager;
        if (thirdBussiness == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The icon shows only when both the image object and its URL are present; a non-null image
        // with an empty URL still hides it.
        if (thirdBussiness.iconImage != null && !TextUtils.isEmpty(thirdBussiness.iconImage.imageUrl)) {
            mIconImage.setVisibility(View.VISIBLE);
            LogisticDetailUIUtil.setImageByUrl(mIconImage,thirdBussiness.iconImage.imageUrl,false,0);
        } else {
            mIconImage.setVisibility(View.GONE);
        }

        // A null title leaves whatever text the view already had.
        if (thirdBussiness.titleLabel != null) {
            LogisticDetailUIUtil.setTextViewHighLight(mContentTextView, thirdBussiness.titleLabel.text,thirdBussiness.titleLabel.highlightText);
        }

        // The text link wins over the button: if both are present, only the text link is shown and
        // wired.
        if (thirdBussiness.linkTextLabel != null) {
            mLinkTextView.setVisibility(VISIBLE);
            mLinkButton.setVisibility(GONE);
            LogisticDetailUIUtil.setTextViewHighLight(mLinkTextView,thirdBussiness.linkTextLabel.text,thirdBussiness.linkTextLabel.highlightText);
            mLinkTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing without a manager or with an empty event mark.
                    if (mJsManager != null && !TextUtils.isEmpty(thirdBussiness.linkTextLabel.eventMark)) {
                        mJsManager.packageButtonClick(thirdBussiness.linkTextLabel.eventMark);
                    }
                }
            });
        } else if (thirdBussiness.linkButton != null) {
            mLinkButton.setVisibility(VISIBLE);
            mLinkTextView.setVisibility(GONE);
            // A view holds one click listener, so the listener set just below replaces any the
            // button may have set for itself in setData.
            mLinkButton.setData(thirdBussiness.linkButton,mJsManager,lpdo);
            mLinkButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mJsManager != null && !TextUtils.isEmpty(thirdBussiness.linkButton.eventMark)) {
                        mJsManager.packageButtonClick(thirdBussiness.linkButton.eventMark);
                    }
                }
            });
        } else {
            // With neither link type, both link views are hidden and only the icon and title
            // remain.
            mLinkTextView.setVisibility(View.GONE);
            mLinkButton.setVisibility(View.GONE);
        }
    }

}
