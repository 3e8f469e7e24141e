/*
 * Shows one station's details from the StationStationDTO passed under the
 * "key_station_station_dto" extra. It embeds a map fragment at the station's coordinates and fills
 * in the address, phone and opening hours. The buttons are wired to listener objects that receive
 * this activity and use its public fields and methods. Favorite state is read from StationFavAPI
 * in onCreate and on each onResume, and changed through markStation and cancleMarkStation; their
 * results arrive as StationFavEvent and update the icon and isStationCollected. The send entry and
 * ability icons depend on sendMailAbility, while the pay entry is always disabled.
 */
package com.milavan.wireless.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboFragmentActivity;
import com.milavan.wireless.activities.fragments.MapViewFragment;
import com.milavan.wireless.constants.SendPackageAbilityConstants;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import unnamed.PhoneCallClickListener;
import unnamed.MapMarkClickListener;
import unnamed.CollectClickListener;
import unnamed.ShareClickListener;
import unnamed.SendEntryClickListener;
import unnamed.PayEntryClickListener;
import unnamed.StationFavAPI;
import unnamed.StationFavEvent;
import unnamed.ShareBusiness;
import unnamed.LoginManager;
import com.milavan.wireless.utils.SharedPreUtils;
import unnamed.AddressUtils;
import unnamed.ToastUtils;

@ContentView(R.layout.station_detail_activity)
public class StationDetailActivity extends BaseRoboFragmentActivity {

	// view init
	@InjectView(R.id.station_detail_activity_titleBarView)
	private TitleBarView mTitleBarView;
	
	private MapViewFragment mMapViewFragment;
	
	private FragmentManager mFragmentManager;

	@InjectView(R.id.station_detail_collect)
	private View btStationCollect;
	@InjectView(R.id.station_detail_collect_img)
	private ImageView imgStationCollect;
	
	@InjectView(R.id.station_detail_share)
	private View btStationShare;

    @InjectView(R.id.station_detail_send)
    private ViewGroup mStationSendVG;
    @InjectView(R.id.station_detail_send_iv)
    private ImageView mStationSendIV;

    @InjectView(R.id.station_detail_pay)
    private ViewGroup mStationPayVG;
    @InjectView(R.id.station_detail_pay_iv)
    private ImageView mStationPayIV;

	@InjectView(R.id.station_detail_address)
	private TextView tvStationAddress;

	@InjectView(R.id.station_result_send)
	private ImageView mStationAbilitySendIV;

	@InjectView(R.id.operate)
	private ImageView mStationAbilityWaybillIV;

	@InjectView(R.id.station_detail_phone)
	private TextView tvStationPhone;

	@InjectView(R.id.station_detail_open_time)
	private TextView tvStationOpenTime;

	// data
	public StationStationDTO mStationData;

	/**
	 * Mirrors the collect icon: set from the API in initCollectBtn and from results in onEvent,
	 * and readable by the collect listener.
	 */
	public boolean isStationCollected = false;
	
	@Inject
	private StationFavAPI mStationFavAPI;
	
	@Inject
	public SharedPreUtils mSharedPreUtils;

    @Inject
    public ShareBusiness mShareBusiness;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialize titlebar.
		initTitleBar();

		// Obtain station info 
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			mStationData = (StationStationDTO) bundle.get("key_station_station_dto");
		}
		
		initMapFragment(mStationData);
			
		setStationInfoText(mStationData);

		setButtonListener();

		initStationOperate();
		
        initStationServiceAbility();
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// Re-reads the favorite state on every resume, so the icon follows the stored state after
		// returning to this screen.
		initCollectBtn();
    }

	private void initTitleBar() {
		if(mTitleBarView != null){
			mTitleBarView.setTitle(R.string.station_address);
			mTitleBarView.hideRightButton(true);	
		}		
	}

	private void setStationInfoText(StationStationDTO station) {
		if (station != null) {
			if (!TextUtils.isEmpty(station.deliveryAddress)) {
				String fullAddress = AddressUtils.formatAddress(station.deliveryAddress);
				tvStationAddress.setText(fullAddress);
			}
			// Phone choice order: mobile, then telephone, then the default string. Only a real
			// number is made clickable and blue. For example, an empty mobile and a non-empty
			// telephone show the telephone as a link.
			String phone = getString(R.string.default_phone);
			boolean hasPhone = true;
			if (!TextUtils.isEmpty(station.mobile)) {
				phone = station.mobile;
			} else if (!TextUtils.isEmpty(station.telephone)) {
				phone = station.telephone;
			} else {
				hasPhone = false;
			}

			if (hasPhone) {
				String phoneString = new String(phone);
				tvStationPhone.setOnClickListener(new PhoneCallClickListener(this, phoneString));
				tvStationPhone.setTextColor(getResources().getColor(R.color.blue2));
			}

			tvStationPhone.setText(phone);
			
			String officeTime = getString(R.string.default_open_time);
			// Falls back to the default opening time when the value is empty or AddressUtils
			// treats it as a null value.
			if (!TextUtils.isEmpty(station.officeTime) && !AddressUtils.isNullValue(station.officeTime)) {
				officeTime = station.officeTime;
			}
			tvStationOpenTime.setText(officeTime);

		}
	}

	private void initMapFragment(StationStationDTO station){
		Bundle bundle = new Bundle();
		if(station != null){
			// Null coordinates become 0 before unboxing, since putDouble takes a primitive and
			// unboxing null would throw NullPointerException.
			bundle.putDouble("station_latitude", station.latitude == null ? 0 : station.latitude);
			bundle.putDouble("station_longitude", station.longitude == null ? 0 : station.longitude);
			bundle.putString("station_name", station.stationName);
			// Passes the same object as the station parameter, because onCreate calls this method
			// with mStationData.
			bundle.putParcelable("key_station_station_dto", mStationData);
		}

		mMapViewFragment = new MapViewFragment();
		mMapViewFragment.setArguments(bundle);
		mMapViewFragment.setOnMarkClickedListener(new MapMarkClickListener(this,station));
		mFragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		ft.replace(R.id.station_detail_mapview_content, mMapViewFragment);
		// commitAllowingStateLoss avoids an exception if the state has already been saved when the
		// commit runs.
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mMapViewFragment != null)
			mMapViewFragment = null;
	}

	private void initCollectBtn() {
		// The stored favorite state is looked up by the current user id and the station.
		isStationCollected = mStationFavAPI.isFavorite(LoginManager.getInstance().getUserId(), mStationData);
		if (isStationCollected) {
			imgStationCollect.setImageDrawable(getResources().getDrawable(R.drawable.station_detail_fav));
		} else {
			imgStationCollect.setImageDrawable(getResources().getDrawable(R.drawable.station_detail_add2fav));
		}
	}

	private void setButtonListener() {
		// The icon is set here during onCreate and set again by onResume right after, so both
		// paths agree.
		initCollectBtn();
		btStationCollect.setOnClickListener(new CollectClickListener(this));

		btStationShare.setOnClickListener(new ShareClickListener(this));

        mStationSendVG.setOnClickListener(new SendEntryClickListener(this));
        mStationPayVG.setOnClickListener(new PayEntryClickListener(this));

	}

	public final void markStation() {
		// Sends nothing when there is no station id or no login. In that case no StationFavEvent
		// arrives and the icon stays as it was.
		if ((mStationData != null) && (mStationData.stationId != null) && LoginManager.isLogin()) {
			mStationFavAPI.addFavorite(LoginManager.getInstance().getUserId(), mStationData);
		}
	}

	public final void cancleMarkStation() {
		if ((mStationData != null) && (mStationData.stationId != null) && LoginManager.isLogin()) {
			mStationFavAPI.removeFavorite(LoginManager.getInstance().getUserId(), mStationData);
		}
	}

	/**
	 * Invalid events are ignored. A failed add or remove only shows a toast and leaves
	 * isStationCollected and the icon unchanged.
	 */
	public void onEvent(StationFavEvent event) {
		if (event.isValid()) {
			if (event.isSuccess()) {
				if (event.isMarked()) {
					ToastUtils.showToast(this, "收藏成功");
					imgStationCollect.setImageDrawable(getResources().getDrawable(R.drawable.station_detail_fav));
					isStationCollected = true;
				} else {
					ToastUtils.showToast(this, "已取消收藏");
					imgStationCollect.setImageDrawable(getResources().getDrawable(R.drawable.station_detail_add2fav));
					isStationCollected = false;
				}
			} else {
				ToastUtils.showToast(this, "操作失败..请重试");
			}
		}
	}

	private void initStationOperate() {
		// The pay entry is always disabled here. The send entry is enabled when a station is present
		// and its sendMailAbility is not NOT_SUPPORT, and its icon follows the group's enabled state.
		mStationPayVG.setEnabled(false);
		mStationPayIV.setEnabled(false);
		mStationSendVG.setEnabled(mStationData != null && mStationData.sendMailAbility != SendPackageAbilityConstants.NOT_SUPPORT.getValue());
		mStationSendIV.setEnabled(mStationSendVG.isEnabled());
	}

	private void initStationServiceAbility() {
		// The send ability icon uses the same test as the send entry in initStationOperate; the
		// waybill icon follows isSupportWayBill. With no station data, both are hidden.
		mStationAbilitySendIV.setVisibility((mStationData != null && mStationData.sendMailAbility != SendPackageAbilityConstants.NOT_SUPPORT.getValue()) ? View.VISIBLE : View.GONE);
		mStationAbilityWaybillIV.setVisibility(((mStationData != null && mStationData.isSupportWayBill()) ? View.VISIBLE : View.GONE));

	}
}
