package com.milavan.wireless.data.dynamic.view;

import android.content.Context;

import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.data.dynamic.DynamicCellRenderInfo;
import com.milavan.wireless.data.dynamic.DynamicCellRenderProtocol;
import com.taobao.android.dinamicx.DXRootView;

/**
 * A cell rendered by a DX template through the page's DX manager: the template named by the render
 * protocol, filled with the cell's data.
 */
public class DxDynamicComponentView extends DynamicComponentView {

    private final CNDxManager dxManager;
    private DynamicCellRenderInfo renderInfo;
    private CNDxView dxView;

    public DxDynamicComponentView(Context context, CNDxManager dxManager) {
        super(context);
        this.dxManager = dxManager;
    }

    public void setRenderInfo(DynamicCellRenderInfo renderInfo) {
        this.renderInfo = renderInfo;
    }

    /** The rendered template's root, null before the first render. */
    public DXRootView getInflateDxView() {
        return dxView == null ? null : dxView.getDxRootView();
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void bindData(DynamicCellInfo info) {
        if (info == null || dxManager == null) {
            return;
        }
        if (dxView != null) {
            dxManager.swapDxData(dxView, info.getData());
            return;
        }
        DynamicCellRenderInfo render = info.getRender() != null ? info.getRender() : renderInfo;
        DynamicCellRenderProtocol protocol = render == null ? null : render.getProtocol();
        if (protocol == null) {
            return;
        }
        DinamicXJsModel model = new DinamicXJsModel();
        model.name = protocol.getComponentType();
        model.url = protocol.getTemplateUrl();
        try {
            model.version = Long.parseLong(protocol.getVersion());
        } catch (NumberFormatException e) {
            model.version = -1;
        }
        dxView = dxManager.loadDxViewByLoadedTem(mContext, model, info.getData());
        if (dxView != null) {
            addView(dxView);
        }
    }
}
