/*
 * Shows a paid cabinet order: a status block with the cabinet name, address and cell details, a
 * countdown to the delivery deadline, the completed step, and the box authorization code with a
 * help button. The order data comes from the inherited mCabinetOrderDetailEntity. The overridden
 * hooks initStatusView, initCountDownTimeView and initStepView fill the inherited views. Tapping
 * the status block checks the network and starts a location request. Once the phone's position
 * arrives, it routes to the open-box POI screen with both the cabinet's and the user's
 * coordinates. The token in mCurrLocateToken links starting a request to release, which cancels a
 * request that is still running.
 */
package com.milavan.wireless.cabinet.presentation.view.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cabinet.data.entity.CabinetOrderBoxInfo;
import com.milavan.wireless.cabinet.data.entity.CabinetOrderDetailEntity;
import com.milavan.wireless.homepage.presentation.view.activity.OneKeyOpenBoxPoiActivity;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocateToken;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.DroidUtils;

import unnamed.AlertDialogBuilder;
import unnamed.AppResources;

public class CabinetWaitPostFragment extends BaseCabinetTakeOrderFragment {

    /**
     * Token of the latest location request. Each tap overwrites it, so release can only cancel the
     * most recent request.
     */
    private CNLocateToken mCurrLocateToken;

    /**
     * Puts the entity in the fragment arguments under "com.milavan.cnwireless.extra.ORDER_DETAIL"
     * so the framework can restore it when the fragment is re-created.
     */
    public static CabinetWaitPostFragment newInstance(CabinetOrderDetailEntity orderDetailEntity) {
        CabinetWaitPostFragment fragment = new CabinetWaitPostFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.milavan.cnwireless.extra.ORDER_DETAIL", orderDetailEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the code area. A view stub can be inflated only once, so this must run once per
        // created view.
        initCodeView();
    }

    @Override
    protected void initStatusView() {
        super.initStatusView();
        mCurrentStatusTextView.setText(getResources().getString(AppResources.StringIds.cabinet_take_order_status_pay_success_desc));
        // Inflating replaces the stub with the status layout. The returned root is also the tap
        // target set up below.
        View statusRoot = mTakeOrderStatusViewStub.inflate();
        StatusHolder statusHolder = new StatusHolder(statusRoot);
        statusHolder.statusImageView.setImageDrawable(getResources().getDrawable(AppResources.DrawableIds.cabinet_take_order_pay_success));
        // The location pin sits to the left of the cabinet line, with 2 dp of padding converted to
        // pixels for the screen's density.
        statusHolder.statusFirstDesc.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable
                (AppResources.DrawableIds.caibinet_take_order_caibinet_loaction_icon), null, null, null);
        statusHolder.statusFirstDesc.setCompoundDrawablePadding(DensityUtil.dip2px(getActivity(), 2.0F));
        // getDimensionPixelSize already returns pixels, so the unit must be COMPLEX_UNIT_PX. The
        // default sp unit would scale the size a second time.
        statusHolder.statusFirstDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(AppResources.DimenIds.e_text_size_24));
        statusHolder.statusFirstDesc.setTextColor(getResources().getColor(AppResources.ColorIds.cabinet_take_order_cabinet_location_desc_color));
        statusRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at tap time, because the order or its box info may be missing when
                // the user taps.
                if (mCabinetOrderDetailEntity == null || mCabinetOrderDetailEntity.boxInfo == null) return;
                jumpToOpenBoxPoi(mCabinetOrderDetailEntity.boxInfo);
            }
        });
        statusHolder.statusSecondDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(AppResources.DimenIds.e_text_size));
        statusHolder.statusSecondDesc.setTextColor(getResources().getColor(AppResources.ColorIds.cabinet_take_order_cabinet_desc_color));
        // Without box info, both description lines keep whatever text the layout gives them.
        if (mCabinetOrderDetailEntity.boxInfo != null) {
            // Builds "[name]address" and drops the brackets when the box name is empty. Name A1
            // and address Gate 3 give "[A1]Gate 3"; an empty name gives "Gate 3".
            StringBuilder cabinetBoxName = new StringBuilder();
            if (! TextUtils.isEmpty (mCabinetOrderDetailEntity.boxInfo.boxName)) {
                cabinetBoxName.append("[");
                cabinetBoxName.append(mCabinetOrderDetailEntity.boxInfo.boxName);
                cabinetBoxName.append("]");
            }
            cabinetBoxName.append(mCabinetOrderDetailEntity.boxInfo.boxAddr);
            statusHolder.statusFirstDesc.setText(cabinetBoxName);

            // Builds the cell line from type, size and weight. The full-width colon appears only
            // when size and weight are both present, and the full-width comma appears whenever
            // weight is present. Large, 40x30, 10kg gives "Large：40x30，10kg"; with no size it
            // gives "Large，10kg"; with no weight it gives "Large40x30".
            StringBuilder cellTypeName = new StringBuilder();
            String cellTypeDesc = mCabinetOrderDetailEntity.boxInfo.cellTypeDesc;
            cellTypeName.append(TextUtils.isEmpty(cellTypeDesc) ? "" : cellTypeDesc);
            String cellSize = mCabinetOrderDetailEntity.boxInfo.cellSize;
            String cellWeight = mCabinetOrderDetailEntity.boxInfo.cellWeight;
            cellTypeName.append(TextUtils.isEmpty(cellSize) || TextUtils.isEmpty(cellWeight)
                    ? "" : "：");
            cellTypeName.append(TextUtils.isEmpty(cellSize) ? "" : cellSize);
            cellTypeName.append(TextUtils.isEmpty(cellWeight) ? "" : "，");
            cellTypeName.append(TextUtils.isEmpty(cellWeight) ? "" : cellWeight);
            statusHolder.statusSecondDesc.setText(cellTypeName);
        }
    }

    /**
     * 定位后跳转到柜子位置页面
     */
    private void jumpToOpenBoxPoi(final CabinetOrderBoxInfo boxInfo) {
        // Without a network, the dialog is shown and no mask or location request is started.
        if (!DroidUtils.isNetworkAvailable(getActivity())) {
            showNetworkErrorDialog();
            return;
        }
        // The mask stays up until one of the three callbacks below hides it. The request is
        // started with a 5000 ms timeout, and onLocateTimeout handles that case.
        showProgressMask(true);
        // start locating
        mCurrLocateToken = CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(new CNLocationListener() {
            @Override
            public void onLocateSuccess(CNGeoLocation2D cnGeoLocation2D) {
                showProgressMask(false);
                OneKeyOpenBoxPoiActivity.ExtraParams extraParams = new OneKeyOpenBoxPoiActivity.ExtraParams();
                try {
                    // Parsing the box coordinates throws for a null or non-numeric string. The
                    // catch below then shows the system error dialog instead of routing.
                    extraParams.boxLatitude = Double.parseDouble(boxInfo.boxLat);
                    extraParams.boxLongitude = Double.parseDouble(boxInfo.boxLng);
                    extraParams.currentLatitude = cnGeoLocation2D.latitude;
                    extraParams.currentLongitude = cnGeoLocation2D.longitude;
                    // Uses the same "[name]address" form as the status line, as the destination's
                    // POI name.
                    StringBuilder cabinetBoxName = new StringBuilder();
                    if (! TextUtils.isEmpty (mCabinetOrderDetailEntity.boxInfo.boxName)) {
                        cabinetBoxName.append("[");
                        cabinetBoxName.append(mCabinetOrderDetailEntity.boxInfo.boxName);
                        cabinetBoxName.append("]");
                    }
                    cabinetBoxName.append(mCabinetOrderDetailEntity.boxInfo.boxAddr);
                    extraParams.poiName = cabinetBoxName.toString();
                    Bundle bundle = new Bundle();
                    // The parameters go as a Serializable under the key extra_param to the
                    // open-box POI route.
                    bundle.putSerializable("extra_param", extraParams);
                    Router.from(getActivity()).withExtras(bundle).toUri("guoguo://go/onekeyopenboxpoi");
                } catch (Exception e) {
                    showSystemErrorDialog();
                }
                // Runs on both the routed path and the error path, so the token is checked whether
                // or not routing succeeded.
                release();
            }

            @Override
            public void onLocateFail(CNLocateError cnLocateError) {
                // Failure and timeout are handled the same way: hide the mask, cancel any pending
                // request, then tell the user.
                showProgressMask(false);
                release();
                showCanNotGetLocation();
            }

            @Override
            public void onLocateTimeout() {
                showProgressMask(false);
                release();
                showCanNotGetLocation();
            }
        }, 5000L, false);
    }

    /**
     * 网络错误时显示一个dialog
     */
    private void showNetworkErrorDialog() {
        // A single-button notice. The positive button has no listener attached, and the dialog is
        // cancelable.
        new AlertDialogBuilder.ConfirmDialogBuilder(getActivity())
                .setMessage(getActivity().getString(AppResources.StringIds.network_failed))
                .setPositiveButton(getActivity().getString(AppResources.StringIds.i_know), null)
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * 显示系统出错的提示
     */
    private void showSystemErrorDialog() {
        // Shown when the box coordinates cannot be parsed or routing throws.
        new AlertDialogBuilder.ConfirmDialogBuilder(getActivity())
                .setMessage(getActivity().getString(AppResources.StringIds.system_error_try_again))
                .setPositiveButton(getActivity().getString(AppResources.StringIds.i_know), null)
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * 没定位成功时的弹框
     */
    private void showCanNotGetLocation() {
        // Shown when location fails or times out.
        new AlertDialogBuilder.ConfirmDialogBuilder(getActivity())
                .setMessage(getActivity().getString(AppResources.StringIds.can_not_get_location))
                .setPositiveButton(getActivity().getString(AppResources.StringIds.i_know), null)
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * 释放资源
     */
    public void release() {
        //取消当前的定位请求
        if (mCurrLocateToken != null
                && ! CNLocationManager.getInstance(MilavanApplication.getInstance()).isLocateFinished(mCurrLocateToken)) {
            // Cancels only a request the manager reports as unfinished. The token is not cleared,
            // so a later call checks the same token again.
            CNLocationManager.getInstance(MilavanApplication.getInstance()).cancelLocating(mCurrLocateToken);
        }
    }

    @Override
    protected void initCountDownTimeView() {
        super.initCountDownTimeView();
        // Remaining time is the deadline minus the server time carried with the order. Both values
        // come with the order, so the device clock plays no part. A deadline of 1,000,600,000 and
        // a server time of 1,000,000,000 give 600,000 ms, counted down in 1,000 ms ticks.
        long endTime = mCabinetOrderDetailEntity.deliveryTimeoutDate;
        long serverTime = mCabinetOrderDetailEntity.serverTime;
        long millisInFuture = endTime - serverTime;
        if (millisInFuture > 0) {
            // The timer is stored in the inherited mCountDownTimer field.
            mCountDownTimer = new CountDownTimer(millisInFuture, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick formats the remaining milliseconds with getCurrnetOverTime and
                    // renders the string resource as HTML, so markup in the resource is displayed.
                    mStatusTopTextView.setText(Html.fromHtml(getResources().getString(AppResources.StringIds.cabinet_post_confirm_counttime_desc
                            , getCurrnetOverTime(millisUntilFinished))));
                }

                @Override
                public void onFinish() {
                    // CountDownTimer does not deliver a tick at zero, so onFinish writes the zero
                    // value itself.
                    mStatusTopTextView.setText(Html.fromHtml(getResources().getString(AppResources.StringIds.cabinet_post_confirm_counttime_desc
                            , getCurrnetOverTime(0L))));
                }
            };
            mCountDownTimer.start();
        } else {
            // A deadline already reached or passed shows the zero value at once and starts no
            // timer.
            mStatusTopTextView.setText(Html.fromHtml(getResources().getString(AppResources.StringIds.cabinet_post_confirm_counttime_desc
                    , getCurrnetOverTime(0L))));
        }
    }

    @Override
    protected void initStepView() {
        super.initStepView();
        mTakeOrderStepView.setCurrentStepComplete(3);
    }

    /**
     * Inflates the code area and shows the order's boxAuthCode between its title and description.
     * The help button passes the key cnwl_app_td to onHelpButtonClick.
     */
    private void initCodeView() {
        CodeHolder codeHolder = new CodeHolder(mTakeOrderCodeViewStub.inflate());
        codeHolder.codeNameTextView.setText(getResources().getString(AppResources.StringIds.cabinet_take_order_code_title));
        codeHolder.codeTextView.setText(mCabinetOrderDetailEntity.boxAuthCode);
        codeHolder.codeDescTextView.setText(getResources().getString(AppResources.StringIds.cabinet_take_order_code_desc));
        codeHolder.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHelpButtonClick("cnwl_app_td");
            }
        });
    }
}
