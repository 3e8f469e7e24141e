/*
 * Turns a JSON array of cell descriptions into per-position view type numbers and a list of
 * vlayout layout helpers for a list adapter. buildViewTypes walks the cells in order; each cell
 * gets a layout helper keyed by its layoutType and a view type shared by every cell whose template
 * identifier matches. Cells whose template is absent locally, or older than requested, get -1 and
 * are queued for download. Once buildViewTypes has recorded template names,
 * registerTemplateListeners can subscribe to download notifications, which clear the layout state,
 * rebuild, and call back.
 */
package com.milavan.wireless.cubex.render;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.cubex.mvvm.adapter.CubeXDxManager;
import com.milavan.wireless.cubex.CubeXEngine;
import com.milavan.wireless.cubex.layout.CubeXContainerLayoutManager;
import com.milavan.wireless.cubex.monitor.CubeXAppMonitor;
import com.milavan.wireless.cubex.utils.DXTemplateUtil;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

public class CubeXViewTypeGenerator {

    /**
     * Last view type handed out; it is incremented before use, so real types start at 1 and -1
     * stays free to mean "no template".
     */
    private int mViewType = 0;
    private final List<CNDxManager.DXTemplateNotificationListener> notificationListeners = new ArrayList<>();
    /**
     * Maps list position to view type; never cleared, so a rebuild overwrites positions and keeps
     * any beyond the new array's length.
     */
    private final ArrayMap<Integer, Integer> positionViewTypes = new ArrayMap<>();
    /**
     * Maps template identifier to its view type, so cells with the same template share one type
     * across rebuilds.
     */
    private final ArrayMap<String, Integer> identifierViewTypes = new ArrayMap<>();
    private final ArrayMap<Integer, DXTemplateItem> viewTypeTemplates = new ArrayMap<>();
    private final ArrayMap<String, Integer> itemCounts = new ArrayMap<>();
    /**
     * Keyed by layoutType; a LinkedHashMap keeps helpers in first-insertion order, which
     * getLayoutHelpers returns.
     */
    private final LinkedHashMap<String, LayoutHelper> layoutHelpers = new LinkedHashMap<>();
    /**
     * Filled by buildViewTypes and read by registerTemplateListeners, so build must run first or
     * no listeners are added.
     */
    private final HashSet<String> templateNames = new HashSet<>();
    private final CNDxManager mDxManager;
    private final CubeXContainerLayoutManager layoutManager;
    private final CubeXEngine mCubeXEngine;
    private String mPageName;
    private Context mContext;

    public CubeXViewTypeGenerator(CubeXEngine cubeXEngine, CubeXContainerLayoutManager layoutManager) {
        this.mCubeXEngine = cubeXEngine;
        if (null != cubeXEngine) {
            this.mContext = cubeXEngine.getContext();
        }
        this.layoutManager = layoutManager;
        // Falls back to the shared manager for "homepage"; the other constructor takes one passed
        // in.
        mDxManager = CubeXDxManager.getInstance("homepage");
    }

    public CubeXViewTypeGenerator(CubeXEngine cubeXEngine, CubeXContainerLayoutManager layoutManager, CNDxManager dxManager) {
        this.mCubeXEngine = cubeXEngine;
        if (null != cubeXEngine) {
            this.mContext = cubeXEngine.getContext();
        }
        this.layoutManager = layoutManager;
        mDxManager = dxManager;
    }

    public interface IDXViewDownLoadFinish {
        void onFinish();
    }

    /**
     * Adds one listener per collected template name; any notification clears layout state,
     * rebuilds from the same template array, then tells the caller to refresh.
     */
    public void registerTemplateListeners(JSONArray template, IDXViewDownLoadFinish callback) {
        for (String name : templateNames) {
            CNDxManager.DXTemplateNotificationListener listener = new CNDxManager.DXTemplateNotificationListener() {
                @Override
                public void onNotificationFinishedListener(DXTemplateItem item) {
                    // Clearing first stops waterfall counts from being added on top of the
                    // previous build.
                    clearLayoutCache();
                    buildViewTypes(template);
                    callback.onFinish();
                }
            };
            mDxManager.addDXTemplateNotificationListener(name, listener);
            notificationListeners.add(listener);
        }
    }

    /**
     * Resets only layout state; view type maps stay, so identifiers keep their numbers.
     */
    public void clearLayoutCache() {
        layoutHelpers.clear();
        itemCounts.clear();
    }

    public void buildViewTypes(JSONArray template) {
        List<DXTemplateItem> templates = new ArrayList<>();
        try {
            for (int i = 0; i < template.size(); ++i) {
                JSONObject cell = template.getJSONObject(i);
                createLayoutHelper(cell);
                DXTemplateItem tplItem = DXTemplateUtil.parseTemplateItem(cell);

                templateNames.add(tplItem.name);
                String tplDigest1 = tplItem.getIdentifier();
                // A known identifier reuses its type without asking the manager again.
                if (identifierViewTypes.containsKey(tplDigest1)) {
                    positionViewTypes.put(i, identifierViewTypes.get(tplDigest1));
                } else {
                    DXTemplateItem dxTemplateItem = mDxManager.fetchTemplate(tplItem);
                    // Template absent locally: queue it if valid, report it, and mark the position
                    // -1 until a download notification triggers a rebuild.
                    if (dxTemplateItem == null) {
                        if (DXTemplateUtil.isValidItem(tplItem)) {
                            templates.add(tplItem);
                        }
                        CubeXAppMonitor.reportSimpleError(mPageName, cell, "CubeX_adapter_Model", 5001, "DXTemplateItem is no valid");
                        positionViewTypes.put(i, -1);
                    } else {
                        // A local copy older than the requested version is treated like a missing
                        // one.
                        if (dxTemplateItem.version < tplItem.version) {
                            if (DXTemplateUtil.isValidItem(tplItem)) {
                                templates.add(tplItem);
                            }
                            CubeXAppMonitor.reportSimpleError(mPageName, cell, "CubeX_adapter_Model", 5002, "DXTemplateItem version is low");
                            positionViewTypes.put(i, -1);
                        } else {
                            String tplDigest2 = dxTemplateItem.getIdentifier();
                            // The fetched item's identifier may differ from the requested one, so
                            // it is checked again before a new type is made.
                            if (identifierViewTypes.containsKey(tplDigest2)) {
                                positionViewTypes.put(i, identifierViewTypes.get(tplDigest2));
                            } else {
                                // Example: cells with templates A, B, A, all present, get types 1,
                                // 2, 1.
                                mViewType++;
                                identifierViewTypes.put(tplDigest2, mViewType);
                                viewTypeTemplates.put(mViewType, dxTemplateItem);
                                positionViewTypes.put(i, mViewType);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            MilavanLog.e("DXRecyclerViewAdapter", "buildViewTypes json error:" + e.getMessage());
            CubeXAppMonitor.reportSimpleError(mPageName, null, "CubeX_TypeGenerator_Model", 3001, e.getMessage());
        }
        if (templates.size() > 0) {
            mDxManager.downloadDxTemplates(templates);
        }
    }

    public void createLayoutHelper(JSONObject cellInstance) {
        String layoutType = cellInstance.getString("layoutType");
        // The helper is created even when count is 0, but then it is not stored.
        int count = cellInstance.getIntValue("layoutItemCount");
        if (TextUtils.isEmpty(layoutType)) {
            return;
        }
        JSONObject data = cellInstance.getJSONObject("layoutStyle");
        LayoutHelper layoutHelper = layoutManager.findLayout(layoutType).createHelper(mContext, data);

        if (null != mCubeXEngine && layoutHelper instanceof StickyLayoutHelper) {
            ((StickyLayoutHelper) layoutHelper).setStickyListener(mCubeXEngine.getStickyListener());
        }
        if (count != 0) {
            // waterfall cells accumulate into one layout helper
            if (itemCounts.containsKey(layoutType) && "waterfall".equals(layoutType)) {
                int items = itemCounts.get(layoutType) + count;
                itemCounts.put(layoutType, items);
                layoutHelpers.get(layoutType).setItemCount(items);
            } else {
                // Any other type replaces the stored helper and count; the map entry keeps its
                // original position in the order.
                layoutHelper.setItemCount(count);
                itemCounts.put(layoutType, count);
                layoutHelpers.put(layoutType, layoutHelper);
            }
        }
    }

    /**
     * Local items carry only their template; the ones missing here or older than asked for are
     * downloaded, so that they are ready when the scene renders them.
     */
    public void addLocalData(JSONArray localData) {
        List<DXTemplateItem> templates = new ArrayList<>();
        for (int i = 0; i < localData.size(); i++) {
            JSONObject cell = localData.getJSONObject(i);
            // Null entries are skipped rather than failing the whole batch.
            if (cell == null) {
                continue;
            }
            DXTemplateItem tplItem = DXTemplateUtil.parseTemplateItem(cell);
            if (!DXTemplateUtil.isValidItem(tplItem)) {
                continue;
            }
            DXTemplateItem localItem = mDxManager.fetchTemplate(tplItem);
            // Missing locally, or local version lower than requested, means download.
            if (localItem == null || localItem.version < tplItem.version) {
                templates.add(tplItem);
            }
        }
        if (templates.size() > 0) {
            mDxManager.downloadDxTemplates(templates);
        }
    }

    /**
     * Lets a caller set a position's view type outside buildViewTypes, for example for cells
     * without a template.
     */
    public void putViewType(int key, int value) {
        positionViewTypes.put(key, value);
    }

    /**
     * Returns null for -1 or any type not made by buildViewTypes.
     */
    public DXTemplateItem getTemplateItem(int type) {
        return viewTypeTemplates.get(type);
    }

    public void setPageName(String pageName) {
        mPageName = pageName;
    }

    public int getViewType(int position) {
        try {
            // Positions with no mapping yield -1, the same value as a missing template.
            return positionViewTypes.get(position) != null ? positionViewTypes.get(position) : -1;
        } catch (Exception e) {
            MilavanLog.e("CubeXViewTypeGenerator", "getViewType error" + e.getMessage());
            return -1;
        }
    }

    public List<LayoutHelper> getLayoutHelpers() {
        // Returns a new list in layoutType insertion order.
        return new ArrayList<>(layoutHelpers.values());
    }

    /**
     * Unregisters every listener added by registerTemplateListeners so the manager no longer calls
     * back into this generator.
     */
    public void onDxDestroy() {
        for (CNDxManager.DXTemplateNotificationListener listener : notificationListeners) {
            mDxManager.removeDXTemplateNotificationListener(listener);
        }
    }
}
