/*
 * Shows the stations where the user has packages to pick up, one pager page per station, and
 * switches among error, empty, bind-phone and package panels. onCreate finds the views, pads for
 * the status bar, attaches the presenter, builds the title bar menu and then calls getAllPageData,
 * which closes popups, looks up the location and asks the presenter to load. The presenter answers
 * through the PickUpView callbacks (swapData, ShowNetWorkErrorView, showEmptyView,
 * showBindPhoneView). The location fields and flags are shared by the locating callbacks, the
 * distance comparator and the public getters. The presenter must be attached before loading
 * starts.
 */
package com.milavan.wireless.pickup.presentation.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocateToken;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.pickup.data.entity.StationPickUpInfo;
import com.milavan.wireless.pickup.presentation.view.adapter.PickUpViewPagerAdapter;
import com.milavan.wireless.pickup.presentation.view.fragment.PickUpPackagesFragment;
import com.milavan.wireless.pickup.presentation.view.widget.PickUpPackagesViewPager;
import com.milavan.wireless.postman.presentation.view.model.CommonPopupWindowItem;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.LocateService;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.widget.view.EmptyResultView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.AppResources;
import unnamed.BasePresenter;
import unnamed.PickUpView;
import unnamed.LoadPackagesPresenter;
import unnamed.CustomPopupWindow;
import unnamed.ConfigManager;
import unnamed.SpmTracker;

/**
 * 取件界面
 */
public class PickUpPackagesActivity extends BaseFragmentActivity implements PickUpView {
    /**
     * Each view field is set once in findViewByIds, except the menu entry views, which
     * updateTitleBar inflates, and the popup, which is rebuilt each time it opens.
     */
    private TitleBarView mTitleBar;
    private View mWindowMask;
    private View mEmptyViewMask;
    private View mTitlebarMenuEntryLayout;
    private CustomPopupWindow mCustomPopupWindow;
    private LinearLayout mEmptyView;
    private EmptyResultView mErrorView;
    private LinearLayout mBindPhoneView;
    private Button mBindPhone;
    private TextView mSetCollectionPoint;
    private View mPickUpPackagesLayout;
    private ViewGroup mContentArea;
    private PickUpPackagesViewPager mViewPager;
    private LinearLayout mDotsContainer;
    private PickUpViewPagerAdapter mAdapter;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    /**
     * Items of the menu popup that is open now; showPagePopupWindow replaces this list each time
     * the menu opens.
     */
    private List<CommonPopupWindowItem> menuItems;
    /**
     * Stations from the last swapData call; the fragment list and the dots are both built from
     * this list, so their indices line up.
     */
    private List<StationPickUpInfo> mAllPageData;
    LoadPackagesPresenter mLoadPackagesPresenter = new LoadPackagesPresenter();
    private CNLocateToken mCurrLocateToken;
    /**
     * Both coordinates stay 0.0 until a cached or fresh fix is stored; read them only while
     * mGetCurrentLocation is true.
     */
    private double mCurrentLocationLatitude;
    private double mCurrentLocationLongitude;
    /**
     * Set by queryCurrentLocation or its async callbacks; notifyPackagesDataChanged sorts by
     * distance only if this is already true when data arrives.
     */
    private boolean mGetCurrentLocation;
    /**
     * Once set, only the reload callback in showErrorView clears it; until then every
     * notifyPackagesDataChanged call shows the error view, even if data arrives.
     */
    private boolean mNetworkError;
    private View mTitlebarComplainNewRemind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class sees it during its own setup.
        setNeedFillActionBar(true);
        super.onCreate(savedInstanceState);
        setPageName("Page_CNtakeexpress");
        setContentView(AppResources.layout.pick_up_packages_layout);
        // Views must be found first, because setTopBarImmersion pads mPickUpPackagesLayout and the
        // title and state methods use the rest.
        findViewByIds();
        setTopBarImmersion();
        // Attaches the presenter before getAllPageData calls loadPackages, so its callbacks have a
        // view to reach.
        initData();
        updateTitleBar();
        getAllPageData();
    }

    private void findViewByIds() {
        mWindowMask = findViewById(AppResources.id.window_mask);
        mEmptyViewMask = findViewById(AppResources.id.empty_view_mask);
        mEmptyView = (LinearLayout) findViewById(AppResources.id.empty_view);
        mSetCollectionPoint = (TextView) findViewById(AppResources.id.set_collection_point);
        mErrorView = (EmptyResultView) findViewById(AppResources.id.error_view);
        mPickUpPackagesLayout = findViewById(AppResources.id.pick_up_package_layout);
        mViewPager = (PickUpPackagesViewPager) findViewById(AppResources.id.list_view_pager);
        mTitleBar = (TitleBarView) findViewById(AppResources.id.pick_up_package_title_bar);
        mDotsContainer = (LinearLayout) findViewById(AppResources.id.dots_container);
        mBindPhoneView = (LinearLayout) findViewById(AppResources.id.bind_phone_view);
        mBindPhone = (Button) findViewById(AppResources.id.bind_phone);
        mContentArea = (ViewGroup)findViewById(AppResources.id.content_area);
    }

    private void setTopBarImmersion() {
        //透明状态栏
        if(Build.VERSION.SDK_INT >= 19) {
            mSystemBarTintManager.setStatusBarTintResource(AppResources.color.full_transparent);
            // Pads the root layout by the status bar height so content does not draw under the now
            // transparent status bar.
            mPickUpPackagesLayout.setPadding(0, ((PickUpPackagesActivity) getActivity()).mSystemBarTintManager.getConfig().getStatusBarHeight(), 0, 0);

        }else {
            // Below API 19 the status bar cannot be made transparent, so it gets a solid tint and
            // the layout needs no extra padding.
            mSystemBarTintManager.setStatusBarTintResource(AppResources.color.blue17);
        }
    }

    private void initData() {
        mLoadPackagesPresenter.attachView(this);
    }

    private void updateTitleBar() {
        mTitleBar.updateTitle(AppResources.string.postman_take_order_step_take_order);
        // Inflated with a null parent; addRightView then supplies layout params that are wrap
        // width and full title bar height.
        mTitlebarMenuEntryLayout = LayoutInflater.from(getActivity()).inflate(AppResources.layout.pick_up_titlebar_menu_entry_layout,null);
        mTitlebarComplainNewRemind = mTitlebarMenuEntryLayout.findViewById(AppResources.id.titlebar_new_remind);
        mTitleBar.addRightView(mTitlebarMenuEntryLayout,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // The remind dot defaults to shown until the stored flag is saved as false.
        final boolean remindEnabled = SharedPreUtils.getInstance().getBooleanStorage("pickup_package_new_remind", true);
        mTitlebarComplainNewRemind.setVisibility(remindEnabled ? View.VISIBLE:View.INVISIBLE);

        mTitlebarMenuEntryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPagePopupWindow();
                mWindowMask.setVisibility(View.VISIBLE);

                SpmTracker.ctrlClick("moreclick");

                // remindEnabled was captured when the title bar was built. showPagePopupWindow has
                // just rebuilt menuItems, so if none of the new items asks for a remind mark, the
                // dot is hidden and the false flag is saved.
                if(remindEnabled && !isMenuItemsContainRemind()){
                    mTitlebarComplainNewRemind.setVisibility(View.INVISIBLE);
                    SharedPreUtils.getInstance().saveStorage("pickup_package_new_remind", false);
                }
            }
        });

        // Building the item list here also sends the exposure tracking events, because
        // createPagePopupWindowItem reports them each time it runs.
        if(createPagePopupWindowItem().size() == 0) {
            mTitlebarMenuEntryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true as soon as one item has showRemind set; a null or empty list gives false.
     */
    private boolean isMenuItemsContainRemind(){
        if(menuItems == null || menuItems.size() == 0 ) return false;

        for (CommonPopupWindowItem item : menuItems) {
            if(item.showRemind){
                return true;
            }
        }

        return false;
    }

    //弹出menu页面
    private void showPagePopupWindow() {
        if (menuItems != null) {
            menuItems.clear();
        }
        // A new list and a new popup are built on every open, so a change to the help URL config
        // shows up the next time the menu opens.
        menuItems = createPagePopupWindowItem();
        mCustomPopupWindow = new CustomPopupWindow(getActivity(), menuItems, new CustomPopupWindow.OnMenuClickListener() {
            @Override
            public void onClick(String name) {
                mCustomPopupWindow.dismiss();
                // Clicks are told apart by comparing the item's label with the same localized
                // strings that createPagePopupWindowItem used, so the labels in both places must
                // match.
                if (getString(AppResources.string.scan_to_pick_up_packages).equals(name)){
                    Bundle bundle = new Bundle();
                    bundle.putString("source", "PICKUP");
                    Router.from(getActivity())
                            .withExtras(bundle)
                            .toUri("guoguo://go/huoyan");

                    SpmTracker.ctrlClick("scanclick");

                }else if(getString(AppResources.string.set_cabinet_collection_point).equals(name)){
                    Router.from(getActivity()).toUri("https://h5.parcel.example/scanbox-h5/set-box.html");

                    SpmTracker.ctrlClick("setcabinetclick");
                }else if(getString(AppResources.string.pickup_package_use_help).equals(name)){
                    // The help target comes from remote config and falls back to the built-in
                    // default when that key is not set.
                    String configUrl = ConfigManager.getInstance().getConfig("package",
                            "pickup_package_ask_help_url",
                            "https://h5.parcel.example/help/takeexpresshelp.html");

                    Router.from(getActivity())
                            .toUri(configUrl);
                }
            }
        });

        // Clearing the remind mark inside the popup hides the title bar dot and saves the flag,
        // the same as the check in the menu click handler.
        mCustomPopupWindow.setOnRemindClearListener(new CustomPopupWindow.OnRemindClearListener() {
            @Override
            public void onRemindClear() {
                mTitlebarComplainNewRemind.setVisibility(View.INVISIBLE);
                SharedPreUtils.getInstance().saveStorage("pickup_package_new_remind", false);
            }
        });

        mCustomPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        mCustomPopupWindow.setWidth(DensityUtil.dip2px(getActivity(), 170));
        // The x offset moves the 170dp popup left by 157dp and then right by half the right
        // button's width, so its right edge ends near the menu icon. For example, at density 2
        // with a 48px button the offset is -314 + 24 = -290px. The y offset lifts it 10dp.
        mCustomPopupWindow.showAsDropDown(mTitlebarMenuEntryLayout, -DensityUtil.dp2px(getActivity(), 157) + mTitleBar.getRightBtn().getWidth() / 2, -DensityUtil.dp2px(getActivity(), 10));

        // Hides the dimming mask however the popup closes, whether by item click, outside touch or
        // dismissPopupWindow.
        mCustomPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mWindowMask.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Closes the page menu and its mask, and also asks the fragment on the current page to close
     * its own package popup. Each step is skipped when its object does not exist yet, so this is
     * safe to call before any data has loaded.
     */
    public void dismissPopupWindow() {
        if (mWindowMask != null) {
            showWindowMask(false);
        }
        if (mCustomPopupWindow != null) {
            mCustomPopupWindow.dismiss();
        }

        if(mViewPager != null && mAdapter != null) {
            int currentItem = mViewPager.getCurrentItem();
            PickUpPackagesFragment fragment = mAdapter.getItem(currentItem);
            if(fragment != null){
                fragment.dismissPackagePopupWindow();
            }
        }
    }

    /**
     * The scan and cabinet items are always added. The help item is added only when the configured
     * URL is not empty, so the list has two or three items.
     */
    private List<CommonPopupWindowItem> createPagePopupWindowItem() {
        List<CommonPopupWindowItem> commonPopupWindowItem = new ArrayList<>();
        // 添加菜单项
        commonPopupWindowItem.add(new CommonPopupWindowItem(AppResources.drawable.scan_to_pick_up_packages, getString(AppResources.string.scan_to_pick_up_packages)));

        SpmTracker.trackExpose("scandisplay");

        commonPopupWindowItem.add(new CommonPopupWindowItem(AppResources.drawable.set_package_collection_point, getString(AppResources.string.set_cabinet_collection_point)));

        SpmTracker.trackExpose("setcabinetdisplay");

        String configUrl = ConfigManager.getInstance().getConfig("package", "pickup_package_ask_help_url", "https://h5.parcel.example/help/takeexpresshelp.html");
        if(!TextUtils.isEmpty(configUrl)){
            commonPopupWindowItem.add(new CommonPopupWindowItem(AppResources.drawable.pickup_package_use_help, getString(AppResources.string.pickup_package_use_help), true));
        }
        return commonPopupWindowItem;
    }

    @Override
    public void getAllPageData() {
        // Closes any open popups first, so a reload does not leave a menu over the panel that is
        // being replaced.
        dismissPopupWindow();
        // Starts the location lookup before loading. A fresh fix that arrives only after swapData
        // will not reorder the list already shown.
        queryCurrentLocation();

        mLoadPackagesPresenter.loadPackages();
    }

    @Override
    public void swapData(List<StationPickUpInfo> stationPickUpInfoList) {
        // Keeps the presenter's list itself; notifyPackagesDataChanged may sort it in place.
        mAllPageData=stationPickUpInfoList;
        notifyPackagesDataChanged();
    }

    @Override
    public void ShowNetWorkErrorView() {
        mNetworkError = true;
        notifyPackagesDataChanged();
    }

    /**
     * Picks the panel in order of priority: error first, then packages when the list is not empty,
     * and otherwise it leaves the empty case to the presenter.
     */
    private void notifyPackagesDataChanged(){
        if(mNetworkError){
            showErrorView();
            return;
        }
        if (null != mAllPageData && mAllPageData.size() != 0) {
            if(mGetCurrentLocation){
                // Sorts nearest station first, using the comparator below with the stored
                // coordinates.
                Collections.sort(mAllPageData, comparator);
            }
            showPackageView();
        }else {
            mLoadPackagesPresenter.handleNoData();
        }
    }

    /**
     * Like the other show methods, this sets the visibility of all six panels, so exactly one
     * state is shown whatever state came before.
     */
    private void showErrorView(){
        setDefaultBackground();
        updateDefaultTitleArea();
        mViewPager.setVisibility(View.GONE);
        mDotsContainer.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mEmptyViewMask.setVisibility(View.GONE);
        mBindPhoneView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.showError(getString(AppResources.string.load_data_error_text),
                AppResources.drawable.load_data_error_pic,
                new EmptyResultView.OnReloadListener() {
                    @Override
                    public void reload() {
                        // Clears the error flag before reloading; without this the next notify
                        // would show the error view again.
                        mNetworkError = false;
                        getAllPageData();
                    }
                });
    }
    @Override
    public void showEmptyView() {
        setDefaultBackground();
        updateDefaultTitleArea();

        mViewPager.setVisibility(View.GONE);
        mDotsContainer.setVisibility(View.GONE);

        mEmptyView.setVisibility(View.VISIBLE);
        mBindPhoneView.setVisibility(View.GONE);

        // The empty state keeps the mask but tints it semi-translucent; the package state uses a
        // different background color.
        mEmptyViewMask.setVisibility(View.VISIBLE);
        mEmptyViewMask.setBackgroundColor(getResources().getColor(AppResources.color.semi_translucent));

        mErrorView.setVisibility(View.GONE);

        // The listener is set again on each call; it replaces the previous one, so repeat calls do
        // not stack listeners.
        mSetCollectionPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.from(getActivity()).toUri("https://h5.parcel.example/scanbox-h5/set-box.html");
            }
        });
    }

    @Override
    public void showBindPhoneView() {
        // The bind-phone background uses dark title bar icons and text, while every other state
        // uses white ones.
        setBindPhoneBackground();
        updateBindPhoneTitleArea();

        mViewPager.setVisibility(View.GONE);
        mDotsContainer.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mEmptyViewMask.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mBindPhoneView.setVisibility(View.VISIBLE);

        mBindPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.from(getActivity()).toUri("guoguo://go/bindphone");
            }
        });
    }

    private void showPackageView() {
        setDefaultBackground();
        updateDefaultTitleArea();

        mViewPager.setVisibility(View.VISIBLE);
        mDotsContainer.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mBindPhoneView.setVisibility(View.GONE);
        mEmptyViewMask.setVisibility(View.VISIBLE);
        mEmptyViewMask.setBackgroundColor(getResources().getColor(AppResources.color.packages_window_background));
        mErrorView.setVisibility(View.GONE);

        // The adapter comes before the dots; both read mAllPageData, so there is one dot for each
        // fragment.
        setViewPageAdapter();
        setDotsView();
    }

    private void setDefaultBackground() {
        mContentArea.setBackgroundResource(AppResources.drawable.pick_up_background);
    }

    private void setBindPhoneBackground() {
        mContentArea.setBackgroundResource(AppResources.drawable.pick_up_bind_phone_background);
    }

    private void updateDefaultTitleArea() {
        // The instanceof checks keep the casts from failing if the title bar returns other view
        // types.
        if(mTitleBar.getLeftBtn() instanceof ImageView){
            ((ImageView)mTitleBar.getLeftBtn()).setImageResource(AppResources.drawable.titlebar_back_white);
        }

        if(mTitleBar.getTitleTV() instanceof TextView){
            ((TextView)mTitleBar.getTitleTV()).setTextColor(getResources().getColor(AppResources.color.white));
        }

        // The menu entry exists only after updateTitleBar, which onCreate runs before any data
        // loads.
        if(mTitlebarMenuEntryLayout != null){
            ((ImageView)mTitlebarMenuEntryLayout.findViewById(AppResources.id.icon_picture)).setImageResource(AppResources.drawable.more_selection_white);
        }
    }

    private void updateBindPhoneTitleArea() {
        if(mTitleBar.getLeftBtn() instanceof ImageView){
            ((ImageView)mTitleBar.getLeftBtn()).setImageResource(AppResources.drawable.titlebar_gray_back_arrow);
        }

        if(mTitleBar.getTitleTV() instanceof TextView){
            ((TextView)mTitleBar.getTitleTV()).setTextColor(getResources().getColor(AppResources.color.black));
        }

        if(mTitlebarMenuEntryLayout != null){
            ((ImageView)mTitlebarMenuEntryLayout.findViewById(AppResources.id.icon_picture)).setImageResource(AppResources.drawable.more_selection_black);
        }
    }

    /**
     * Builds one fragment per station in list order, so page i shows mAllPageData.get(i).
     */
    private void setViewPageAdapter() {
        List<PickUpPackagesFragment> fragments = new ArrayList<>(0);
        for (int i = 0; i < mAllPageData.size(); i++) {
            fragments.add(PickUpPackagesFragment.newInstance(mAllPageData.get(i)));
        }

        mAdapter = new PickUpViewPagerAdapter(getSupportFragmentManager(), fragments);

        mViewPager.setAdapter(mAdapter);

        // Removes the previous listener before adding a new one, so repeated loads do not leave
        // several listeners updating the dots.
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selects only the dot whose index matches the page. For example, moving to page 2
                // of 4 selects dot 2 and clears dots 0, 1 and 3.
                for (int i = 0; i < mDotsContainer.getChildCount(); i++) {
                    mDotsContainer.getChildAt(i).setSelected(i == position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewPager.addOnPageChangeListener(mPageChangeListener);
    }

    /**
     * Returns the fragment of the page shown now, or null before the adapter has been set.
     */
    public Object currentFragment(){
        if(mViewPager != null && mAdapter != null) {
            int currentItem = mViewPager.getCurrentItem();
            return mAdapter.getItem(currentItem);
        }
        return null;
    }

    //设置点状图
    private void setDotsView() {
        // Clears old dots first, because each load adds a full new set.
        mDotsContainer.removeAllViews();
        for (int i = 0; i < mAllPageData.size(); i++) {
            View view = LayoutInflater.from(this).inflate(AppResources.layout.image_pick_up_packages_dots, mDotsContainer, false);
            // Only the first dot starts selected; the pager listener updates the selection after
            // the page changes.
            if (i == 0) {
                view.setSelected(true);
            }
            mDotsContainer.addView(view);
        }
    }

    private void queryCurrentLocation() {
        // A cached fix is used if it is at most 15 * 60 * 1000 = 900000 ms (15 minutes) old;
        // otherwise a new lookup with a 5000 ms timeout is started.
        if (CNLocationManager.getInstance(MilavanApplication.getInstance()).getLatestLocation() != null
                && !CNLocationManager.getInstance(MilavanApplication.getInstance()).isLatestLocationTimeout(15 * 60 * 1000L)) {
            CNGeoLocation2D currentLocation = CNLocationManager.getInstance(MilavanApplication.getInstance()).getLatestLocation();
            mCurrentLocationLatitude = currentLocation.latitude;
            mCurrentLocationLongitude = currentLocation.longitude;
            mGetCurrentLocation = true;
        } else {
            // The token is kept so release can cancel this lookup if it is still running when the
            // activity is destroyed.
            mCurrLocateToken = CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(new CNLocationListener() {
                        @Override
                        public void onLocateSuccess(CNGeoLocation2D location) {
                            mCurrentLocationLatitude = location.latitude;
                            mCurrentLocationLongitude = location.longitude;
                            mGetCurrentLocation = true;
                        }

                        @Override
                        public void onLocateFail(CNLocateError locateError) {
                            // Clears the flag so later loads keep the presenter's order and do not
                            // sort by stale or zero coordinates.
                            mGetCurrentLocation = false;
                        }

                        @Override
                        public void onLocateTimeout() {
                            mGetCurrentLocation = false;
                        }
                    }, 5 * 1000L
                    , false);
        }
    }

    /**
     * Orders stations by their distance from the stored location, nearest first.
     */
    private Comparator<StationPickUpInfo> comparator = new Comparator<StationPickUpInfo>() {
        @Override
        public int compare(StationPickUpInfo stationPickUpInfo1, StationPickUpInfo stationPickUpInfo2) {
            return compareByDistance(stationPickUpInfo1, stationPickUpInfo2);
        }

        public int compareByDistance(StationPickUpInfo pickUpInfo1, StationPickUpInfo pickUpInfo2) {
            int compareResult = 0;
            // Starting at Double.MAX_VALUE is what places a station whose distance cannot be
            // worked out at the end.
            double localBusinessDistance1 = Double.MAX_VALUE;
            double localBusinessDistance2 = Double.MAX_VALUE;
            // The coordinates come as strings. A null or non-numeric value throws here, the
            // catch swallows it, and that station sorts after stations with valid coordinates.
            try {
                double localBusinessLongitude1 = Double.parseDouble(pickUpInfo1.stationInfo.lng);
                double localBusinessLatitude1 = Double.parseDouble(pickUpInfo1.stationInfo.lat);
                localBusinessDistance1 = LocateService.getDistance(mCurrentLocationLongitude, mCurrentLocationLatitude,
                        localBusinessLongitude1, localBusinessLatitude1);
            } catch (Exception e) {
            }
            try {
                double localBusinessLongitude2 = Double.parseDouble(pickUpInfo2.stationInfo.lng);
                double localBusinessLatitude2 = Double.parseDouble(pickUpInfo2.stationInfo.lat);
                localBusinessDistance2 = LocateService.getDistance(mCurrentLocationLongitude, mCurrentLocationLatitude,
                        localBusinessLongitude2, localBusinessLatitude2);
            } catch (Exception e) {
            }
            // Double.compare gives a negative result when the first station is nearer. For
            // example, 1200.0 against MAX_VALUE gives -1, and two failed stations compare as 0, so
            // they keep their relative order in the stable sort.
            compareResult = Double.compare(localBusinessDistance1, localBusinessDistance2);
            return compareResult;
        }
    };

    @Override
    public BasePresenter getPresenter() {
        // Gives the base activity the presenter attached in initData.
        return mLoadPackagesPresenter;
    }

    /**
     * Cancels the lookup only if one was started and has not yet finished.
     */
    public void release() {
        if (mCurrLocateToken != null && !CNLocationManager.getInstance(MilavanApplication.getInstance()).isLocateFinished(mCurrLocateToken)) {
            CNLocationManager.getInstance(MilavanApplication.getInstance()).cancelLocating(mCurrLocateToken);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base onDestroy, so a pending location callback cannot write to the fields
        // after teardown.
        release();
    }

    /**
     * Lets other callers check whether the coordinates below hold a real fix or still the default
     * 0.0.
     */
    public boolean canGetCurrentLocation() {
        return mGetCurrentLocation;
    }

    public double getCurrentLocationLatitude() {
        return mCurrentLocationLatitude;
    }

    public double getCurrentLocationLongitude() {
        return mCurrentLocationLongitude;
    }

    /**
     * Public so other components can dim the page while their own popups are open.
     */
    public void showWindowMask(boolean isShowWindowMask) {
        mWindowMask.setVisibility(isShowWindowMask ? View.VISIBLE : View.GONE);
    }

    /**
     * Passed to the custom pager, which can turn swiping between station pages on or off.
     */
    public void setViewPagerPagingEnabled(boolean isEnabled) {
        mViewPager.setPagingEnabled(isEnabled);
    }
}
