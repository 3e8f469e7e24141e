/*
 * Offers two ways to add a parcel, identified by mail number and carrier code, to the user's
 * package list: an inline button that the caller places, and a bottom popup attached to the
 * activity's content view. Both paths record a click statistic and call addToPackageList, which
 * sends the remote add request and reports the outcome through a Callback. The instance keeps the
 * popup, the last built button and a flag that stops the popup from coming back after a successful
 * add from it.
 */
package com.taobao.cainiao.service.impl.business;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.ocr.manager.api.MtopMilavanLpcPackageinputserviceQuerypackAddBatchResponse;
import com.milavan.wireless.ocr.manager.api.QueryAddPackResult;
import com.milavan.wireless.ocr.manager.api.QueryCpByMailNoApi;
import com.taobao.cainiao.service.business.LogisticDetailAddToPackageListBusiness;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.tao.remotebusiness.IRemoteListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class LogisticDetailAddToPackageListBusinessImpl implements LogisticDetailAddToPackageListBusiness {
    /**
     * Created lazily on the first show and reused afterwards; every dismissal goes through
     * dismissPopupWindow, which tolerates this still being null.
     */
    private PopupWindow actionBtnPopupWindow;

    /**
     * Cleared after an add from the popup succeeds; from then on showAddToPackageListActionLayout
     * only dismisses and does not show the popup again on this instance.
     */
    private boolean enablePopupWindow = true;
    /**
     * Last button returned by getAddToPackageListButton; while it is on screen the popup is
     * suppressed so the two entry points do not appear together.
     */
    private View actionButton;
    
    public LogisticDetailAddToPackageListBusinessImpl() {
    }

    @Override
    public View getAddToPackageListButton(final Activity activity, final String mailNo, final String cpCode) {
        final TextView confirmButton = new TextView(activity);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setText("添加到包裹列表");
        confirmButton.setTextSize(15f);
        confirmButton.setBackgroundResource(R.drawable.logistic_detail_bottom_action_btn_bg);
        // Fixed size of 180 by 36 dp, converted to pixels for this activity's density.
        confirmButton.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(activity, 180f), DensityUtil.dip2px(activity, 36f)));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MilavanStatistics.ctrlClick("Page_CNMailDetail", "addpackage_addtomypackage_button_click");
                addToPackageList(activity, mailNo, cpCode, new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean success) {
                        // On failure the button stays visible so the user can try again; the
                        // failure toast comes from addToPackageList.
                        if (success) {
                            confirmButton.setVisibility(View.INVISIBLE);
                        }
                    }

                });
            }
        });

        // Building the inline button hides any popup already shown, since the button takes over
        // that role.
        dismissPopupWindow();

        actionButton = confirmButton;
        return confirmButton;
    }

    @Override
    public void showAddToPackageListActionLayout(final Activity activity, final String mailNo, final String cpCode) {
        // Checked before the null and flag checks, so a visible inline button always wins over the
        // popup.
        if (actionButton != null && actionButton.isShown()) {
            dismissPopupWindow();
            return;
        }

        if (activity == null) {
            return;
        }

        if (!enablePopupWindow) {
            dismissPopupWindow();
            return;
        }

        // The popup is anchored at the bottom centre of the activity's content frame.
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        if (rootView == null) {
            return;
        }

        if (actionBtnPopupWindow == null) {
            generateBtnPopupWindow(rootView);
        }

        try {
            View popupView = actionBtnPopupWindow.getContentView();
            TextView tvAdd = (TextView) popupView.findViewById(R.id.logistic_detail_bottom_action_tv_add);
            // The listener is set again on every call so a click uses this call's activity, mailNo
            // and cpCode rather than those of the call that created the popup.
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MilavanStatistics.ctrlClick("Page_CNMailDetail", "addpackage_addtomypackage_button_click");
                    addToPackageList(activity, mailNo, cpCode, new Callback<Boolean>() {
                        @Override
                        public void onResult(Boolean success) {
                            if (success) {
                                dismissPopupWindow();
                                // Clearing the flag makes later calls dismiss instead of
                                // re-showing, so an already added parcel is not offered again.
                                enablePopupWindow = false;
                            }
                        }
                    });

                }
            });

            // Skipping showAtLocation while the popup is already showing lets this method be
            // called repeatedly.
            if (!actionBtnPopupWindow.isShowing()) {
                actionBtnPopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

        } catch (Throwable e) {
            // Any failure while wiring or showing the popup is logged and swallowed so the detail
            // page keeps working.
            Log.e("LogisticCopy", "showBottomActionButtonPopup error");
        }
    }

    private void generateBtnPopupWindow(final ViewGroup rootView) {
        // Inflated against rootView without attaching, so layout params resolve from the parent
        // while the view belongs only to the popup.
        View popupView = LayoutInflater.from(rootView.getContext())
                .inflate(R.layout.logistic_detail_bottom_action_btn_layout, rootView, false);
        View tvClose = popupView.findViewById(R.id.logistic_detail_bottom_action_tv_close);


        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MilavanStatistics.ctrlClick("Page_CNMailDetail", "addpackage_ignoreaddtomypackage_button_click");
                dismissPopupWindow();
            }
        });

        // Full width and content height; not focusable and not outside-touchable, so the page
        // beneath keeps receiving touches and the popup stays until closed or dismissed in code.
        actionBtnPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionBtnPopupWindow.setOutsideTouchable(false);
        actionBtnPopupWindow.setFocusable(false);
    }

    interface Callback<T> {
        void onResult(T result);
    }

    /**
     * Reports true only when the response is the expected type and its data has result set; any
     * other successful response, and any error, report false, each with a toast.
     */
    public void addToPackageList(final Activity activity, String mailNo, String cpCode, final Callback<Boolean> callback) {
        // With an empty mailNo or cpCode nothing is sent and the callback is never called.
        if (TextUtils.isEmpty(mailNo) || TextUtils.isEmpty(cpCode)) {
            return;
        }
        QueryCpByMailNoApi.addPackage(mailNo, cpCode, "", new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (baseOutDo instanceof MtopMilavanLpcPackageinputserviceQuerypackAddBatchResponse) {
                    MtopMilavanLpcPackageinputserviceQuerypackAddBatchResponse response = (MtopMilavanLpcPackageinputserviceQuerypackAddBatchResponse) baseOutDo;
                    QueryAddPackResult data = response.getData();
                    if (data != null && data.result) {
                        callback.onResult(true);
                        ToastUtil.show(activity, "添加成功");
                        return;
                    }
                }
                ToastUtil.show(activity, "添加失败");
                callback.onResult(false);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // The error toast text is derived by QueryCpByMailNoApi from the failed response.
                ToastUtil.show(activity, QueryCpByMailNoApi.getImportPackageErrorMsg(mtopResponse));
                callback.onResult(false);
            }
        });
    }

    private void dismissPopupWindow() {
        if (actionBtnPopupWindow != null) {
            actionBtnPopupWindow.dismiss();
        }
    }

}
