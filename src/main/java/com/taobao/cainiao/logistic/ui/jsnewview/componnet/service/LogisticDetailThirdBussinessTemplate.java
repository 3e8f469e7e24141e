/*
 * Fills a third-party business service card with an optional icon, a highlighted title, and at
 * most one link. The link is either a text row with an arrow image or an operation button.
 * Clicking either link form sends that element's eventMark to the js manager's packageButtonClick.
 * A divider shows only when the package holds more than one template. The manager is kept in a
 * field so click handlers use the one set by the latest setData.
 */
package com.taobao.cainiao.logistic.ui.jsnewview.componnet.service;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.js.entity.LogisticsDetailServiceTemplateBaseUI;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardThirdBussiness;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.ui.jsnewview.componnet.ServiceOperationButton;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailTemplateBaseLayout;
import com.taobao.milavan.logistic.util.LogisticViewUtils;

public class LogisticDetailThirdBussinessTemplate extends LogisticDetailTemplateBaseLayout {
    /**
     * When this holds a non-null object, each method forwards its call to it and returns without
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private ImageView iconView;
    private TextView contentView;
    private View dividerView;

    private RelativeLayout linkLayout;
    private TextView linkTextView;
    private ServiceOperationButton linkButton;
    private ImageView linkImageView;
    /**
     * The click handlers read this field when clicked, not when they are registered.
     */
    private LogisticDetailJsManager mJsManager;

    public LogisticDetailThirdBussinessTemplate(Context context) {
        this(context, null);
    }

    public LogisticDetailThirdBussinessTemplate(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailThirdBussinessTemplate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("bf537e55", new Object[]{this})).intValue();
        }
        // The layout must provide the seven ids that initView looks up.
        return R.layout.milavan_logistic_detail_template_third_bussiness;
    }

    @Override
    public void initView() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        iconView = (ImageView) findViewById(R.id.iv_icon);
        dividerView = findViewById(R.id.divider_view);
        contentView = (TextView) findViewById(R.id.tv_content);

        // Only one of linkLayout and linkButton is made visible by setData, and both are hidden
        // when the card has no link.
        linkLayout = (RelativeLayout) findViewById(R.id.layout_link);
        linkTextView = (TextView) findViewById(R.id.tv_link);
        linkImageView = (ImageView) findViewById(R.id.image_link);
        linkButton = (ServiceOperationButton) findViewById(R.id.button_link);
    }


    @Override
    public void setData(LogisticsDetailServiceTemplateBaseUI data, LogisticsPackageDO standardPackageDO, LogisticDetailJsManager mJsManager) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("53184a13", new Object[]{this, data, standardPackageDO, mJsManager});
            return;
        }
        // Cards of any other type are ignored and leave all views as they were.
        if (data != null && data instanceof LogisticsServiceCardThirdBussiness) {
            this.mJsManager=mJsManager;
            final LogisticsServiceCardThirdBussiness thirdBussiness = (LogisticsServiceCardThirdBussiness) data;
            if (thirdBussiness == null) {
                this.setVisibility(View.GONE);
            }
            this.setVisibility(View.VISIBLE);
            // For example, getTemplateArraySize() == 2 shows the divider, while 1 or a null
            // package hides it.
            if (standardPackageDO != null && standardPackageDO.getTemplateArraySize() > 1) {
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }
            // The icon shows only when iconImage exists and its url is non-empty. Otherwise it is
            // hidden, so no stale image remains.
            if (thirdBussiness.iconImage != null && !TextUtils.isEmpty(thirdBussiness.iconImage.imageUrl)) {
                iconView.setVisibility(View.VISIBLE);
                LogisticViewUtils.loadScaledImage(iconView, thirdBussiness.iconImage.imageUrl, false, 0);
            } else {
                iconView.setVisibility(View.GONE);
            }
            // If titleLabel is null, contentView keeps whatever text an earlier setData gave it.
            if(thirdBussiness.titleLabel!=null){
                LogisticViewUtils.setHighlightedText(contentView,thirdBussiness.titleLabel.text,thirdBussiness.titleLabel.highlightText);
            }
            // linkTextLabel wins: when both it and linkButton are present, only the text row is
            // shown and the button stays hidden.
            if (thirdBussiness.linkTextLabel != null) {
                linkLayout.setVisibility(View.VISIBLE);
                linkButton.setVisibility(View.GONE);
                // The arrow image is tinted with the common stroke color from resources.
                linkImageView.setColorFilter(getResources().getColor(R.color.logistic_detail_common_storke_color));
                LogisticViewUtils.setHighlightedText(linkTextView, thirdBussiness.linkTextLabel.text, thirdBussiness.linkTextLabel.highlightText);
                linkLayout.setOnClickListener(new OnClickListener() {
                    public static transient volatile IpChange $ipChange;
                    @Override
                    public void onClick(View v) {
                        IpChange clickChange = $ipChange;
                        if (clickChange != null && clickChange instanceof IpChange) {
                            clickChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                            return;
                        }
                        // A missing manager or an empty eventMark makes the click do nothing.
                        if (LogisticDetailThirdBussinessTemplate.this.mJsManager!=null&&!TextUtils.isEmpty(thirdBussiness.linkTextLabel.eventMark)){
                            LogisticDetailThirdBussinessTemplate.this.mJsManager.packageButtonClick(thirdBussiness.linkTextLabel.eventMark);
                        }
                    }
                });
            } else if (thirdBussiness.linkButton != null) {
                // The manager passed in here goes to the button directly. The click handler below
                // uses the stored field instead.
                linkButton.setVisibility(View.VISIBLE);
                linkLayout.setVisibility(View.GONE);
                linkButton.setData(thirdBussiness.linkButton,mJsManager,standardPackageDO);
                // A View holds one click listener, so registering this after setData makes it the
                // handler that stays in place.
                linkButton.setOnClickListener(new OnClickListener() {
                    public static transient volatile IpChange $ipChange;
                    @Override
                    public void onClick(View v) {
                        IpChange clickChange = $ipChange;
                        if (clickChange != null && clickChange instanceof IpChange) {
                            clickChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                            return;
                        }
                        if (LogisticDetailThirdBussinessTemplate.this.mJsManager!=null&&!TextUtils.isEmpty(thirdBussiness.linkButton.eventMark)){
                            LogisticDetailThirdBussinessTemplate.this.mJsManager.packageButtonClick(thirdBussiness.linkButton.eventMark);
                        }
                    }
                });
            } else {
                // With neither link, both link views are hidden so no leftover link from earlier
                // data stays visible.
                linkLayout.setVisibility(View.GONE);
                linkButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * No name is matched: the method name is hashed only for the message, and every call throws
     * InstantReloadException.
     */
    public static Object ipc$super(LogisticDetailThirdBussinessTemplate template, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()),
                "com/taobao/cainiao/logistic/ui/jsnewview/componnet/service/LogisticDetailThirdBussinessTemplate"));
    }
}
