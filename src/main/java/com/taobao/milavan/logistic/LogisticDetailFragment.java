/*
 * Shows one package's logistics detail: it reads a package record from the fragment arguments,
 * builds the header views and the list rows from it, and handles scrolling and touch for the list.
 * The path is onViewCreated, then initView, then updateLogisticData, which may first replace the
 * record's trace list with crawler results, then processLogisticData, which calls initData,
 * updateView, queryRecommend and initFloating in that order. initData picks one of two layouts: a
 * map layout with map, goods card and tips overlays, or a map-less layout that shows the host
 * action bar and moves those parts into list rows. The rows are two parallel lists, one of
 * component tags and one of argument maps, which the adapter receives together. The fragment is
 * also the listener for the recommendation request, whose reply is pushed into the same adapter.
 */
package com.taobao.milavan.logistic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.milavan.R;
import com.taobao.cainiao.logistic.constant.LogisticDetailScrollVelocityEnum;
import com.taobao.milavan.logistic.response.MtopRelationrecommendWirelessRecommendRecommendResponse;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.response.model.RecommendContent;
import com.taobao.milavan.logistic.response.model.TmallDeliveryService;
import com.taobao.cainiao.logistic.response.model.TraceDetailDO;
import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailRecycleViewLayoutManager;
import com.taobao.milavan.logistic.ui.adapter.NewLogisticDetailTRecycleAdapter;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailRecycleView;
import com.taobao.milavan.logistic.ui.view.component.decoration.NewViewItemDecoration;
import com.taobao.milavan.logistic.ui.view.customer.LogisticActionBar;
import com.taobao.milavan.logistic.ui.view.customer.LogisticDetailGoodsView;
import com.taobao.cainiao.logistic.ui.view.customer.LogisticDetailMapView;
import com.taobao.milavan.logistic.ui.view.customer.LogisticDetailTipsView;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailWeatherView;
import com.taobao.milavan.logistic.ui.view.customer.LogisticNPSMarketView;
import com.taobao.milavan.logistic.util.UsrLogisticStatus;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.LogisticCrawler;
import unnamed.CrawlerCallback;
import unnamed.LogisticDetailAdvertiseReportBusiness;
import unnamed.RecommendBusiness;
import unnamed.TouchEventListener;
import com.taobao.cainiao.logistic.listener.LogisticDetailInnerScrollListener;
import unnamed.LogisticDetailScrollListener;
import unnamed.ActionTracker;
import com.milavan.wireless.widget.view.FloatingView;
import com.taobao.cainiao.logistic.ui.view.amap.listener.AmapSingleTapListener;
import unnamed.ExceptionViewEntity;
import unnamed.AdsEntityFinder;
import unnamed.ExceptionOffsetChecker;
import unnamed.TraceLocationConverter;
import unnamed.ConfigManager;
import unnamed.JumpNavigator;

/**
 * 物流详情主 Fragment,这儿主要做两件事情：
 *
 * 1、做数据的分发，包括 列表数据 以及 地图相关数据；
 * 2、处理 物流详情 RecycleView 的滚动事件；
 */

public class LogisticDetailFragment extends Fragment implements IRemoteListener {
    /**
     * Log tag; used when building the floating layer fails.
     */
    public static final String   TAG           = LogisticDetailFragment.class.getSimpleName();

    /**
     * Argument maps for the list rows; index i here belongs to the tag at index i of mListItemTag.
     * initData rebuilds both lists and onDestroy clears them.
     */
    private List<Map<String, Object>> mListItemData;
    /**
     * Component tags for the list rows, in display order. The global layout listener also searches
     * this list to find the common business row.
     */
    private List<Object> mListItemTag;

    /**
     * Created on the first setTListAdapter call that has both lists, then reused through setData.
     * A recommendation reply is applied only once this exists.
     */
    private NewLogisticDetailTRecycleAdapter mLogisticDetailTRecycleAdapter;
    /**
     * Read from the arguments; stays 0 when the key is absent. It is copied into the goods card
     * and user report row maps.
     */
    private long  mPackageId;
    private LogisticDetailRecycleView mLogisticRecycleView;
    /**
     * Each stub is inflated at most once; the view it yields is cached in the matching field
     * below, and later passes only show, hide or refill it.
     */
    private ViewStub mLogisticMapViewStub;
    private ViewStub mLogisticMapGoodsViewStub;
    private ViewStub mLogisticMapTipsViewStub;
    private ViewStub mLogisticNPSViewStub;
    private LogisticDetailMapView mLogisticMapView;
    private LogisticDetailGoodsView mLogisticGoodsView;
    private LogisticDetailTipsView mLogisticMapTipsView;
    private LogisticDetailWeatherView mWeatherView;
    /**
     * The record from the arguments, kept so onSuccess can hand it to the adapter with the
     * recommendations.
     */
    private LogisticsPackageDO mbagData;
    /**
     * Y of the last DOWN or MOVE event, compared with the next MOVE to tell the finger's
     * direction.
     */
    private float lastMoveY;
    private View mLogisticMapMaskView;
    /**
     * Obtained on the first touch event in map mode and recycled in onDestroy.
     */
    private VelocityTracker mVelocityTracker;
    // fragment中用于上报广告点击事件
    private LogisticDetailAdvertiseReportBusiness  mLogisticDetailAdvertiseReportBusiness ;
    /**
     * The host activity's action bar: hidden in map mode, inflated, filled and shown in map-less
     * mode.
     */
    private LogisticActionBar mActivityActionBar;
    /**
     * Created on the first queryRecommend call and reused after that.
     */
    private RecommendBusiness recommendBusiness;

    // RecycleView item 装饰
    private NewViewItemDecoration mRecycleDecoration;
    //浮层
    private FloatingView mFloatingView;
    /**
     * Survey or marketing entry, inflated from its stub the first time initData finds survey or
     * market content.
     */
    private LogisticNPSMarketView mLogisticNPSMarketView;
    /**
     * Becomes true after the empty-row check in the global layout listener has finished, so that
     * check stops running on later layouts.
     */
    private boolean isCheckedViewShow;

    /**
     * onCreate, onResume, onStop and onActivityCreated only call the superclass; setup starts in
     * onViewCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.logistic_detail_fragment, container,false);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first: the data pass below uses the recycler view, stubs and mask found here.
        initView(view);

        Bundle bundle = getArguments();
        try {
            // The package id is read before the record so it is already set when initData puts it
            // into row maps.
            if (null != bundle && bundle.containsKey("logistic_current_package_id")) {
                mPackageId = bundle.getLong("logistic_current_package_id");
            }

            if (null != bundle && bundle.containsKey("logistic_current_package_data")) {
                LogisticsPackageDO bagData = bundle.getParcelable("logistic_current_package_data");
                this.mbagData = bagData;

                // 更新包裹以及地图数据
                updateLogisticData(bagData);

                //埋点上报
                Map<String, String> params = new HashMap<String, String>();
                // serviceItemId is added only when non-empty; otherwise the event goes out with an
                // empty map.
                if(bagData != null && bagData.extPackageAttr != null){
                    if(!TextUtils.isEmpty(bagData.extPackageAttr.serviceItemId)){
                        params.put("serviceItemId",bagData.extPackageAttr.serviceItemId);
                    }
                }
                ActionTracker.trackDisplay("Page_CNMailDetail","detail_pagedisplay",params);
            }
        } catch (Exception e) {
            // Any exception from reading the arguments or from the synchronous data pass closes
            // the host activity. Work done later in the crawler callback runs outside this try.
            e.printStackTrace();
            if (null != getActivity()) {
                // 恢复出现异常
                getActivity().finish();
            }
        }
    }

    /**
     * Finds the views, sets up the list's layout manager and decoration, and installs a layout
     * listener that hides the common business row when it renders empty.
     */
    private void initView(View root) {

        mLogisticRecycleView = (LogisticDetailRecycleView) root.findViewById(R.id.logistic_detail_recycleview);
        mLogisticMapViewStub = (ViewStub) root.findViewById(R.id.logistic_detail_map_viewstub);
        mLogisticMapGoodsViewStub = (ViewStub) root.findViewById(R.id.logistic_detail_goods_viewstub);
        mLogisticMapMaskView = root.findViewById(R.id.logistic_detail_map_mask_view);
        mLogisticMapTipsViewStub = (ViewStub) root.findViewById(R.id.logistic_detail_map_tips_viewstub);
        mLogisticNPSViewStub = (ViewStub) root.findViewById(R.id.logistic_detail_nps_entrance_viewstub);
        mWeatherView = (LogisticDetailWeatherView)root.findViewById(R.id.logistic_detail_full_weather_view);

        mLogisticRecycleView.setLayoutManager(new LogisticDetailRecycleViewLayoutManager(2, 1));
        // Kept in a field because onSuccess passes it to the adapter after recommendations arrive.
        mRecycleDecoration = new NewViewItemDecoration(getActivity());
        mLogisticRecycleView.addItemDecoration(mRecycleDecoration);
        
        // The goods and tips stubs are handed to the host activity before they are inflated.
        if (getActivity() instanceof  LogisticDetailActivity) {
            ((LogisticDetailActivity)getActivity()).setTopBarImmersion(mLogisticMapGoodsViewStub);
            ((LogisticDetailActivity)getActivity()).setTopBarImmersion(mLogisticMapTipsViewStub);
        }

        // The listener is never removed; it runs on every layout pass, and the flag makes its body
        // a no-op once the check has finished.
        mLogisticRecycleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!isCheckedViewShow && null != mListItemTag) {
                    // The tag list and the adapter share order, so this tag index is used directly
                    // as the adapter position; -1 when the row is absent.
                    final int scrollPosition = mListItemTag.indexOf(NewLogisticDetailTRecycleAdapter.NewLogisticListItemType.COMMON_BUSINESS_COMPONENT);
                    if (scrollPosition >= 0 && mLogisticRecycleView.getLayoutManager() != null) {
                        // Null when the row is not laid out yet; then nothing is hidden, but the
                        // flag is still set below, so the check does not run again.
                        final View view = mLogisticRecycleView.getLayoutManager().findViewByPosition(scrollPosition);
                        if (view instanceof ViewGroup) {
                            ViewGroup viewGroup = (ViewGroup) view;
                            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                                View childView = viewGroup.getChildAt(i);
                                // One child with nonzero height, for example heights 0, 0 and 48,
                                // ends the pass before the flag is set, so the same check runs
                                // again on the next layout.
                                if (childView.getHeight() != 0) {
                                    // 子view不为0, 直接返回
                                    return;
                                }
                            }

                            // 都为0, 隐藏该view
                            view.setBackground(null);
                            mLogisticRecycleView.getItemAnimator().setMoveDuration(0);
                            if (null != mLogisticDetailTRecycleAdapter) {
                                mLogisticDetailTRecycleAdapter.hideItem(scrollPosition);
                            }
                        }
                    }

                    isCheckedViewShow = true;

                }


            }
        });
    }

    /**
     * initData must run before updateView, because updateView only hands over the lists that
     * initData built. Recommendations and the floating layer follow, and both use the same record.
     */
    private void processLogisticData(final LogisticsPackageDO bagData){

        initData(bagData);

        updateView();

        // isFirst is true on this path; the flag is passed unchanged to the recommendation
        // request.
        queryRecommend(bagData, true);

        //显示浮层
        initFloating(bagData);
    }

    /*
    ** 初始化浮层
     */
    private void initFloating(final LogisticsPackageDO bagData){
        // Integer.parseInt throws on a non-numeric showPos; the catch only logs, so no floating
        // layer appears in that case.
        try{
            // The floating layer needs a non-empty picture and a showPos that parses to 0.
            if(bagData != null && bagData.extPackageAttr != null
                    && bagData.extPackageAttr.ADS_SERVICE != null
                    && bagData.extPackageAttr.ADS_SERVICE.hangDTO != null
                    && !TextUtils.isEmpty(bagData.extPackageAttr.ADS_SERVICE.hangDTO.hangPic)
                    && !TextUtils.isEmpty(bagData.extPackageAttr.ADS_SERVICE.hangDTO.showPos)
                    && Integer.parseInt(bagData.extPackageAttr.ADS_SERVICE.hangDTO.showPos) == 0){
                // The view is built only once. Later calls keep the first picture and only replace
                // the click listener.
                if(mFloatingView == null){
                    RelativeLayout relativeLayout = new RelativeLayout(getActivity());
                    mFloatingView = new FloatingView(getActivity(), relativeLayout);
                    mFloatingView.setImageUrl(bagData.extPackageAttr.ADS_SERVICE.hangDTO.hangPic);
                    // The display event and initFloatingView run only while the activity is alive.
                    // If it is finishing, the view object still exists, so later calls do not set
                    // it up again.
                    if(getActivity() != null && !getActivity().isFinishing()){
                        //埋点上报
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("actionId",bagData.extPackageAttr.ADS_SERVICE.hangDTO.id);
                        ActionTracker.trackDisplay("Page_CNMailDetail","detail_Interstitialbig_display",params);
                        mFloatingView.initFloatingView();
                    }

                }
                // Set on every call, so a click reads the link and ids of the newest record passed
                // in.
                mFloatingView.setClickListener(new FloatingView.ClickListener() {
                    @Override
                    public void onClick() {
                        //跳链接
                        if(!TextUtils.isEmpty(bagData.extPackageAttr.ADS_SERVICE.hangDTO.hangLink)){
                            JumpNavigator.getInstance().openUrl(getActivity(),bagData.extPackageAttr.ADS_SERVICE.hangDTO.hangLink);
                        }
                        //埋点上报
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("actionId",bagData.extPackageAttr.ADS_SERVICE.hangDTO.id);
                        ActionTracker.trackClick("Page_CNMailDetail","detail_Interstitialbig",params);

                        // 开始上报ut
                        if (!TextUtils.isEmpty(bagData.extPackageAttr.ADS_SERVICE.hangDTO.utLdArgs)) {
                            if (null == mLogisticDetailAdvertiseReportBusiness) {
                                mLogisticDetailAdvertiseReportBusiness = new LogisticDetailAdvertiseReportBusiness(getActivity(), null);
                            }
                            mLogisticDetailAdvertiseReportBusiness.reportUt(bagData.extPackageAttr.ADS_SERVICE.hangDTO.utLdArgs);
                        }

                    }
                });

            }
        }catch (Exception e){
            Log.i(TAG,"floating view error");
        }
    }

    //query recommend
    public void queryRecommend(final LogisticsPackageDO bagData,boolean isFirst){
        if(recommendBusiness == null){
            recommendBusiness = new RecommendBusiness(getActivity());
        }
        String query = "";
        if(bagData != null && bagData.goodsList != null && bagData.goodsList.size() > 0){
            StringBuilder stringBuilder = new StringBuilder();
            for(int i=0 ; i<bagData.goodsList.size(); i++){
                if(!TextUtils.isEmpty(bagData.goodsList.get(i).itemId)){
                    // The comma is added only before an id that follows another id, so skipped
                    // empty ids leave no ",," in the query.
                    if(stringBuilder.length() > 0){
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(bagData.goodsList.get(i).itemId);
                }
            }
            query = stringBuilder.toString();
        }
        recommendBusiness.requestRecommend(query,isFirst,this);
        Log.i("recommend","start request");
    }

    /**
     * Public entry that pushes the current lists to the list view.
     */
    public void updateView() {
        setTListAdapter();
    }

    private void setTListAdapter() {
        // Nothing happens until initData has built both lists; a null record never builds them, so
        // no adapter is created.
        if (null == mListItemData || null == mListItemTag) {
            return;
        }

        // The first call creates and attaches the adapter with the lists; later calls pass the new
        // lists through setData.
        if (null == mLogisticDetailTRecycleAdapter) {
            mLogisticDetailTRecycleAdapter = new NewLogisticDetailTRecycleAdapter(getActivity(), mListItemData, mListItemTag,
                    mLogisticRecycleView);

            mLogisticRecycleView.setAdapter(mLogisticDetailTRecycleAdapter);
        } else {
            mLogisticDetailTRecycleAdapter.setData(mListItemData, mListItemTag);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != mLogisticMapView) {
            // The map view is released here; the floating view and TraceLocationConverter are
            // released earlier, in onDestroyView.
            mLogisticMapView.destory();
        }

        if (null != mLogisticDetailTRecycleAdapter) {
            mLogisticDetailTRecycleAdapter.destroy();
            // Nulled after destroy, so a late onSuccess finds no adapter and drops the
            // recommendations.
            mLogisticDetailTRecycleAdapter = null;
        }
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            // Recycled and nulled so the tracker is not used again after destroy.
            mVelocityTracker = null;
        }

        if (null != mListItemData) {
            // Both row lists are emptied last, after the adapter is gone.
            mListItemData.clear();
        }

        if (null != mListItemTag) {
            mListItemTag.clear();
        }

    }

    /**
     * Does nothing for a null record. Otherwise it sends a status event, sets up the survey entry
     * and the ads view, then the map or map-less layout, and finally builds fresh tag and data
     * lists in a fixed order.
     */
    private void initData(LogisticsPackageDO logisticsPackageDO) {

        if (null!= logisticsPackageDO) {
            if (null != mListItemData) {
                // The old lists are dropped here; new instances are created below, so the adapter
                // gets new lists through setData.
                mListItemData = null;
            }

            if (null != mListItemTag) {
                mListItemTag = null;
            }

            if (logisticsPackageDO.status != null) {
                //埋点上报
                Map<String, String> params = new HashMap<String, String>();
                // statusCode is always sent when status exists; bizLine is added only when
                // non-empty.
                params.put("statusCode",logisticsPackageDO.status.statusCode);
                if (logisticsPackageDO.featureMap != null
                        && !TextUtils.isEmpty(logisticsPackageDO.featureMap.bizLine)) {
                    params.put("bizLine",logisticsPackageDO.featureMap.bizLine);
                }
                ActionTracker.trackDisplay("Page_CNMailDetail","detail_situationpagedisplay",params);
            }

            // Shown when a survey link exists or the ads list has a market entry; otherwise an
            // entry inflated earlier is hidden.
            if (isShowNPS(logisticsPackageDO) || isShowMarketContent(logisticsPackageDO)) {
                if (null == mLogisticNPSMarketView) {
                    mLogisticNPSMarketView = (LogisticNPSMarketView)mLogisticNPSViewStub.inflate()
                            .findViewById(R.id.logistic_detail_nps_root);
                }
                // Both checks above require ADS_SERVICE to be non-null, so setData always receives
                // a non-null block here.
                mLogisticNPSMarketView.setData(logisticsPackageDO.extPackageAttr.ADS_SERVICE);

            } else {
                if (null != mLogisticNPSMarketView) {
                    mLogisticNPSMarketView.hide();
                }
            }

            ((LogisticDetailActivity)getActivity()).showAdsView(logisticsPackageDO);


            // 判断是否展示物流地图相关View
            if (isShowLogisticMap(logisticsPackageDO)) {
                // Map layout: the map, goods card, tips overlay and weather view sit above the
                // list, and the list is driven by the scroll and touch listeners.
                if (null == mLogisticMapView) {
                    mLogisticMapView = (LogisticDetailMapView) mLogisticMapViewStub.inflate().findViewById(R.id.map_view);
                }

                mLogisticMapView.setVisibility(View.VISIBLE);
                mLogisticMapView.swapData(logisticsPackageDO);
                // Re-set on each pass so a map tap folds the current goods card.
                setLogisticMapListener();

                if (null == mLogisticGoodsView) {
                    mLogisticGoodsView = (LogisticDetailGoodsView) mLogisticMapGoodsViewStub.inflate().
                            findViewById(R.id.logistic_detail_map_good_view);
                }

                mLogisticGoodsView.swapData(logisticsPackageDO);
                mLogisticGoodsView.prepareLayoutMetrics();
                // The goods card starts each pass folded, after its data and layout metrics are
                // set.
                mLogisticGoodsView.foldCard();

                if(getActivity() instanceof LogisticDetailActivity){
                    mActivityActionBar = ((LogisticDetailActivity)getActivity()).getCustomerActionBar();
                    if(mActivityActionBar != null){
                        // The map layout hides the host action bar; the map-less branch shows it
                        // again.
                        mActivityActionBar.setVisibility(View.GONE);
                    }
                }

                //适配签收模块
                if (logisticsPackageDO.status != null && UsrLogisticStatus.get(logisticsPackageDO.status.statusCode) == UsrLogisticStatus.SIGN) {
                    // 签收
                    mLogisticRecycleView.setDefaultMargin(LogisticDetailRecycleView.HIGH_STATUS);
                } else {
                    mLogisticRecycleView.setDefaultMargin(LogisticDetailRecycleView.NORMAL_STATUS);
                }

                // The list rests at HIGH_STATUS for a signed package and at NORMAL_STATUS
                // otherwise. In map mode the list handles its own touch and gets the scroll
                // listener that fades the mask.
                mLogisticRecycleView.needHanleTouchEvent(true);
                setRecycleViewScrollListener();


                // In map mode the exception tips are an overlay view; without a map the same
                // entity becomes the first list row.
                ExceptionViewEntity exceptionViewEntity = getShowTips(logisticsPackageDO);
                if (isShowTipsView(exceptionViewEntity)) {
                    if (null == mLogisticMapTipsView) {
                        mLogisticMapTipsView = (LogisticDetailTipsView) mLogisticMapTipsViewStub.inflate().
                                findViewById(R.id.logistic_detail_map_tips_view);
                    }

                    mLogisticMapTipsView.setData(exceptionViewEntity);
                } else {
                    if (null != mLogisticMapTipsView) {
                        mLogisticMapTipsView.setVisibility(View.GONE);
                    }
                }

                // The weather view gets data only in map mode.
                mWeatherView.setData(logisticsPackageDO);
            } else {

                if(getActivity() instanceof LogisticDetailActivity){
                    ((LogisticDetailActivity)getActivity()).inflateActionBar();
                    // Map-less layout: the activity inflates its action bar, which receives the
                    // record and has its title hidden.
                    mActivityActionBar = ((LogisticDetailActivity)getActivity()).getCustomerActionBar();
                    if(mActivityActionBar != null){
                        mActivityActionBar.setVisibility(View.VISIBLE);
                        mActivityActionBar.setData(logisticsPackageDO);
                        mActivityActionBar.hideTitle();
                    }
                }

                if (null != mLogisticGoodsView) {
                    mLogisticGoodsView.setVisibility(View.GONE);
                }

                // No map, so the list uses its map-less margin and does not handle touch itself.
                // The mask is made fully opaque and any map, goods or tips views inflated earlier
                // are hidden.
                mLogisticRecycleView.setDefaultMargin(LogisticDetailRecycleView.NO_MAP_NORMAL_STATUS);
                mLogisticRecycleView.needHanleTouchEvent(false);

                mLogisticMapMaskView.setAlpha(1.0f);

                if (null != mLogisticMapView) {
                    mLogisticMapView.setVisibility(View.GONE);
                }

                if (null != mLogisticMapTipsView) {
                    mLogisticMapTipsView.setVisibility(View.GONE);
                }

                // Map-less mode uses the inner scroll listener instead of the map scroll listener.
                setRecycleViewInnerScrollListener();
            }

            // Each branch below adds one tag and one map together, keeping both lists the same
            // length. For example, a map-less package with tips and no optional services gives:
            // exception tips, goods card, common business, feeds.
            mListItemData = new ArrayList<Map<String, Object>>();
            mListItemTag = new ArrayList<Object>();

            // Without a map the goods card is a list row; with a map the goods card is an overlay,
            // so only a user report row is added, and only when feedback exists.
            if (!isShowLogisticMap(logisticsPackageDO)) {
                // 轨迹异常提示
                ExceptionViewEntity exceptionViewEntity = getShowTips(logisticsPackageDO);
                if (isShowTipsView(exceptionViewEntity)) {
                    mListItemTag.add(NewLogisticDetailTRecycleAdapter.NewLogisticListItemType.EXCEPTION_TIPS_COMPONENT);
                    Map<String, Object> exceptionEntityMap = new HashMap<String, Object>();
                    exceptionEntityMap.put("exception_view_entity", exceptionViewEntity);
                    mListItemData.add(exceptionEntityMap);
                }

                // 商品模块
                mListItemTag.add(NewLogisticDetailTRecycleAdapter.NewLogisticListItemType.GOODS_CARD_COMPONENT);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("logisticDetailAllData", logisticsPackageDO);
                map.put("logistics_package_id", mPackageId);
                // The goods card row gets the whole record plus the package id.
                mListItemData.add(map);
            } else if (isShowUserReport(logisticsPackageDO)) {
                // 用户举报信息 --有地图展示用户举报
                Map<String, Object> map = new HashMap<String, Object>();
                mListItemTag.add(NewLogisticDetailTRecycleAdapter.NewLogisticListItemType.USER_REPORT_VIEW);
                map.put("logisticDetailAllData", logisticsPackageDO);
                map.put("logistics_package_id", mPackageId);
                mListItemData.add(map);
            }

            // 站点二轮
            if (null != logisticsPackageDO && isShowStationTwoService(logisticsPackageDO)) {
                Map<String, Object> map = new HashMap<String, Object>();
                mListItemTag.add(NewLogisticDetailTRecycleAdapter.NewLogisticListItemType.STATION_TWO_COMPONENT);
                map.put("station_two_predict", logisticsPackageDO.extPackageAttr.STATION_DELIVERY_SERVICE.forecastCardInfo);
                map.put("logistics_station_id", logisticsPackageDO.extPackageAttr.STATION_DELIVERY_SERVICE.stationId);
                mListItemData.add(map);
            }

            // 上次发货方式
            if (null != logisticsPackageDO && isShowDeliveryWayService(logisticsPackageDO)) {
                Map<String, Object> map = new HashMap<String, Object>();
                mListItemTag.add(NewLogisticDetailTRecycleAdapter.NewLogisticListItemType.DELIVERY_WAY_COMPONENT);
                map.put("delivery_way_data", logisticsPackageDO.extPackageAttr.OPTION_LAST_SEND_TYPE_SERVICE);
                map.put("cpCode", logisticsPackageDO.brandCodeOrResCode);
                map.put("mailNo", logisticsPackageDO.mailNo);
                mListItemData.add(map);
            }

            // 底部基础信息部分
            Map<String, Object> map = new HashMap<String, Object>();
            // The common business row is always added; the layout listener in initView may hide it
            // later if it renders empty.
            mListItemTag.add(NewLogisticDetailTRecycleAdapter.NewLogisticListItemType.COMMON_BUSINESS_COMPONENT);
            map.put("logisticDetailAllData", logisticsPackageDO);
            mListItemData.add(map);

            // This row and the WU_YOU_GOU row below never appear together, because
            // isShowTmallDelivery requires isWuYouGou to be false.
            if (isShowTmallDelivery(logisticsPackageDO)) {
                // 天猫平台更优配送
                mListItemTag.add(NewLogisticDetailTRecycleAdapter.NewLogisticListItemType.TMALL_DELIVERY_COMPONENT);
                Map<String, Object> tmallDeliveryMap = new HashMap<String, Object>();
                tmallDeliveryMap.put("logistics_tmall_delivery", logisticsPackageDO.extPackageAttr.TMALL_DELIVERY_SERVICE);
                mListItemData.add(tmallDeliveryMap);
            }

            if (TraceLocationConverter.isWuYouGou(logisticsPackageDO)) {
                mListItemTag.add(NewLogisticDetailTRecycleAdapter.NewLogisticListItemType.WU_YOU_GOU_COMPONENT);
                Map<String, Object> wuyougouMap = new HashMap<String, Object>();
                wuyougouMap.put("logistics_wuyougou", logisticsPackageDO.extPackageAttr.TMALL_WUYOUGOU_SERVICE);
                mListItemData.add(wuyougouMap);
            }

            if(isShowTraceView(logisticsPackageDO)){
                mListItemTag.add(NewLogisticDetailTRecycleAdapter.NewLogisticListItemType.TRACE_VIEW_COMPONENT);
                Map<String, Object> traceMap = new HashMap<String, Object>();
                traceMap.put("logistics_trace_view",logisticsPackageDO.extPackageAttr.TRACE_ABILITY_SERVICE);
                mListItemData.add(traceMap);
            }

            // The banner also needs a non-empty logo and is dropped for isWuYouGou packages.
            if (isShowBanner(logisticsPackageDO)) {
                // 广告位
                mListItemTag.add(NewLogisticDetailTRecycleAdapter.NewLogisticListItemType.BANNER_COMPONENT);
                Map<String, Object> adsMap = new HashMap<String, Object>();
                adsMap.put("logistics_banner_adsdo", logisticsPackageDO.extPackageAttr.ADS_SERVICE.bannerDTO);

                mListItemData.add(adsMap);

            }

            // 信息流
            mListItemTag.add(NewLogisticDetailTRecycleAdapter.NewLogisticListItemType.FEEDS_COMPONENT);

            // The feeds row is always added, with the whole record; recommendations reach the
            // adapter later through onSuccess.
            Map<String, Object> contentMap = new HashMap<String, Object>();

            contentMap.put("logisticDetailAllData", logisticsPackageDO);
            mListItemData.add(contentMap);

            // 店铺广告
            if (isShowStoreAds(logisticsPackageDO)) {
                // Store ads are the last row when their display flag is set.
                mListItemTag.add(NewLogisticDetailTRecycleAdapter.NewLogisticListItemType.STORE_ADS_COMPONENT);
                Map<String, Object> adsMap2 = new HashMap<String, Object>();
                adsMap2.put("store_ads_info", logisticsPackageDO.extPackageAttr.STORE_MEMBER_MARKETING_SERVICE);

                mListItemData.add(adsMap2);
            }

        }

    }

    /**
     * True only when the ads list is non-empty and AdsEntityFinder returns an entry for the code
     * "101".
     */
    private boolean isShowMarketContent(LogisticsPackageDO logisticsPackageDO) {
        boolean result = false;
        if (null != logisticsPackageDO
                && null != logisticsPackageDO.extPackageAttr
                && null != logisticsPackageDO.extPackageAttr.ADS_SERVICE
                && logisticsPackageDO.extPackageAttr.ADS_SERVICE.ldAdsCommonDTOS != null
                && logisticsPackageDO.extPackageAttr.ADS_SERVICE.ldAdsCommonDTOS.size() > 0) {
            result = (AdsEntityFinder.find(logisticsPackageDO.extPackageAttr.ADS_SERVICE.ldAdsCommonDTOS, "101") != null);
        }

        return result;
    }

    /**
     * A single tap on the map folds the goods card if it is expanded (BIG).
     */
    private void setLogisticMapListener() {
        if (null != mLogisticMapView) {
            mLogisticMapView.setAmapSingleTapListener(new AmapSingleTapListener() {
                @Override
                public void onSingleTap(float x, float y) {
                    // 需要将Card收起
                    if (null != mLogisticGoodsView && mLogisticGoodsView.getCurrentCardStatus() == LogisticDetailGoodsView.CARD_STATUS.BIG) {
                        mLogisticGoodsView.foldCard();
                    }
                }
            });
        }
    }

    /**
     * Map mode only. The mask's alpha follows the list offset, status changes move the map rect,
     * and the activity's touch stream supplies scroll direction and fling velocity.
     */
    private void setRecycleViewScrollListener() {

        // The fade band is 10dp shorter than the gap from HIGH_STATUS to TOPEST_STATUS. At density
        // 3, dipThreshold is 30px and scrollRange is HIGH_STATUS - 30 - TOPEST_STATUS.
        final int dipThreshold = DensityUtil.dip2px(getActivity(), 10);
        final int scrollRange = LogisticDetailRecycleView.HIGH_STATUS - dipThreshold - LogisticDetailRecycleView.TOPEST_STATUS;
        mLogisticRecycleView.setLogisticDetailScrollListener(new LogisticDetailScrollListener() {

            @Override
            public void onStatusChanged(int status) {
                // At the topmost offset the mask is fully opaque. Other states send a scroll-up or
                // scroll-down event where one applies, fit the map rect to that state and clear
                // the mask.
                if (status == LogisticDetailRecycleView.TOPEST_STATUS) {
                    mLogisticMapMaskView.setAlpha(1.0f);
                } else {

                    // 上报UT
                    if (LogisticDetailRecycleView.BOTTOM_STATUS == status) {
                        ActionTracker.ctrlClick("Page_CNMailDetail","detail_scrolldown");
                    } else if (LogisticDetailRecycleView.HIGH_STATUS == status) {
                        ActionTracker.ctrlClick("Page_CNMailDetail","detail_scrollup");
                    } else if (LogisticDetailRecycleView.NORMAL_STATUS == status) {

                    }

                    // This listener is only installed in the map branch after the map view is
                    // inflated, so mLogisticMapView is set here.
                    mLogisticMapView.setCurrentMapRect(status, true);
                    mLogisticMapMaskView.setAlpha(0.0f);
                }
            }

            @Override
            public void onScrolled(int status) {
                // Inside the band the alpha is (HIGH_STATUS - status) / scrollRange: 0 at
                // HIGH_STATUS and 1 at TOPEST_STATUS + dipThreshold. Offsets outside the band
                // leave the alpha unchanged.
                if ((status <= LogisticDetailRecycleView.HIGH_STATUS) && status >= LogisticDetailRecycleView.TOPEST_STATUS + dipThreshold) {
                    float gapRange = LogisticDetailRecycleView.HIGH_STATUS - status;
                    mLogisticMapMaskView.setAlpha(gapRange / scrollRange);
                }

                // Any scroll folds an expanded goods card.
                if (null != mLogisticGoodsView && mLogisticGoodsView.getCurrentCardStatus() == LogisticDetailGoodsView.CARD_STATUS.BIG) {
                    mLogisticGoodsView.foldCard();
                }

                // The survey entry animates in unless the last MOVE went downward.
                if (!mLogisticRecycleView.isScrollingDown() && null != mLogisticNPSMarketView) {
                    mLogisticNPSMarketView.showEntranceAnimation();
                }
            }

        });

        // The activity forwards raw touch events: DOWN stores Y, MOVE sets the direction, and UP
        // turns the tracked velocity into a list scroll.
        if (getActivity() instanceof LogisticDetailActivity) {
            ((LogisticDetailActivity) getActivity()).registerOnTouchListener(this, new TouchEventListener() {
                @Override
                public void onTouchEvent(MotionEvent ev) {

                    if (mVelocityTracker == null) {
                        mVelocityTracker = VelocityTracker.obtain();
                    }

                    // Each event is added, so at UP the tracker has the whole gesture's movement.
                    mVelocityTracker.addMovement(ev);

                    float touchY = ev.getY();
                    switch (ev.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            lastMoveY = touchY;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float diffY = lastMoveY - touchY;
                            // 上滑, 或者是下滑
                            mLogisticRecycleView.setScrollingDown(diffY < 0);
                            lastMoveY = touchY;
                            break;
                        case MotionEvent.ACTION_UP:
                            VelocityTracker velocityTracker = mVelocityTracker;
                            // With units of 1 the velocity is in pixels per millisecond; 3000 px/s
                            // reads as 3.
                            velocityTracker.computeCurrentVelocity(1); // 1ms 内滑动距离

                            float vy = velocityTracker.getYVelocity();

                            // LogisticDetailScrollVelocityEnum maps the signed velocity to a value
                            // that startScroll uses to move the list.
                            mLogisticRecycleView.startScroll(LogisticDetailScrollVelocityEnum.getVelocityEnum(vy));

                            if (null != mLogisticGoodsView) {
                                // The UP event is also passed to the goods card.
                                mLogisticGoodsView.forwardTouchEvent(ev);
                            }

                            break;
                    }
                }

            });
        }

        // The mask starts transparent when map mode is set up.
        mLogisticMapMaskView.setAlpha(0.0f);
    }

    /**
     * Map-less mode: any inner scroll animates the survey entry in, and each UP touch goes to the
     * adapter so it can hide the keyboard.
     */
    private void setRecycleViewInnerScrollListener() {
        if (null != mLogisticRecycleView) {
            mLogisticRecycleView.setLogisticDetailInnerScrollListener(new LogisticDetailInnerScrollListener() {

                @Override
                public void onInnerScrollStateChanged(RecyclerView outRecyclerView, int newState) {

                }

                @Override
                public void onInnerScrolled(RecyclerView outRecyclerView, int status) {
                    if (null != mLogisticNPSMarketView) {
                        mLogisticNPSMarketView.showEntranceAnimation();
                    }
                }
            });

        }

        ((LogisticDetailActivity) getActivity()).registerOnTouchListener(this, new TouchEventListener() {
            @Override
            public void onTouchEvent(MotionEvent ev) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (null != mLogisticDetailTRecycleAdapter) {
                            mLogisticDetailTRecycleAdapter.hideKeyboard(ev);
                        }
                        break;
                }
            }

        });
    }

    private boolean isShowTmallDelivery(LogisticsPackageDO logisticsPackageDO) {
        boolean result = false;

        if (isTmallDeliveryOrder(logisticsPackageDO)) {
            // 如果不是无忧购订单，都显示更优配送信息
            if (!TraceLocationConverter.isWuYouGou(logisticsPackageDO)) {
                result = true;
            }
        }

        return result;
    }

    /**
     * 判断是否有天猫更优配送信息
     */
    private boolean isTmallDeliveryOrder(LogisticsPackageDO logisticsPackageDO) {
        boolean result = false;
        if (null != logisticsPackageDO
                && logisticsPackageDO.extPackageAttr != null
                && logisticsPackageDO.extPackageAttr.TMALL_DELIVERY_SERVICE != null) {
            TmallDeliveryService tmallDelivery = logisticsPackageDO.extPackageAttr.TMALL_DELIVERY_SERVICE;

            // Needs both the service icon and the description to be non-empty.
            result = !TextUtils.isEmpty(tmallDelivery.serviceIcon) &&
                    !TextUtils.isEmpty(tmallDelivery.serviceDesc);

        }

        return result;
    }

    /**
     * 判断是否展示banner条
     */
    private boolean isShowBanner(LogisticsPackageDO logisticsPackageDO) {
        return null != logisticsPackageDO
                && null != logisticsPackageDO.extPackageAttr
                && null != logisticsPackageDO.extPackageAttr.ADS_SERVICE
                && null != logisticsPackageDO.extPackageAttr.ADS_SERVICE.bannerDTO
                && !TextUtils.isEmpty(logisticsPackageDO.extPackageAttr.ADS_SERVICE.bannerDTO.bannerAdsLogo)
                && !TraceLocationConverter.isWuYouGou(logisticsPackageDO);
    }

    /**
     * 判断是否展示溯源服务UI item
     */
    private boolean isShowTraceView(LogisticsPackageDO logisticsPackageDO){
        // The trace row needs a non-null type plus a non-empty icon and link.
        return null != logisticsPackageDO
                && logisticsPackageDO != null
                && logisticsPackageDO.extPackageAttr != null
                && logisticsPackageDO.extPackageAttr.TRACE_ABILITY_SERVICE != null
                && null != logisticsPackageDO.extPackageAttr.TRACE_ABILITY_SERVICE.type
                && !TextUtils.isEmpty(logisticsPackageDO.extPackageAttr.TRACE_ABILITY_SERVICE.backgroundNewIcon2)
                && !TextUtils.isEmpty(logisticsPackageDO.extPackageAttr.TRACE_ABILITY_SERVICE.taceabilityUrl);
    }

    // 判断是否展示物流详情上次发货方式UI item
    private boolean isShowDeliveryWayService(final LogisticsPackageDO logisticsPackageDO) {
        // Needs display tags or instruction text, a status whose code is not the SIGN code, and no
        // station row. A null statusCode counts as not signed, because the SIGN string is the one
        // calling equals.
        boolean result = null != logisticsPackageDO
                && logisticsPackageDO.extPackageAttr != null
                && logisticsPackageDO.extPackageAttr.OPTION_LAST_SEND_TYPE_SERVICE != null
                && (logisticsPackageDO.extPackageAttr.OPTION_LAST_SEND_TYPE_SERVICE.displayTags != null ||
                         !TextUtils.isEmpty(logisticsPackageDO.extPackageAttr.OPTION_LAST_SEND_TYPE_SERVICE.instructionsText))
                         && null != logisticsPackageDO.status && !UsrLogisticStatus.SIGN.getStatus().equals(logisticsPackageDO.status.statusCode)
                && !isShowStationTwoService(logisticsPackageDO);

        return result;
    }

    private boolean isShowStationTwoService(LogisticsPackageDO logisticsPackageDO) {
        // Status sequence is compared with the enum order values, so a package before CONSIGN or
        // after DELIVERING gets no station row.
        return null != logisticsPackageDO
                && logisticsPackageDO.extPackageAttr != null
                && logisticsPackageDO.extPackageAttr.STATION_DELIVERY_SERVICE != null
                && logisticsPackageDO.extPackageAttr.STATION_DELIVERY_SERVICE.forecastCardInfo != null
                && logisticsPackageDO.status != null
                && logisticsPackageDO.status.statusSeq >= UsrLogisticStatus.CONSIGN.getOrder()
                && logisticsPackageDO.status.statusSeq <= UsrLogisticStatus.DELIVERING.getOrder();
    }

    /**
     * True when the feedback list exists and is not empty.
     */
    public boolean isShowUserReport(LogisticsPackageDO logisticsPackageDO) {

        boolean result = (null != logisticsPackageDO
                && null != logisticsPackageDO.extPackageAttr
                && null != logisticsPackageDO.extPackageAttr.FEEDBACK_V2_SERVICE
                && logisticsPackageDO.extPackageAttr.FEEDBACK_V2_SERVICE.size() != 0);
        return result;
    }

    private boolean isShowStoreAds(LogisticsPackageDO logisticsPackageDO) {
        // Controlled only by the service's display flag.
        return null != logisticsPackageDO
                && logisticsPackageDO.extPackageAttr != null
                && logisticsPackageDO.extPackageAttr.STORE_MEMBER_MARKETING_SERVICE != null
                && logisticsPackageDO.extPackageAttr.STORE_MEMBER_MARKETING_SERVICE.display;
    }

    private boolean isShowLogisticMap(LogisticsPackageDO logisticsPackageDO) {
        // Decides between the map and map-less layouts; initData calls it twice on the same
        // record.
        return TraceLocationConverter.hasLogisticMap(logisticsPackageDO);
    }

    private boolean isShowTipsView(ExceptionViewEntity exceptionViewEntity) {
        // Validity of the tips entity, as judged by ExceptionOffsetChecker.
        return ExceptionOffsetChecker.isValid(exceptionViewEntity);
    }

    private ExceptionViewEntity getShowTips(LogisticsPackageDO logisticsPackageDO) {
        // Built fresh on each call from the activity and the record.
        return ExceptionOffsetChecker.build(getActivity(), logisticsPackageDO);
    }

    private boolean isShowNPS(LogisticsPackageDO logisticsPackageDO) {
        // Reads extPackageAttr with no null check on the record; its only caller runs inside
        // initData's non-null branch.
        return logisticsPackageDO.extPackageAttr != null
                && logisticsPackageDO.extPackageAttr.ADS_SERVICE != null
                && logisticsPackageDO.extPackageAttr.ADS_SERVICE.surveyDTO != null
                && !TextUtils.isEmpty(logisticsPackageDO.extPackageAttr.ADS_SERVICE.surveyDTO.surveyLink);
    }

    @Override
    public void onDestroyView() {
        // Releases the floating layer and the converter's shared state when the view goes; the
        // list and map are released in onDestroy.
        super.onDestroyView();

        if(mFloatingView != null){
            mFloatingView.destroy();
        }

        // 释放
        TraceLocationConverter.release();
    }

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        // Only request type 26 is handled. The reply must have a non-empty result list, which goes
        // to the adapter with the stored record, and the decoration is refreshed afterwards.
        if(requestType == 26){
            Log.i("recommend","end request");
            MtopRelationrecommendWirelessRecommendRecommendResponse recommendResponse= (MtopRelationrecommendWirelessRecommendRecommendResponse)baseOutDo;
            if(recommendResponse != null
                    && recommendResponse.getData() != null
                    && recommendResponse.getData().result!= null
                    && recommendResponse.getData().result != null
                    && recommendResponse.getData().result.size() != 0){
                List<RecommendContent> contentLists = recommendResponse.getData().result;
                if(mLogisticDetailTRecycleAdapter != null){
                    mLogisticDetailTRecycleAdapter.setRecommendContent(mbagData,contentLists);
                    mLogisticDetailTRecycleAdapter.updateRecycleDecoration(mRecycleDecoration);
                }
            }
        }
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {

    }

    /**
     * Public entry for a new record; every path leads to processLogisticData, either right away or
     * after the crawler returns.
     */
    public void updateLogisticData(LogisticsPackageDO bagData) {
        getLogisticsDataFromCrawler(bagData);
    }

    /**
     * 如果需要从第三方页面抓取物流信息, 则将数据注入bagData, 并刷新UI
     */
    private void getLogisticsDataFromCrawler(final LogisticsPackageDO bagData) {

        // Without extPackageAttr there is no source to check, so the record goes straight to
        // processing. A null record then builds no rows and sends an empty recommendation query.
        if (null == bagData || null == bagData.extPackageAttr) {
            processLogisticData(bagData);
            return;
        }

        // 是否能够抓取第三方物流信息
        String config = ConfigManager.getInstance().getConfig(
                "js_third_package_crawler",
                "valid_source",
                "[\"JD\", \"KAOLA\"]");
        // The config value is a JSON array parsed into a Set, with a two-entry list as default. A
        // parse failure leaves it null, which skips the crawler.
        Set<String> validSoruces = null;
        try {
            validSoruces = (Set) JSONObject.parseObject(config, Set.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The crawler runs only for a non-empty source listed in the set, and a progress dialog
        // covers the wait.
        String pkgSource = bagData.extPackageAttr.pkgSource;
        if (!TextUtils.isEmpty(pkgSource)
                && null != validSoruces
                && validSoruces.contains(pkgSource)) {
            ((LogisticDetailActivity)getActivity()).showProgressDialog(true);

            // Fetches by mail number and carrier code. The callback keeps only entries whose
            // "time" and "desc" are both non-empty and copies desc into standerdDesc as well.
            LogisticCrawler.fetch(bagData.mailNo, bagData.brandCodeOrResCode, new CrawlerCallback() {
                @Override
                public void onResult(List<Map> list) {
                    List<TraceDetailDO> detailList = new LinkedList<>();
                    for (Map item : list) {
                        String time = (String)item.get("time");
                        String desc = (String)item.get("desc");
                        if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(desc)) {
                            TraceDetailDO detailDO = new TraceDetailDO();
                            detailDO.time = time;
                            detailDO.desc = desc;
                            detailDO.standerdDesc = desc;
                            detailList.add(detailDO);
                        }
                    }

                    // The whole trace list of the record is replaced, so entries the record
                    // already had are dropped.
                    bagData.detailList = detailList;

                    if (null != getActivity()) {
                        // UI work is posted to the main thread and skipped if the activity is
                        // gone, both before posting and when the task runs.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (LogisticDetailFragment.this.getActivity() != null) {
                                    ((LogisticDetailActivity) LogisticDetailFragment.this.getActivity()).showProgressDialog(false);
                                    processLogisticData(bagData);
                                }
                            }
                        });
                    }
                }
            });
        } else {
            // Sources not in the set are processed without crawling or a progress dialog.
            processLogisticData(bagData);
        }
    }

}
