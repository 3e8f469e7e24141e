/*
 * Runs a scrolling shopping page built from one RecyclerView whose merge adapter shows channel
 * rows from GrkAdapter followed by a paged list from GrkCategoryItemsAdapter, with a tab bar of
 * jump anchors and a floating category bar above it. GrkPresenter does the loading and calls back
 * through the GrkView methods, which fill the adapters, the tab bar and the address text, or show
 * an error or login prompt. onCreate must attach the presenter before onCreateView runs, because
 * initData at the end of onCreateView may already ask it to load. The scroll listener, the tab
 * clicks and the category clicks share mTabItemData, mPreVisiblePosition and the
 * mShouldScroll/mToPosition pair to keep the tabs, the floating bar and the list position in step.
 */
package com.milavan.wireless.grk.view.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.grk.rpc.entity.GrkHomeChannelResultEntity;
import com.milavan.wireless.grk.view.adapter.GrkAdapter;
import com.milavan.wireless.grk.view.adapter.GrkCategoryItemsAdapter;
import com.milavan.wireless.grk.view.adapter.RecyclerViewMergeAdapter;
import com.milavan.wireless.grk.view.widget.GrkCategoryAnchorView;
import com.milavan.wireless.grk.view.widget.GrkEmptyOrErrorView;
import com.milavan.wireless.grk.view.widget.SmoothScrollLayoutManager;
import com.milavan.wireless.grk.view.widget.horizontalview.entity.GrkGoodsItem;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.newpackagelist.entity.PackageAnchorItem;
import com.milavan.wireless.newpackagelist.view.adapter.PackageAnchorView;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.uikit.view.feature.PtrCNLogoFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.utils.PermissionRationUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.login4android.constants.LoginStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;
import unnamed.DelayedTaskScheduler;
import unnamed.Dialog2;
import unnamed.DeliveryAddressStore;
import unnamed.GrkDataCache;
import unnamed.GrkPresenter;
import unnamed.GrkUiState;
import unnamed.GrkView;
import unnamed.BasePresenter;
import com.milavan.commonlibrary.utils.urljump.CNUrlHandler;
import unnamed.PermissionRequest;
import unnamed.PtrRefreshHandler;
import unnamed.SpmTracker;

public class GrkFragment extends BaseFragment implements GrkView {
    private static final String TAG = "GrkFragment";
    /**
     * Request code for the address page opened by jumpToSelectAddressPage; onActivityResult
     * matches it to read the chosen address back.
     */
    public static final int REQUEST_CODE = 101;
    public static final String ORANGE_GROUP = "grk_page_group";
    /**
     * Preference key read in initView for the page title; when the stored value is empty the
     * layout's own title text stays.
     */
    public static final String ORANGE_TAB_NAME_KEY = "grk_page_tab_name";
    /**
     * Page name passed as the first argument of every SpmTracker call in this class.
     */
    public static final String PAGE_NAME = "Page_GRKPage";
    private PackageAnchorView mTabItemView;
    private TextView mAddressDetail;
    private View mOrderContainer;
    private View mShopCartContainer;
    private RecyclerView mRecyclerView;
    private GrkCategoryAnchorView mCategoryAnchorView;
    private GrkAdapter mGrkAdapter;
    private GrkCategoryItemsAdapter mCategoryAdapter;
    private View rootView;
    private FrameLayout mFragmentContainer;
    private PtrCNLogoFrameLayout mPtrFrameLayout;
    private GrkEmptyOrErrorView mNetworkErrorView;
    private GrkPresenter mPresenter;
    private ImageView mScrollToTop;

    private RecyclerViewMergeAdapter mMergeAdapter;
    /**
     * Filled from the "action_bar_height" argument and used as the container's top padding on API
     * 19 and above.
     */
    private int mStatusBarHeight;
    private TextView mGrkPageTitle;
    /**
     * One anchor per channel flagged isHomeTop "1"; stays null until refreshHomeChannelData
     * receives a non-empty list.
     */
    private List<PackageAnchorItem> mTabItemData;

    /**
     * First visible adapter position from the previous onScrolled call; comparing it with the new
     * one tells whether the list moved down or up.
     */
    private int mPreVisiblePosition = 0;

    private int mScrollDistance = 0;

    /**
     * Set by smoothMoveToPosition when the target row is off screen, so that the next idle scroll
     * state runs a second, precise move to mToPosition.
     */
    private boolean mShouldScroll;
    //要跳转的位置
    private int mToPosition;

    /**
     * Set to true when onLoginStatusChanged reports a logout.
     */
    private boolean mLoginStatusChanged = false;

    /**
     * Both values go into the arguments bundle so they survive fragment recreation; initArguments
     * reads the height back under the same key.
     */
    public static GrkFragment newInstance(boolean needFillActionBar,int actionBarHeight){
        GrkFragment fragment = new GrkFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_need_fill_action_bar", needFillActionBar);
        bundle.putInt("action_bar_height",actionBarHeight);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read and the presenter is attached here, before onCreateView, because
        // initData there may already call mPresenter.loadData.
        super.onCreate(savedInstanceState);
        initArguments();
        initPresenter();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initActionBar and initView need rootView, and initData uses mTabItemView
        // and mNetworkErrorView, which initView looks up.
        rootView = inflater.inflate(R.layout.fragment_grk,container,false);
        initActionBar();
        initView();
        initData();
        return rootView;
    }

    /**
     * 清除缓存并重新加载数据
     */
    private void refreshData(){
        // The cache is cleared and the adapter's per-item loaded flags are reset before loading,
        // so the reloaded channels fetch fresh data instead of reusing old results.
        GrkDataCache.getInstance().clearCache();
        if(mGrkAdapter != null){
            mGrkAdapter.resetAllItemViewLoadedDataStatus();
        }
        mPresenter.loadHomeChannelData();
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The "resultData" extra is a JSON string whose own "resultData" object carries addressId
        // and addressDetail; each non-empty field is stored on its own, and the page is refreshed
        // whenever the outer string is non-empty, even if no address object was found.
        if(requestCode == REQUEST_CODE){
            if(data != null){
                String resultDataStr = data.getStringExtra("resultData");
                if(!TextUtils.isEmpty(resultDataStr)) {
                    JSONObject resultData = JSON.parseObject(resultDataStr);
                    if(resultData != null){
                        JSONObject addressData = resultData.getJSONObject("resultData");
                        if(addressData != null) {
                            String addressName = addressData.getString("addressDetail");
                            String addressId = addressData.getString("addressId");
                            if (!TextUtils.isEmpty(addressId)) {
                                DeliveryAddressStore.getInstance().setAddressId(addressId);
                            }
                            if (!TextUtils.isEmpty(addressName)) {
                                DeliveryAddressStore.getInstance().setAddressDetail(addressName);
                                //设置地址信息
                                mAddressDetail.setText(addressName);
                            }
                        }
                    }
                    refreshData();
                }
            }
        }else if(requestCode == 123){
            int permissionState = ActivityCompat.checkSelfPermission(getActivity(),Manifest.permission.ACCESS_FINE_LOCATION);
            if(permissionState == PackageManager.PERMISSION_GRANTED){
                mPresenter.loadData();
                mNetworkErrorView.setVisibility(View.GONE);
            }
        }else{
            // Every other request code, including 0 from the order and cart pages, goes to the
            // base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initArguments() {
        if(getArguments() != null){
            mStatusBarHeight = getArguments().getInt("action_bar_height");
        }
        needUnregisteOnPause = false;
    }

    private void initPresenter(){
        mPresenter = new GrkPresenter();
        mPresenter.attachView(this);
    }

    private void initActionBar(){
        mFragmentContainer = (FrameLayout)rootView.findViewById(R.id.fragment_container);
        // Below API 19 no padding is applied, so mStatusBarHeight has no effect there.
        if (Build.VERSION.SDK_INT >= 19){
            mFragmentContainer.setPadding(0,mStatusBarHeight,0,0);
        }
    }



    private void initView(){
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.grk_recycler_view);
        mCategoryAnchorView = (GrkCategoryAnchorView) rootView.findViewById(R.id.grk_category_float_anchor);
        // The floating bar starts hidden; the scroll listener shows it once the category row
        // reaches the top. The same click listener is given to GrkAdapter below, so the floating
        // bar and the in-list bar react alike.
        mCategoryAnchorView.setOnItemCategoryClickListener(mCategoryItemClickListener);
        mCategoryAnchorView.setVisibility(View.GONE);
        mGrkPageTitle = (TextView)rootView.findViewById(R.id.grk_action_bar_title);
        String grkPageTabName = SharedPreUtils.getInstance().getStringStorage(ORANGE_TAB_NAME_KEY);
        if(!TextUtils.isEmpty(grkPageTabName)){
            mGrkPageTitle.setText(grkPageTabName);
        }

        // Merge order sets the positions: every GrkAdapter row comes first and the category items
        // follow, so category item positions begin after the last GrkAdapter row.
        mMergeAdapter = new RecyclerViewMergeAdapter();
        mGrkAdapter = new GrkAdapter(getActivity(),mCategoryAnchorView);
        mGrkAdapter.setLoadingCategoryListener(mLoadingCategoryListener);
        mGrkAdapter.setOnItemCategoryClickListener(mCategoryItemClickListener);
        mCategoryAdapter = new GrkCategoryItemsAdapter(getActivity());
        // When the category list reaches its end, the presenter is asked for the next page; its
        // result comes back through refreshCategoryChannelData.
        mCategoryAdapter.setLoadingMoreListener(new GrkCategoryItemsAdapter.LoadingMoreListener() {
            @Override
            public void onLoadingMore() {
                mPresenter.loadMoreCategoryItems();
            }
        });
        mMergeAdapter.addAdapter(mGrkAdapter);
        mMergeAdapter.addAdapter(mCategoryAdapter);
        mRecyclerView.setAdapter(mMergeAdapter);
        mRecyclerView.setLayoutManager(new SmoothScrollLayoutManager(getActivity()));
        // With nested scrolling off, the list sends no nested-scroll events to its parents; the
        // pull-to-refresh layout decides through checkCanDoRefresh instead.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Second step of smoothMoveToPosition: once the first coarse scroll stops, the
                // move is repeated. The flag is cleared first, so it is set again only if the
                // target is still off screen.
                if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mShouldScroll = false;
                    smoothMoveToPosition(mRecyclerView, mToPosition, "onScrollStateChanged");
                }

                // Recomputes the floating bar on every stop, because onScrolled shows it only when
                // the first visible row equals the category row exactly; a jump from row 2 to row
                // 8 with the category at 5 skips that check, and this one then shows it.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    if (((LinearLayoutManager)mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() >= mGrkAdapter.getCategoryViewPosition()) {
                        mCategoryAnchorView.setVisibility(View.VISIBLE);
                    } else {
                        mCategoryAnchorView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleProductListItem = ((LinearLayoutManager)mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // mScrollDistance holds the list's current vertical scroll offset. The top button fades
                // in only while moving down past twice the display height (with a 1920 px display,
                // that is beyond 3840 px) and fades out on any upward scroll.
                mScrollDistance = recyclerView.computeVerticalScrollOffset();
                if (mScrollDistance > 2 * getActivity().getWindowManager().getDefaultDisplay().getHeight() && dy > 0) {
                    setShowAnimation(mScrollToTop, 200);
                } else if (dy < 0){
                    setHideAnimation(mScrollToTop, 200);
                }
                // Runs only when the first visible row changed. With the category at 5, moving
                // from 4 to 5 shows the floating bar and moving from 5 to 4 hides it; other
                // positions leave it as it is.
                if (mPreVisiblePosition != firstVisibleProductListItem) {
                    int categoryViewPosition = mGrkAdapter.getCategoryViewPosition();
                    if (mPreVisiblePosition < firstVisibleProductListItem) {
                        if (firstVisibleProductListItem == categoryViewPosition) {
                            mCategoryAnchorView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (firstVisibleProductListItem <= (categoryViewPosition - 1)) {
                            mCategoryAnchorView.setVisibility(View.GONE);
                        }
                    }
                    mPreVisiblePosition = firstVisibleProductListItem;

                    // Selects the tab whose anchor position equals the first visible row; when no
                    // anchor matches, the tab selected before stays selected.
                    for (int i = 0; i < mTabItemData.size(); i++) {
                        PackageAnchorItem anchor = mTabItemData.get(i);

                        if (anchor.position == firstVisibleProductListItem) {

                            mTabItemView.selectTab(i);
                        }
                    }
                }

            }

        });
        mTabItemView = (PackageAnchorView) rootView.findViewById(R.id.grk_action_tab_layout);
        mTabItemView.setOnTabClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tab's String tag is its index in mTabItemData. A non-numeric tag throws
                // before anything changes. An index past the list selects the tab and then throws
                // in get, so the list does not move; the empty catch absorbs both cases.
                if (view.getTag() instanceof String) {
                    SpmTracker.ctrlClick(PAGE_NAME,"Page_GRPage_FloatClick");
                    String tag = (String) view.getTag();
                    try {
                        int clickPosition = Integer.parseInt(tag);
                        //滚动到所点击的锚点
                        mTabItemView.selectTab(clickPosition);
                        if(mTabItemData != null) {
                            PackageAnchorItem clickAnchorItem = mTabItemData.get(clickPosition);
                            // Jumps without animation to the stored adapter position; the
                            // resulting onScrolled call selects the same tab again.
                            mRecyclerView.scrollToPosition(clickAnchorItem.position);
                        }
                    } catch (Exception e) {
                    }

                }
            }
        });
        mAddressDetail = (TextView) rootView.findViewById(R.id.grk_action_bar_address_text);
        mAddressDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToSelectAddressPage();
            }
        });
        // A logged-out user sees placeholder text and cannot open the address page, since
        // jumpToSelectAddressPage checks login again.
        if(!RuntimeUtils.isLogin()){
            mAddressDetail.setText("未登录");
        }

        mOrderContainer = rootView.findViewById(R.id.grk_action_bar_order);
        mOrderContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 matches neither branch of onActivityResult, so any result from
                // this page goes to the base class.
                jumpToUrl("https://h5.m.taobao.com/mlapp/olist.html?spm=a215s.7406091/B.toolbar.i2",0);
                SpmTracker.ctrlClick(PAGE_NAME,"Page_GRPage_Order");
            }
        });
        mShopCartContainer = rootView.findViewById(R.id.grk_action_bar_shopping_cart);
        mShopCartContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToUrl("https://h5.m.taobao.com/mlapp/cart.html?pds=cart%23h%23taojia&spm=a215s.7406091/B." +
                        "toolbar.i2",0);
                SpmTracker.ctrlClick(PAGE_NAME,"Page_GRPage_Cart");
            }
        });
        mPtrFrameLayout = (PtrCNLogoFrameLayout) rootView.findViewById(R.id.grk_ptr);
        mPtrFrameLayout.setRefreshEnabled(true);
        mPtrFrameLayout.setPtrHandler(new PtrRefreshHandler(){
           @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh reloads, and the spinner is closed after a fixed 2000 ms whether
                // or not the load has finished; the null check covers the case where the layout
                // field is empty when the delayed task runs.
                refreshData();
               DelayedTaskScheduler.getInstance().postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       if (mPtrFrameLayout != null) {
                           mPtrFrameLayout.refreshComplete();
                       }
                   }
               }, 2000);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content,
                                             View header) {
                // canScrollVertically(-1) is false only when the list is at its top, so a pull
                // starts a refresh only from the top.
                return !mRecyclerView.canScrollVertically(-1);
            }
        });
        mNetworkErrorView = (GrkEmptyOrErrorView) rootView.findViewById(R.id.grk_home_network_error);
        // Recorded each time the view is created, so recreating the view reports another exposure.
        SpmTracker.trackExposure(PAGE_NAME, "Page_GRPage_PageShow");
        mScrollToTop = (ImageView) rootView.findViewById(R.id.grk_to_top);
        mScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The jump has no animation, and the button fades out at once instead of waiting
                // for an upward scroll.
                mRecyclerView.scrollToPosition(0);
                setHideAnimation(mScrollToTop, 200);
            }
        });
    }

    /**
     * Does nothing when logged out. The base host depends on whether the app stage is PRE, and the
     * current address id is added as a query parameter; REQUEST_CODE routes the chosen address
     * back to onActivityResult.
     */
    private void jumpToSelectAddressPage(){
        if(RuntimeUtils.isLogin()) {
            jumpToUrl((MilavanApplication.getInstance().getStage() == Stage.PRE ? "http://page-pre.example" : "https://page.example") +
                    File.separator + "mcn/app-quick-shopping/select-address.html?taobaoAddressId=" + DeliveryAddressStore.getInstance().getAddressId(),REQUEST_CODE);
            SpmTracker.ctrlClick(PAGE_NAME, "Page_GRPage_Address");
        }
    }

    /**
     * A null or blank url is ignored; otherwise the url goes through obtainNestedUrlIfCan before
     * the Router opens it with the given request code.
     */
    private void jumpToUrl(String url,int requestCode){
        if(url != null && url.trim().length() != 0){
            String newUrl = CNUrlHandler.obtainNestedUrlIfCan(url);
            Router.from(getContext()).forResult(requestCode).toUri(newUrl);
        }
    }

    /**
     * Logged-in users start loading at once. Otherwise the tab bar is hidden and the error view
     * turns into a login prompt with no title or subtitle; its action uses single sign-on when
     * supported, falls back to the regular login, and hides the prompt either way.
     */
    private void initData(){
        if(RuntimeUtils.isLogin()) {
            mPresenter.loadData();
        }else{
            mTabItemView.setVisibility(View.INVISIBLE);
            mNetworkErrorView.setVisibility(View.VISIBLE);
            mNetworkErrorView.setTitleVisible(false);
            mNetworkErrorView.setSubtitleVisible(false);
            mNetworkErrorView.setEmptyOrErrorAction("淘宝账号一键登录");
            mNetworkErrorView.setActionClickListener(new GrkEmptyOrErrorView.ActionClickListener() {
                @Override
                public void onActionClick() {
                    if(SsoLogin.isSupportTBSsoV2(getActivity())){
                        SsoLogin.launchTao(getActivity(), RuntimeUtils.getSsoRemoteParam());
                    }else if(!RuntimeUtils.isLogin()){
                        LoginStatus.resetLoginFlag();
                        RuntimeUtils.login();
                    }
                    mNetworkErrorView.setVisibility(View.GONE);
                }
            });
        }


    }
    /**
     * For each channel with isHomeTop "1", an anchor gets the tab count as its id, the channel's
     * index in data as its position, and the new tab count as endPosition. With flagged channels
     * at indices 0, 3 and 6, the ids are "0","1","2", the positions 0, 3, 6 and the endPositions
     * 1, 2, 3. Null entries are skipped. With null or empty data the tabs stay as they were, but
     * the adapters are still rebound and the category list is cleared.
     */
    @Override
    public void refreshHomeChannelData(final List<GrkHomeChannelResultEntity> data) {
        if(data != null && data.size() > 0){
            mTabItemView.setVisibility(View.VISIBLE);
            if(mTabItemData == null){
                mTabItemData = new ArrayList<>();
            }else{
                mTabItemData.clear();
            }
            for(int i = 0; i < data.size(); i++) {
                GrkHomeChannelResultEntity grkHomeChannelResultEntity = data.get(i);

                if (grkHomeChannelResultEntity != null && "1".equals(grkHomeChannelResultEntity.isHomeTop)) {
                    PackageAnchorItem anchorItem = new PackageAnchorItem();
                    anchorItem.anchorId = Integer.toString(mTabItemData.size());
                    anchorItem.anchorName = grkHomeChannelResultEntity.channelName;
                    anchorItem.position = i;
                    anchorItem.endPosition = mTabItemData.size() + 1;
                    mTabItemData.add(anchorItem);
                }
            }
            mTabItemView.setItemInfo(mTabItemData);
        }
        mGrkAdapter.bindData(data);
        mCategoryAdapter.bindData(null);
        updateCategoryView(data);
        // The address text comes from DeliveryAddressStore, which onActivityResult fills; when it
        // is empty, the location-failure text is shown instead.
        String addressText = DeliveryAddressStore.getInstance().getAddressDetail();
        if(!TextUtils.isEmpty(addressText)){
            mAddressDetail.setText(addressText);
        }else{
            mAddressDetail.setText("定位失败");
        }
    }
    @Override
    public void refreshCategoryChannelData(final List<GrkGoodsItem> data) {
        // Posting to the main looper lets the presenter call this from any thread; binding always
        // waits for a later main-loop turn, even when the call is made on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mCategoryAdapter.bindData(data);
            }
        });
    }

    /**
     * The first channel with channelType "4" feeds the floating category bar, or null when there
     * is none; with null or empty data setData is not called and the bar keeps its earlier data.
     */
    private void updateCategoryView(List<GrkHomeChannelResultEntity> data){
        if(data != null && data.size() > 0){
            GrkHomeChannelResultEntity entity = null;
            for(int i = 0; i < data.size(); i++){
                GrkHomeChannelResultEntity tempEntity = data.get(i);
                if("4".equals(tempEntity.channelType)){
                    entity = tempEntity;
                    break;
                }
            }
            mCategoryAnchorView.setData(entity);
        }
    }

    /**
     * Given to GrkAdapter; each selected category id starts a presenter load whose items arrive
     * through refreshCategoryChannelData.
     */
    private GrkCategoryAnchorView.CategoryLoadingListener mLoadingCategoryListener = new GrkCategoryAnchorView.CategoryLoadingListener(){

        @Override
        public void onCategorySelected(String categoryItemId) {
            mPresenter.loadCategoryItems(categoryItemId);
        }
    };
    /**
     * Clicks are dropped while GrkUiState reports a load in progress. An Integer tag is the
     * category index: it is applied to both the floating bar and the adapter's bar so they
     * highlight the same entry, and the list then jumps to the category row.
     */
    private View.OnClickListener mCategoryItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(GrkUiState.getInstance().isLoading()){
                return;
            }
            Object tag = view.getTag();

            if(tag instanceof Integer){
                if(mCategoryAnchorView != null) {
                    mCategoryAnchorView.setCurrentIndex((Integer) tag);
                }
                if(mGrkAdapter != null && mGrkAdapter.getCategoryAnchorView() != null){
                    mGrkAdapter.getCategoryAnchorView().setCurrentIndex((Integer)tag);
                }
                mRecyclerView.scrollToPosition(mGrkAdapter.getCategoryViewPosition());
            }
        }
    };
    /**
     * Visible rows 10 to 15 are an example. Target 4 gets a smooth scroll toward it. Target 12
     * gives movePosition 2, and scrolling by that child's top puts row 12 at the top. Target 30 is
     * first scrolled into view, and on the next idle state the listener calls this method again,
     * which now takes the middle branch. The mRecyclerView parameter hides the field of the same
     * name.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position, String from) {
        // 第一个可见位置
        final int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        final int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 如果跳转位置在第一个可见位置之前，使用smoothScrollToPosition
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        } else if (position <= lastItem) {
            // 跳转位置在第一个可见项之后，最后一个可见项之前
            // smoothScrollBy来滑动到指定位置
            int movePosition = position - firstItem;
            // The range check keeps getChildAt from returning null when the computed offset is
            // outside the attached children.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 如果要跳转的位置在最后可见项之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            // 再通过onScrollStateChanged控制再次调用smoothMoveToPosition，执行上一个判断中的方法
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    /**
     * The retry action asks for fine location permission. Granted and denied both reload and hide
     * the error view, because loadData runs with or without the permission. With never-ask-again,
     * a dialog that cannot be cancelled offers the settings page, and its negative button only
     * closes the dialog.
     */
    @Override
    public void locationFailed() {
        mAddressDetail.setText("定位失败 ");
        mTabItemView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.VISIBLE);
        mNetworkErrorView.setEmptyOrErrorTitle("定位失败");
        mNetworkErrorView.setEmptyOrErrorSubtitle("请检查设置-应用-示例应用-权限里面是否打开了定位权限");
        mNetworkErrorView.setEmptyOrErrorAction("点击重新获取定位");
        mNetworkErrorView.setActionClickListener(new GrkEmptyOrErrorView.ActionClickListener() {
            @Override
            public void onActionClick() {
                PermissionRequest.with(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                        .onGranted(new Runnable() {
                            @Override
                            public void run() {
                                mPresenter.loadData();
                                mNetworkErrorView.setVisibility(View.GONE);
                            }
                        })
                        .onDenied(new Runnable() {
                            @Override
                            public void run() {
                                mPresenter.loadData();
                                mNetworkErrorView.setVisibility(View.GONE);
                            }
                        })
                        .onNeverAskAgain(new Runnable() {
                            @Override
                            public void run() {
                                new Dialog2.ConfirmDialogBuilder(getActivity()).setCancelable(false)
                                .setMessage(PermissionRationUtil.getSettingString(Manifest.permission.ACCESS_FINE_LOCATION))
                                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PermissionRationUtil.gotoPermissionSettingForResult(getActivity());
                                    }
                                }).setNegativeButton("取消",null).create().show();
                            }
                        })
                        .execute();
            }
        });
    }

    /**
     * Every code clears the address text and hides the tab bar. Codes 1, 3, 4 and 5 each fill the
     * error view: 1 has no action, 3 opens the address page, and 4 and 5 retry loadData. Any other
     * code, for example 2, leaves the error view's visibility and content as they were.
     */
    @Override
    public void showNetworkError(int errorCode) {
        mAddressDetail.setText("无法定位");
        mTabItemView.setVisibility(View.GONE);
        if(errorCode == 1) {
            mNetworkErrorView.setVisibility(View.VISIBLE);
            mNetworkErrorView.setEmptyOrErrorTitle("在当前城市无收货地址");
            mNetworkErrorView.setEmptyOrErrorSubtitle("请移步淘宝APP添加收货地址");
            mNetworkErrorView.setActionVisible(false);
        }else if(errorCode == 4){
            mNetworkErrorView.setVisibility(View.VISIBLE);
            mNetworkErrorView.setEmptyOrErrorTitle("服务出错");
            mNetworkErrorView.setEmptyOrErrorSubtitle("服务竟然出错了");
            mNetworkErrorView.setEmptyOrErrorAction("重新试试");
            mNetworkErrorView.setActionClickListener(new GrkEmptyOrErrorView.ActionClickListener() {
                @Override
                public void onActionClick() {
                    mPresenter.loadData();
                    mNetworkErrorView.setVisibility(View.GONE);
                }
            });
        }else if(errorCode == 3){
            //未在支持的区域
            mNetworkErrorView.setVisibility(View.VISIBLE);
            mNetworkErrorView.setEmptyOrErrorTitle("该区域暂未开通服务");
            mNetworkErrorView.setEmptyOrErrorSubtitle("请更换收获地址再试试吧");
            mNetworkErrorView.setEmptyOrErrorAction("更换收获地址");
            mNetworkErrorView.setActionClickListener(new GrkEmptyOrErrorView.ActionClickListener() {
                @Override
                public void onActionClick() {
                    jumpToSelectAddressPage();
                }
            });
        }else if(errorCode == 5){
            mNetworkErrorView.setVisibility(View.VISIBLE);
            mNetworkErrorView.setEmptyOrErrorTitle("网络出错了...");
            mNetworkErrorView.setEmptyOrErrorSubtitle("网络修复再让我满血复活吧");
            mNetworkErrorView.setEmptyOrErrorAction("重新加载");
            mNetworkErrorView.setActionClickListener(new GrkEmptyOrErrorView.ActionClickListener() {
                @Override
                public void onActionClick() {
                    mPresenter.loadData();
                    mNetworkErrorView.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void hideNetworkError() {
        mNetworkErrorView.setVisibility(View.GONE);
    }

    /**
     * On logout, both adapters are emptied, the floating controls are hidden and the login prompt
     * is shown with a blank title. On login, loadData and loadHomeChannelData are both requested.
     */
    @Override
    public void onLoginStatusChanged(boolean isLogin) {
        if(!isLogin){
            mScrollToTop.setVisibility(View.GONE);
            mCategoryAnchorView.setVisibility(View.GONE);
            mCategoryAdapter.bindData(null);
            mGrkAdapter.bindData(null);
            mLoginStatusChanged = true;
            mAddressDetail.setText("未登录");
            mTabItemView.setVisibility(View.GONE);
            mNetworkErrorView.setVisibility(View.VISIBLE);
            mNetworkErrorView.setEmptyOrErrorTitle(" ");
            mNetworkErrorView.setEmptyOrErrorAction("淘宝账号一键登录");
            mNetworkErrorView.setActionClickListener(new GrkEmptyOrErrorView.ActionClickListener() {
                @Override
                public void onActionClick() {
                    if(SsoLogin.isSupportTBSsoV2(getActivity())){
                        SsoLogin.launchTao(getActivity(), RuntimeUtils.getSsoRemoteParam());
                    }else if(!RuntimeUtils.isLogin()){
                        LoginStatus.resetLoginFlag();
                        RuntimeUtils.login();
                    }
                    mNetworkErrorView.setVisibility(View.GONE);
                }
            });
        }else{
            mPresenter.loadData();
            mPresenter.loadHomeChannelData();
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Returns the presenter created in onCreate; before onCreate it is null.
     */
    @Override
    public BasePresenter getPresenter(){
        return mPresenter;
    }

    /**
     * Set in onAnimationStart and cleared in onAnimationEnd, so repeated upward scrolls during the
     * 200 ms fade do not start the fade again.
     */
    private boolean isHideAnimationRun = false;
    private AlphaAnimation mHideAnimation = null;
    /**
     * On API 28 and above, the view is hidden at once with no animation. fillAfter keeps the view
     * at alpha 0 after the fade until the end callback sets GONE; a negative duration, a view that
     * is already GONE or a running fade makes the call a no-op.
     */
    private void setHideAnimation(final View view, int duration) {
        if (Build.VERSION.SDK_INT >= 28) {
            view.setVisibility(View.GONE);
            return;
        }
        if (view.getVisibility() == View.GONE || duration < 0 || isHideAnimationRun) {
            return;
        }
        if (mHideAnimation != null) {
            mHideAnimation.cancel();
        }
        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(duration);
        mHideAnimation.setFillAfter(true);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isHideAnimationRun = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                isHideAnimationRun = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
        view.startAnimation(mHideAnimation);
    }

    private boolean isShowAnimationRun = false;
    private AlphaAnimation mShowAnimation = null;
    /**
     * Mirrors setHideAnimation: API 28 and above shows the view at once. Otherwise an already
     * VISIBLE view, a negative duration or a running fade-in returns early, so the many downward
     * onScrolled events past the threshold start at most one fade-in.
     */
    private void setShowAnimation(final View view, int duration) {
        if (Build.VERSION.SDK_INT >= 28) {
            view.setVisibility(View.VISIBLE);
            return;
        }
        if (view.getVisibility() == View.VISIBLE) {
            AppLogger.d(TAG, "setShowAnimation return");
            return;
        }
        if (duration < 0 || isShowAnimationRun) {
            return;
        }
        if (mShowAnimation != null) {
            mShowAnimation.cancel();
        }
        mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mShowAnimation.setDuration(duration);
        mShowAnimation.setFillAfter(true);
        mShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isShowAnimationRun = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
                isShowAnimationRun = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(mShowAnimation);
    }
}
