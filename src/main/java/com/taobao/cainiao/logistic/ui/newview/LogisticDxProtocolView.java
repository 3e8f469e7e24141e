/*
 * Renders a template section with DinamicX from a LogisticMtopTemplateModel, placing the result
 * inside rootLayout. setData wraps the model's data string and render protocol in a
 * LogisticsDxData. On the first render it starts the template download, obtains a CNDxView from
 * the shared LogisticDxManager and adds it to the root layout. Later renders reuse that view and
 * only swap in newly parsed JSON data. rootLayout is assigned in initView, which must have run
 * before setData.
 */
package com.taobao.cainiao.logistic.ui.newview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.R;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopTemplateModel;
import com.taobao.cainiao.logistic.js.entity.ui.LogisticsDxData;
import com.taobao.cainiao.logistic.ui.view.component.protocol.LogisticDetailProtocolTemplateBaseLayout;
import unnamed.DisplayUtil;
import com.taobao.milavan.util.NumberUtils;

import unnamed.LogisticActionClickHandler;
import unnamed.LogisticDxManager;

public class LogisticDxProtocolView extends LogisticDetailProtocolTemplateBaseLayout {

    private final LogisticDxManager dxManager;
    private LinearLayout rootLayout;
    /**
     * Null until the first render, and kept from then on.
     */
    public CNDxView dxView;
    public LogisticDxProtocolView(Context context) {
        this(context, null);
    }

    public LogisticDxProtocolView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDxProtocolView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        this.dxManager = LogisticDxManager.getInstance();
        this.dxManager.getEngine().a(4878106719499717431L, new LogisticActionClickHandler());

    }

    @Override
    public int getLayoutId() {
        return R.layout.milavan_logistic_detail_protocol_template_dx;
    }

    @Override
    public void initView() {
        this.rootLayout = (LinearLayout) this.findViewById(R.id.layout_root);
    }

    @Override
    public void setData(LogisticMtopTemplateModel model) {
        // Without the flag, the view is laid out at the full screen width.
        setData(model, false);
    }

    /**
     * A null model does nothing. A non-null model must have a non-null render.
     */
    public void setData(LogisticMtopTemplateModel model, boolean needWrapContentSize) {
        if (model == null) {
            return;
        }
        LogisticsDxData dxViewData = new LogisticsDxData();
        dxViewData.dxData = model.data;
        dxViewData.dxView = model.render.protocol;
        this.renderDxView(dxViewData, this.rootLayout, needWrapContentSize);
    }

    private void renderDxView(LogisticsDxData viewData, LinearLayout rootLayout, boolean needWrapContentSize) {
        // The template name, version and URL are read only on the first render. A later model with
        // a different template still reuses the existing view.
        if (this.dxView == null) {
            DXTemplateItem dxTemplateItem = new DXTemplateItem();
            dxTemplateItem.name = viewData.dxView.componentType;
            // The version string is converted to a long through NumberUtils, for both the download
            // item and the fetch model.
            dxTemplateItem.version = NumberUtils.parseLong(viewData.dxView.version);
            dxTemplateItem.templateUrl = viewData.dxView.templateUrl;
            this.dxManager.downloadDxTemplate(dxTemplateItem);
            DinamicXJsModel dxTemplate = new DinamicXJsModel();
            dxTemplate.name = viewData.dxView.componentType;
            dxTemplate.version = NumberUtils.parseLong(viewData.dxView.version);
            dxTemplate.url = viewData.dxView.templateUrl;
            this.dxView = this.dxManager.fetchTemplateAndView(this.mContext, dxTemplate);
            int screenWidth = DisplayUtil.getDisplayMetrics(this.mContext).widthPixels;
            // Clearing the root first makes sure it holds only this one DinamicX view.
            rootLayout.removeAllViews();
            // -2 is the platform's WRAP_CONTENT value. The width is either wrapped or the screen
            // width in pixels, and the height is always wrapped.
            RelativeLayout.LayoutParams axisLayoutParams = new RelativeLayout.LayoutParams(needWrapContentSize ? -2 : screenWidth, -2);
            rootLayout.addView(this.dxView, axisLayoutParams);
        }

        // The data must parse to a JSON object for this cast to succeed. A top-level array or
        // scalar would fail here.
        JSONObject data = (JSONObject) JSON.parse(viewData.dxData);
        this.dxManager.swapDxData(this.dxView, data);
    }


}
