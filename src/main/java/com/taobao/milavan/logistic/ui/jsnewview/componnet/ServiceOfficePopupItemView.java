/*
 * Renders one entry of a service popup list as an icon, a title and a subtitle. The constructors
 * inflate a layout and bind its child views. setData then fills them from a
 * LogisticsServiceOfficePopupContentItemData, drawing the highlighted part of each label in one
 * color resource. As in the sibling row view, every method first checks the static $ipChange hook
 * and forwards its call when the hook is set.
 */
package com.taobao.milavan.logistic.ui.jsnewview.componnet;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.milavan.logistic.js.entity.LogisticsServiceOfficePopupContentItemData;
import com.taobao.milavan.logistic.util.LogisticViewUtils;

public class ServiceOfficePopupItemView extends LinearLayout {
    /**
     * When this static hook holds an IpChange, the methods hand their arguments to ipc$dispatch
     * instead of running locally.
     */
    public static transient volatile IpChange $ipChange;
    private RelativeLayout popupLayout;
    private TextView mTitleTv;
    private ImageView iconImage;
    private TextView mSubTitleTv;
    private Context mContext;

    public ServiceOfficePopupItemView(Context context) {
        this(context, null);
    }

    public ServiceOfficePopupItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the child-view fields are bound once, before
     * setData can use them.
     */
    public ServiceOfficePopupItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
        } else {
            // The layout is inflated into this view as its root, so the lookups that follow search
            // its new children.
            LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_service_office_popup_item, this);
            popupLayout = (RelativeLayout) findViewById(R.id.layout_popup_item);
            mTitleTv = (TextView) findViewById(R.id.popup_item_tv_title);
            iconImage = (ImageView) findViewById(R.id.popup_item_iv_image);
            mSubTitleTv = (TextView) findViewById(R.id.popup_item_tv_subtitle);
        }
    }

    public void setData(LogisticsServiceOfficePopupContentItemData itemData, LogisticDetailJsManager jsManager) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("c7466fa1", new Object[]{this, itemData, jsManager});
        } else if (itemData == null) {
            this.setVisibility(View.GONE);
        } else {
            // The icon needs both an image object and a non-empty URL. Unlike the subtitle row, 0
            // is passed as the last loader argument instead of a drawable resource.
            if (itemData.iconImage != null && !TextUtils.isEmpty(itemData.iconImage.imageUrl)) {
                iconImage.setVisibility(View.VISIBLE);
                LogisticViewUtils.loadScaledImage(iconImage, itemData.iconImage.imageUrl, false, 0);
            } else {
                iconImage.setVisibility(View.GONE);
            }
            // A null label leaves the title view's earlier text in place. Otherwise the full text
            // and its highlight substring go to the helper, which applies the popup color.
            if (itemData.titleLabel != null) {
                LogisticViewUtils.setHighlightedTextWithColor(mTitleTv, itemData.titleLabel.text, itemData.titleLabel.highlightText, mContext.getResources().getColor(R.color.logistic_detail_guoguo_popup));
            }

            // The subtitle follows the same rule as the title: it is skipped when null and
            // otherwise highlighted with the same color resource.
            if (itemData.subTitleLabel != null) {
                LogisticViewUtils.setHighlightedTextWithColor(mSubTitleTv, itemData.subTitleLabel.text, itemData.subTitleLabel.highlightText, mContext.getResources().getColor(R.color.logistic_detail_guoguo_popup));
            }

        }
    }

    // Super-call dispatch for the hot-patch runtime; no method is handled here.
    public static Object ipc$super(ServiceOfficePopupItemView view, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()),
                "com/taobao/milavan/logistic/ui/jsnewview/componnet/ServiceOfficePopupItemView"));
    }
}
