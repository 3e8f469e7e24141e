/*
 * Shows a bottom-anchored dialog that collects logistics feedback: a star rating, mood tags,
 * single-choice vote questions and a free-text comment, and submits them as one save request.
 * bindData stores the package and its feedback models and calls refreshFeedbackItems, which
 * rebuilds the question area for the current rating; the rating layout calls it again on every
 * star change. Vote answers build up in choiceAnswers, and the tag and content model ids are kept
 * in fields. submitFeedback turns all of these into request DTOs for FeedbackSubmitter. After a
 * successful save the dialog closes and opens a finish dialog, with a feedback ad when
 * AdvertisementService supplies one.
 */
package com.taobao.milavan.logistic.ui.view.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.business.FeedbackSubmitter;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailFeedbackRatingLayout;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailFeedbackSingleChoiceLayout;
import com.taobao.milavan.logistic.response.MtopTaobaoWuliupingjiaServiceSavePingjiaResponse;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.response.model.PingjiaDetailRequestDTO;
import com.taobao.milavan.logistic.response.model.PingjiaModelDTO;
import com.taobao.milavan.logistic.response.model.PingjiaV2Service;
import com.taobao.milavan.logistic.response.model.PingjiaVoteModelDTO;
import com.taobao.milavan.logistic.response.model.SavePingjiaResponseData;
import com.taobao.milavan.logistic.ui.view.customer.MultiLineChooseLayout;
import com.taobao.milavan.logistic.ui.view.entity.ItemEntity;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.taobao.cainiao.service.AdvertisementService;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.ApplicationServiceManager;
import unnamed.LogisticDetailContainer;
import unnamed.SpmTracker;

/**
 * Implements View.OnClickListener itself, so the submit button, the close icon and the fake input
 * view all share the single onClick handler below.
 */
public class LogisticDetailFeedbackDialog extends Dialog implements View.OnClickListener {

    /**
     * When this holds an IpChange, every method and listener callback below passes its arguments
     * to ipc$dispatch and returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;


    /**
     * Model types matched in refreshFeedbackItems: 1 shows the mood title and tags, 2 adds vote
     * questions, 3 records the content model id; other values are ignored.
     */
    private static final int TYPE_RATING = 1;
    private static final int TYPE_VOTE = 2;
    private static final int TYPE_CONTENT = 3;
    private Context mContext;
    private Button submitButton;
    private LinearLayout questionLayout;
    private ImageView mCloseIv;
    private MultiLineChooseLayout tagChooseLayout;
    private LinearLayout feedbackLayout;
    private LogisticDetailFeedbackRatingLayout ratingLayout;
    private TextView askTitleView;//询问标题,心情标题
    private RatingCallback ratingCallback;
    private PingjiaV2Service pingjiaService;
    private List<PingjiaModelDTO> modelDTOs;
    public List<PingjiaVoteModelDTO> voteModels;
    /**
     * 投票结果，key：模型id，value：单选问题的标题与投票答案
     */
    public Map<String, Map<String, String>> choiceAnswers = new HashMap<>();

    private LogisticsPackageDO mBagDatas;
    /**
     * A 1-based star count, set only in refreshFeedbackItems, which turns 0 into 1. It selects
     * entries in moodTitles and moodTags (rating 3 reads index 2) and is sent as moodValue.
     */
    private int ratingValue;
    /**
     * This stub and fullScreenInputStub are inflated on first use only, because a ViewStub can be
     * inflated once; the null checks on tagChooseLayout and commonInputLayout guard that.
     */
    private ViewStub tagLayoutStub;
    private TextView fakeInputView;
    private ViewStub fullScreenInputStub;
    private LogisticDetailFeedbackCommonLayout commonInputLayout;
    /**
     * Set by showTagModel and recordContentModel and never cleared on refresh, so an id from an
     * earlier refresh stays in place if a later model list lacks that type.
     */
    private String ratingModelId;
    private String contentModelId;
    private int mWindowAnimations;
    /**
     * Splits one moodTags entry into tags, so "fast,polite" yields two tags.
     */
    private final String tagSeparator = ",";

    /**
     * The theme is fixed. The animation style is stored before initView because configureWindow,
     * called from initView, writes it into the window attributes.
     */
    public LogisticDetailFeedbackDialog(@NonNull Context context, @StyleRes int windowAnimations) {
        super(context, R.style.logistic_detail_MyDialogStyle);
        mContext = context;
        mWindowAnimations = windowAnimations;
        initView();
    }

    /**
     * Looks up all views before configureWindow and initListener, because initListener attaches
     * listeners to the rating layout, fake input, submit button and close icon.
     */
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        setContentView(R.layout.milavan_logistic_detail_feedback_dialog);
        feedbackLayout = findViewById(R.id.feedback_layout);
        questionLayout = findViewById(R.id.question_layout);
        tagLayoutStub = findViewById(R.id.tag_layout);
        fullScreenInputStub = findViewById(R.id.full_screen_input);
        ratingLayout = findViewById(R.id.new_rating_layout);
        mCloseIv = findViewById(R.id.img_close);
        submitButton = findViewById(R.id.submit);
        fakeInputView = findViewById(R.id.poster_common_fake);
        configureWindow();
        // Resize mode makes the window shrink when the soft keyboard opens, so the bottom-anchored
        // content stays above it.
        if (getWindow() != null)
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initListener();
    }

    private void initListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8876706b", new Object[]{this});
            return;
        }
        // Back key: only the first, non-repeated event is consumed, and it acts on ACTION_UP. If
        // the full-screen input is showing, it is hidden and the feedback and rating areas come
        // back; otherwise the dialog closes. Repeated back events return false.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (boolean) ipChange.ipc$dispatch("196ae81c", new Object[]{this, dialog, new Integer(keyCode), event});
                }
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getRepeatCount() == 0) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            if (commonInputLayout != null && commonInputLayout.getVisibility() == View.VISIBLE) {
                                commonInputLayout.setVisibility(View.GONE);
                                feedbackLayout.setVisibility(View.VISIBLE);
                                ratingLayout.setVisibility(View.VISIBLE);
                            } else {
                                dismiss();
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        // Each star change rebuilds the questions for the new rating. That also clears any vote
        // answers already given.
        ratingLayout.setOnRatingChangeCallback(new LogisticDetailFeedbackRatingLayout.OnRatingChangeCallback() {
            @Override
            public void onRating(int index) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("31e3d080", new Object[]{this, new Integer(index)});
                    return;
                }
                refreshFeedbackItems(index);
            }
        });

        // Reports 0 to the rating callback on every dismissal, including the one in
        // showFinishDialog after a successful save.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("7c9109f4", new Object[]{this, dialog});
                    return;
                }
                if (ratingCallback != null) {
                    ratingCallback.rating(0);
                }
            }
        });
        fakeInputView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);
    }

    /**
     * Full width, content height, bottom gravity and zero decor padding make the dialog sit flush
     * along the bottom edge of the screen.
     */
    private void configureWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8c2ee6cd", new Object[]{this});
            return;
        }
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams ll = window.getAttributes();
            ll.width = ViewGroup.LayoutParams.MATCH_PARENT;
            ll.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ll.windowAnimations = mWindowAnimations;
            ll.gravity = Gravity.BOTTOM;
            window.setAttributes(ll);
        }
    }

    /**
     * Reads extPackageAttr.PINGJIA_V2_SERVICE directly, so the package and its extPackageAttr must
     * be non-null. An itemLevel of 0 is shown and used as one star by refreshFeedbackItems.
     */
    public void bindData(LogisticsPackageDO logisticsPackageDO, List<PingjiaModelDTO> modelDTOs, int itemLevel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c63b8a8a", new Object[]{this, logisticsPackageDO, modelDTOs, new Integer(itemLevel)});
            return;
        }
        mBagDatas = logisticsPackageDO;
        pingjiaService = logisticsPackageDO.extPackageAttr.PINGJIA_V2_SERVICE;
        this.modelDTOs = modelDTOs;
        ratingLayout.setInfo(logisticsPackageDO, itemLevel);
        refreshFeedbackItems(itemLevel);
    }

    /**
     * 界面中加入投票的单选题
     */
    private void addVoteChoices(List<PingjiaVoteModelDTO> voteModels, final String modelId) {
        // Appends one single-choice view per vote DTO to questionLayout, each with a 10dp bottom
        // margin; a null or empty list adds nothing. The listener captures modelId, so answers are
        // grouped by model: choosing "yes" for title A under model "m1" gives {"m1": {"A":
        // "yes"}}.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cc7d82f3", new Object[]{this, voteModels, modelId});
            return;
        }
        if (voteModels != null && voteModels.size() != 0) {
            if (this.voteModels == null) {
                this.voteModels = new ArrayList<>();
            } else {
                this.voteModels.clear();
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = DensityUtil.dip2px(getContext(), 10.0f);
            for (PingjiaVoteModelDTO dto : voteModels) {
                LogisticDetailFeedbackSingleChoiceLayout singleChoiceLayout = new LogisticDetailFeedbackSingleChoiceLayout(mContext);
                singleChoiceLayout.setQuesetion(dto.title, dto.tags);
                singleChoiceLayout.setOnChoiceListener(new LogisticDetailFeedbackSingleChoiceLayout.OnChoiceListener() {
                    @Override
                    public void choice(String title, String tag) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("febeaabc", new Object[]{this, title, tag});
                            return;
                        }
                        // Gets or creates the inner map and puts it back, so the first answer for
                        // a model creates its entry. A later choice for the same title replaces
                        // the earlier one.
                        Map<String, String> answerItem = choiceAnswers.get(modelId);

                        if (answerItem == null) {
                            answerItem = new HashMap<>();
                        }
                        answerItem.put(title, tag);
                        choiceAnswers.put(modelId, answerItem);
                    }
                });
                questionLayout.addView(singleChoiceLayout, layoutParams);
            }
        }
    }

    /**
     * Rebuilds the feedback questions for a star rating.
     */
    private void refreshFeedbackItems(int rating) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("792be3f0", new Object[]{this, new Integer(rating)});
            return;
        }
        // A rating of 0 becomes 1 and is pushed back to the rating layout, so the stars shown
        // match the value that is used and submitted.
        if (rating == 0) {
            ratingValue = 1;
            ratingLayout.setInfo(mBagDatas, ratingValue);
        } else {
            ratingValue = rating;
        }
        // Without a feedback service or models, this returns before clearing, so any earlier
        // questions and answers stay on screen.
        if (!LogisticsPackageUtil2.hasPingjiaService(mBagDatas) || modelDTOs == null || modelDTOs.size() <= 0) {
            return;
        }
        // Views and answers are cleared before the models are walked again, so a new rating starts
        // with empty vote answers.
        questionLayout.removeAllViews();
        choiceAnswers.clear();
        for (PingjiaModelDTO modelDTO : modelDTOs) {
            switch (modelDTO.modelType) {
                case TYPE_RATING:
                    showTagModel(modelDTO);
                    break;
                case TYPE_VOTE:
                    showVoteModel(modelDTO);
                    break;
                case TYPE_CONTENT:
                    recordContentModel(modelDTO);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Keeps the content model id only when the model allows content (contentLength > 0). Otherwise
     * contentModelId keeps its earlier value, and addContentDto skips content while it is empty or
     * "0".
     */
    private void recordContentModel(PingjiaModelDTO modelDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ed9f044", new Object[]{this, modelDTO});
            return;
        }
        if (modelDTO == null) {
            return;
        }
        if (modelDTO.contentLength > 0) {
            contentModelId = modelDTO.id;
        }
    }

    /**
     * Shows the question area and appends this model's vote questions. The answers go into
     * choiceAnswers under this model's id.
     */
    private void showVoteModel(PingjiaModelDTO modelDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5c996845", new Object[]{this, modelDTO});
            return;
        }
        questionLayout.setVisibility(View.VISIBLE);
        addVoteChoices(modelDTO.votes, modelDTO.id);
    }

    /**
     * Inflates the tag area the first time a tag model appears. It then remembers the model id
     * that addTagDto sends with the selected tags and mood value.
     */
    private void showTagModel(PingjiaModelDTO modelDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aa58e046", new Object[]{this, modelDTO});
            return;
        }
        if (tagChooseLayout == null) {
            tagChooseLayout = tagLayoutStub.inflate().findViewById(R.id.poster_flow_choose);
        }
        ratingModelId = modelDTO.id;
        showMoodTitle(modelDTO);
        showMoodTags(modelDTO);
    }

    private void showMoodTitle(PingjiaModelDTO modelDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f8185847", new Object[]{this, modelDTO});
            return;
        }
        if (askTitleView == null) {
            askTitleView = findViewById(R.id.feedback_ask_titleview);
        }

        // The title list must have at least ratingValue entries. For rating 4 with three titles,
        // nothing is set and the earlier title stays.
        if (modelDTO.moodTitles != null && modelDTO.moodTitles.size() >= ratingValue) {
            askTitleView.setText(modelDTO.moodTitles.get(ratingValue - 1));
        }
    }

    private void showMoodTags(PingjiaModelDTO modelDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("45d7d048", new Object[]{this, modelDTO});
            return;
        }
        List<String> tagStrings;
        // Picks the tag string for the current rating with the same bounds rule as the title. When
        // the entry is missing or empty, the tags shown before stay in place.
        if (modelDTO.moodTags != null && modelDTO.moodTags.size() >= ratingValue) {
            String tagString = modelDTO.moodTags.get(ratingValue - 1);
            if (TextUtils.isEmpty(tagString)) {
                return;
            }
            tagStrings = Arrays.asList(tagString.split(tagSeparator));
            // String.split drops trailing empty strings, so an entry of "," splits into zero tags
            // and returns here; "a,,b" still gives three tags, one of them empty.
            if (tagStrings.size() == 0) {
                return;
            }
            List<ItemEntity> itemEntities = new ArrayList<>();
            for (String s : tagStrings) {
                itemEntities.add(new ItemEntity(s));
            }
            tagChooseLayout.setList(itemEntities);
        }
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
            return;
        }
        // Dispatches by view id. Submit also sends a click tracking event before submitting.
        if (v.getId() == R.id.submit) {
            SpmTracker.sendPageControlClick("Page_CNMailDetail", "detail_ratecard_popupsubmit");
            submitFeedback();
            return;
        }
        if (v.getId() == R.id.poster_common_fake) {
            showCommonInput();
            return;
        }
        if (v.getId() == R.id.img_close) {
            dismiss();
            return;
        }
    }

    /**
     * Inflates the full-screen input once and sets a new finish listener on each open. While it
     * shows, the feedback and rating areas are hidden. On finish they come back, and the text is
     * copied into fakeInputView, which addContentDto later reads. Closing it with the back key
     * restores the areas without copying any text.
     */
    private void showCommonInput() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ba7a1d96", new Object[]{this});
            return;
        }
        if (commonInputLayout == null) {
            commonInputLayout = fullScreenInputStub.inflate().findViewById(R.id.real_common_input);
        }
        commonInputLayout.setOnFinishListener(new LogisticDetailFeedbackCommonLayout.onFinishListener() {
            @Override
            public void finish(String content) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a86ec6e4", new Object[]{this, content});
                    return;
                }
                feedbackLayout.setVisibility(View.VISIBLE);
                ratingLayout.setVisibility(View.VISIBLE);
                fakeInputView.setText(content);
            }
        });
        commonInputLayout.show();
        feedbackLayout.setVisibility(View.GONE);
        ratingLayout.setVisibility(View.GONE);
    }

    /**
     * ratingValue is 0 only if refreshFeedbackItems has never run. The button is disabled before
     * the request is built, so repeat taps cannot send a second save. DTOs are added in this
     * order: votes, then the tag DTO, then the content DTO.
     */
    private void submitFeedback() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ba883517", new Object[]{this});
            return;
        }
        if (ratingValue == 0) {
            ToastUtil.show(mContext, mContext.getResources().getString(R.string.logistic_detail_feedback_submit_check_star));
            return;
        }
        setSubmitState(false);
        List<PingjiaDetailRequestDTO> requestDTOs = new ArrayList<>();
        addVoteDtos(requestDTOs);
        addTagDto(requestDTOs);
        addContentDto(requestDTOs);
        sendFeedbackRequest(requestDTOs);
    }

    /**
     * Uses sceneId and pingjiaOrderDTO from the service stored by bindData. Both callbacks act
     * only when the first argument is 27; for any other value they do nothing.
     */
    private void sendFeedbackRequest(List<PingjiaDetailRequestDTO> requestDTOs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c2ba018", new Object[]{this, requestDTOs});
            return;
        }
        new FeedbackSubmitter(mContext).savePingjia(pingjiaService.sceneId, pingjiaService.pingjiaOrderDTO, requestDTOs, new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                    return;
                }
                if (i == 27) {
                    MtopTaobaoWuliupingjiaServiceSavePingjiaResponse response = (MtopTaobaoWuliupingjiaServiceSavePingjiaResponse) baseOutDo;
                    // A save counts as successful only when the response data reports isSuccess.
                    // The detail container is then refreshed and the finish flow starts; any other
                    // result shows a retry toast and re-enables submit.
                    if (response != null && response.getData() != null && response.getData().isSuccess) {
                        LogisticDetailContainer.getInstance().onRefresh();
                        proceedAfterSave(response.getData());
                    } else {
                        ToastUtil.show(mContext, R.string.logistic_detail_poster_feedback_submit_retry);
                        setSubmitState(true);
                    }
                    return;
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("d8806274", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                // A failed request is tracked, shows the same retry toast and re-enables the
                // button, so the user can submit again.
                if (i == 27) {
                    SpmTracker.sendPageFieldClick("Page_CNMailDetail", "detail_ratecard_popupfailed");
                    ToastUtil.show(mContext, R.string.logistic_detail_poster_feedback_submit_retry);
                    setSubmitState(true);
                    return;
                }
            }
        });
    }

    /**
     * Shows the finish dialog once on each path. Without the ad service it opens with no ad. When
     * ads arrive it uses the first one, or none for an empty list. When the ad fetch fails it logs
     * the status, code and reason and opens with no ad.
     */
    private void proceedAfterSave(final SavePingjiaResponseData data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8712666c", new Object[]{this, data});
            return;
        }
        AdvertisementService feebackADService = (AdvertisementService) ApplicationServiceManager.getInstance().findServiceByInterface(AdvertisementService.class.getName());
        if (null != feebackADService) {
            feebackADService.getFeedbackAdInfo(new AdvertisementService.AdCallback<LdAdsCommonEntity>() {
                @Override
                public void notifyAdUpdate(List<LdAdsCommonEntity> ldAdsCommonEntityList) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5f87642d", new Object[]{this, ldAdsCommonEntityList});
                        return;
                    }
                    LdAdsCommonEntity feedbackAd = null;
                    if (null != ldAdsCommonEntityList && !ldAdsCommonEntityList.isEmpty()) {
                        feedbackAd = ldAdsCommonEntityList.get(0);
                    }
                    showFinishDialog(data, feedbackAd);
                }

                @Override
                public void onFail(int status, int code, String reason) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, new Integer(status), new Integer(code), reason});
                        return;
                    }
                    showFinishDialog(data, null);
                    Log.e("FeedbackDialog", String.format("getFeedbackAd onFail status:%d;code:%d;reason:%s", status, code, reason));
                }
            });
        } else {
            showFinishDialog(data, null);
        }

    }

    /**
     * Goes on only when the context is an Activity that is not finishing. Otherwise it returns
     * without dismissing this dialog. The dismiss call fires the dismiss listener, which reports 0
     * to the rating callback before the finish dialog opens.
     */
    private void showFinishDialog(SavePingjiaResponseData data, LdAdsCommonEntity feedbackAd) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("81f32f48", new Object[]{this, data, feedbackAd});
            return;
        }
        if (mContext == null) {
            return;
        }
        if (!(mContext instanceof Activity)) {
            return;
        }
        boolean isFinishing = ((Activity) mContext).isFinishing();
        if (isFinishing) {
            return;
        }
        dismiss();
        LogisticDetailFeedbackFinishDialog finishDialog = new LogisticDetailFeedbackFinishDialog(mContext, data, feedbackAd, mBagDatas);
        finishDialog.show();
    }

    /**
     * Adds a content DTO only when a content model id was recorded and is not "0". The text comes
     * from fakeInputView, so it is empty if the full-screen input was never finished.
     */
    private void addContentDto(List<PingjiaDetailRequestDTO> requestDTOs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("18c49599", new Object[]{this, requestDTOs});
            return;
        }
        if (TextUtils.isEmpty(contentModelId) || "0".equals(contentModelId)) {
            return;
        }
        PingjiaDetailRequestDTO contentDto = new PingjiaDetailRequestDTO();
        contentDto.content = fakeInputView.getText().toString();
        contentDto.modelId = contentModelId;
        // ratedCodes is looked up by model id. Content, tag and vote DTOs each take the code
        // stored under their own model id, and it stays unset when the map is null or empty.
        if (pingjiaService.ratedCodes != null && pingjiaService.ratedCodes.size() > 0) {
            contentDto.ratedCode = pingjiaService.ratedCodes.get(contentModelId);
        }

        requestDTOs.add(contentDto);
    }

    /**
     * Always adds a tag DTO, even when no tag model was shown. The stub is inflated here so that
     * getAllSelectTag can be queried; in that case modelId is null unless an earlier refresh set
     * it.
     */
    private void addTagDto(List<PingjiaDetailRequestDTO> requestDTOs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("255d8b1a", new Object[]{this, requestDTOs});
            return;
        }
        PingjiaDetailRequestDTO tagDto = new PingjiaDetailRequestDTO();
        if (tagChooseLayout == null) {
            tagChooseLayout = tagLayoutStub.inflate().findViewById(R.id.poster_flow_choose);
        }
        // moodTags stays unset when no tag is selected; otherwise it holds the names of the
        // selected tags.
        if (tagChooseLayout.getAllSelectTag() != null && tagChooseLayout.getAllSelectTag().size() > 0) {
            List<String> tags = new ArrayList<>();
            for (ItemEntity itemEntity : tagChooseLayout.getAllSelectTag()) {
                tags.add(itemEntity.name);
            }
            tagDto.moodTags = tags;
        }
        tagDto.modelId = ratingModelId;
        tagDto.moodValue = ratingValue;
        if (pingjiaService.ratedCodes != null && pingjiaService.ratedCodes.size() > 0) {
            tagDto.ratedCode = pingjiaService.ratedCodes.get(ratingModelId);
        }

        requestDTOs.add(tagDto);
    }

    /**
     * Builds one vote DTO per model id in choiceAnswers. Each title and answer pair becomes a vote
     * with a one-item tags list, so {"m1": {"A": "yes"}} becomes modelId "m1" with a vote titled
     * "A" and tags ["yes"].
     */
    private void addVoteDtos(List<PingjiaDetailRequestDTO> requestDTOs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("31f6809b", new Object[]{this, requestDTOs});
            return;
        }
        if (choiceAnswers == null || choiceAnswers.size() == 0) {
            return;
        }
        for (Map.Entry<String, Map<String, String>> entry : choiceAnswers.entrySet()) {
            PingjiaDetailRequestDTO voteDto = new PingjiaDetailRequestDTO();
            voteDto.modelId = entry.getKey();
            if (entry.getValue() != null && entry.getValue().size() > 0) {
                List<PingjiaVoteModelDTO> votes = new ArrayList<>();
                for (Map.Entry<String, String> voteEntry : entry.getValue().entrySet()) {
                    PingjiaVoteModelDTO vote = new PingjiaVoteModelDTO();
                    vote.title = voteEntry.getKey();
                    List<String> tags = new ArrayList<>();
                    tags.add(voteEntry.getValue());
                    vote.tags = tags;
                    votes.add(vote);
                }
                voteDto.votes = votes;
            }
            if (pingjiaService.ratedCodes != null && pingjiaService.ratedCodes.size() > 0) {
                voteDto.ratedCode = pingjiaService.ratedCodes.get(entry.getKey());
            }
            requestDTOs.add(voteDto);
        }
    }

    /**
     * false disables clicks and shows the submitting label at half alpha; true restores the
     * clickable submit label at full alpha.
     */
    private void setSubmitState(boolean canClick) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c0821ad", new Object[]{this, new Boolean(canClick)});
            return;
        }
        if (canClick) {
            submitButton.setClickable(true);
            submitButton.setAlpha(1);
            submitButton.setText(mContext.getResources().getString(R.string.logistic_detail_poster_feedback_submit));
        } else {
            submitButton.setClickable(false);
            submitButton.setText(mContext.getResources().getString(R.string.logistic_detail_poster_feedback_submitting));
            submitButton.setAlpha(0.5f);
        }
    }

    public void setRatingCallback(RatingCallback ratingCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("41e0673", new Object[]{this, ratingCallback});
            return;
        }
        this.ratingCallback = ratingCallback;
    }

    /**
     * Called from the dismiss listener, which always passes 0.
     */
    public interface RatingCallback {
        void rating(int ratingValue);
    }

    /**
     * Always throws an InstantReloadException that names the requested string, its hash code and
     * this class.
     */
    public static Object ipc$super(LogisticDetailFeedbackDialog logisticDetailFeedbackDialog, String str, Object... objArr) throws InstantReloadException {
        int hashCode = str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(hashCode), "com/taobao/milavan/logistic/ui/view/component/LogisticDetailFeedbackDialog"));
    }
}
