/*
 * Shows a single-choice report sheet anchored to the bottom of the screen. setData stores the
 * package and station identifiers, flattens the nested service, model, vote and tag data into one
 * radio button per non-empty tag, sizes the scroll area and fills the radio group, and it
 * dismisses the dialog if no tags are found. Submit stays disabled until an option is checked. A
 * submit then takes one of three paths: open the not-my-package settings page, show a toast that
 * the package was already reported, or post a feedback request built from the chosen entry. A
 * successful post dismisses the dialog, and for two position-error modules it opens a follow-up
 * tips dialog.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.business.LogisticDetailFeedbackBusiness;
import com.taobao.cainiao.logistic.response.MtopTaobaoWuliupingjiaServiceSaveFeedBackResponse;
import com.taobao.milavan.logistic.response.model.PingjiaDetailRequestDTO;
import com.taobao.milavan.logistic.response.model.PingjiaModelDTO;
import com.taobao.milavan.logistic.response.model.PingjiaV2Service;
import com.taobao.milavan.logistic.response.model.PingjiaVoteModelDTO;
import com.taobao.cainiao.logistic.ui.view.customer.LogisticDetailTipsDialog;
import com.taobao.cainiao.logistic.ui.view.entity.UserReportSingleChoiceEntity;
import com.taobao.cainiao.service.manager.ContainerServiceManager;
import com.taobao.cainiao.service.support.RouterSupport;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class LogisticDetailUserReportDialog extends Dialog implements View.OnClickListener {

    public LogisticDetailUserReportDialog(@NonNull Context context) {
        super(context, R.style.logistic_detail_MyDialogStyle);
        mContext = context;
        initView();
    }


    public void initView() {

        setContentView(R.layout.milavan_logistic_detail_userpost_dialog);

        // Called after setContentView, once the window has its content.
        setBottomLayout();

        mChoiceRadioGroup = (RadioGroup) findViewById(R.id.choice_radio_grounp);
        mSubmitButton = (Button) findViewById(R.id.report_submit_btn);
        mChoiceScrollView = (ScrollView) findViewById(R.id.choice_scroll_view);

        // Submit starts disabled, and the listener below enables it on the first check. Nothing in
        // this class disables it again.
        mSubmitButton.setEnabled(false);
        mSubmitButton.setOnClickListener(this);

        mChoiceRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (!mSubmitButton.isEnabled()) {
                    mSubmitButton.setEnabled(true);
                }
            }
        });
    }

    private void setBottomLayout() {
        Window w = getWindow();
        if (w != null) {
            View decorView = w.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            android.view.WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = ContainerServiceManager.getInstance().getCommonDialogAnimStyle();
            lp.gravity = Gravity.BOTTOM;
            w.setAttributes(lp);
        }

    }


    /**
     * Stores the identifiers that the submit path reads later, then builds and renders the
     * choices. The service list is iterated directly, so it must not be null.
     */
    public void setData(List<PingjiaV2Service> pingjiaV2ServiceList, long packageId, long stationId, String remotePackageId,
                        String notMyPackage, boolean pdsNewModel) {

        this.mPackageId = packageId;
        this.mRemotePackageId = remotePackageId;
        this.mStationId = stationId;
        this.mNotMyPackage = notMyPackage;
        this.mPdsNewModel = pdsNewModel;

        List<UserReportSingleChoiceEntity> choiceEntityList = assmbleChoiceEntity(pingjiaV2ServiceList);

        setChoiceUI(choiceEntityList);
        setChoiceContent(choiceEntityList);
    }

    private void setChoiceUI(List<UserReportSingleChoiceEntity> choiceEntityList) {
        // More than 5 entries give the scroll area a fixed height of 200dp with a scrollbar that
        // stays visible. For example, 6 tags are shown in 200dp. With 5 or fewer entries the area
        // wraps its content and the scrollbar fades.
        if (choiceEntityList.size() > CAN_SCROLL_MAX_PACKAGE_NUM) {

            mChoiceScrollView.setScrollbarFadingEnabled(false);

            // The cast requires the scroll view's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mChoiceScrollView.getLayoutParams();
            layoutParams.height = DensityUtil.dip2px(mContext, SCROLL_VIEW_MAX_HEIGHT);
            mChoiceScrollView.setLayoutParams(layoutParams);
        } else {

            mChoiceScrollView.setScrollbarFadingEnabled(true);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mChoiceScrollView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mChoiceScrollView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Walks the services, their models, each model's votes and each vote's tags, and skips any
     * null or empty level. Each non-empty tag becomes one entry carrying the model id, the
     * service's scene, order, rated codes and already-rated flag, and the vote title. For example,
     * two models with the tag lists [x, ""] and [y, z] yield three entries: x, y and z.
     */
    private List<UserReportSingleChoiceEntity> assmbleChoiceEntity(List<PingjiaV2Service> pingjiaV2ServiceList) {
        List<UserReportSingleChoiceEntity> choiceEntityList = new ArrayList<>();
        for (PingjiaV2Service pingjiaV2Service : pingjiaV2ServiceList) {
            if (pingjiaV2Service.modelList == null || pingjiaV2Service.modelList.size() == 0) continue;

            for (PingjiaModelDTO pingjiaModelDTO : pingjiaV2Service.modelList) {

                if (pingjiaModelDTO.votes == null || pingjiaModelDTO.votes.size() == 0) continue;

                for (PingjiaVoteModelDTO pingjiaVoteModelDTO : pingjiaModelDTO.votes) {

                    if (pingjiaVoteModelDTO.tags == null || pingjiaVoteModelDTO.tags.size() == 0) continue;

                    for (String item : pingjiaVoteModelDTO.tags) {

                        if (TextUtils.isEmpty(item)) continue;

                        UserReportSingleChoiceEntity choiceEntity = new UserReportSingleChoiceEntity();
                        choiceEntity.text = item;


                        choiceEntity.moduleId = pingjiaModelDTO.id;
                        choiceEntity.sceneId = pingjiaV2Service.sceneId;
                        choiceEntity.pingjiaOrderDTO = pingjiaV2Service.pingjiaOrderDTO;
                        choiceEntity.ratedCodes = pingjiaV2Service.ratedCodes;
                        choiceEntity.pingjiaTitle = pingjiaVoteModelDTO.title;
                        choiceEntity.hasPingJia = pingjiaV2Service.hasPingjia;
                        choiceEntityList.add(choiceEntity);
                    }
                }
            }
        }
        return choiceEntityList;
    }

    private void setChoiceContent(List<UserReportSingleChoiceEntity> choiceEntityList) {

        // An empty result closes the dialog, because there is nothing to report.
        if (choiceEntityList == null || choiceEntityList.size() == 0) {
            dismiss();
            return;
        }

        // Clears the earlier buttons and dividers so that repeated setData calls do not stack
        // options.
        mChoiceRadioGroup.removeAllViews();

        for (int i = 0; i < choiceEntityList.size(); i++) {
            UserReportSingleChoiceEntity choiceEntity = choiceEntityList.get(i);
            if (choiceEntity == null || TextUtils.isEmpty(choiceEntity.text)) continue;
            // Adds a leading divider and then one divider after each button, so n options get n+1
            // dividers.
            if (i == 0) {
                addRadioGroupDivider();
            }
            RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext)
                    .inflate(R.layout.milavan_logistic_detail_radio_button_no_button_layout, mChoiceRadioGroup, false);
            mChoiceRadioGroup.addView(radioButton);
            radioButton.setText(choiceEntity.text);
            // The tag keeps the entry attached to its button, and getCurrentChoseItem reads it
            // back on submit.
            radioButton.setTag(choiceEntity);
            addRadioGroupDivider();
        }
    }

    private void addRadioGroupDivider() {
        View dividerView = new View(mContext);
        RadioGroup.LayoutParams dividerlayoutParams = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT, 1);
        dividerlayoutParams.leftMargin = DensityUtil.dip2px(mContext, RADIO_BUTTON_DIVIDER_LEFT_MARGIN);
        dividerlayoutParams.rightMargin = DensityUtil.dip2px(mContext, RADIO_BUTTON_DIVIDER_RIGHT_MARGIN);
        dividerView.setLayoutParams(dividerlayoutParams);
        dividerView.setBackgroundColor(mContext.getResources().getColor(R.color.logistic_detail_divider_gray_color));
        mChoiceRadioGroup.addView(dividerView);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.report_submit_btn) {

            UserReportSingleChoiceEntity currentEntity = getCurrentChoseItem();
            // All of these must hold: the flag string equals "true", an option is checked, the
            // module id equals "25" as text, and a remote package id is present. The comparison is
            // between strings, so "025" would not match.
            if ("true".equals(mNotMyPackage) && null != currentEntity && String.valueOf(NOT_ME_PACKAGE_MODEL_ID)
                    .equals(currentEntity.moduleId) && !TextUtils.isEmpty(mRemotePackageId)) {

                // The page receives the remote package id and the new-model flag as query
                // parameters, and the dialog stays open.
                String des = "https://page.example/ch/not_oneself_package_setting/index.html"
                        + "?AppName=GUOGUO"
                        + "&packageId=" + mRemotePackageId
                        + "&isNewPackageModel=" + mPdsNewModel;
                RouterSupport.getInstance().navigation(mContext, des);
                return;
            }

            // An entry that is already rated shows a toast and closes the dialog without sending a
            // request.
            if (currentEntity != null && currentEntity.hasPingJia) {

                ToastUtil.show(mContext, R.string.logistic_detail_poster_feedback_already_report_toast);
                dismiss();
                return;
            }

            // If nothing is checked, currentEntity is null and saveUserReport returns without
            // doing anything.
            saveUserReport(currentEntity);
            return;
        }
    }

    private void saveUserReport(final UserReportSingleChoiceEntity currentEntity) {

        if (currentEntity == null) return;

        LogisticDetailFeedbackBusiness business = new LogisticDetailFeedbackBusiness(mContext);
        List<PingjiaDetailRequestDTO> detailRequestDTOList = assemblePingjiaRequestDto(currentEntity);
        // The request carries the entry's scene and order together with a single detail item, and
        // both callbacks act only for request type 29.
        business.postUserReport(currentEntity.sceneId, currentEntity.pingjiaOrderDTO, detailRequestDTOList, new IRemoteListener() {

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (requestType == 29) {
                    MtopTaobaoWuliupingjiaServiceSaveFeedBackResponse mtopTaobaoWuliupingjiaServiceSaveFeedBackResponse =
                            (MtopTaobaoWuliupingjiaServiceSaveFeedBackResponse) baseOutDo;
                    handleReportResponse(mtopTaobaoWuliupingjiaServiceSaveFeedBackResponse, currentEntity);
                }
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object o) {
                if (requestType == 29) {
                    ToastUtil.show(mContext, R.string.logistic_detail_poster_feedback_submit_retry);
                }
            }
        });
    }

    /**
     * A null response, missing data or a false success flag shows a retry toast and keeps the
     * dialog open. Only a success dismisses it and goes on to check the module.
     */
    private void handleReportResponse(MtopTaobaoWuliupingjiaServiceSaveFeedBackResponse mtopTaobaoWuliupingjiaServiceSaveFeedBackResponse,
                                      UserReportSingleChoiceEntity currentEntity) {
        //操作互动返回

        if (mtopTaobaoWuliupingjiaServiceSaveFeedBackResponse == null || mtopTaobaoWuliupingjiaServiceSaveFeedBackResponse.getData() == null
                || !mtopTaobaoWuliupingjiaServiceSaveFeedBackResponse.getData().isSuccess) {
            ToastUtil.show(mContext, R.string.logistic_detail_poster_feedback_submit_retry);
            return;
        }

        dismiss();
        ToastUtil.show(mContext, R.string.logistic_detail_poster_feedback_report_toast);
        int moudleId = 0;
        // An empty module id stays 0, which matches none of the module constants, so no follow-up
        // dialog appears.
        if (!TextUtils.isEmpty(currentEntity.moduleId)) {
            moudleId = Integer.parseInt(currentEntity.moduleId);
        }

        // Only modules 27 and 36 open the location tips dialog. For example, a module id of "36"
        // passes mStationId there as a string.
        if (moudleId != NOT_ME_PACKAGE_MODEL_ID && (moudleId == CABINET_POSITION_ERROR_MODEL_ID || moudleId == STATION_POSITION_ERROR_MODEL_ID)) {
            reportPickUpLocation(String.valueOf(mStationId));
            return;
        }
    }

    /**
     * Builds exactly one detail item: the model id, plus one vote holding the chosen tag text as
     * its only tag along with the vote title.
     */
    private List<PingjiaDetailRequestDTO> assemblePingjiaRequestDto(UserReportSingleChoiceEntity currentEntity) {
        List<PingjiaDetailRequestDTO> detailRequestDTOList = new ArrayList<>();
        PingjiaDetailRequestDTO detailRequestDTO = new PingjiaDetailRequestDTO();
        detailRequestDTO.modelId = currentEntity.moduleId;

        List<PingjiaVoteModelDTO> listAgentVoteModelDTO = new ArrayList<>();
        PingjiaVoteModelDTO pingjiaVoteModelDTO = new PingjiaVoteModelDTO();
        List<String> tagList = new ArrayList<>();
        tagList.add(currentEntity.text);
        pingjiaVoteModelDTO.tags = tagList;
        pingjiaVoteModelDTO.title = currentEntity.pingjiaTitle;
        listAgentVoteModelDTO.add(pingjiaVoteModelDTO);
        detailRequestDTO.votes = listAgentVoteModelDTO;

        if (currentEntity.ratedCodes != null && currentEntity.ratedCodes.size() > 0) {
            // The rated code is looked up with the module id as the key, and it stays unset when
            // the map is null or empty.
            detailRequestDTO.ratedCode = currentEntity.ratedCodes.get(currentEntity.moduleId);
        }

        detailRequestDTOList.add(detailRequestDTO);
        return detailRequestDTOList;
    }


    /**
     * Scans the group's children, skips the divider views, and returns the entry tagged on the
     * first checked button, or null if none is checked.
     */
    private UserReportSingleChoiceEntity getCurrentChoseItem() {

        UserReportSingleChoiceEntity currentEntity = null;

        for (int i = 0; i < mChoiceRadioGroup.getChildCount(); i++) {

            if (!(mChoiceRadioGroup.getChildAt(i) instanceof RadioButton)) continue;

            RadioButton radioButton = (RadioButton) mChoiceRadioGroup.getChildAt(i);

            if (radioButton.isChecked()) {
                currentEntity = (UserReportSingleChoiceEntity) radioButton.getTag();
                break;
            }
        }
        return currentEntity;
    }

    /**
     * The confirm button calls reportLocation, closes the tips dialog and shows the end toast.
     * Cancelling shows the same toast, so both exits end with the same message.
     */
    private void reportPickUpLocation(final String stationId) {
        final LogisticDetailTipsDialog tipsDialog = new LogisticDetailTipsDialog(mContext);
        tipsDialog.setDesc(mContext.getString(R.string.logistic_detail_end_position_error_dialog_tips));
        tipsDialog.setButtonText(mContext.getString(R.string.logistic_detail_end_position_error_dialog_confirm));
        tipsDialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportLocation(stationId);
                tipsDialog.dismiss();
                ToastUtil.show(mContext, mContext.getString(R.string.logistic_detail_end_position_error_end_tips));
            }
        });
        tipsDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ToastUtil.show(mContext, mContext.getString(R.string.logistic_detail_end_position_error_end_tips));
            }
        });
        tipsDialog.show();
    }

    private void reportLocation(String stationId) {

    }


    /**
     * Margins are given in dp and converted to pixels through DensityUtil when each divider is
     * built.
     */
    private final int RADIO_BUTTON_DIVIDER_LEFT_MARGIN = 30;
    private final int RADIO_BUTTON_DIVIDER_RIGHT_MARGIN = 10;

    /**
     * Module ids that are compared with each entry's module id, either as text on submit or as a
     * parsed integer after a successful post.
     */
    private final int NOT_ME_PACKAGE_MODEL_ID = 25;
    private final int CABINET_POSITION_ERROR_MODEL_ID = 27;
    private final int STATION_POSITION_ERROR_MODEL_ID = 36;
    /**
     * The entry count above which the scroll area switches to a fixed height.
     */
    private final int CAN_SCROLL_MAX_PACKAGE_NUM = 5;

    /**
     * The fixed scroll area height in dp, used once the entry count is above the threshold.
     */
    private final int SCROLL_VIEW_MAX_HEIGHT = 200;

    private Context mContext;
    private ScrollView mChoiceScrollView;

    private RadioGroup mChoiceRadioGroup;


    private long mPackageId;
    private Button mSubmitButton;

    private String mRemotePackageId;
    private long mStationId;
    private String mNotMyPackage;

    /**
     * Appended to the not-my-package page URL as true or false.
     */
    public boolean mPdsNewModel;


}
