/*
 * Builds a dialog anchored to the bottom of the screen where the user picks one option from a
 * scrolling picker, with an agreement checkbox that controls whether confirm is enabled and a link
 * that opens the agreement page. The constructor inflates the views and wires the checkbox and the
 * link. setData must be called afterwards: it fills the picker from the card options and installs
 * the confirm handler, and until then the confirm button has no click handler. As a remote
 * listener, the dialog shows a failure toast only for request type 28.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.ForecastCardInfo;
import com.taobao.cainiao.logistic.response.model.ForecastCardOption;
import com.taobao.cainiao.logistic.ui.view.customer.ScrollerNumberPicker;
import com.taobao.cainiao.logistic.ui.view.entity.ScrollerNumberPickerEntity;
import com.taobao.cainiao.service.EnvironmentService;
import com.taobao.cainiao.service.manager.ContainerServiceManager;
import com.taobao.cainiao.service.support.EnvironmentSupport;
import com.taobao.cainiao.service.support.RouterSupport;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class LogisticDetailStationTwoDialog extends Dialog implements IRemoteListener {

    private TextView mTitleTextView;
    private ScrollerNumberPicker mScrollPicker;
    private TextView mProtolChoiceTextView;
    private TextView mProtolLinkTextView;
    private TextView mConfirmTextView;

    private Context mContext;

    /**
     * Starts the checkbox selected and confirm enabled, and both states are set from this one
     * value so they begin in agreement.
     */
    private boolean DEFAULT_CHOSED = true;

    public LogisticDetailStationTwoDialog(@NonNull Context context) {
        super(context, R.style.logistic_detail_MyDialogStyle);
        mContext = context;
        initView();
    }

    public void initView() {
        setContentView(R.layout.milavan_logistic_detail_station_two_choice_dialog);

        mScrollPicker = (ScrollerNumberPicker) findViewById(R.id.scroll_picker);
        mProtolChoiceTextView = (TextView) findViewById(R.id.protol_choice_textview);
        mProtolLinkTextView = (TextView) findViewById(R.id.protol_link_textview);
        mConfirmTextView = (TextView) findViewById(R.id.confirm_textview);

        // From here on, confirm's enabled state mirrors the checkbox's selected state.
        mProtolChoiceTextView.setSelected(DEFAULT_CHOSED);
        mConfirmTextView.setEnabled(DEFAULT_CHOSED);

        mProtolChoiceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the selection and copies it to confirm, so confirm can only be clicked
                // while the agreement is selected.
                v.setSelected(!v.isSelected());
                mConfirmTextView.setEnabled(v.isSelected());
            }
        });

        mProtolLinkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = null;
                // The ONLINE stage opens the production agreement page, and every other stage
                // opens the pre-release page.
                EnvironmentService.Stage curEnv = EnvironmentSupport.getInstance().getCurrentEnv();
                if (curEnv == EnvironmentService.Stage.ONLINE) {
                    link = "https://market.example/markets/protocol?wh_ttid=phone";
                } else {
                    link = "http://market-pre.example/markets/protocol?wh_ttid=phone";
                }
                RouterSupport.getInstance().navigation(mContext, link);
            }
        });

        setBottomLayout();
    }

    /**
     * Clears the decor padding and sets full width, wrapped height and bottom gravity, so the
     * dialog sits as a sheet along the bottom edge. Nothing changes when there is no window.
     */
    private void setBottomLayout() {
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = ContainerServiceManager.getInstance().getCommonDialogAnimStyle();
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    /**
     * A null card returns at once, leaving the picker empty and confirm without a handler. The
     * picker's default is the last option whose type equals the card's type, or index 0 if none
     * matches. For example, option types [A, B, B] with card type B give index 2.
     */
    public void setData(final ForecastCardInfo forecastCardInfo,
                        final long packageId) {

        if (forecastCardInfo == null) {
            return;
        }

        if (forecastCardInfo.options != null
                && forecastCardInfo.options.size() > 0) {
            int defaultSelected = 0;
            List<ScrollerNumberPickerEntity> stationList = new ArrayList<>();
            for (int i = 0; i < forecastCardInfo.options.size(); i++) {
                ForecastCardOption cardOption = forecastCardInfo.options.get(i);
                ScrollerNumberPickerEntity stationModel = new ScrollerNumberPickerEntity();
                stationModel.text = cardOption.name;
                stationModel.code = cardOption.type;
                stationList.add(stationModel);
                // Later matches overwrite earlier ones, so the last matching option wins, and
                // options with an empty type never match.
                if (!TextUtils.isEmpty(cardOption.type)
                        && cardOption.type.equals(forecastCardInfo.type)) {
                    defaultSelected = i;
                }
            }
            mScrollPicker.setData(stationList);
            mScrollPicker.setDefault(defaultSelected);
        }

        // Each branch below calls dismiss, so any click on confirm closes the dialog.
        mConfirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (forecastCardInfo.options == null ||
                        mScrollPicker.getSelectedCode().equals(forecastCardInfo.type)) {
                    dismiss();
                    return;
                }

                if (mScrollPicker.getSelectedIndex() == -1) {
                    dismiss();
                    return;
                }

                dismiss();
            }
        });
    }

    /**
     * Returns 19 for the TMALL and TAOBAO container types and 0 for GUOGUO and for any other type
     * through the default branch.
     */
    public int getChangeStationServiceSource() {
        EnvironmentService.CONTAINER_TYPE containerType = EnvironmentSupport.getInstance().getContainerType();
        switch (containerType) {

            case TMALL:
                return 19;
            case GUOGUO:
                return 0;
            case TAOBAO:
                return 19;
            default:
                return 0;
        }

    }

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {

    }

    /**
     * Errors with any request type other than 28 are ignored without feedback.
     */
    @Override
    public void onError(int requestType, MtopResponse mtopResponse, Object o) {
        if (requestType == 28) {
            ToastUtil.show(mContext, "提交失败，请稍后重试");
        }
    }
}
