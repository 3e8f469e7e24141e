/*
 * Builds and feeds DinamicX views for a CubeX page in one of two modes: a RecyclerView driven by
 * DXRecyclerViewAdapter and a VirtualLayoutManager, or a LinearLayout (plus optional top and
 * bottom layouts) that renderCells fills cell by cell. Each JSON cell either names a DX template,
 * which the CNDxManager creates and renders, or gives a "type" that is looked up among the native
 * views in CubeXSectionMgr. A template view that is missing or older than requested gets a
 * notification listener, and the template is downloaded in a batch. When the download finishes,
 * the layout is rendered again, but only if mLayoutData still holds the same array for it. An init
 * method must run before any render call, because it creates the adapter, layout manager and view
 * type generator. onDestroy tears down the DX engine, the adapter and the registered listeners.
 */
package com.milavan.wireless.cubex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.event.BannerReadyEvent;
import com.milavan.wireless.cubex.callback.OnProtocolCallBack;
import com.milavan.wireless.cubex.callback.OnRenderDataCallBack;
import com.milavan.wireless.cubex.callback.OnServerDataCallBack;
import com.milavan.wireless.cubex.loadmore.EndlessRecyclerOnScrollListener;
import com.milavan.wireless.cubex.mvvm.adapter.DXRecyclerViewAdapter;
import com.milavan.wireless.cubex.mvvm.data.CubeXProtocolBean;
import com.milavan.wireless.cubex.mvvm.view.CubeXActivity;
import com.milavan.wireless.cubex.mvvm.view.CubeXJSActivity;
import com.milavan.wireless.cubex.render.CubeXViewTypeGenerator;
import com.milavan.wireless.cubex.sections.CubeXSectionMgr;
import com.milavan.wireless.cubex.sections.INativeView;
import com.milavan.wireless.cubex.utils.CubeXExposeUtil;
import com.milavan.wireless.cubex.utils.TemplateItemUtils;
import com.milavan.wireless.cubex.utils.DxDataBinder;
import com.milavan.wireless.data.dynamic.DynamicCellLayoutInfo;
import com.milavan.wireless.data.dynamic.DynamicCellLayoutMarginInfo;
import com.milavan.wireless.data.dynamic.DynamicCellLayoutPaddingInfo;
import com.milavan.wireless.data.dynamic.dx.DynamicCellBinder;
import com.milavan.wireless.ServiceLocator;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.w;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DimensionUtils;
import unnamed.ViewRenderErrorEvent;
import com.milavan.wireless.cubex.layout.CubeXContainerLayoutManager;
import com.milavan.wireless.cubex.mvvm.viewmodel.CubeXViewModel;

public class CubeXEngine {

    /**
     * Every listener that registerTemplateListener creates is kept here so that onDestroy can
     * unregister it from the DX manager. Nothing in this class removes entries, so the list grows
     * with each missing or outdated template across renders.
     */
    private final List<CNDxManager.DXTemplateNotificationListener> mTemplateListeners = new ArrayList<>();
    // The array most recently rendered into each layout, so a pending listener can tell if its data is current.
    private final Map<LinearLayout, JSONArray> mLayoutData = new HashMap<>();
    //dx渲染的数据
    private JSONArray mRenderData;
    private JSONObject mDataConfig;
    //动态布局
    private LinearLayout mLayout;
    //dx列表展示
    private RecyclerView mRecyclerView;
    private DXRecyclerViewAdapter mAdapter;
    /**
     * A new instance is made on every init call. It is shared with the view type generator and
     * exposed through getSectionRegistry.
     */
    private CubeXContainerLayoutManager mSectionRegistry;
    /**
     * This can stay null, for example after the no-argument constructor followed by
     * initLinearLayout. getDxManager then falls back to the "homepage" instance.
     */
    private CNDxManager mCNDxManager;
    public CubeXViewModel mCubeXViewModel;
    private Context mContext;
    private String mPageName;
    private String mSupportUTExpo;
    private CubeXViewTypeGenerator viewTypeGenerator;
    public VirtualLayoutManager mLayoutManager;
    /**
     * Recorded only while an adapter exists. canChildScrollUp subtracts it from the top child's
     * position.
     */
    private int mTopPadding;
    private StickyLayoutHelper.StickyListener mStickyListener;
    private EndlessRecyclerOnScrollListener mLoadMoreListener;
    /**
     * The last flag passed to renderIntoLayout. Every BannerReadyEvent posted by renderCells
     * carries it, including events from later renders that entered through other methods.
     */
    private boolean isCacheData;
    //页面顶部/底部布局
    private LinearLayout mTopLayout;
    private LinearLayout mBottomLayout;
    //渲染回调
    private OnProtocolCallBack mProtocolCallBack;
    private OnServerDataCallBack mServerDataCallBack;
    private OnRenderDataCallBack mRenderDataCallBack;
    /**
     * At most one of these two fields is set, depending on the context's class. setTextSize
     * forwards to whichever one is non-null.
     */
    private CubeXActivity mCubeXActivity;
    private CubeXJSActivity mCubeXJSActivity;

    public CubeXEngine() {
    }

    /**
     * The init methods later overwrite the context. initRecyclerView also replaces the manager
     * given here.
     */
    public CubeXEngine(Context context, CNDxManager dxManager) {
        mCNDxManager = dxManager;
        mContext = context;
    }

    /**
     * Uses the shared "homepage" DX manager.
     */
    public void initWithRecyclerView(Context context, CubeXViewModel cubeXViewModel, RecyclerView recyclerView) {
        initRecyclerView(context, cubeXViewModel, recyclerView, CubexDxManager.getInstance("homepage"));
    }

    public void initRecyclerView(Context context, CubeXViewModel cubeXViewModel, RecyclerView recyclerView, CNDxManager dxManager) {
        this.mContext = context;
        this.mCNDxManager = dxManager;
        if (mContext instanceof CubeXActivity) {
            mCubeXActivity = (CubeXActivity) mContext;
        } else if (mContext instanceof CubeXJSActivity) {
            mCubeXJSActivity = (CubeXJSActivity) mContext;
        }
        this.mCubeXViewModel = cubeXViewModel;
        // Order matters here: the registry and generator are built first, then the layout manager,
        // then the adapter. createAdapter reads viewTypeGenerator, mLayoutManager and
        // mCubeXViewModel from fields, so they must already be set.
        mSectionRegistry = new CubeXContainerLayoutManager();
        viewTypeGenerator = new CubeXViewTypeGenerator(this, mSectionRegistry, getDxManager());
        mLayoutManager = new VirtualLayoutManager(context);
        mAdapter = createAdapter(context, getDxManager());
        //列表
        this.mRecyclerView = recyclerView;
        // The adapter is still created when the RecyclerView is null, so the data methods keep
        // working without a list to show.
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
            // Overscroll effects, nested scrolling and item animations are turned off, so data
            // changes appear without animation.
            mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setItemAnimator(null);

        }
    }

    /**
     * Only CubeXActivity is captured here, so a CubeXJSActivity context leaves setTextSize with no
     * target in this mode. mCNDxManager is left unchanged, and the adapter is built without a DX
     * manager.
     */
    public void initLinearLayout(Context context, CubeXViewModel cubeXViewModel, LinearLayout linearLayout) {
        this.mContext = context;
        if (mContext instanceof CubeXActivity) {
            mCubeXActivity = (CubeXActivity) mContext;
        }
        this.mCubeXViewModel = cubeXViewModel;
        mSectionRegistry = new CubeXContainerLayoutManager();
        viewTypeGenerator = new CubeXViewTypeGenerator(this, mSectionRegistry, getDxManager());
        mLayoutManager = new VirtualLayoutManager(context);
        mAdapter = createAdapter(context, null);
        //动态布局
        this.mLayout = linearLayout;
    }

    /**
     * Uses the constructor that takes a DX manager only when one is given. Otherwise it uses the
     * four-argument form.
     */
    public DXRecyclerViewAdapter createAdapter(Context context, CNDxManager dxManager) {
        if (dxManager != null) {
            return new DXRecyclerViewAdapter(context, mLayoutManager, viewTypeGenerator,
                    mCubeXViewModel, dxManager);
        }
        return new DXRecyclerViewAdapter(context, mLayoutManager, viewTypeGenerator,
                mCubeXViewModel);
    }

    /**
     * The array goes to the adapter first, and mRenderData is then replaced with the adapter's own
     * data, which renderCells draws into mLayout at once. The callback renders mRenderData again
     * once the adapter's template downloads finish. It reads the field when it runs, so a later
     * call's data wins. A null waiting list is passed, so no template listeners are registered
     * along this path.
     */
    public void setRenderData(JSONArray jsonArray) {
        this.mRenderData = jsonArray;
        if (mAdapter != null) {
            mAdapter.setDataForLayout(jsonArray, new DXRecyclerViewAdapter.DxDownloadCallback() {
                @Override
                public void finish() {
                    renderCells(mRenderData, mLayout, null);
                }
            });
            this.mRenderData = mAdapter.getData();
            renderCells(mRenderData, mLayout, null);
        }
    }

    /** The linear-layout fragment's names for initLinearLayout and setRenderData. */
    public void bindContainer(Context context, CubeXViewModel cubeXViewModel, LinearLayout linearLayout) {
        initLinearLayout(context, cubeXViewModel, linearLayout);
    }

    public void renderData(JSONArray jsonArray) {
        setRenderData(jsonArray);
    }

    /**
     * The stored flag is the one a banner event carries.
     */
    public void renderIntoLayout(LinearLayout l, JSONArray jsonArray, boolean isCacheData) {
        // The flag is stored before rendering because renderCells reads it when posting banner
        // events.
        this.isCacheData = isCacheData;
        downloadAndRenderLayout(l, jsonArray);
    }

    /**
     * The array is recorded as current for this layout before rendering, so listeners registered
     * during this pass match it. Templates needing download are collected, and one batch download
     * starts only when at least one was added.
     */
    public void downloadAndRenderLayout(LinearLayout l, JSONArray jsonArray) {
        List<DXTemplateItem> waitingNotificationTemplateItems = new ArrayList<>();
        mLayoutData.put(l, jsonArray);
        renderCells(jsonArray, l, waitingNotificationTemplateItems);
        if (waitingNotificationTemplateItems.size() > 0) {
            getDxManager().downloadDxTemplates(waitingNotificationTemplateItems);
        }
    }

    /**
     * 将每个单元渲染为原生视图或DX视图并加入布局
     */
    public void renderCells(JSONArray jsonArray, LinearLayout l, List<DXTemplateItem> waitingNotificationTemplateItems) {
        // Clearing first lets a re-render replace the earlier cells. With null data the layout is
        // simply left empty.
        l.removeAllViews();
        if (jsonArray == null) {
            return;
        }
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject model = jsonArray.getJSONObject(i);
            if (model != null) {
                final DXTemplateItem templateItem = TemplateItemUtils.parseTemplateItem(model);
                // A template item with an empty name means the cell is a native section looked up
                // by its "type". An unknown type adds nothing.
                if (TextUtils.isEmpty(templateItem.name)) {
                    try {
                        String section = model.getString("type");
                        if (CubeXSectionMgr.Companion.getSectionListManager().containsKey(section)) {
                            JSONObject bizData = model.getJSONObject("bizData");
                            INativeView inativeView = CubeXSectionMgr.Companion.getSectionListManager().get(section);
                            if (inativeView != null) {
                                inativeView.setData(bizData);
                                // The registry returns one shared view per section type, which may
                                // still sit in another parent, even an earlier render of this
                                // layout. It is detached first because a view can have only one
                                // parent.
                                if (inativeView.getRealView().getParent() != null) {
                                    ((ViewGroup) inativeView.getRealView().getParent()).removeView(inativeView.getRealView());
                                }
                                l.addView(inativeView.getRealView());
                            }
                        }
                    } catch (Exception e) {
                        // A failing native cell is logged and skipped; the remaining cells still
                        // render.
                        MilavanLog.e("CUBEX_ENGIN", "layoutDx instantNative error:" + e.getMessage());
                    }
                } else {
                    // dxModel carries the name, version and URL, both for createView and for any
                    // error event.
                    DinamicXJsModel dxModel = new DinamicXJsModel();
                    dxModel.name = templateItem.name;
                    dxModel.version = templateItem.version;
                    dxModel.url = templateItem.templateUrl;

                    DXRootView dxRootView = getDxManager().createView(mContext, dxModel);
                    // Listeners are registered only when a waiting list is given. Re-renders from
                    // a listener or from setRenderData pass null, so a re-render never registers
                    // again.
                    if (waitingNotificationTemplateItems != null) {
                        if (dxRootView == null) {
                            registerTemplateListener(jsonArray, l, waitingNotificationTemplateItems, templateItem);
                        } else {
                            // Example: the cached view has version 3 and the cell asks for 5. A
                            // listener is registered, yet the version-3 view is still rendered
                            // now. With equal versions nothing is registered.
                            if (dxRootView.getDxTemplateItem().version < templateItem.version) {
                                registerTemplateListener(jsonArray, l, waitingNotificationTemplateItems, templateItem);
                            }
                        }
                    }
                    DynamicCellLayoutInfo layoutInfo = parseLayoutInfo(model);
                    // getWidth returns 0 before the layout has been measured; the remeasure steps
                    // below then fall back to the screen width or skip.
                    int width = l.getWidth();
                    w dxResult = null;
                    if (dxRootView != null) {
                        // "auto_width" must be exactly the string "true" to take the branch that
                        // passes the layout width with EXACTLY. Both branches unwrap bizData
                        // first, so from here on model may be the inner object, which exposure and
                        // the remeasures then use.
                        if (TextUtils.equals(model.getString("auto_width"), "true")) {
                            model = unwrapBizData(model);
                            dxResult = getDxManager().getEngine().a(mContext, model, dxRootView, DXWidgetNode.DXMeasureSpec.aJ(width, View.MeasureSpec.EXACTLY), DimensionUtils.defaultHeightSpec(), null);
                        } else {
                            model = unwrapBizData(model);
                            dxResult = getDxManager().getEngine().a(dxRootView,  model);
                        }
                    } else {
                        // With no view, an error event is posted and dxResult stays null, so this
                        // cell adds nothing to the layout.
                        MilavanLog.e("CubexEngine", "cubex dx createView is null,name=" + dxModel.name + ";versoin=" + dxModel.version + ";url=" + dxModel.url);
                        dxRenderError(dxModel, "view is null");
                    }
                    if (dxResult != null) {
                        // An error result only posts an event. If it still carries data, the view
                        // is added anyway.
                        if (dxResult.hasError()) {
                            dxRenderError(dxModel, dxResult.boH().toString());
                        }
                        if (dxResult.result != null && dxResult.result.getData() != null) {
                            // The banner key is taken from "type" in the result's data, or else
                            // from "type" inside a "materialContentMapper" object. Example: data
                            // {"materialContentMapper":{"type":"x"}} gives "x".
                            String exposeType = null;
                            if (dxResult.result.getData().getString("type") != null) {
                                exposeType = dxResult.result.getData().getString("type");
                            } else if (dxResult.result.getData().get("materialContentMapper") instanceof JSONObject) {
                                JSONObject jsonObject = dxResult.result.getData().getJSONObject("materialContentMapper");
                                if (jsonObject.containsKey("type")) {
                                    exposeType = jsonObject.getString("type");
                                }
                            }
                            // With a key, the adapter stores the result as a guide mask that
                            // getGuideMask can return. A BannerReadyEvent then carries the key,
                            // isCacheData and the data JSON under "extData".
                            if (exposeType != null) {
                                if (mAdapter != null) {
                                    mAdapter.putGuideMask(exposeType, dxResult.result);
                                }
                                Map<String, String> extData = new HashMap<>();
                                extData.put("extData", dxResult.result.getData().toJSONString());
                                EventBus.getDefault().post(new BannerReadyEvent(exposeType, isCacheData, extData));
                            }
                            getDxManager().getEngine().m(dxRootView);

                            //加入item曝光
                            CubeXExposeUtil.exposeItem(mPageName, model, mSupportUTExpo);

                            int screenWidth = ServiceLocator.INSTANCE.getDevice().getWidthPixel();
                            //设置左右margin后重新测量
                            if (layoutInfo != null) {
                                DynamicCellLayoutMarginInfo margin = layoutInfo.getMargin();
                                DynamicCellLayoutPaddingInfo padding = layoutInfo.getPadding();
                                // Example: margins 12+12 and padding 8+8 give 40 dp. At 3 px per
                                // dp that is 120 px, so a 1080 px wide layout is remeasured at
                                // 960. If the layout has no width yet, the screen width is the
                                // base.
                                if (margin != null || padding != null) {
                                    float totalMarginWidth = 0;
                                    if (margin != null) {
                                        totalMarginWidth += (margin.getLeft() + margin.getRight());
                                    }
                                    if (padding != null) {
                                        totalMarginWidth += (padding.getLeft() + padding.getRight());
                                    }
                                    int baseWidth = width > 0 ? width : screenWidth;
                                    int measureWidth = baseWidth - ServiceLocator.INSTANCE.getDevice().dp2px(totalMarginWidth);
                                    dxResult = getDxManager().getEngine().a(mContext, model, dxRootView, DXWidgetNode.DXMeasureSpec.aJ(measureWidth, View.MeasureSpec.EXACTLY), DimensionUtils.defaultHeightSpec(), null);
                                }

                                // Whenever layout info exists, even with no margin or padding, the
                                // view is wrapped in cubex_rv_item. DynamicCellBinder.applyLayout
                                // receives the info together with the outer and inner frames, and
                                // the DX view goes into the inner frame.
                                View finalView = LayoutInflater.from(mContext).inflate(com.milavan.wireless.R.layout.cubex_rv_item, l, false);
                                FrameLayout mFrameLayout = (FrameLayout) finalView.findViewById(com.milavan.wireless.R.id.cubex_rv_item_layout);
                                FrameLayout warpLayout = (FrameLayout) finalView.findViewById(com.milavan.wireless.R.id.cubex_item_warp_layout);
                                DynamicCellBinder.applyLayout(layoutInfo, mFrameLayout, warpLayout);
                                warpLayout.addView((View) dxResult.result);
                                l.addView(finalView);
                            } else {
                                // Without layout info, the view is remeasured only when both
                                // widths are known and differ. Example: a 1000 px layout on a 1080
                                // px screen is remeasured at 1000. Either way the view is added
                                // bare.
                                if (width > 0 && screenWidth > 0 && width != screenWidth) {
                                    dxResult = getDxManager().getEngine().a(mContext, model, dxRootView, DXWidgetNode.DXMeasureSpec.aJ(width, View.MeasureSpec.EXACTLY), DimensionUtils.defaultHeightSpec(), null);
                                    l.addView((View) dxResult.result);
                                } else {
                                    l.addView((View) dxResult.result);
                                }
                            }
                        } else {
                            // Reached when the result or its data is null.
                            dxRenderError(dxModel, "dxResult is null");
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the error event from the cell's template fields, turns the version into a string, and
     * posts it on the default EventBus.
     */
    private void dxRenderError(DinamicXJsModel dxModel, String error) {
        ViewRenderErrorEvent viewRenderErrorEvent = new ViewRenderErrorEvent();
        viewRenderErrorEvent.name = dxModel.name;
        viewRenderErrorEvent.url = dxModel.url;
        viewRenderErrorEvent.version = String.valueOf(dxModel.version);
        viewRenderErrorEvent.errorMsg = error;
        EventBus.getDefault().post(viewRenderErrorEvent);
    }

    /**
     * Returns null when "layout" is absent or fails to convert. renderCells then adds the view
     * without the wrapper.
     */
    private DynamicCellLayoutInfo parseLayoutInfo(JSONObject model) {
        JSONObject layoutJson = model.getJSONObject("layout");
        if (layoutJson != null) {
            try {
                DynamicCellLayoutInfo info = layoutJson.toJavaObject(DynamicCellLayoutInfo.class);
                return info;
            } catch (Exception e) {
                MilavanLog.e("CubexEngine", "parse layout error", e);
            }
        }
        return null;
    }

    /**
     * Only an explicit true flag together with a non-null "bizData" unwraps. Example:
     * {"needNativeRemoveBizData":true,"bizData":{...}} yields the inner object, while a false or
     * missing flag returns the model unchanged.
     */
    private JSONObject unwrapBizData(JSONObject model) {
        Boolean needNative = model.getBoolean("needNativeRemoveBizData");
        if (needNative != null && needNative && model.containsKey("bizData") && model.get("bizData") != null) {
            return model.getJSONObject("bizData");
        }
        return model;
    }

    private void registerTemplateListener(JSONArray jsonArray, LinearLayout l, List<DXTemplateItem> waitingNotificationTemplateItems, DXTemplateItem item) {
        // The listener is keyed by template name on the DX manager. When notified, it renders
        // every cell of the layout again, passing a null waiting list. A template used by two
        // cells registers two listeners and adds the item to the waiting list twice.
        CNDxManager.DXTemplateNotificationListener dxTemplateNotificationListener = new CNDxManager.DXTemplateNotificationListener() {
            @Override
            public void onNotificationFinishedListener(DXTemplateItem templateItem) {
                // This compares references, not contents. Once the layout has been rendered with
                // any other array instance, older listeners do nothing.
                if (mLayoutData.get(l) != jsonArray) {
                    return;
                }
                renderCells(jsonArray, l, null);
            }
        };
        getDxManager().addDXTemplateNotificationListener(item.name, dxTemplateNotificationListener);
         mTemplateListeners.add(dxTemplateNotificationListener);
        if (waitingNotificationTemplateItems != null) {
            waitingNotificationTemplateItems.add(item);
        }
    }

    /**
     * Must be set before renderTopLayout, which otherwise returns without rendering.
     * setBottomLayout plays the same role for renderBottomLayout.
     */
    public void setTopLayout(LinearLayout topLayout) {
        this.mTopLayout = topLayout;
    }

    public void setBottomLayout(LinearLayout bottomLayout) {
        this.mBottomLayout = bottomLayout;
    }

    /**
     * Goes through downloadAndRenderLayout directly, so unlike renderIntoLayout it keeps the
     * previous isCacheData for banner events. renderBottomLayout does the same.
     */
    public void renderTopLayout(JSONArray jsonArray) {
        if (mTopLayout == null) {
            return;
        }
        downloadAndRenderLayout(mTopLayout, jsonArray);
    }

    public void renderBottomLayout(JSONArray jsonArray) {
        if (mBottomLayout == null) {
            return;
        }
        downloadAndRenderLayout(mBottomLayout, jsonArray);
    }

    public CubeXContainerLayoutManager getSectionRegistry() {
        return mSectionRegistry;
    }

    public CubeXViewTypeGenerator getViewTypeGenerator() {
        return viewTypeGenerator;
    }

    /**
     * Returns the field itself, so callers see later in-place appends made by loadMoreData.
     */
    public JSONArray getRenderData() {
        return mRenderData;
    }

    /**
     * The components the engine was given, each with its bizData.
     */
    public JSONArray getComponentData() {
        // Returns the same array as getRenderData.
        return mRenderData;
    }

    private CNDxManager getDxManager() {
        // Falls back to the shared "homepage" manager whenever none was supplied.
        return mCNDxManager == null ? CubexDxManager.getInstance("homepage") : mCNDxManager;
    }

    /**
     * Unlike setRenderData, this only updates the adapter and checks for a scroll request; nothing
     * is drawn into mLayout.
     */
    public void setData(JSONArray jsonArray) {
        this.mRenderData = jsonArray;
        if (mAdapter != null) {
            mAdapter.setData(jsonArray);
            scrollIfRequested(jsonArray);
        }
    }

    /**
     * Renders with the DX engine whose id the caller holds: this engine's DX manager, which the
     * caller built for it.
     */
    public void renderDataForEngine(JSONArray jsonArray, long engineId) {
        // Delegates to setData with the array alone; engineId is not read.
        setData(jsonArray);
    }

    /**
     * Keeps the raw data and its data config ahead of the rendering of the processed data.
     */
    public void prepareData(JSONArray jsonArray, JSONObject dataConfig) {
        // Makes no adapter call. Later calls to getRenderData and loadMoreData act on this array.
        this.mRenderData = jsonArray;
        this.mDataConfig = dataConfig;
    }

    /**
     * The delay is passed through to the adapter, followed by the same scroll check that setData
     * makes.
     */
    public void setDataAtTime(JSONArray jsonArray, long animationDelay) {
        this.mRenderData = jsonArray;
        if (mAdapter != null) {
            mAdapter.setData(jsonArray, animationDelay);
            scrollIfRequested(jsonArray);
        }
    }

    /**
     * Scrolls to the bottom when the first item sets "nativeScrollToBottom".
     */
    public void scrollIfRequested(JSONArray jsonArray) {
        // Null or empty data never scrolls, and only the first item is inspected.
        if (jsonArray == null || jsonArray.size() == 0) {
            return;
        }
        JSONObject renderObj = jsonArray.getJSONObject(0);
        if (renderObj != null) {
            // The key must be present with a true value.
            if (renderObj.containsKey("nativeScrollToBottom") && renderObj.getBoolean("nativeScrollToBottom")) {
                scrollToBottom();
            }
        }
    }

    /**
     * Passes the array straight to the adapter and leaves mRenderData unchanged.
     */
    @Deprecated
    public void updateRenderData(JSONArray jsonArray) {
        if (mAdapter != null) {
            mAdapter.updateRenderData(jsonArray);
        }
    }

    /**
     * Applies to whichever container this mode set up; the other field is null and is skipped.
     */
    public void setBackgroundColor(int bgColor) {
        if (mRecyclerView != null) {
            mRecyclerView.setBackgroundColor(bgColor);
        }
        if (mLayout != null) {
            mLayout.setBackgroundColor(bgColor);
        }
    }

    public void setBackgroundDrawable(Drawable drawable) {
        if (mRecyclerView != null) {
            mRecyclerView.setBackground(drawable);
        }
        if (mLayout != null) {
            mLayout.setBackground(drawable);
        }
    }

    public void addFooterView(View view) {
        if (mAdapter != null) {
            mAdapter.addFooterView(view);
        }
    }

    public View getFooterView() {
        if (mAdapter != null) {
            return mAdapter.getFootView();
        }
        return null;
    }

    /**
     * Without an adapter, the value is dropped and mTopPadding keeps its old value.
     */
    public void setTopViewPadding(int padding) {
        if (mAdapter != null) {
            mTopPadding = padding;
            mAdapter.setTopViewPadding(padding);
        }
    }

    public DXRootView getGuideMask(String key) {
        if (mAdapter != null) {
            return mAdapter.getGuideMask(key);
        }
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Non-empty pages are converted by DxDataBinder using templatePath and appended to mRenderData
     * in place, which must then be non-null. The whole array then goes to the adapter with
     * hasMore, even when the page is empty, so the adapter still learns whether more data exists.
     */
    public void loadMoreData(String templatePath, JSONArray moreData, boolean hasMore) {
        if (mAdapter != null && mCubeXViewModel != null) {
            if (moreData != null && !moreData.isEmpty()) {
                mRenderData.addAll(DxDataBinder.bindDxData(templatePath, moreData));
            }
            mAdapter.loadMoreData(mRenderData, hasMore);
        }
    }

    /**
     * Has no effect until both a load-more listener and a RecyclerView are set.
     */
    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        if (mLoadMoreListener != null && mRecyclerView != null) {
            if (loadMoreEnabled) {
                mRecyclerView.addOnScrollListener(mLoadMoreListener);
            } else {
                mRecyclerView.removeOnScrollListener(mLoadMoreListener);
            }
        }
    }

    /**
     * In normal order, this is true when an item above the first is scrolled off, or when the
     * first child's top minus mTopPadding sits above the padding. Example: padding 0, mTopPadding
     * 50, top 40 gives -10, so it returns true. In reverse order the last child is tested instead,
     * and an empty list returns false.
     */
    public boolean canChildScrollUp() {
        if (mLayoutManager.getReverseLayout()) {
            if (mLayoutManager.getChildCount() > 0) {
                if (mLayoutManager.findLastVisibleItemPosition() >= mLayoutManager.getItemCount() - 1) {
                    return mLayoutManager.getChildAt(mLayoutManager.getChildCount() - 1).getTop() - mTopPadding < mLayoutManager.getPaddingTop();
                }
                return true;
            }
            return false;
        }
        return mLayoutManager.getChildCount() > 0
                && (mLayoutManager.findFirstVisibleItemPosition() > 0
                || mLayoutManager.getChildAt(0).getTop() - mTopPadding < mLayoutManager.getPaddingTop());
    }

    /**
     * The same test as the normal branch of canChildScrollUp, but without mTopPadding and with a
     * threshold. Example: with position 2, it returns true once item 3 is the first visible one.
     */
    public boolean canScrollPast(int position) {
        return mLayoutManager.getChildCount() > 0
                && (mLayoutManager.findFirstVisibleItemPosition() > position
                || mLayoutManager.getChildAt(0).getTop() < mLayoutManager.getPaddingTop());
    }

    public String getPageName() {
        // Returns an empty string when no adapter exists.
        return mAdapter != null ? mAdapter.getPageName() : "";
    }

    /**
     * Reverse order also switches the RecyclerView height to WRAP_CONTENT, which needs a
     * RecyclerView. Turning reverse order off leaves the height as it is.
     */
    public void setReverseLayout(boolean reverseLayout) {
        if (mLayoutManager != null) {
            mLayoutManager.setReverseLayout(reverseLayout);
            if (reverseLayout) {
                ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
                if (params != null) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                mRecyclerView.setLayoutParams(params);
            }
        }
    }

    public void scrollToBottom() {
        if (mRecyclerView != null) {
            // In reverse order the visual bottom is position 0; otherwise it is the last adapter
            // item.
            if (mLayoutManager.getReverseLayout()) {
                scrollToPosition(0);
            } else {
                scrollToPosition(mRecyclerView.getAdapter().getItemCount() - 1);
            }
        }
    }

    private void scrollToPosition(final int position) {
        // Out-of-range positions, such as -1 for an empty adapter, are ignored. The direct scroll
        // after 500 ms leaves the list at the position even if the smooth scroll has not reached
        // it.
        if (position >= 0 && position < mRecyclerView.getAdapter().getItemCount()) {
            mRecyclerView.smoothScrollToPosition(position);
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.scrollToPosition(position);
                }
            }, 500);
        }
    }

    public void setPageName(String pageName) {
        // Stored for item exposure in renderCells and also passed on to the adapter.
        this.mPageName = pageName;
        if (mAdapter != null) {
            mAdapter.setPageName(pageName);
        }
    }

    public void setSupportUTExpo(String supportUTExpo) {
        // Passed to CubeXExposeUtil.exposeItem for each rendered DX cell.
        this.mSupportUTExpo = supportUTExpo;
    }

    public StickyLayoutHelper.StickyListener getStickyListener() {
        return mStickyListener;
    }

    public void setStickyListener(StickyLayoutHelper.StickyListener stickyListener) {
        this.mStickyListener = stickyListener;
    }

    /**
     * This dispatch method and the two that follow forward to their callback only when one is set;
     * otherwise the data is dropped.
     */
    public void onProtocolData(CubeXProtocolBean protocolBean) {
        if (mProtocolCallBack != null) {
            mProtocolCallBack.onProtocolData(protocolBean);
        }
    }

    public void dispatchRenderData(JSONArray renderData, boolean isCache) {
        if (mRenderDataCallBack != null) {
            mRenderDataCallBack.onRenderData(renderData, isCache);
        }
    }

    public void dispatchServerData(JSONObject responseJsonObject, boolean isCache) {
        if (mServerDataCallBack != null) {
            mServerDataCallBack.onServerData(responseJsonObject, isCache);
        }
    }

    public void setRenderDataCallBack(OnRenderDataCallBack callBack) {
        this.mRenderDataCallBack = callBack;
    }

    public void setServerDataCallBack(OnServerDataCallBack callBack) {
        this.mServerDataCallBack = callBack;
    }

    /**
     * The setOn* methods are aliases of the matching setters.
     */
    public void setOnRenderDataCallBack(OnRenderDataCallBack callBack) {
        setRenderDataCallBack(callBack);
    }

    public void setOnServerDataCallBack(OnServerDataCallBack callBack) {
        setServerDataCallBack(callBack);
    }

    public void setProtocolCallBack(OnProtocolCallBack callBack) {
        this.mProtocolCallBack = callBack;
    }

    public void setOnProtocolCallBack(OnProtocolCallBack callBack) {
        setProtocolCallBack(callBack);
    }

    public void setLoadMoreListener(EndlessRecyclerOnScrollListener loadMoreListener) {
        this.mLoadMoreListener = loadMoreListener;
    }

    public void setTextSize(JSONObject textSize) {
        if (mCubeXActivity != null) {
            mCubeXActivity.setTextSize(textSize);
        }
        if (mCubeXJSActivity != null) {
            mCubeXJSActivity.setTextSize(textSize);
        }
    }

    public void onDestroy() {
        // Through getDxManager, the engine reset here belongs to the shared "homepage" manager
        // whenever no manager was supplied. Listeners are removed last, and the list is not
        // cleared, so a second call removes them again.
        getDxManager().getEngine().reset();
        getDxManager().getEngine().onDestroy();
        if (mAdapter != null) {
            mAdapter.onDxDestroy();
        }
        for (CNDxManager.DXTemplateNotificationListener listener : mTemplateListeners) {
            getDxManager().removeDXTemplateNotificationListener(listener);
        }
    }
}
