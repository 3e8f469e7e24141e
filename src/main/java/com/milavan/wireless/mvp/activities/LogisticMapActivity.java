/*
 * Shows the map track of one package for an order code taken from the launching intent, and closes
 * at once when that code is absent or empty. On creation it binds its views and hands the code to
 * a presenter, which reports back through the network-error, no-data and update callbacks below. A
 * loaded model decides which of two map fragments fills the fragment container, and the model
 * reaches that fragment inside an argument bundle. In debug mode, the volume keys or a long menu
 * press open a popup that pushes built-in sample models through the same update path.
 */
package com.milavan.wireless.mvp.activities;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milavan.wireless.mtop.response.data.PackageMapDO;
import com.milavan.wireless.mtop.response.data.PackageMapModeInfo;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.LogisticMapPostmanSendingFragment;
import com.milavan.wireless.mvp.activities.fragments.LogisticMapTransportingFragment;
import com.milavan.wireless.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePresenter;
import unnamed.SpmTracker;
import unnamed.LogisticMapPresenter;
import unnamed.LogisticMapView;
import unnamed.ResourceIds;

/**
 * @desc 地图轨迹页
 *
 */
public class LogisticMapActivity extends BaseFragmentActivity implements View.OnClickListener,  LogisticMapView {
    private static final String TAG = LogisticMapActivity.class.getSimpleName();

    /**
     * Intent extra key for the order code; onCreate finishes the activity when it is missing or
     * empty.
     */
    public static final String PARAM_ORDER_CODE = "orderCode";

    /**
     * Bundle key under which update stores the whole loaded model for the chosen map fragment to
     * read.
     */
    public static final String MAP_INFO_DATA = "map_info_data";

    private String mOrderCode;

    private ImageView mBackImageView;
    private TextView mTitleTextView;
    private LinearLayout mEmptyView;
    private TextView mEmptyTextView;
    private ImageView mEmptyImageView;

    private LogisticMapPresenter mPresenter;
    /**
     * Created lazily by showMockDataPopupwindow and reused afterwards; onDestroy dismisses it if
     * it is still showing.
     */
    private PopupWindow switchEnvMenu;
    /**
     * Root of the popup's inflated layout, kept so that each showing can look up the sample
     * buttons again.
     */
    private ViewGroup switchLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null intent and an empty order code both lead to finish.
        if (getIntent() != null){
            mOrderCode = getIntent().getStringExtra(PARAM_ORDER_CODE);
            if (TextUtils.isEmpty(mOrderCode))
                finish();
        }else {
            finish();
        }
        // finish() only schedules the close, so without this return the layout, view lookups and a
        // load request would still run for an activity that has no order code.
        if (TextUtils.isEmpty(mOrderCode)) {
            return;
        }

        setPageName("Page_CNdetailmap");
        SpmTracker.updatePageName(this, getPageName());
        setContentView(ResourceIds.layout.logistic_map_activity);

        mEmptyView = (LinearLayout) findViewById(ResourceIds.id.logistic_map_emptyview);
        mBackImageView = (ImageView) findViewById(ResourceIds.id.logistic_map_back_imageview);
        mTitleTextView = (TextView) findViewById(ResourceIds.id.logistic_map_title_textview);
        mEmptyTextView = (TextView) findViewById(ResourceIds.id.logistic_map_empty_view_textview);
        mEmptyImageView = (ImageView) findViewById(ResourceIds.id.logistic_map_empty_view_imageview);

        mSystemBarTintManager.setStatusBarTintColor(ResourceIds.color.logistic_map_transporting_status_bar_color);
        initView();
    }

    /**
     * Starts or restarts a load: it hides the empty view, creates a new presenter for the order
     * and shows the progress mask, which each result callback hides again. A retry tap also comes
     * through here, so each retry replaces the previous presenter.
     */
    private void initView() {
        mEmptyView.setVisibility(View.GONE);
        mBackImageView.setOnClickListener(this);

        mPresenter = new LogisticMapPresenter(this, getActivity());
        mPresenter.loadData(mOrderCode);
        showProgressMask(true);
    }

    /**
     * Null until initView has run, and initView never runs when the order code is empty.
     */
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Shows the no-network text and icon but does not itself attach the retry click to the empty
     * image.
     */
    @Override
    public void updateNetworkError() {
        showProgressMask(false);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyTextView.setText(getString(ResourceIds.string.logistics_map_empty_view_no_net));
        mEmptyImageView.setImageResource(ResourceIds.drawable.logistic_map_empty_view_no_net_icon);
    }

    /**
     * Shows the retry text and the no-data icon and makes the empty image clickable; onClick
     * routes that tap to initView, which hides this view and loads again.
     */
    @Override
    public void updateNullData() {
        showProgressMask(false);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyTextView.setText(getString(ResourceIds.string.logistics_map_empty_view_retry));
        mEmptyImageView.setImageResource(ResourceIds.drawable.logistic_map_empty_view_no_data_icon);
        mEmptyImageView.setOnClickListener(this);
    }

    @Override
    public void update(PackageMapModeInfo data) {
        showProgressMask(false);
        // The title falls back to packageStatus, so an empty packageMapTitle with a status of "in
        // transit" shows "in transit".
        if (TextUtils.isEmpty(data.packageMapTitle)){
            mTitleTextView.setText(data.packageStatus);
        }else {
            mTitleTextView.setText(data.packageMapTitle);
        }

        // replace swaps out whatever fragment an earlier update left in the container, so repeated
        // updates from reloads or sample taps do not stack fragments.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putSerializable(MAP_INFO_DATA, data);
        // postmanOfSDKUser selects the postman-sending fragment, and only that branch records the
        // tracking click; every other model gets the transporting fragment.
        if (data.postmanOfSDKUser) {
            SpmTracker.updateSpmUrlNoPage("Page_CNMailDetail", "Button-detail_maplocation", null);
            Fragment fragment = new LogisticMapPostmanSendingFragment();
            fragment.setArguments(bundle);
            transaction.replace(ResourceIds.id.fragment, fragment);
        } else {
            Fragment fragment = new LogisticMapTransportingFragment();
            fragment.setArguments(bundle);
            transaction.replace(ResourceIds.id.fragment, fragment);
        }
        // Allowing state loss lets the swap go through even after the activity has saved its
        // state, for example when a load finishes in the background, where a plain commit would
        // throw.
        transaction.commitAllowingStateLoss();
    }

    /**
     * The back image closes the page; the empty image, which is clickable only after
     * updateNullData, restarts the load.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.id.logistic_map_back_imageview) {
            finish();
        }  else if (id == ResourceIds.id.logistic_map_empty_view_imageview) {
            initView();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before teardown keeps the popup window from being left attached to a
        // destroyed activity.
        if (switchEnvMenu != null && switchEnvMenu.isShowing()) {
            switchEnvMenu.dismiss();
        }
        super.onDestroy();
    }

    /**
     * In debug mode either volume key, or a long press of the menu key, opens the sample popup and
     * consumes the event. Outside debug mode every key falls through to the normal handling, so
     * volume works as usual.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (AppUtils.isDebugMode()){
                    showMockDataPopupwindow();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                // A short menu press is not consumed, even in debug mode.
                if (event.isLongPress()) {
                    if (AppUtils.isDebugMode()){
                        showMockDataPopupwindow();
                        return true;
                    }
                }
                break;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Builds the popup on the first call only. Every call then shows it at the bottom end of the
     * fragment container and sets the button listeners again, which replaces the previous ones.
     */
    private void showMockDataPopupwindow() {
        if (switchEnvMenu == null){
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            switchLayout = (ViewGroup) inflater.inflate(ResourceIds.layout.logistic_map_switch_mock_data_popupwindow_layout, null);
            switchEnvMenu = new PopupWindow(switchLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable together with outside-touchable lets a touch outside the popup
            // close it.
            switchEnvMenu.setBackgroundDrawable(new BitmapDrawable());
            switchEnvMenu.setOutsideTouchable(true);
            switchEnvMenu.setAnimationStyle(ResourceIds.style.popup_right_anim);
        }
        // Hides any error or empty screen from an earlier load so that it does not cover the
        // sample fragment.
        mEmptyView.setVisibility(View.GONE);
        switchEnvMenu.showAtLocation((View) findViewById(ResourceIds.id.fragment), Gravity.BOTTOM|Gravity.END , 0, 0);

        View twoNodeTextView = switchLayout.findViewById(ResourceIds.id.two_node_textview);
        View threeNodeTextView = switchLayout.findViewById(ResourceIds.id.three_node_textview);
        View fourNodeTextView = switchLayout.findViewById(ResourceIds.id.four_node_textview);
        View fiveNodeTextView = switchLayout.findViewById(ResourceIds.id.five_node_textview);
        View postmanSendingMockTextView = switchLayout.findViewById(ResourceIds.id.postmansending_node_textview);
        // The four node buttons stand for counts 2 to 5; the postman button uses count 5 together
        // with the postman flag.
        twoNodeTextView.setOnClickListener(new MockDataClickListener(2,false));
        threeNodeTextView.setOnClickListener(new MockDataClickListener(3,false));
        fourNodeTextView.setOnClickListener(new MockDataClickListener(4,false));
        fiveNodeTextView.setOnClickListener(new MockDataClickListener(5,false));

        postmanSendingMockTextView.setOnClickListener(new MockDataClickListener(5,true));
    }

    /**
     * Builds a sample model with the given number of track nodes and passes it to the activity's
     * update as if the presenter had loaded it.
     */
    class MockDataClickListener implements View.OnClickListener{
        int count;
        boolean postmanSending;

        public MockDataClickListener(int count, boolean postmanSending) {
            this.count = count;
            this.postmanSending = postmanSending;
        }

        @Override
        public void onClick(View v) {
            // These fields are filled with the same placeholder values for every sample.
            PackageMapModeInfo info = new PackageMapModeInfo();
            info.postmanMobile = "12345678901";
            info.expectTimeDesc = "预计99月99日到达哈";
            info.packageDistanceDesc = "10000Km";
            info.postmanName = "小胖子";
            info.mapDescption = "包裹正在过去测试!";
            // The postman flag routes the model to the postman-sending fragment and adds a
            // delivery node that is marked as both current and delivery.
            if (postmanSending){
                info.postmanOfSDKUser = true;
                PackageMapDO pmdo = new PackageMapDO();
                pmdo.setCurrentNode(true);
                pmdo.setDeliveryNode(true);
                pmdo.setLat(30.380451);
                pmdo.setLng(120.308256);
                pmdo.setPositionDesc("上海");
                pmdo.setArrivePositionTimeDesc("09.22  09:22");
                info.deliveryNode = pmdo;
            }
            // Counts of 2 or more set a start node and an end node at the same coordinates; only
            // the start node is marked current.
            if(count>=2){
                PackageMapDO pmdo = new PackageMapDO();
                pmdo.setCurrentNode(true);
                pmdo.setDeliveryNode(false);
                pmdo.setLat(30.280441);
                pmdo.setLng(120.008286);
                pmdo.setPositionDesc("上海");
                pmdo.setArrivePositionTimeDesc("09.22  09:22");

                PackageMapDO pmdo1 = new PackageMapDO();
                pmdo1.setCurrentNode(false);
                pmdo1.setDeliveryNode(false);
                pmdo1.setLat(30.280441);
                pmdo1.setLng(120.008286);
                pmdo1.setPositionDesc("上海");
                pmdo1.setArrivePositionTimeDesc("09.22  09:22");
                info.startNode = pmdo;
                info.endNode = pmdo1;
            }
            List<PackageMapDO> list = new ArrayList<PackageMapDO>();
            // Adds count minus 2 inner nodes, so count 5 gives 3 inner nodes and 5 nodes in all
            // once start and end are counted.
            if (count >= 3){
                for(int i=0;i<count-2;i++){
                    PackageMapDO pmdo = new PackageMapDO();
                    pmdo.setCurrentNode(true);
                    pmdo.setDeliveryNode(false);
                    pmdo.setLat(30.280441);
                    pmdo.setLng(120.008286);
                    pmdo.setPositionDesc("上海");
                    pmdo.setArrivePositionTimeDesc("09.22  09:22");
                    list.add(pmdo);
                }
            }
            // innerNode is always set to a list, which stays empty for count 2.
            info.innerNode = list;

            update(info);
        }
    }
}
