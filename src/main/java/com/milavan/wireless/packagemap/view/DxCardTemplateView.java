package com.milavan.wireless.packagemap.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView;
import com.milavan.wireless.packagelist.dxcard.CNDXCardManager;
import com.milavan.wireless.packagelist.entity.DXTemplateDOT;
import com.milavan.wireless.packagelist.presentation.IPackageListPresent;

/**
 * Builds the DX view of a package card: the template its protocol names, from the presenter's card
 * manager, bound to the card's data. Null when the presenter, the protocol or the view is missing.
 */
public class DxCardTemplateView extends FrameLayout {

    public DxCardTemplateView(Context context) {
        super(context);
    }

    public CNDxView createDxView(IPackageListPresent presenter, DXTemplateDOT item) {
        if (presenter == null || item == null || item.dxProtocol == null) {
            return null;
        }
        CNDXCardManager dxCardManager = presenter.getDxCardManager();
        if (dxCardManager == null) {
            return null;
        }
        DinamicXJsModel model = new DinamicXJsModel();
        model.name = item.dxProtocol.componentType;
        try {
            model.version = Long.parseLong(item.dxProtocol.version);
        } catch (NumberFormatException e) {
            model.version = 0;
        }
        model.url = item.dxProtocol.templateUrl;
        CNDxView dxView = dxCardManager.fetchTemplateAndView(getContext(), model);
        if (dxView != null) {
            dxView.swapRenderData(item.data);
        }
        return dxView;
    }
}
