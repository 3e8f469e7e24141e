/*
 * Provides shared behaviour for package list screens, mainly the "open box now" action. A tap
 * checks the network first and shows an error dialog when it is offline. Otherwise it shows a
 * progress mask and starts a location request whose token is kept in mLocateToken. On success, the
 * box coordinates from the package station and the current position go into a PoiExtraParams
 * bundle that is routed to the open-box screen. onDestroy cancels the request if it has not
 * finished.
 */
package com.milavan.wireless.packagelist.presentation.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.data.jo.PoiExtraParams;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocateToken;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.DroidUtils;

import unnamed.CommonDialog;
import unnamed.PackageListAdapter;
import unnamed.PackageListItemListener;

/**
 * 包裹列表页面的公共方法封装，包含一键开箱
 */
public abstract class BasePackageListFragment extends BaseFragment implements PackageListItemListener, PackageListAdapter.AdapterListener {

    /**
     * Only the most recent request's token is kept, so a second tap replaces the first token, and
     * only the newer request can be cancelled later.
     */
    private CNLocateToken mLocateToken;

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseLocate();
    }

    private void releaseLocate() {
        // No locate was ever started, so there is nothing to release.
        if (mLocateToken == null) {
            return;
        }
        // Cancels only requests that are still running. A finished token needs no cleanup.
        if (!CNLocationManager.getInstance(MilavanApplication.getInstance()).isLocateFinished(mLocateToken)) {
            CNLocationManager.getInstance(MilavanApplication.getInstance()).cancelLocating(mLocateToken);
        }
    }

    // 马上开箱按钮点击事件的响应
    @Override
    public void onOpenBoxListener(final PackageInfoDTO packageInfo) {
        if (DroidUtils.isNetworkAvailable(getContext())) {
            // The mask is shown here and hidden in each of the three location callbacks, so every
            // outcome clears it.
            showProgressMask(true);

            mLocateToken = CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(new CNLocationListener() {
                @Override
                public void onLocateSuccess(CNGeoLocation2D location2D) {
                    showProgressMask(false);
                    PoiExtraParams extraParam = new PoiExtraParams();
                    // Double.parseDouble throws on a null or non-numeric coordinate (for example
                    // "abc"). Any such exception, and any failure while routing, lands in the
                    // catch and shows the system error dialog instead of navigating.
                    try {
                        // Without a station, the box coordinates and POI name keep their default
                        // values, and only the current position is sent.
                        if (packageInfo.packageStation != null) {
                            extraParam.boxLatitude = Double.parseDouble(packageInfo.packageStation.boxLat);
                            extraParam.boxLongitude = Double.parseDouble(packageInfo.packageStation.boxLng);
                            extraParam.poiName = packageInfo.packageStation.boxTypeName;
                        }
                        extraParam.currentLatitude = location2D.latitude;
                        extraParam.currentLongitude = location2D.longitude;
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("extra_param", extraParam);
                        Router
                                .from(BasePackageListFragment.this.getActivity())
                                .withExtras(bundle)
                                .toUri("guoguo://go/onekeyopenboxpoi");
                    } catch (Exception e) {
                        BasePackageListFragment.this.showSystemErrorDialog();
                    }
                }

                @Override
                public void onLocateFail(CNLocateError error) {
                    showProgressMask(false);
                    // Failure and timeout lead to the same "cannot get location" dialog.
                    BasePackageListFragment.this.showCanNotGetLocation();
                }

                @Override
                public void onLocateTimeout() {
                    showProgressMask(false);
                    BasePackageListFragment.this.showCanNotGetLocation();
                }
            }, 5000L, false);

        } else {
            showNetworkErrorDialog();
        }
    }

    private void showNetworkErrorDialog() {
        new CommonDialog.Builder(getContext())
                .setMessage(getString(R.string.network_failed))
                .setPositiveButton(getString(R.string.i_know), null).create()
                .show();
    }

    private void showSystemErrorDialog() {
        new CommonDialog.Builder(getContext())
                .setMessage(getString(R.string.system_error_try_again))
                .setPositiveButton(getString(R.string.i_know), null).create()
                .show();
    }

    private void showCanNotGetLocation() {
        new CommonDialog.Builder(getContext())
                .setMessage(getString(R.string.can_not_get_location))
                .setPositiveButton(getString(R.string.i_know), null).create()
                .show();
    }

    /**
     * 显示站点取件距离过远弹窗
     */
    public void showStationPickUpDistanceTooLongDialog(String returnMsg) {
        // The dialog is skipped when the activity is already finishing, since it would be attached
        // to a closing window.
        if (!getActivity().isFinishing()) {
            //弹出距离过远弹窗
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.station_pick_up_distance_too_long_dialog, null);

            ImageView imageView = (ImageView) dialogView.findViewById(R.id.station_pick_up_imageview);
            imageView.setImageResource(R.drawable.homepage_station_pick_up_distance_too_long);
            TextView textView = (TextView) dialogView.findViewById(R.id.station_wait_get_textview);
            // returnMsg is shown as given. No default text is supplied when it is null.
            textView.setText(returnMsg);

            new CommonDialog.Builder(getActivity())
                    .setPositiveButtonRes(R.string.i_know, null)
                    .setContentView(dialogView).create().show();
        }
    }
}
