/*
 * Shows one shared floating feedback view rendered from a DX template. The constructor inflates
 * the layout, picks a DX manager (homepage first, then logistic detail) and looks up the template
 * stored under FLOAT_VIEW_KEY in the recommend template cache, keeping both for later. showIn
 * binds the caller's data to that template, sizes it to a target view and adds the root to a
 * container; hide detaches it again. If either the manager or the template was missing at
 * construction, showIn does nothing.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.R;
import com.milavan.wireless.ads.utils.RecommendTempInfoCache;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.dx.DxInstanceManager;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.data.dynamic.DynamicCellRenderInfo;
import com.milavan.wireless.data.dynamic.DynamicCellRenderProtocol;
import com.milavan.wireless.data.dynamic.dx.DynamicCellBinder;
import com.milavan.wireless.recommend.entity.CNRecommendTempInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedbackFloatView {
    /**
     * Shared by getOrCreate and getInstance; getInstance returns null until getOrCreate has run
     * once.
     */
    private static FeedbackFloatView instance;

    private static final String FLOAT_VIEW_KEY = "feeds_feedback_float_view";

    private Context mContext;
    private View mRootView;
    private CNRecommendTempInfo tempInfo;
    private CNDxManager mDxManager;

    /**
     * Only the first call's context and parent are used; later calls return the existing instance
     * unchanged, even when given a different parent.
     */
    public static FeedbackFloatView getOrCreate(Context context, ViewGroup parent) {
        if (instance == null) {
            instance = new FeedbackFloatView(context, parent);
        }
        return instance;
    }

    public static FeedbackFloatView getInstance() {
        return instance;
    }

    private FeedbackFloatView(Context context, ViewGroup parent) {
        mContext = context;
        // attachToRoot is false, so parent only supplies layout params and the view stays detached
        // until showIn adds it.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.widget_new_feedback_float, parent, false);
        initDxManager();
    }

    private void initDxManager() {
        mDxManager = DxInstanceManager.getInstance().get(DxInstanceManager.DX_INSTANCE_TYPE.HOMEPAGE);
        if (mDxManager == null) {
            mDxManager = DxInstanceManager.getInstance().get(DxInstanceManager.DX_INSTANCE_TYPE.LOGISTIC_DETAIL);
        }
        if (mDxManager == null) {
            return;
        }

        // The template is looked up only once, here; a cache entry added after construction is
        // never seen by this instance.
        CNRecommendTempInfo tempInfo = findTempInfo();
        if (tempInfo == null) {
            return;
        }

        this.tempInfo = tempInfo;
    }

    private CNRecommendTempInfo findTempInfo() {
        Map<String, CNRecommendTempInfo> tempInfoCache = RecommendTempInfoCache.Companion.getCacheMap();
        if (tempInfoCache.isEmpty()) {
            return null;
        }

        // Returns null when the key is absent or maps to null, which leaves tempInfo unset and
        // turns showIn into a no-op.
        if (!tempInfoCache.containsKey(FLOAT_VIEW_KEY) || tempInfoCache.get(FLOAT_VIEW_KEY) == null) {
            return null;
        }

        return tempInfoCache.get(FLOAT_VIEW_KEY);
    }

    public View getView() {
        return mRootView;
    }

    public void hide() {
        if (mRootView != null && mRootView.getParent() != null) {
            ((ViewGroup)mRootView.getParent()).removeView(mRootView);
        }
    }

    public void showIn(ViewGroup container, View targetView, JSONObject data) {
        if (mDxManager == null || tempInfo == null) {
            return;
        }

        // Both sizes come from targetView, so they are 0 if it has not been laid out yet.
        if (mRootView instanceof ViewGroup) {
            DynamicCellBinder.bindCells(buildCells(data, tempInfo), (ViewGroup) mRootView, targetView.getWidth(), targetView.getHeight(), mDxManager);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(targetView.getWidth(), targetView.getHeight());
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            // addView throws IllegalStateException while mRootView still has a parent, so hide
            // must run before the view is shown again.
            container.addView(mRootView, layoutParams);
        }
    }

    /**
     * Always a one-element list: the caller's data paired with render info for the cached
     * template.
     */
    private List<DynamicCellInfo> buildCells(JSONObject data, CNRecommendTempInfo tempInfo) {
        List<DynamicCellInfo> cells = new ArrayList<>();

        DynamicCellInfo cell = new DynamicCellInfo();
        cell.setData(data);
        cell.setRender(buildRenderInfo(tempInfo));

        cells.add(cell);

        return cells;
    }

    private DynamicCellRenderInfo buildRenderInfo(CNRecommendTempInfo tempInfo) {
        DynamicCellRenderInfo renderInfo = new DynamicCellRenderInfo();
        renderInfo.setType("DX");
        renderInfo.setProtocol(buildRenderProtocol(tempInfo));

        return renderInfo;
    }

    private DynamicCellRenderProtocol buildRenderProtocol(CNRecommendTempInfo tempInfo) {
        DynamicCellRenderProtocol protocol = new DynamicCellRenderProtocol();
        protocol.setVersion(tempInfo.dxTemplateVersion);
        protocol.setTemplateUrl(tempInfo.dxTemplateUrl);
        protocol.setComponentType(tempInfo.dxTemplateName);

        return protocol;
    }
}
