/*
 * Binds a DXTemplateDOT to a DinamicX card view and reuses the view already in mRootLayout when
 * its template identifier matches. setItemInfo turns the item's protocol into a DXTemplateItem and
 * obtains a cached or newly fetched CNDxView. It then applies the background, tags the root view
 * and lays it out, and finally swaps in render data built by buildDxData. When the card manager
 * cannot supply a view for the exact template, a download of that template is requested.
 * mPresenter and mRootLayout are shared by these steps, so initViews must run before binding, and
 * most methods first forward to $ipChange when it is set.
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
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.packagelist.dxcard.CNDXCardManager;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.packagelist.entity.DXTemplateDOT;
import com.milavan.wireless.packagelist.entity.PackageDxProtocol;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.android.dinamic.expressionv2.i;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

@TryCatchMonitor(moduleName = "QueryPackage")
/**
 * <p>
 * 首页主列表，DXTemplate 模板卡片展示
 */
public class PackageDXTemplateViewV2 extends BasePackageView {

    public static transient volatile IpChange $ipChange;

    private final static String TAG = "PackageDXTemplateViewV2";

    // 首页主列表，DXTemplate 模板卡片展示，Layout
    private LinearLayout mRootLayout;

    public PackageDXTemplateViewV2(Context context) {
        super(context);
    }

    public PackageDXTemplateViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PackageDXTemplateViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ffd024c5", new Object[]{this});
            return;
        }
        // attachToRoot true adds the layout under this view, so layout_root is found among its
        // children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.package_dx_template_container, this, true);
        mRootLayout = rootView.findViewById(R.id.layout_root);
    }

    @Override
    public void setItemInfo(BasePackageModel data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5d1a380c", new Object[]{this, data});
            return;
        }

        // Models of any other type, including null, are ignored and leave the current card as it
        // is.
        if (!(data instanceof DXTemplateDOT)) {
            return;
        }

        DXTemplateDOT item = (DXTemplateDOT) data;
        // A null protocol gives a null template item and therefore no view, so the method returns
        // before touching the background or layout.
        CNDxView dxView = obtainDxView(toDxTemplateItem(item.dxProtocol));
        if (dxView == null) {
            return;
        }
        // Background, snapshot tag and engine call run first, then layout puts the view into
        // mRootLayout, and only after that does swapRenderData supply its data.
        setDxViewBackground(item);
        initDxViewEvent(dxView);
        // A missing layout is passed as -1, which layoutDxView treats as wrap_content.
        layoutDxView(dxView, item.layout != null ? item.layout.height : -1);
        // buildDxData never returns null, so the view always receives an object, empty when the
        // item has no data.
        dxView.swapRenderData(buildDxData(item));
    }

    @Nullable
    private DXTemplateItem toDxTemplateItem(PackageDxProtocol dxProtocol) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (DXTemplateItem) change.ipc$dispatch("7a747e5f", new Object[]{this, dxProtocol});
        }

        if (dxProtocol == null) {
            return null;
        }
        // Only name, version and templateUrl are filled in; these three fields are what
        // createDxView passes on to the card manager.
        DXTemplateItem item = new DXTemplateItem();
        item.name = dxProtocol.componentType;
        item.version = i.toLong(dxProtocol.version);
        item.templateUrl = dxProtocol.templateUrl;
        return item;
    }


    private void initDxViewEvent(CNDxView dxView) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("e14138f2", new Object[]{this, dxView});
            return;
        }

        if (dxView == null) {
            return;
        }
        DXRootView dxRootView = dxView.getDxRootView();
        if (dxRootView != null) {
            // dinamicX 快照适配
            dxRootView.setTag(R.id.package_list_item_is_render_by_snapshotdata, isSnapShotData);
            // mPresenter is used here without a null check; the engine call itself is skipped when
            // the card manager or its engine is missing.
            CNDXCardManager dxCardManager = mPresenter.getDxCardManager();
            if (dxCardManager != null && dxCardManager.getEngine() != null) {
                dxCardManager.getEngine().m(dxRootView);
            }
        }
    }

    private void layoutDxView(CNDxView dxView, int dxViewConfigHeight) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("335a6f81", new Object[]{this, dxView, new Integer(dxViewConfigHeight)});
            return;
        }

        // Clearing first is needed even when dxView is the reused child, because a view that still
        // has a parent cannot be added again; it is re-added below with fresh params.
        mRootLayout.removeAllViews();
        int height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // Heights of 0 or more are dp values converted to pixels; -1 keeps wrap_content.
        if (dxViewConfigHeight > -1) {
            height = DensityUtil.dp2px(mContext, dxViewConfigHeight);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                height
        );
        mRootLayout.addView(dxView, params);
    }

    private JSONObject buildDxData(DXTemplateDOT item) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (JSONObject) change.ipc$dispatch("5d4271b7", new Object[]{this, item});
        }

        JSONObject dxData = null;
        if (item != null) {
            PackageDxProtocol dxProtocol = item.dxProtocol;
            // CubeX items get an envelope {bizData: item.data, type: componentType}; the item
            // itself is not modified, so binding the same item again builds the same envelope.
            if (item.isCubeXData && dxProtocol != null && !TextUtils.isEmpty(dxProtocol.componentType)) {
                dxData = new JSONObject();
                dxData.put("bizData", item.data);
                dxData.put("type", dxProtocol.componentType);
            } else {
                dxData = item.data;
            }
        }
        // A null item or null data yields a new empty object rather than null.
        return dxData == null ? new JSONObject() : dxData;
    }

    private void setDxViewBackground(DXTemplateDOT item) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a8cfadf6", new Object[]{this, item});
            return;
        }

        // Both colour and shadow type must be present; otherwise any existing background is
        // cleared.
        if (!TextUtils.isEmpty(item.backgroundColor) && !TextUtils.isEmpty(item.shadowType)) {
            try {
                // A 0x prefix is rewritten to #, e.g. 0x333333 becomes #333333, so
                // Color.parseColor accepts it; a value it cannot parse lands in the catch block
                // and the background is left untouched.
                int color = Color.parseColor(item.backgroundColor.replace("0x", "#"));
                applyBackgroundStyle(color, item.backgroundStrokeColor, item.backgroundStyle, item.shadowType, item.newStyle);
            } catch (Exception e) {
                // Reports the caught exception with this class path and method name before logging
                // it.
                TryCatchExceptionHandler.process(e, "com/cainiao/wireless/packagelist/view/adapter/PackageDXTemplateViewV2", "", "setDxViewBackground", 0);
                MilavanLog.e(TAG, "slide Layout parse background color error");
            }
        } else {
            clearBackground();
        }
    }

    private CNDxView obtainDxView(DXTemplateItem targetDxItem) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (CNDxView) change.ipc$dispatch("f30b8aa2", new Object[]{this, targetDxItem});
        }

        if (targetDxItem == null) {
            return null;
        }
        CNDxView cacheDxView = null;

        // Only the first child is checked, since layoutDxView keeps exactly one child in the root.
        View cacheView = mRootLayout.getChildAt(0);
        if (cacheView instanceof CNDxView) {
            CNDxView cnDxView = (CNDxView) cacheView;
            // Reuse requires the cached view's template identifier to equal the target's; any
            // other view in that slot is replaced by a newly created one.
            if (dxViewIdentifierCheck(cnDxView, targetDxItem)) {
                cacheDxView = cnDxView;
            }
        }

        if (cacheDxView == null) {
            cacheDxView = createDxView(targetDxItem);
        }

        return cacheDxView;
    }

    private boolean dxViewIdentifierCheck(CNDxView cachedDxView, DXTemplateItem targetDxItem) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("54b90bd4", new Object[]{this, cachedDxView, targetDxItem});
        }

        // Every missing link in the chain, from view to root view to template item to identifier,
        // counts as a mismatch.
        if (cachedDxView == null || targetDxItem == null) {
            return false;
        }

        DXRootView cachedRootView = cachedDxView.getDxRootView();
        if (cachedRootView == null) {
            return false;
        }

        DXTemplateItem cachedDxItem = cachedRootView.getDxTemplateItem();
        if (cachedDxItem == null) {
            return false;
        }

        String templateIdentifier = cachedDxItem.getIdentifier();
        if (templateIdentifier == null) {
            return false;
        }

        // A null target identifier makes equals return false.
        return templateIdentifier.equals(targetDxItem.getIdentifier());
    }

    @Nullable
    private CNDxView createDxView(DXTemplateItem targetDxItem) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (CNDxView) change.ipc$dispatch("47631ab", new Object[]{this, targetDxItem});
        }

        // Without a presenter or its card manager no view can be fetched, and setItemInfo returns
        // early.
        if (targetDxItem == null || mPresenter == null) {
            return null;
        }

        CNDXCardManager dxCardManager = mPresenter.getDxCardManager();
        if (dxCardManager == null) {
            return null;
        }
        DinamicXJsModel templateBean = new DinamicXJsModel();
        templateBean.name = targetDxItem.name;
        templateBean.version = targetDxItem.version;
        templateBean.url = targetDxItem.templateUrl;
        // The card manager supplies a view for this name, version and URL; it may be null or carry
        // a different template identifier, which the check below detects.
        CNDxView targetDxView = dxCardManager.fetchTemplateAndView(mContext, templateBean);

        // On a mismatch, including a null view, a download of the exact template is requested, and
        // the fetched view, possibly null, is still returned.
        if (!dxViewIdentifierCheck(targetDxView, targetDxItem)) {
            dxCardManager.downloadDxTemplate(targetDxItem);
        }

        return targetDxView;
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
     * Accepts a single method-name hash, which runs the superclass onDetachedFromWindow; any other
     * name throws InstantReloadException with the name and its hash.
     */
    public static Object ipc$super(PackageDXTemplateViewV2 v, String s, Object... os) throws InstantReloadException {
        if (s.hashCode() != 949399698) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/cainiao/wireless/packagelist/view/adapter/PackageDXTemplateViewV2"));
        }
        v.super$onDetachedFromWindow();
        return null;
    }

    /**
     * Lets the static ipc$super call BasePackageView's onDetachedFromWindow directly, without
     * re-entering this class's dispatching override.
     */
    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
