/*
 * Item view that renders a StationMasterItemEntity through a DinamicX template. setItemInfo turns
 * the entity's render protocol into a DXTemplateItem. obtainDxView then reuses the CNDxView
 * already in layout_root when its template identifier matches; otherwise it asks the presenter's
 * CNDxManager for a view and starts a template download if that view does not match. The chosen
 * view is registered with the manager's engine, placed as the only child of layout_root and given
 * the entity's data parsed as JSON. A new view can only be built once mPresenter is set, and the
 * update listener is dropped when this view leaves the window.
 */
package com.milavan.wireless.stationmaster.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView;
import com.milavan.wireless.packagelist.entity.PackageDxProtocol;
import com.milavan.wireless.stationmaster.entity.BaseStationMasterModel;
import com.milavan.wireless.stationmaster.entity.StationMasterItemEntity;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.android.dinamic.expressionv2.i;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

public class StationMaterDXTemplateView extends BaseStationMasterView {
    public transient static volatile IpChange $ipChange;
    private static final String TAG = "PackageDXTemplateViewV2";
    /**
     * Container found in initViews; it holds at most one child, the current CNDxView, which
     * obtainDxView inspects for reuse.
     */
    private LinearLayout layout_root;
    /**
     * Last DX view bound; it is kept when a later item has no render block, and
     * onDetachedFromWindow unregisters it.
     */
    private CNDxView mCNDxView;

    public StationMaterDXTemplateView(Context context) {
        super(context);
    }

    public StationMaterDXTemplateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StationMaterDXTemplateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("ffd024c5", new Object[]{this});
            return;
        }
        // Runs from the base constructor; with attachToRoot true the returned view is this item
        // view, so layout_root is looked up among the inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.package_dx_template_container, this,true);
        layout_root = (LinearLayout) view.findViewById(R.id.layout_root);
    }

    @Override
    public void setItemInfo(BaseStationMasterModel itemInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("9c106c8a", new Object[]{this, itemInfo});
            return;
        }
        // Items of any other model type, and null, are ignored, and whatever was shown before
        // stays.
        if (!(itemInfo instanceof StationMasterItemEntity)) {
            return;
        }
        StationMasterItemEntity packageInfo = (StationMasterItemEntity) itemInfo;
        // When render is null, the previous mCNDxView is kept and bound again below with this
        // item's data.
        if (packageInfo.render != null) {
            mCNDxView = obtainDxView(toDxTemplateItem(packageInfo.render.protocol));
        }

        // Null when the protocol was missing or the presenter or manager could not supply a view;
        // the old content of layout_root then stays because nothing below runs.
        if (mCNDxView == null) { //dx视图构建失败
            return;
        }
        setDxViewBackground();
        initDxViewEvent(mCNDxView);
        // A height of -1 selects WRAP_CONTENT in addDxViewToRoot.
        addDxViewToRoot(mCNDxView, -1);
        // Data is swapped in last, after the view is attached; parseEntityData never returns null.
        mCNDxView.swapRenderData(parseEntityData(packageInfo));
    }

    @Nullable
    private DXTemplateItem toDxTemplateItem(PackageDxProtocol packageDxProtocol) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DXTemplateItem) ipChange.ipc$dispatch("7a747e5f", new Object[]{this, packageDxProtocol});
        }

        if (packageDxProtocol == null) {
            return null;
        }
        // Copies the protocol's componentType as the template name, its version converted to a
        // long and its template URL, which createDxView later copies into the request model.
        DXTemplateItem item = new DXTemplateItem();
        item.name = packageDxProtocol.componentType;
        item.version = i.toLong(packageDxProtocol.version);
        item.templateUrl = packageDxProtocol.templateUrl;
        return item;
    }

    private void initDxViewEvent(CNDxView cnDxView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e14138f2", new Object[]{this, cnDxView});
            return;
        }
        if (cnDxView == null) {
            return;
        }
        DXRootView dxRootView = cnDxView.getDxRootView();
        if (dxRootView != null) {
            CNDxManager cnDxManager = mPresenter.getDxCardManger();
            // The root view is handed to the engine only when both the manager and its engine
            // exist; otherwise this step is skipped silently.
            if (cnDxManager != null && cnDxManager.getEngine() != null) {
                cnDxManager.getEngine().m(dxRootView);
            }
        }
    }

    private void addDxViewToRoot(CNDxView cnDxView, int defaultHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("335a6f81", new Object[]{this, cnDxView, new Integer(defaultHeight)});
            return;
        }

        // Clearing first keeps layout_root to a single child, and lets a reused view that is
        // already its child be added again without still having a parent.
        layout_root.removeAllViews();
        int   height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // Any non-negative value is taken as dp, for example 50 becomes DensityUtil's pixel value
        // for 50 dp; -1 keeps WRAP_CONTENT.
        if (defaultHeight > -1) {
            height = DensityUtil.dp2px(mContext, defaultHeight);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        layout_root.addView(cnDxView, layoutParams);
    }

    /**
     * 从实体中解析出data数据
     */
    private JSONObject parseEntityData(StationMasterItemEntity packageInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSONObject) ipChange.ipc$dispatch("89a076b8", new Object[]{this, packageInfo});
        }

        // A null entity, a null parse result or a parse exception (printed and swallowed) all end
        // with an empty JSONObject.
        JSONObject data = null;
        try {
            if (packageInfo != null) {
                data = JSON.parseObject(packageInfo.data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data == null) {
            data = new JSONObject();
        }
        return data;
    }

    @Nullable
    private CNDxView obtainDxView(DXTemplateItem templateItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CNDxView)ipChange.ipc$dispatch("f30b8aa2", new Object[]{this, templateItem});
        }

        if (templateItem == null) {
            return null;
        }
        // Only the first child is checked, because addDxViewToRoot keeps it as the sole child.
        View view = layout_root.getChildAt(0);
        if (view instanceof CNDxView) {
            CNDxView existedDxView = (CNDxView) view;
            // A match lets a recycled item view keep its rendered DX view instead of building a
            // new one for the same template.
            if (dxViewIdentifierCheck(existedDxView, templateItem))
                return existedDxView;
        }
        return createDxView(templateItem);
    }

    /**
     * 判断是否拿到的就是当前条目对应的dx布局
     */
    private boolean dxViewIdentifierCheck(CNDxView cnDxView, DXTemplateItem dxTemplateItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean)ipChange.ipc$dispatch("54b90bd4", new Object[]{this, cnDxView, dxTemplateItem});
        }

        // A match needs a root view, its template item and a non-null identifier equal to the
        // requested one; any missing link counts as a mismatch.
        if (cnDxView == null || dxTemplateItem == null) {
            return false;
        }
        DXRootView dxRootView = cnDxView.getDxRootView();
        if (dxRootView != null) {
            DXTemplateItem templateItem = dxRootView.getDxTemplateItem();
            if (templateItem != null) {
                String identifier = templateItem.getIdentifier();
                if (identifier != null && identifier.equals(dxTemplateItem.getIdentifier()))
                    return true;
            }
        }
        return false;
    }

    @Nullable
    private CNDxView createDxView(DXTemplateItem templateItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CNDxView) ipChange.ipc$dispatch("47631ab", new Object[]{this, templateItem});
        }

        // Without a presenter or its manager no view can be built, and setItemInfo then leaves the
        // item unchanged.
        if (templateItem == null || mPresenter == null) {
            return null;
        }
        CNDxManager cnDxManager = mPresenter.getDxCardManger();
        if (cnDxManager == null) {
            return null;
        }
        DinamicXJsModel dinamicXModel = new DinamicXJsModel();
        dinamicXModel.name = templateItem.name;
        dinamicXModel.version = templateItem.version;
        dinamicXModel.url =templateItem.templateUrl;
        // If the returned view is null or its template identifier differs from the requested one,
        // a download of the requested template is started; the returned view, possibly null, is
        // still used.
        CNDxView cnDxView = cnDxManager.fetchTemplateAndView(mContext, dinamicXModel);
        if (!dxViewIdentifierCheck(cnDxView, templateItem)) {
            cnDxManager.downloadDxTemplate(templateItem);
        }
        return cnDxView;
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("3896b092", new Object[]{this});
            return;
        }
        // The parent handles the detach first, then the bound DX view unregisters its update
        // listener.
        super.onDetachedFromWindow();
        if (mCNDxView != null)
            mCNDxView.unregisterUpdateListener();
    }

    public static Object ipc$super(StationMaterDXTemplateView view, String methodName, Object... args)
            throws InstantReloadException {
        // Only one method-name hash is handled; it forwards to the parent onDetachedFromWindow and
        // returns null, and any other name throws.
        if (methodName.hashCode() != 949399698) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/milavan/wireless/stationmaster/view/StationMaterDXTemplateView"));
        }
        view.super$onDetachedFromWindow();
        return null;
    }

    private void setDxViewBackground() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("6b7cbf0", new Object[]{this});
        }
    }

    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
