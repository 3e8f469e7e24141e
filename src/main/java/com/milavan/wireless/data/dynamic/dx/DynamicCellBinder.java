package com.milavan.wireless.data.dynamic.dx;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.data.dynamic.DynamicCellLayoutInfo;
import com.milavan.wireless.data.dynamic.DynamicCellLayoutMarginInfo;
import com.milavan.wireless.data.dynamic.DynamicCellLayoutPaddingInfo;
import com.milavan.wireless.data.dynamic.DynamicCellRenderProtocol;
import com.milavan.wireless.data.dynamic.view.DxDynamicComponentView;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.List;

/**
 * Renders a dynamic cell's DX template and lays cells out by their layout info (margin and
 * padding in dp).
 */
public final class DynamicCellBinder {

    private DynamicCellBinder() {
    }

    /**
     * Renders the cell's DX template with its data, in the container's context, and returns the
     * template's root view sized width x height and free of any parent, for the caller to add.
     * Null when the cell, its render info or the manager is missing, or the template does not
     * render.
     */
    public static DXRootView bind(DynamicCellInfo info, ViewGroup container, int width, int height, CNDxManager dxManager) {
        if (info == null || info.getRender() == null || container == null || dxManager == null) {
            return null;
        }
        DxDynamicComponentView componentView = new DxDynamicComponentView(container.getContext(), dxManager);
        componentView.setRenderInfo(info.getRender());
        componentView.bind(info);
        DXRootView rootView = componentView.getInflateDxView();
        if (rootView == null) {
            return null;
        }
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        rootView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        return rootView;
    }

    /**
     * Replaces the container's children with the rendered cells, in list order, each sized
     * width x height; cells that do not render are left out.
     */
    public static void bindCells(List<DynamicCellInfo> cells, ViewGroup container, int width, int height, CNDxManager dxManager) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        if (cells == null) {
            return;
        }
        for (DynamicCellInfo cell : cells) {
            DXRootView rootView = bind(cell, container, width, height, dxManager);
            if (rootView != null) {
                container.addView(rootView);
            }
        }
    }

    /**
     * The DX template a render protocol names: its component type, version (-1 when not a number)
     * and download url. Null for a null protocol.
     */
    public static DXTemplateItem toTemplateItem(DynamicCellRenderProtocol protocol) {
        if (protocol == null) {
            return null;
        }
        DXTemplateItem item = new DXTemplateItem();
        item.name = protocol.getComponentType();
        item.templateUrl = protocol.getTemplateUrl();
        try {
            item.version = Long.parseLong(protocol.getVersion());
        } catch (NumberFormatException e) {
            item.version = -1;
        }
        return item;
    }

    /**
     * Gives warpLayout the cell's margin (inside layout) and its padding; a layout without margin
     * or padding leaves that side as it is.
     */
    public static void applyLayout(DynamicCellLayoutInfo layoutInfo, ViewGroup layout, ViewGroup warpLayout) {
        if (layoutInfo == null || layout == null || warpLayout == null) {
            return;
        }
        Context context = warpLayout.getContext();
        DynamicCellLayoutMarginInfo margin = layoutInfo.getMargin();
        if (margin != null) {
            ViewGroup.LayoutParams params = warpLayout.getLayoutParams();
            ViewGroup.MarginLayoutParams marginParams = params instanceof ViewGroup.MarginLayoutParams
                    ? (ViewGroup.MarginLayoutParams) params
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            marginParams.setMargins(DensityUtil.dp2px(context, margin.getLeft()), DensityUtil.dp2px(context, margin.getTop()),
                    DensityUtil.dp2px(context, margin.getRight()), DensityUtil.dp2px(context, margin.getBottom()));
            warpLayout.setLayoutParams(marginParams);
        }
        DynamicCellLayoutPaddingInfo padding = layoutInfo.getPadding();
        if (padding != null) {
            warpLayout.setPadding(DensityUtil.dp2px(context, padding.getLeft()), DensityUtil.dp2px(context, padding.getTop()),
                    DensityUtil.dp2px(context, padding.getRight()), DensityUtil.dp2px(context, padding.getBottom()));
        }
    }
}
