/*
 * A floating tip made of a text label and a triangle pointer. getLayoutId names the layout
 * resource, initView caches the two child views from it, and the setters then adjust them; all
 * setters except the margin one do nothing while the views are still null. When used as a click
 * listener, a click hides the whole tip.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.js.entity.LogisticsDetailServiceTemplateBaseUI;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailTemplateBaseLayout;
import com.taobao.cainiao.logistic.ui.view.customer.TriangleView;
import com.milavan.wireless.utils.DensityUtil;
public class LogisticDetailFeedbackFloatingTip extends LogisticDetailTemplateBaseLayout implements View.OnClickListener {
    public static final int DEFAULT_HEIGHT = 23;
    private TextView tipText;
    private TriangleView triangleView;

    public LogisticDetailFeedbackFloatingTip(Context context) {
        this(context, null);
    }

    public LogisticDetailFeedbackFloatingTip(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LogisticDetailFeedbackFloatingTip(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override // com.taobao.cainiao.logistic.ui.view.component.protocol.LogisticDetailTemplateBaseLayout
    public int getLayoutId() {
        return R.layout.milavan_logistic_detail_feedback_floating_tip;
    }

    @Override
    public void initView() {
        this.tipText = (TextView) findViewById(R.id.floating_tip_text);
        this.triangleView = (TriangleView) findViewById(R.id.floating_triangle);
    }

    /**
     * Null or empty text is ignored, so the previous text stays shown rather than being cleared.
     */
    public void setTipText(String str) {
        TextView textView = this.tipText;
        if (textView != null && !TextUtils.isEmpty(str)) {
            this.tipText.setText(str);
        }
    }

    public void setTipTextSize(int i) {
        TextView textView = this.tipText;
        if (textView != null) {
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size is in scaled pixels and follows
            // the user's font-size setting.
            textView.setTextSize(2, i);
        }
    }

    public void setMaxTipTextSize(int i) {
        TextView textView = this.tipText;
        if (textView != null) {
            // Sets a maximum width, not a text size: i times 12 dp, converted to pixels, so 10
            // gives 120 dp.
            textView.setMaxWidth(DensityUtil.dip2px(this.mContext, i * 12));
        }
    }

    public void setTriangleViewVisible(int i) {
        TriangleView triangleView = this.triangleView;
        if (triangleView != null) {
            triangleView.setVisibility(i);
        }
    }

    public void setTriangleViewLeftMargin(int i) {
        // Has no null check, so initView must have run first, and the cast requires the triangle's
        // parent to be a LinearLayout. The new left margin is in pixels, and the other three
        // margins are kept.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.triangleView.getLayoutParams();
        layoutParams.setMargins(i, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        // Setting the params again makes the view request a new layout, which applies the changed
        // margin.
        this.triangleView.setLayoutParams(layoutParams);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // 8 is View.GONE, so the tip stops taking space as well as being hidden.
        setVisibility(8);
    }

    @Override // com.taobao.cainiao.logistic.ui.view.component.protocol.LogisticDetailTemplateBaseLayout
    public void setData(LogisticsDetailServiceTemplateBaseUI logisticsDetailServiceTemplateBaseUI, LogisticsPackageDO logisticsPackageDO, LogisticDetailJsManager logisticDetailJsManager) {
    }
}
