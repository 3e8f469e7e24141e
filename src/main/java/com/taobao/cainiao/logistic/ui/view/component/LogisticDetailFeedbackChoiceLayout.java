/*
 * Shows a two-option vote card for a package's evaluation service and submits the chosen tag.
 * setData keeps the package and evaluation model, takes the model's first vote as the current one,
 * and labels the question and both radio buttons from it when the vote has exactly two tags.
 * Changing the radio selection logs SPM clicks, submits through FeedbackSubmitter and sends a
 * submit log. A successful save refreshes the shared detail container and notifies the registered
 * listener, while a failure shows a retry toast.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.business.FeedbackSubmitter;
import com.taobao.milavan.logistic.response.MtopTaobaoWuliupingjiaServiceSavePingjiaResponse;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.response.model.PingjiaDetailRequestDTO;
import com.taobao.milavan.logistic.response.model.PingjiaModelDTO;
import com.taobao.milavan.logistic.response.model.PingjiaV2Service;
import com.taobao.milavan.logistic.response.model.PingjiaVoteModelDTO;
import com.taobao.milavan.logistic.response.model.SavePingjiaResponseData;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.LogisticDetailContainer;
import unnamed.SpmTracker;

public class LogisticDetailFeedbackChoiceLayout extends LinearLayout {

    private TextView questionView;
    private RadioGroup answerGroup;
    private RadioButton leftRadioButton;
    private RadioButton rightRadioButton;

    private LogisticsPackageDO mBagDatas;

    private PingjiaModelDTO pingjiaModel;
    /**
     * First entry of pingjiaModel.votes. It keeps its previous value when a later setData brings
     * no votes.
     */
    private PingjiaVoteModelDTO currentVote;
    private FeedBackChoiceCardListener cardListener;

    private Context mContext;

    public LogisticDetailFeedbackChoiceLayout(Context context) {
        this(context, null);
    }

    public LogisticDetailFeedbackChoiceLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailFeedbackChoiceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        mContext = context;
        // Inflation runs in the constructor, so the views exist before setData is called.
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.milavan_logistic_detail_feedback_rbgroup_layout, this);
        questionView = (TextView) findViewById(R.id.new_feedback_question);
        answerGroup = (RadioGroup) findViewById(R.id.feedback_answer_group);
        leftRadioButton = (RadioButton) findViewById(R.id.left_rb);
        rightRadioButton = (RadioButton) findViewById(R.id.right_rb);
        answerGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The left button maps to 1, and anything else, including the right button, maps
                // to 0. buildVoteRequests then picks tags[0] for 1 and tags[1] otherwise.
                int choiceValue = 0;
                if (checkedId == R.id.left_rb) {
                    SpmTracker.sendPageControlClick("Page_CNMailDetail", "detail_pickupcard2.0_yzyesclick");
                    choiceValue = 1;
                } else if (checkedId == R.id.right_rb) {
                    SpmTracker.sendPageControlClick("Page_CNMailDetail", "detail_pickupcard2.0_yznoclick");
                }
                // Each check change submits, so switching between the answers sends another save
                // request.
                submitChoice(choiceValue);
                // The submit log is sent even when submitChoice returned early, and the try keeps
                // a failure while building it from escaping the click handler.
                try {
                    HashMap<String, String> params = new HashMap<>();
                    if (mBagDatas != null && mBagDatas.extPackageAttr != null &&
                            mBagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE != null) {
                        params.put("type", String.valueOf(mBagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE.type));
                    }
                    SpmTracker.sendPageControlProps("Page_CNMailDetail", "detail_ratecard_popupsubmit", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setData(LogisticsPackageDO mBagDatas, PingjiaModelDTO pingjiaModel) {
        this.mBagDatas = mBagDatas;
        this.pingjiaModel = pingjiaModel;
        if (this.pingjiaModel != null && this.pingjiaModel.votes != null && this.pingjiaModel.votes.size() > 0) {
            this.currentVote = this.pingjiaModel.votes.get(0);
        }

        // Labels change only when the service exists and the vote has exactly two tags; otherwise
        // the layout's own texts remain. The tag strings are also stored as the buttons' view
        // tags.
        if (LogisticsPackageUtil2.hasPingjiaService(mBagDatas) && currentVote != null) {
            List<String> tags = currentVote.tags;
            if (tags != null && tags.size() == 2) {
                leftRadioButton.setText(tags.get(0));
                leftRadioButton.setTag(tags.get(0));
                rightRadioButton.setText(tags.get(1));
                rightRadioButton.setTag(tags.get(1));
                questionView.setText(currentVote.title);
            }
        }
    }

    private void submitChoice(int choiceValue) {
        if (!LogisticsPackageUtil2.hasPingjiaService(mBagDatas)) {
            return;
        }
        PingjiaV2Service pingjiaV2Service = mBagDatas.extPackageAttr.PINGJIA_V2_SERVICE;
        // Requires exactly two tags so that both choice values map to an existing tag.
        if (this.currentVote == null || this.currentVote.tags == null || this.currentVote.tags.isEmpty() || this.currentVote.tags.size() != 2) {
            return;
        }
        //提交投票结果
        FeedbackSubmitter feedbackSubmitter = new FeedbackSubmitter(mContext);
        feedbackSubmitter.savePingjia(pingjiaV2Service.sceneId, pingjiaV2Service.pingjiaOrderDTO,
                buildVoteRequests(pingjiaV2Service, choiceValue), new IRemoteListener() {

                    @Override
                    public void onSuccess(int requestType, MtopResponse mtopResponse,
                                          BaseOutDo baseOutDo, Object o) {
                        // Both callbacks act only on request type 27 and ignore every other type.
                        if (requestType == 27) {
                            MtopTaobaoWuliupingjiaServiceSavePingjiaResponse response = (MtopTaobaoWuliupingjiaServiceSavePingjiaResponse) baseOutDo;
                            onSaveResponse(response);
                        }
                    }

                    @Override
                    public void onError(int requestType, MtopResponse mtopResponse, Object o) {
                        if (requestType == 27) {
                            SpmTracker.sendPageFieldClick("Page_CNMailDetail", "detail_ratecard_popupfailed");
                            ToastUtil.show(mContext, R.string.logistic_detail_poster_feedback_submit_retry);
                        }
                    }
                });


    }

    @NonNull
    private List<PingjiaDetailRequestDTO> buildVoteRequests(PingjiaV2Service pingjiaV2Service, int choiceValue) {
        String voteResult = (choiceValue == 1) ? currentVote.tags.get(0) : currentVote.tags.get(1);
        List<PingjiaDetailRequestDTO> pingjiaInfos = new ArrayList<>();
        PingjiaDetailRequestDTO pingjiaDetailRequestDTO = new PingjiaDetailRequestDTO();
        List<PingjiaVoteModelDTO> votes = new ArrayList<>();
        PingjiaVoteModelDTO pingjiaVoteModelDTO = new PingjiaVoteModelDTO();
        pingjiaVoteModelDTO.title = currentVote.title;
        List<String> tags = new ArrayList<>();
        tags.add(voteResult);
        pingjiaVoteModelDTO.tags = tags;
        votes.add(pingjiaVoteModelDTO);

        pingjiaDetailRequestDTO.votes = votes;
        if (pingjiaV2Service.ratedCodes != null && pingjiaV2Service.ratedCodes.size() > 0) {
            pingjiaDetailRequestDTO.ratedCode = pingjiaV2Service.ratedCodes.get(pingjiaModel.id);
        }
        pingjiaDetailRequestDTO.modelId = pingjiaModel.id;
        pingjiaInfos.add(pingjiaDetailRequestDTO);
        return pingjiaInfos;
    }

    private void onSaveResponse(MtopTaobaoWuliupingjiaServiceSavePingjiaResponse response) {
        // A null response, null data or isSuccess false each show the retry toast and skip the
        // refresh and the listener.
        if (response == null || response.getData() == null || !response.getData().isSuccess) {
            ToastUtil.show(mContext, R.string.logistic_detail_poster_feedback_submit_retry);
            return;
        }
        // The shared detail container refreshes before the listener receives the saved data.
        LogisticDetailContainer.getInstance().onRefresh();
        if (this.cardListener != null) {
            this.cardListener.saveSuccess(response.getData());
        }
    }

    /**
     * Only one listener is kept; a new call replaces it, and null turns the callback off.
     */
    public void setFeedBackChoiceCardListener(FeedBackChoiceCardListener cardListener) {
        this.cardListener = cardListener;
    }

    public interface FeedBackChoiceCardListener {
        void saveSuccess(SavePingjiaResponseData responseData);
    }
}
