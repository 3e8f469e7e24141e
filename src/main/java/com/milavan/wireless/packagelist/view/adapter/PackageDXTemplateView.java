/*
 * Renders one home-list card from a DXTemplateDOT using a DinamicX view created by
 * DxCardTemplateView. setItemInfo(DXTemplateDOT) styles the card background and wraps CubeX data
 * in place into a bizData/type envelope. It then creates a fresh DX view, tags it for snapshot
 * rendering and swaps it into mRootLayout, so initViews must have inflated that layout first.
 * computeMargins picks left/right and top/bottom margins from dimension resources according to the
 * card's position string. When $ipChange is set, most methods hand their call there instead of
 * running their body.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.packagelist.entity.DXTemplateDOT;
import com.milavan.wireless.packagemap.view.DxCardTemplateView;
import com.milavan.wireless.utils.DensityUtil;

/**
 * <p>
 * 首页主列表，DXTemplate 模板卡片展示
 */
public class PackageDXTemplateView extends BasePackageView {

    public static transient volatile IpChange $ipChange;

    private final static String TAG = "PackageDXTemplateView";

    // 首页主列表，DXTemplate 模板卡片展示，Layout
    private LinearLayout mRootLayout;

    public PackageDXTemplateView(Context context) {
        super(context);
    }

    public PackageDXTemplateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PackageDXTemplateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ffd024c5", new Object[]{this});
            return;
        }
        // Inflated with attachToRoot true, so the returned view is this card itself and
        // layout_root is looked up among its children.
        View rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.package_dx_template_container, this, true);
        mRootLayout = rootView.findViewById(R.id.layout_root);
    }

    /**
     * Without a dispatcher this overload does nothing; card content is bound only through
     * setItemInfo(DXTemplateDOT).
     */
    @Override
    public void setItemInfo(BasePackageModel model) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5d1a380c", new Object[]{this, model});
        }
    }

    public void setItemInfo(DXTemplateDOT item) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("4ffdf8d5", new Object[]{this, item});
            return;
        }

        // A null item leaves the view's visibility and its current card unchanged.
        if (item == null) {
            return;
        }

        setVisibility(VISIBLE);
        // A new DxCardTemplateView is made on every bind and is used only to create the DX view
        // below.
        DxCardTemplateView cardTemplateView = new DxCardTemplateView(mContext);

        // Background styling needs both a colour and a shadow type; if either is empty, the
        // background is cleared instead.
        if (!TextUtils.isEmpty(item.backgroundColor) && !TextUtils.isEmpty(item.shadowType)) {
            try {
                // Accepts hex written with a 0x prefix, e.g. 0xFF4400 becomes #FF4400; a value
                // that cannot be parsed is logged, and the previous background is left in place.
                int color = Color.parseColor(item.backgroundColor.replace("0x", "#"));
                applyBackgroundStyle(color, item.backgroundStrokeColor, item.backgroundStyle, item.shadowType, item.newStyle);
            } catch (Exception e) {
                MilavanLog.e(TAG, "slide Layout parse background color error");
            }
        } else {
            clearBackground();
        }
        //适用于cubex卡片
        if (item.isCubeXData
                && item.dxProtocol != null
                && !TextUtils.isEmpty(item.dxProtocol.componentType)
                && !(item.data instanceof JSONObject
                && item.data.containsKey("bizData")
                && item.dxProtocol.componentType.equals(item.data.get("type")))) {
            // item.data is replaced in place, so on a later bind of the same item the guard above
            // skips wrapping: after one pass, data is {bizData: original, type: componentType},
            // which already matches.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bizData", item.data);
            jsonObject.put("type", item.dxProtocol.componentType);
            item.data = jsonObject;
        }

        // If no DX view can be created, the previous card stays in mRootLayout untouched.
        CNDxView dxView = cardTemplateView.createDxView(mPresenter, item);
        if (dxView != null) {
            // The root holds one card at a time, so the old children are cleared before the new
            // view is added.
            mRootLayout.removeAllViews();
            RelativeLayout.LayoutParams layoutParams;
            // A configured height of 0 or more is converted from dp to pixels; a negative height
            // or a missing layout falls back to wrap_content.
            if (item.layout != null && item.layout.height > -1) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        DensityUtil.dp2px(mContext, item.layout.height));
            } else {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            // dinamicX 快照适配
            if (dxView.getDxRootView() != null) {
                // Stores this card's isSnapShotData flag on the DX root view under a fixed id.
                dxView.getDxRootView().setTag(R.id.package_list_item_is_render_by_snapshotdata, isSnapShotData);
                // mPresenter is dereferenced without a null check, so it must be set before
                // binding; the engine call is skipped when the card manager or its engine is
                // missing.
                if (mPresenter.getDxCardManager() != null && mPresenter.getDxCardManager().getEngine() != null) {
                    mPresenter.getDxCardManager().getEngine().m(dxView.getDxRootView());
                }
            }
            mRootLayout.addView(dxView, layoutParams);
        }
    }

    @Override
    public int[] computeMargins(Context context, String position, int defaultLeftRightMargin, int defaultTopBottomMargin, boolean isNewStyle) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (int[]) change.ipc$dispatch("c808821a", new Object[]{this, context, position, new Integer(defaultLeftRightMargin), new Integer(defaultTopBottomMargin), new Boolean(isNewStyle)});
        }

        // Switching on a null position string throws NullPointerException; unknown values fall to
        // default and return the passed-in margins unchanged.
        switch (position) {
            // "all" overrides both margins; the new style uses its own dimension resource, and
            // getDimension's float result is truncated to int.
            case "all":
                defaultLeftRightMargin = isNewStyle ? (int) context.getResources().getDimension(R.dimen.homepage_package_item_margin_new_style) : (int) context.getResources().getDimension(R.dimen.homepage_package_item_margin);
                defaultTopBottomMargin = isNewStyle ? (int) context.getResources().getDimension(R.dimen.homepage_package_item_margin_new_style) : (int) context.getResources().getDimension(R.dimen.homepage_package_item_margin);
                break;
            // "top-middle" replaces only the left/right margin and keeps the caller's top/bottom
            // value; "middle-bottom" below does the reverse.
            case "top-middle":
                defaultLeftRightMargin = isNewStyle ? (int) context.getResources().getDimension(R.dimen.homepage_package_item_margin_new_style) : (int) context.getResources().getDimension(R.dimen.homepage_package_item_margin);
                break;
            case "middle-bottom":
                defaultTopBottomMargin = isNewStyle ? (int) context.getResources().getDimension(R.dimen.homepage_package_item_margin_new_style) : (int) context.getResources().getDimension(R.dimen.homepage_package_item_margin);
                break;
            default:
                break;
        }

        // Index 0 is the left/right margin and index 1 the top/bottom margin.
        return new int[]{defaultLeftRightMargin, defaultTopBottomMargin};
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3896b092", new Object[]{this});
            return;
        }

        super.onDetachedFromWindow();
    }

    /**
     * Only one method-name hash is accepted, and it runs the superclass onDetachedFromWindow; any
     * other name throws InstantReloadException with the name and its hash.
     */
    public static Object ipc$super(PackageDXTemplateView view, String s, Object... os) throws InstantReloadException {
        if (s.hashCode() != 949399698) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/milavan/wireless/packagelist/view/adapter/PackageDXTemplateView"));
        }
        view.super$onDetachedFromWindow();
        return null;
    }

    /**
     * Gives the static ipc$super a way to reach BasePackageView's onDetachedFromWindow directly,
     * skipping this class's override and its dispatch check.
     */
    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
