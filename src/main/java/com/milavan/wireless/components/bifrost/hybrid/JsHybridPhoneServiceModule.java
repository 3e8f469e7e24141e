/*
 * Exposes two JavaScript-callable phone actions to the hybrid container. dailPhoneNumberWithAlert
 * parses one number and hands it straight to CNWXFeaturesModuleUtil.callPhoneDialog.
 * dailPhoneNumbersWithAlert first checks for a live Activity, then parses a list and, on the UI
 * thread, lets the user pick one number before dialing it. The picker is a CNBottomSheet when the
 * container is a FragmentActivity, and otherwise a layout added to the Activity's decor view. Each
 * entry point answers the callback with success or an error code.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.R;
import com.milavan.wireless.components.bifrost.model.JsStationOnlineInfoPhoneData;
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.DialPhoneAndSMSModel;
import com.milavan.wireless.dpl.widget.bottomsheet.builder.CNBottomSheetSingleTextItemBuilder;
import com.milavan.wireless.dpl.widget.bottomsheet.sheet.ICNBottomSheet;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;

public class JsHybridPhoneServiceModule extends JsHybridBaseModule {
    /**
     * Holds the most recently built bottom sheet so its own item and cancel listeners can dismiss
     * it. It is overwritten each time the FragmentActivity branch runs and is never set by the
     * decor-view branch.
     */
    private ICNBottomSheet cnBottomSheet = null;
    @Override
    public String moduleName() {
        return "CNHybridPhoneService";//拨打电话相关接口
    }
    @JSAsyncHybrid
    public void dailPhoneNumberWithAlert(final String params, final JsCallback callback){
        try{
            // A parse failure, or any exception thrown in this block, is swallowed by the empty
            // catch. Control then falls to the parameter-exception response below, and a null
            // model ends the same way.
            DialPhoneAndSMSModel phoneModel = BifrostJsonUtil.parseObject(params, DialPhoneAndSMSModel.class);
            if(phoneModel != null) {
                CNWXFeaturesModuleUtil.callPhoneDialog(mContainerContext,phoneModel.phoneNumber,false);
                // Success means the dial dialog was requested, not that a call was placed.
                callback.invoke(ProtocolHelper.getJsResponseData(true,null, JsResponseCodeType.CNJSResponseSuccess));
                return;
            }
        } catch (Exception e){

        }
        callback.invoke(ProtocolHelper.getJsResponseData(false,null, JsResponseCodeType.CNJSResponseParameterException));
    }
    /**
     * 选择站点联系电话, 拨打
     */
    @JSAsyncHybrid
    public void dailPhoneNumbersWithAlert(final String params, final JsCallback callback) {
        // Answers with a generic error when there is no live Activity to host the picker: the
        // context is null, is not an Activity, or is finishing or already destroyed.
        if (mContainerContext == null || !(mContainerContext instanceof Activity) ||
                ((Activity) mContainerContext).isFinishing() || ((Activity) mContainerContext).isDestroyed()) {
            callback.invoke(ProtocolHelper.getJsResponseData(false,null, JsResponseCodeType.CNJSResponseError));
            return;
        }
        // Null or empty params, a parse failure, a null list or an empty list all end in the
        // parameter-exception response.
        if (!TextUtils.isEmpty(params)) {
            try {
                final JsStationOnlineInfoPhoneData data = BifrostJsonUtil.parseObject(params,
                        JsStationOnlineInfoPhoneData.class);
                if (data != null && data.phoneNumbers != null && data.phoneNumbers.size() > 0) {
                    // The alert is only posted here and success is returned right away, so the JS
                    // side hears of success before the picker is on screen.
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAlert(data);
                        }
                    });
                    callback.invoke(ProtocolHelper.getJsResponseData(true,null, JsResponseCodeType.CNJSResponseSuccess));
                    return;
                }

            } catch (Exception e) { }
        }
        callback.invoke(ProtocolHelper.getJsResponseData(false,null, JsResponseCodeType.CNJSResponseParameterException));
    }

    /**
     * Posts showAlertInner through the Activity's own runOnUiThread. A non-Activity context shows
     * nothing.
     */
    private void showAlert(final JsStationOnlineInfoPhoneData data) {
        if (mContainerContext instanceof Activity) {
            final Activity activity = (Activity) mContainerContext;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAlertInner(data,activity);
                }
            });
        }
    }

    private void showAlertInner(final JsStationOnlineInfoPhoneData data,final Activity activity){
        if(activity instanceof FragmentActivity){
            cnBottomSheet = new CNBottomSheetSingleTextItemBuilder(getContainerContext())
                    .withItems(data.phoneNumbers,
                            new CNBottomSheetSingleTextItemBuilder.OnSingleItemClickListener() {
                                @Override
                                public void onClick(int index) {
                                    // index is the tapped position in data.phoneNumbers, so the
                                    // chosen label maps directly to the number dialed. The sheet
                                    // is dismissed afterwards.
                                    CNWXFeaturesModuleUtil.callPhoneDialog(mContainerContext,data.phoneNumbers.get(index),false);
                                    if (cnBottomSheet != null) {
                                        cnBottomSheet.dismiss();
                                    }
                                }
                            })
                    .withBasePadding(false)
                    .withCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (cnBottomSheet != null) {
                                cnBottomSheet.dismiss();
                            }
                        }
                    })
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .createBottomSheet();
            cnBottomSheet.show(((FragmentActivity)activity).getSupportFragmentManager());
        }else {
            // Fallback for plain Activities: the popup is laid over the window by adding it to the
            // decor view, and it stays there until dismiss removes it.
            LayoutInflater mLayoutInflater = LayoutInflater.from(mContainerContext);
            final View popupView = mLayoutInflater.inflate(R.layout.ggcompat_popup_station_phone_alert,
                    null);
            // Giving the overlay a click listener makes it clickable, so taps on its backdrop are
            // consumed instead of reaching the views underneath.
            popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // nothing to do
                }
            });

            ((ViewGroup) activity.getWindow().getDecorView()).addView(popupView);

            LinearLayout phoneListLayout = (LinearLayout) popupView.findViewById(R.id.ll_phone_list);
            for (int i = 0; i < data.phoneNumbers.size(); i++) {
                final String phone = data.phoneNumbers.get(i);
                View itemLayout = LayoutInflater.from(mContainerContext)
                        .inflate(R.layout.ggcompat_popup_station_phone_alert_item, null);
                TextView tvPhone = (TextView) itemLayout.findViewById(R.id.tv_phone);
                tvPhone.setText(phone);
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CNWXFeaturesModuleUtil.callPhoneDialog(mContainerContext,phone,false);
                        dismiss(activity, popupView);
                    }
                });
                phoneListLayout.addView(itemLayout);
                // Hides the last row's divider so the list does not end with a separator. With
                // three numbers, only the row at index 2 loses its divider.
                if (i == data.phoneNumbers.size() - 1) {
                    itemLayout.findViewById(R.id.view_divider).setVisibility(View.GONE);
                }
            }

            // The tv_navigation_height view is sized by changing its existing layout params in
            // place to the value DensityUtil.getNavigationBarHeight returns.
            final int statusHeight = DensityUtil.getNavigationBarHeight(getContainerContext());
            View view = popupView.findViewById(R.id.tv_navigation_height);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = statusHeight;
            popupView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss(activity, popupView);
                }
            });
        }
    }

    /**
     * Both the cancel button and every row tap close the fallback popup by detaching it from the
     * decor view it was added to.
     */
    private void dismiss(Activity activity, View popupView) {
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(popupView);
    }
}
