/*
 * Builds the view for one group of logistics modules. A fixed layout is inflated into this
 * RelativeLayout once. setGroupData then clears the content column, applies the group's background
 * and margins, and turns each child entry's tag into a module type. The view factory builds a
 * template layout for that type, and each layout it returns is appended. The last group bound is
 * kept for getComponentData.
 */
package com.taobao.cainiao.logistic.ui.view.viewholder.wapper;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.js.entity.protocol.LogisticPageComponentModel;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailTemplateBaseLayout;
import com.taobao.cainiao.logistic.ui.view.viewholder.LogisticDetailViewFactory;
import com.taobao.cainiao.logistic.ui.view.viewholder.protocol.LogisticDetailPageModuleEnum;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.milavan.util.NumberUtils;

import unnamed.LogUtil2;

public class WrapperAbsLogisticItemGroupLayout extends RelativeLayout {

    private Context mContext;
    /**
     * These four defaults are in dp. Each is the fallback given to NumberUtils.parseInt for its
     * side of the margin list.
     */
    private static final int DEFAULT_MARGIN_LEFT = 6;
    private static final int DEFAULT_MARGIN_RIGHT = 6;
    private static final int DEFAULT_MARGIN_TOP = 0;
    private static final int DEFAULT_MARGIN_BOTTOM = 0;
    private RelativeLayout rootLayout;
    private LinearLayout contentLayout;
    private View goodsBackgroundView;
    private LogisticPageComponentModel componentData;

    public WrapperAbsLogisticItemGroupLayout(Context context) {
        this(context, null);
    }

    public WrapperAbsLogisticItemGroupLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapperAbsLogisticItemGroupLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Inflates straight into this view, so initView can find the child views by id right away.
        LayoutInflater.from(context).inflate(R.layout.layout_wrapper_logistic_item_group, this);
        initView();
    }

    private void initView() {
        rootLayout = (RelativeLayout)findViewById(R.id.layout_root);
        contentLayout = (LinearLayout)findViewById(R.id.layout_content);
        goodsBackgroundView = findViewById(R.id.layout_goods_background);
    }

    /**
     * Does nothing when the model is null or has no child entries; the old content then stays on
     * screen. On any other call it rebuilds the content column from scratch.
     */
    public void setGroupData(LogisticPageComponentModel componentData, LogisticsPackageDO packageDO, LogisticDetailJsManager logisticDetailJsManager) {
        if (componentData == null || componentData.group == null || componentData.group.isEmpty()) {
            return;
        }
        this.componentData = componentData;

        // Clears the modules from the last binding so rebinding a reused view does not stack them.
        contentLayout.removeAllViews();

        // The margin changes below are made on this params object in place.
        MarginLayoutParams contentLayoutParams = (MarginLayoutParams)contentLayout.getLayoutParams();
        // When showShadowGradient is false the root background is not touched and keeps whatever
        // it had before.
        if (componentData.showShadowGradient) {
            if (TextUtils.equals(componentData.tag, LogisticDetailPageModuleEnum.GOODS_CARD_MODULE_TYPE.tag)) {
                rootLayout.setBackgroundResource(R.drawable.logistic_goods_background_under_map);
            } else {
                rootLayout.setBackgroundResource(R.drawable.logistic_module_background_under_map);
            }
        }

        // The list is read as left, top, right, bottom and is used only if it has exactly four
        // entries. For example, ["12","0","12","8"] gives margins of dip2px 12, 0, 12 and 8.
        if (componentData.margin != null && componentData.margin.size() == 4) {
            contentLayoutParams.setMargins(
                    DensityUtil.dip2px(mContext, NumberUtils.parseInt(componentData.margin.get(0), DEFAULT_MARGIN_LEFT)),
                    DensityUtil.dip2px(mContext, NumberUtils.parseInt(componentData.margin.get(1), DEFAULT_MARGIN_TOP)),
                    DensityUtil.dip2px(mContext, NumberUtils.parseInt(componentData.margin.get(2), DEFAULT_MARGIN_RIGHT)),
                    DensityUtil.dip2px(mContext, NumberUtils.parseInt(componentData.margin.get(3), DEFAULT_MARGIN_BOTTOM)));
        }
        // Only the list's size is checked. The corner values themselves are not read; any four
        // entries choose the same drawable.
        if (componentData.radius != null && componentData.radius.size() == 4) {
            contentLayout.setBackgroundResource(R.drawable.logistic_detail_redpacket_background);
        }

        for (int i = 0; i < componentData.group.size(); i++) {
            LogisticPageComponentModel item = componentData.group.get(i);

            LogisticDetailPageModuleEnum type = LogisticDetailPageModuleEnum.create(item.tag);

            LogisticDetailTemplateBaseLayout logisticDetailTemplateBaseLayout =
                    LogisticDetailViewFactory.createTemplateLayout(getContext(), type, item.templateModel, packageDO, logisticDetailJsManager);
            // A type the factory cannot build is logged and skipped, and the other entries still
            // render.
            if (logisticDetailTemplateBaseLayout != null) {
                contentLayout.addView(logisticDetailTemplateBaseLayout);
                // For the service base info module, the top margin set here overrides the top
                // value from the margin list. It is 2dp with the goods background shown when
                // canShowMap passes, and 10dp with that background hidden otherwise.
                if (type == LogisticDetailPageModuleEnum.SERVICE_BASE_INFO_TYPE) {
                    if (LogisticsPackageUtil2.canShowMap(packageDO)) {
                        goodsBackgroundView.setVisibility(View.VISIBLE);
                        contentLayoutParams.topMargin = DensityUtil.dip2px(mContext, 2f);
                    } else {
                        contentLayoutParams.topMargin = DensityUtil.dip2px(mContext, 10f);
                        goodsBackgroundView.setVisibility(View.GONE);
                    }
                }
            } else {
                LogUtil2.e("setGroupData", "templateLayout is null");
            }
        }
    }

    public LogisticPageComponentModel getComponentData() {
        return componentData;
    }
}
