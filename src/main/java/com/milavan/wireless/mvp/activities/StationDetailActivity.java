/*
 * Shows one station's details (address, phone, opening hours, a map and service tags) and lets the
 * user collect, share, send from or pay at it. onCreate shows a loading overlay. It then either
 * renders a StationStationDTO passed in the extras straight away, or asks StationDetailPresenter
 * to fetch one by station id. The fetch result arrives in getStationDTOResult, which runs the same
 * render sequence on success and shows an error state with a retry button on failure. mStationData
 * is the state every render step and click handler reads, and isStationCollected mirrors the
 * collect button so a tap knows whether to add or remove the favourite.
 */
package com.milavan.wireless.mvp.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.PhoneCallConfirmDialog;
import com.milavan.wireless.components.provider.SingletonProgressDialog;
import com.milavan.wireless.mtop.business.datamodel.StationServiceCodeEnum;
import com.milavan.wireless.mtop.datamodel.StationServiceInfoDTO;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.CallNavigatorSoftsPopupWindow;
import com.milavan.wireless.mvp.activities.fragments.MapViewFragment;
import com.milavan.wireless.mvp.presenter.StationDetailPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IStationDetailView;
import com.milavan.wireless.share.ShareStation;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.navigation.Nav;
import com.milavan.wireless.utils.pojo.LatLng;

import java.util.List;

public class StationDetailActivity extends BaseFragmentActivity implements IStationDetailView {

    /**
     * Kept for the whole screen because the share flow started from the share button gets its
     * result back through onActivityResult.
     */
    ShareStation mShare = new ShareStation();

    @Bind(R.id.station_detail_address)
    TextView tvStationAddress;

    @Bind(R.id.station_detail_phone)
    TextView tvStationPhone;

    @Bind(R.id.station_detail_open_time)
    TextView tvStationOpenTime;

    @Bind(R.id.station_detail_activity_titleBarView)
    TitleBarView mTitleBarView;

    @Bind(R.id.station_detail_collect)
    TextView btStationCollectTxt;

    @Bind(R.id.station_detail_share)
    TextView btStationShare;

    @Bind(R.id.station_detail_send)
    TextView mStationSendVG;

    @Bind(R.id.station_detail_pay)
    TextView mStationPayVG;

    @Bind(R.id.station_detail_activity_name)
    TextView mStationActivityNameTV;

    @Bind(R.id.station_detail_activity_layout)
    View mStationActivityLayout;

    @Bind(R.id.station_detail_function_layout)
    LinearLayout mFunctionLayout;

    @Bind(R.id.crowdsource_evaluate_loading_layout)
    RelativeLayout mLoadingErrorLayout;

    @Bind(R.id.crowdsource_evaluate_loading_button)
    Button mAgainLoadingButton;

    @Bind(R.id.crowdsource_evaluate_loading_text)
    TextView mErrorTextView;

    @Bind(R.id.loading_bar)
    ProgressBar mLoadingBar;

    /**
     * Values read from the "station_detail_show_type" extra. HIND_FUNCTION_LAYOUT hides the bottom
     * function layout, and any other value leaves it visible.
     */
    public static final int NORMAL_FUNCTION_LAYOUT = -1;
    public static final int HIND_FUNCTION_LAYOUT = 1;

    @Bind(R.id.station_service_tags_layout)
    LinearLayout stationServiceTags;

    private MapViewFragment mMapViewFragment;

    private FragmentManager mFragmentManager;

    /**
     * Defaults to showing the function layout. It is only overwritten in onCreate when the intent
     * carries extras.
     */
    private int showType=NORMAL_FUNCTION_LAYOUT;

    SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());

    StationDetailPresenter mPresenter = new StationDetailPresenter();

    /**
     * Set only when the screen is opened by id. loadingError's retry button re-sends it, so a
     * failed fetch retries the same station.
     */
    long stationID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page name is set before the base onCreate runs.
        setPageName("Page_CNStationDetail");
        super.onCreate(savedInstanceState);
        // Created once per activity instance. initDialog dismisses it later.
        if (null == mProgressDialog) {
            mProgressDialog = new SingletonProgressDialog(this);
        }
        setContentView(R.layout.station_detail_activity);
        // Must follow setContentView: every binding is required, so binding before the layout
        // exists would throw.
        ButterKnife.bind(this);

        // The activity is registered as the presenter's view before any fetch request below is
        // made.
        mPresenter.setView(this);
        initTitleBar();
        // The overlay starts in its spinner state. It stays that way until loadingSuccess or
        // loadingError, so if the extras are missing or hold neither key, the spinner is never
        // dismissed.
        loadingData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if(bundle.containsKey("station_detail_show_type")){
                showType=bundle.getInt("station_detail_show_type", NORMAL_FUNCTION_LAYOUT);
            }else{
                showType=NORMAL_FUNCTION_LAYOUT;
            }
            initView();
            // The passed DTO takes priority over the id. For example, extras holding a null DTO
            // and station_id 42 fall through to a fetch for 42, while a non-null DTO is rendered
            // at once and any id is ignored.
            if (bundle.containsKey("key_station_station_dto")) {
                mStationData = (StationStationDTO) bundle.get("key_station_station_dto");
                if (mStationData != null) {
                    // Same render order as getStationDTOResult. The only difference is that the
                    // overlay is hidden immediately here, with no delay.
                    initMapFragment(mStationData);
                    setStationInfoText(mStationData);
                    setButtonListener();
                    initStationOperate();
                    initStationServiceAbility();
                    loadingSuccess();
                } else if (bundle.containsKey("station_id")) {
                    stationID = bundle.getLong("station_id");
                    mPresenter.getStationDTOInfo(stationID);
                }
            } else if (bundle.containsKey("station_id")) {
                stationID = bundle.getLong("station_id");
                mPresenter.getStationDTOInfo(stationID);
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume so the collect button reflects changes made while another screen
        // was in front. mStationData may still be null here if a fetch is in progress.
        boolean isFav = mPresenter.isFav(RuntimeUtils.getInstance().getUserId(), mStationData);
        updateCollectBtn(isFav);
    }

    /**
     * The final else matches NORMAL_FUNCTION_LAYOUT's behaviour, so only HIND_FUNCTION_LAYOUT
     * hides the layout.
     */
    private void initView() {
        if(showType==HIND_FUNCTION_LAYOUT){
            mFunctionLayout.setVisibility(View.GONE);
        }else if(showType==NORMAL_FUNCTION_LAYOUT){
            mFunctionLayout.setVisibility(View.VISIBLE);
        }else{
            mFunctionLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initTitleBar() {
        if (mTitleBarView != null) {
            mTitleBarView.updateTitle(R.string.station_address);
            mTitleBarView.hiddenRightButton(true);
        }

    }

    /**
     * Fills the text views from the DTO. Fields that are empty keep their layout text (address) or
     * fall back to a default string resource (phone, opening time).
     */
    private void setStationInfoText(final StationStationDTO stationStationDTO) {
        if (stationStationDTO != null) {
            //设置地址
            if (!TextUtils.isEmpty(stationStationDTO.deliveryAddress)) {
                String address = StringUtil.replaceStationAddress(stationStationDTO.deliveryAddress);
                tvStationAddress.setText(address);
            }
            String number = getString(R.string.default_phone);
            boolean isNumberAvaiable = false;

            // 设置电话
            if (!TextUtils.isEmpty(stationStationDTO.mobile)) {
                isNumberAvaiable = true;
                number = stationStationDTO.mobile;
            } else if (!TextUtils.isEmpty(stationStationDTO.telephone)) {
                isNumberAvaiable = true;
                number = stationStationDTO.telephone;
            }
            if (isNumberAvaiable) {
                // Copied into a final local so the click listener below can capture it.
                final String phoneNumber = new String(number);


                tvStationPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MilavanStatistics.ctrlClick("station_phone");
                        PhoneCallConfirmDialog.showDialog(StationDetailActivity.this, phoneNumber, null);

                    }
                });

                tvStationPhone.setTextColor(getResources().getColor(R.color.link_one));
            }
            tvStationPhone.setText(number);

            String time = getString(R.string.default_open_time);
            // The isBlank check additionally rejects whitespace-only values that pass the isEmpty
            // test, so "  " still shows the default opening time.
            if (!TextUtils.isEmpty(stationStationDTO.officeTime) && !StringUtil.isBlank(stationStationDTO.officeTime)) {
                time = stationStationDTO.officeTime;
            }
            tvStationOpenTime.setText(time);

            // The activity row is only ever made visible here, never hidden. Rendering a second
            // DTO without an activity name leaves the earlier name showing.
            if (!TextUtils.isEmpty(stationStationDTO.stationActivityName)) {
                mStationActivityLayout.setVisibility(View.VISIBLE);
                mStationActivityNameTV.setText(stationStationDTO.stationActivityName);
            }
        }
    }

    private void initMapFragment(final StationStationDTO stationStationDTO) {
        Bundle bundle = new Bundle();

        if (stationStationDTO != null) {
            // A null latitude or longitude falls back to fixed default coordinates for the map.
            // The navigation popup below instead falls back to the user's own location.
            bundle.putDouble("station_latitude", stationStationDTO.latitude == null ? 30d : stationStationDTO.latitude);
            bundle.putDouble("station_longitude", stationStationDTO.longitude == null ? 120d : stationStationDTO.longitude);
            bundle.putString("station_name", stationStationDTO.stationName);
            bundle.putParcelable("key_station_station_dto", stationStationDTO);
        }

        mMapViewFragment = new MapViewFragment();
        mMapViewFragment.setArguments(bundle);
        // Tapping the station marker opens the navigation-app chooser. The origin comes from the
        // location and area name stored in SharedPreUtils, and the destination comes from the
        // station.
        mMapViewFragment.setOnMarkClickedListener(new MapViewFragment.OnMarkClickedListener() {
            @Override
            public void onMarkClicked() {
                LatLng currentLocation = mSharedPreUtils.loadLocation();
                String currentAddress = mSharedPreUtils.getAreaName();
                CallNavigatorSoftsPopupWindow.NavigatorInfo info = new CallNavigatorSoftsPopupWindow.NavigatorInfo();
                info.origialLatitude = currentLocation.getLatitude();
                info.origialLongtitude = currentLocation.getLongitude();
                info.originalAreaName = currentAddress;
                info.originalName = "当前位置";
                if (stationStationDTO != null) {
                    if (stationStationDTO.latitude != null) {
                        info.destLatitude = stationStationDTO.latitude;
                    } else {
                        // With no station latitude, the destination collapses onto the origin for
                        // that axis.
                        info.destLatitude = currentLocation.getLatitude();
                    }
                    if (stationStationDTO.longitude != null) {
                        info.destLongtitude = stationStationDTO.longitude;
                    } else {
                        info.destLongtitude = currentLocation.getLongitude();
                    }
                    info.destAreadName = stationStationDTO.areaName;
                    info.destName = stationStationDTO.stationName;
                }
                info.mode = 2;
                CallNavigatorSoftsPopupWindow.showDialog(StationDetailActivity.this, info);

            }
        });

        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // replace rather than add, so a second render (for example after a retry succeeds) swaps
        // out the previous map fragment instead of stacking another one.
        transaction.replace(R.id.station_detail_mapview_content, mMapViewFragment);
        // Allows committing after the activity's state has been saved, as can happen when a fetch
        // result arrives late, without an IllegalStateException. The cost is that the transaction
        // may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mMapViewFragment != null) {
            // The anonymous listener holds a reference to this activity and the DTO, so it is
            // cleared when the activity is destroyed.
            mMapViewFragment.setOnMarkClickedListener(null);
            mMapViewFragment = null;
        }

    }

    boolean isStationCollected = false;

    /**
     * Records the state in isStationCollected, then swaps the top drawable and label. The click
     * handler in setButtonListener relies on this field to pick add or remove.
     */
    private void updateCollectBtn(boolean isCollected) {
        isStationCollected = isCollected;
        if (isCollected) {
            Drawable drawable = getResources().getDrawable(R.drawable.station_detail_fav_highlighted);
            // setCompoundDrawables uses the drawable's own bounds, so without setBounds the icon
            // would have zero size and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btStationCollectTxt.setCompoundDrawables(null, drawable, null, null);
            btStationCollectTxt.setText(getResources().getString(R.string.station_cancle_collect));
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.station_detail_fav_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btStationCollectTxt.setCompoundDrawables(null, drawable, null, null);
            btStationCollectTxt.setText(getResources().getString(R.string.station_collect));
        }
    }

    /**
     * Runs on every successful render. setOnClickListener replaces any earlier listener, so
     * repeated renders do not stack handlers.
     */
    private void setButtonListener() {
        updateCollectBtn(mPresenter.isFav(RuntimeUtils.getInstance().getUserId(), mStationData));
        btStationCollectTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When logged out, the login flow is started but the toggle below still runs.
                // markStation and cancleMarkStation check login again and do nothing, so the tap
                // has no further effect until the user is logged in.
                if (!RuntimeUtils.isLogin()) {
                    MilavanStatistics.ctrlClick("station_phone");
                    RuntimeUtils.login();
                }

                if (isStationCollected) {
                    MilavanStatistics.ctrlClick("station_uncollect");
                    cancleMarkStation();
                } else {
                    MilavanStatistics.ctrlClick("station_collect");
                    markStation();
                }
            }
        });


        btStationShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MilavanStatistics.ctrlClick("station_share");
                if (mStationData != null)
                    mShare.shareStation(StationDetailActivity.this, mStationData);
            }
        });

        mStationSendVG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MilavanStatistics.ctrlClick("station_send");
                if (RuntimeUtils.isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(SendPackageActivity.EXTRA_KEY_IS_FROM_STATION_DETAIL, true);
                    if (mStationData != null) {
                        bundle.putParcelable(SendPackageActivity.EXTRA_KEY_STATION, mStationData);
                    }
                    startActivity(new Intent(StationDetailActivity.this, SendPackageActivity.class).putExtras(bundle));
                    // This screen is closed after launching the send screen, so going back from
                    // there skips the station detail.
                    finish();
                } else {
                    RuntimeUtils.login();
                }
            }
        });

        mStationPayVG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MilavanStatistics.ctrlClick("station_pay");
                Nav.from(StationDetailActivity.this).toUri("http://shop.example/send_no_payment");
            }
        });
    }

    /**
     * Does nothing without loaded data, without a stationId, or while logged out.
     * updateViewIsMarkStation is the view callback that shows the outcome and updates the button.
     */
    final void markStation() {
        if (mStationData == null || mStationData.stationId == null) {
            return;
        }
        if (RuntimeUtils.isLogin()) {
            mPresenter.addToFav(RuntimeUtils.getInstance().getUserId(), mStationData);
        }
    }

    final void cancleMarkStation() {
        if (mStationData == null || mStationData.stationId == null) {
            return;
        }
        if (RuntimeUtils.isLogin()) {
            mPresenter.removeFromFav(RuntimeUtils.getInstance().getUserId(), mStationData);
        }
    }

    /**
     * Enables the send entry only when the station lists a sender service. When mStationData is
     * null, the send entry keeps whatever enabled state it already had.
     */
    private void initStationOperate() {
        mStationPayVG.setEnabled(false);

        if (mStationData != null) {
            boolean hasSenderAbility = isHasSenderAbility(mStationData);
            if (hasSenderAbility) {
                mStationSendVG.setEnabled(true);
            } else {
                mStationSendVG.setEnabled(false);
            }
        }
    }

    /**
     * Returns true at the first service whose code maps to the SENDER name. It returns false for a
     * null station, a null list, an empty list, or codes that map to nothing.
     */
    private boolean isHasSenderAbility(StationStationDTO station) {
        if (station != null && station.getStationServiceInfos() != null) {
            List<StationServiceInfoDTO> infos = station.getStationServiceInfos();
            for (StationServiceInfoDTO info : infos) {
                String stationName = StationServiceCodeEnum.getStationServiceByCode(info.getServiceCode());
                if (StationServiceCodeEnum.SENDER.getValue().equals(stationName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rebuilds the tag row from scratch. removeAllViews runs first so a second render does not
     * duplicate tags.
     */
    private void initStationServiceAbility() {
        if (mStationData != null) {
            stationServiceTags.removeAllViews();

            if (mStationData.getStationServiceInfos() != null) {
                // The row is only made visible when a service list exists. The two extra tags
                // below are still added when the list is null, in which case they appear only if
                // the row was already visible.
                stationServiceTags.setVisibility(View.VISIBLE);
                boolean isExistPickService=false;
                for (StationServiceInfoDTO info : mStationData.getStationServiceInfos()) {

                    String serviceName = StationServiceCodeEnum.getStationServiceByCode(info.getServiceCode());

                    if (!TextUtils.isEmpty(serviceName)) {
                        // PICK_SERVICE and SCHOOL_PICK share one tag: the first one seen is shown
                        // and the later one is skipped. For example, codes [PICK_SERVICE, SENDER,
                        // SCHOOL_PICK] produce two tags, PICK_SERVICE then SENDER.
                        if(serviceName.equals(StationServiceCodeEnum.PICK_SERVICE.getValue())||serviceName.equals(StationServiceCodeEnum.SCHOOL_PICK.getValue())){
                            if(isExistPickService){
                                continue;
                            }else{
                                isExistPickService=true;
                            }
                        }

                        TextView tvTag = new TextView(this);
                        tvTag.setBackgroundDrawable(getResources().getDrawable(R.drawable.station_tag));
                        tvTag.setTextColor(getResources().getColor(R.color.white));
                        tvTag.setTextSize(11);
                        tvTag.setGravity(Gravity.CENTER);
                        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The left margin spaces each tag from the one before it. The two extra
                        // tags below use the same styling so all tags look alike.
                        textViewParams.setMargins(this.getResources().getDimensionPixelSize(R.dimen.common_margin5), 0, 0, 0);
                        tvTag.setLayoutParams(textViewParams);
                        int padding = this.getResources().getDimensionPixelSize(R.dimen.gallery_grid_ver_space);
                        tvTag.setPadding(padding, 0, padding, 0);
                        tvTag.setText(StationServiceCodeEnum.getStationServiceByCode(info.getServiceCode()));

                        stationServiceTags.addView(tvTag);
                    }
                }
            }

            // These two tags come from boolean flags on the DTO rather than from service codes,
            // and are always appended after the service tags.
            if (mStationData.isKuaidiNoHand()) {
                TextView tvTag = new TextView(this);
                tvTag.setBackgroundDrawable(getResources().getDrawable(R.drawable.station_tag));
                tvTag.setTextColor(getResources().getColor(R.color.white));
                tvTag.setTextSize(11);
                tvTag.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textViewParams.setMargins(this.getResources().getDimensionPixelSize(R.dimen.common_margin5), 0, 0, 0);
                tvTag.setLayoutParams(textViewParams);
                tvTag.setText(getResources().getString(R.string.express_order_auto_tag));
                int padding = this.getResources().getDimensionPixelSize(R.dimen.gallery_grid_ver_space);
                tvTag.setPadding(padding, 0, padding, 0);
                stationServiceTags.addView(tvTag);
            }

            //支付宝支付
            if (mStationData.isSupportAlipay()) {
                TextView tvTag = new TextView(this);
                tvTag.setBackgroundDrawable(getResources().getDrawable(R.drawable.station_tag));
                tvTag.setTextColor(getResources().getColor(R.color.white));
                tvTag.setTextSize(11);
                tvTag.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textViewParams.setMargins(this.getResources().getDimensionPixelSize(R.dimen.common_margin5), 0, 0, 0);
                tvTag.setLayoutParams(textViewParams);
                tvTag.setText(getResources().getString(R.string.alipay_tag));
                int padding = this.getResources().getDimensionPixelSize(R.dimen.gallery_grid_ver_space);
                tvTag.setPadding(padding, 0, padding, 0);
                stationServiceTags.addView(tvTag);
            }
        }
    }
    /** This screen's own progress dialog (the base class keeps its LoadingDialog private). */
    private SingletonProgressDialog mProgressDialog;

    /**
     * Null until a DTO arrives from the extras or a successful fetch. Every handler either
     * null-checks it or passes it straight to the presenter.
     */
    StationStationDTO mStationData;

    /**
     * Hides the whole overlay. The overlay has three states: hidden here, spinner in loadingData,
     * and message with retry button in loadingError.
     */
    public void loadingSuccess() {
        mLoadingErrorLayout.setVisibility(View.GONE);
    }

    public void loadingData() {
        mLoadingErrorLayout.setVisibility(View.VISIBLE);
        mErrorTextView.setVisibility(View.GONE);
        mLoadingBar.setVisibility(View.VISIBLE);
        mAgainLoadingButton.setVisibility(View.GONE);
    }

    /**
     * Each call installs a fresh retry listener. The retry re-fetches stationID and switches the
     * overlay back to the spinner until the next result.
     */
    public void loadingError() {
        mLoadingErrorLayout.setVisibility(View.VISIBLE);
        mErrorTextView.setVisibility(View.VISIBLE);
        mLoadingBar.setVisibility(View.GONE);
        mAgainLoadingButton.setVisibility(View.VISIBLE);
        mAgainLoadingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getStationDTOInfo(stationID);
                loadingData();
            }
        });
    }

    @Override
    public void updateViewIsMarkStation(boolean isMarked) {
        if (isMarked) {
            showToast("收藏成功");
        } else {
            showToast("已取消收藏");
        }

        updateCollectBtn(isMarked);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void getStationDTOResult(boolean isSuccess, StationStationDTO stationDTO) {
        if (isSuccess) {
            mStationData = stationDTO;
            if (mStationData != null) {
                initMapFragment(mStationData);
                setStationInfoText(mStationData);
                setButtonListener();
                initStationOperate();
                initStationServiceAbility();
            }
            // The overlay is hidden 500 ms later. Posting through a view runs the hide on the UI
            // thread.
            tvStationAddress.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingSuccess();
                }
            }, 500);
        } else {
            loadingError();
        }
    }

    @Override
    public void initDialog() {
        // Relies on mProgressDialog having been created in onCreate.
        mProgressDialog.dismissDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share helper so it can finish a share flow that started
        // another activity.
        mShare.shareCallBack(requestCode,resultCode,data);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }
}
