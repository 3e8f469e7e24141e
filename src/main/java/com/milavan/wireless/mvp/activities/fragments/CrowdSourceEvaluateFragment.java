/*
 * Evaluation screen for an order: the user picks one of three ratings (types 0, 1, 2) and at most
 * three impression tips, then submits them through CrowdSourceEvaluatePresent. onViewCreated reads
 * the arguments and asks the presenter to load the latest info. The presenter then calls back
 * through the ICrowdSourceEvaluateView methods to set the name, head image, tip texts and earlier
 * choices. Tip buttons are built at runtime in rows of three, and selectedTips, unselectedTips and
 * tipsButtons all use the tip index as their key. beginLoadDate, successLoading, getInfoError and
 * evaluateError switch between the loading, error and finish layouts.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milavan.wireless.R;
import com.milavan.wireless.eventbus.event.CourierWorkingUpdateEvent;
import com.milavan.wireless.eventbus.event.SelfPickBagesListUpdateEvent;
import com.milavan.wireless.mvp.activities.EntrustOrderActivity;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.CrowdSourceEvaluatePresent;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ICrowdSourceEvaluateView;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ThumbnailsUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CrowdSourceEvaluateFragment extends BaseFragment implements ICrowdSourceEvaluateView {

    /**
     * NORAML and DISABLED set whether a tip is clickable; PRESSED leaves clickability as it is, so
     * a selected tip can be tapped again to deselect it.
     */
    enum ButtonStatus {NORAML, PRESSED, DISABLED}

    @Bind(R.id.crowdsource_evaluate_good_layout)
    LinearLayout mEvaluateGoodLayout;
    @Bind(R.id.crowdsource_evaluate_general_layout)
    LinearLayout mEvaluateGeneralLayout;
    @Bind(R.id.crowdsource_evaluate_bad_layout)
    LinearLayout mEvaluateBadLayout;
    @Bind(R.id.crowdsource_evaluate_good_image)
    ImageView mEvaluateGoodImage;
    @Bind(R.id.crowdsource_evaluate_good_textview)
    TextView mEvaluateGoodText;
    @Bind(R.id.crowdsource_evaluate_general_image)
    ImageView mEvaluateGeneralImage;
    @Bind(R.id.crowdsource_evaluate_general_textview)
    TextView mEvaluateGeneralText;
    @Bind(R.id.crowdsource_evaluate_bad_image)
    ImageView mEvaluateBadImage;
    @Bind(R.id.crowdsource_evaluate_bad_textview)
    TextView mEvaluateBadText;
    @Bind(R.id.crowdsource_evaluate_impress_tips_layout)
    LinearLayout mTipsLayout;
    @Bind(R.id.crowdsource_evaluate_inviter_image)
    ImageView mHeadImageView;
    @Bind(R.id.crowdsource_evaluate_invitate_name)
    TextView mInvitorName;
    @Bind(R.id.crowdsource_evaluate_loading_layout)
    RelativeLayout loadingLayout;
    @Bind(R.id.crowdsource_evaluate_loading_text)
    TextView loadErrorText;
    @Bind(R.id.crowdsource_evaluate_loading_button)
    Button againButton;
    @Bind(R.id.crowdsource_evaluate_loading_button_return)
    Button returnButton;
    @Bind(R.id.crowdsource_evaluate_finish_layout)
    LinearLayout finishLayout;
    @Bind(R.id.crowdsource_evaluate_submit_button)
    Button mCommitButton;
    @Bind(R.id.crowdsource_evaluate_finish)
    Button finishButton;

    //presenter
    CrowdSourceEvaluatePresent mPresent = new CrowdSourceEvaluatePresent();
    private boolean buttonStatus = false;
    boolean isFromEntuster;
    /**
     * Stays null when no argument Bundle exists, and becomes 0 when the Bundle lacks the key,
     * because Bundle.getLong defaults to 0.
     */
    Long stationId;
    /**
     * Order code sent to the presenter; while it is null, getLatestInfo shows a toast and loads
     * nothing.
     */
    String proxyOrderCode;
    //selected evaluate Type
    int selectedEvaluateType;
    /**
     * Tip texts from the presenter; the position of each text is the tag of its button.
     */
    private List<String> allTips;
    String mHeadUrl;
    /**
     * Row being built in showImpressTips; each pass replaces it with a new layout.
     */
    private LinearLayout mLinearLayout;
    /**
     * Tags of the selected tips, passed to the presenter on submit; each tag moves between this
     * list and unselectedTips as its button is toggled.
     */
    List<Integer> selectedTips = new ArrayList<Integer>();
    List<Integer> unselectedTips = new ArrayList<Integer>();
    LocalBroadcastManager lbm;
    //constant
    private final int TIPS_EACH_LINE_NUMBER = 3;
    /**
     * Most tips that can be selected at once; reaching it disables every unselected tip button.
     */
    private final int TIPS_MAX_LIMITE = 3;


    /**
     * Buttons in creation order, so each button's index in this list equals its tag.
     */
    private List<Button> tipsButtons = new ArrayList<Button>();

    //three evaluate type layouts, indexed by evaluate type
    private List<LinearLayout> typeLayouts = new ArrayList<LinearLayout>();


    /**
     * ButterKnife binds this to all three rating layouts; the view tag must be a numeric string,
     * and a non-numeric one throws NumberFormatException.
     */
    @OnClick({R.id.crowdsource_evaluate_good_layout, R.id.crowdsource_evaluate_bad_layout, R.id.crowdsource_evaluate_general_layout})
    void switchEvaluateType(View view) {
        int type = Integer.valueOf((String) view.getTag());
        // Must run before the assignment below, because it dims the layout of the previous
        // selectedEvaluateType.
        resetOtherEvaluateLayout();
        setEvaluateLayoutBackground(true, type);
        selectedEvaluateType = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crowdsource_evaluate, container, false);
        // The @Bind fields and @OnClick handlers are null or unattached until this call binds them
        // to the inflated view.
        ButterKnife.bind(this, view);
        // Gives the presenter this view so that it can call back into the ICrowdSourceEvaluateView
        // methods.
        mPresent.setView(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the loading overlay and progress mask before anything is requested.
        beginLoadDate();
        initTitleBar();
        // Order matters: getLatestInfo needs proxyOrderCode from the arguments, and typeLayouts
        // must be filled before the presenter can call setEvaluateLayoutClicked.
        getArgumentsData();
        initData();
        getLatestInfo();
        initView();
        initBroadcast();
    }

    /**
     * List index 0, 1, 2 matches the rating types handled in setEvaluateLayoutBackground and
     * chosen by setEvaluateLayoutClicked.
     */
    private void initData() {
        typeLayouts.add(mEvaluateGoodLayout);
        typeLayouts.add(mEvaluateGeneralLayout);
        typeLayouts.add(mEvaluateBadLayout);
    }

    private void initBroadcast() {
        lbm = LocalBroadcastManager.getInstance(getActivity());
    }


    /**
     * Highlights rating 0 to match the default selectedEvaluateType, then asks the presenter to
     * load the order's info using the stored arguments.
     */
    final void getLatestInfo() {
        setEvaluateLayoutBackground(true, 0);
        if (proxyOrderCode == null) {
            ToastUtil.show(getActivity(), R.string.entrust_toast_proxyorder_code_error);
        } else {
            setCommitButtonStatus(false);
            mPresent.onLoadLatestInfo(proxyOrderCode, stationId, isFromEntuster);
        }
    }

    /**
     * Missing keys fall back to the Bundle defaults: 0 for station_id, null for entrust_order_id
     * and false for is_from_entruster.
     */
    private void getArgumentsData() {
        Bundle b = getArguments();
        if (b != null) {
            stationId = b.getLong("station_id");
            proxyOrderCode = b.getString("entrust_order_id");
            isFromEntuster = b.getBoolean("is_from_entruster");

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; after this, the image callback in setHeadImage checks
        // mHeadImageView for null.
        ButterKnife.unbind(this);
    }


    /**
     * Requires the host to be EntrustOrderActivity; any other host makes the cast throw
     * ClassCastException.
     */
    private void initTitleBar() {
        ((EntrustOrderActivity) getActivity()).initTitleBar(R.string.entrust_order_evaluate_title, true, true, false);
    }

    private void initView() {
        // Submit stays disabled until setEvaluateTipsConstans delivers the tip texts.
        mCommitButton.setEnabled(false);
        mHeadImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter handles taps on the head image and receives the activity as
                // context.
                mPresent.onClickHead(getActivity());
            }
        });

        mCommitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current selected tip indices and rating type straight to the
                // presenter.
                mPresent.onClickSubmitWithoutCheckingStatus(selectedTips, selectedEvaluateType);
            }
        });

        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading state again and repeats the same load request with the
                // stored order code, station and flag.
                beginLoadDate();
                mPresent.onLoadLatestInfo(proxyOrderCode, stationId, isFromEntuster);
                againButton.setVisibility(View.GONE);
            }
        });

        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Closes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });

    }

    private void resetOtherEvaluateLayout() {
        setEvaluateLayoutBackground(false, selectedEvaluateType);
    }


    @Override
    public void setEvaluateLayoutBackground(boolean isSelect, int type) {

        int normalTextColor = R.color.crowdsource_evaluate_type_normal_color;
        if (type == 0) {
            mEvaluateGoodImage.setImageResource(isSelect ? R.drawable.crowdsource_evaluate_good_selected : R.drawable.crowdsource_evaluate_good_normal);
            mEvaluateGoodText.setTextColor(getResources().getColor(isSelect ? R.color.crowdsource_evaluate_type_selected_color : R.color.crowdsource_evaluate_type_normal_color));
        } else if (type == 1) {
            mEvaluateGeneralImage.setImageResource(isSelect ? R.drawable.crowdsource_evaluate_general_selected : R.drawable.crowdsource_evaluate_general_normal);
            mEvaluateGeneralText.setTextColor(getResources().getColor(isSelect ? R.color.crowdsource_evaluate_type_selected_color_normal : normalTextColor));

        } else if (type == 2) {
            mEvaluateBadImage.setImageResource(isSelect ? R.drawable.crowdsource_evaluate_bad_selected : R.drawable.crowdsource_evaluate_bad_normal);
            mEvaluateBadText.setTextColor(getResources().getColor(isSelect ? R.color.crowdsource_evaluate_type_selected_color_bad : normalTextColor));

        }

    }

    @Override
    public void showToast(int resId) {
        ToastUtil.show(getActivity(), resId);
    }

    @Override
    public void showToast(String string) {
        ToastUtil.show(getActivity(), string);
    }

    @Override
    public void setLastEvaluateTips(int[] indexs) {
        for (int i = 0; i < indexs.length; i++) {
            tipsButtons.get(indexs[i]).performClick();
        }
    }


    @Override
    public void setName(String name) {
        mInvitorName.setText(name);
    }

    @Override
    public void getInfoError() {
        showProgressMask(false);
        loadErrorText.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        againButton.setVisibility(View.VISIBLE);
        returnButton.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the loading overlay and all of its error controls; showImpressTips and the head-image
     * callback both call it.
     */
    public void successLoading() {
        showProgressMask(false);
        loadErrorText.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        againButton.setVisibility(View.GONE);
        returnButton.setVisibility(View.GONE);
    }

    /**
     * Shows the overlay with only the progress mask; the error text and both buttons stay hidden
     * until getInfoError shows them.
     */
    public void beginLoadDate() {
        showProgressMask(true);
        loadingLayout.setVisibility(View.VISIBLE);
        againButton.setVisibility(View.GONE);
        loadErrorText.setVisibility(View.GONE);
        returnButton.setVisibility(View.GONE);
    }

    @Override
    public void refreshTipsByLatestInfo() {
        showImpressTips();
    }

    @Override
    public void setEvaluateTipsConstans(List<String> tips) {
        this.allTips = tips;
        mCommitButton.setEnabled(true);
    }

    @Override
    public void setEvaluateLayoutClicked(int id) {
        typeLayouts.get(id).performClick();
    }

    @Override
    public void setCommitButtonStatus(boolean status) {
        buttonStatus = true;
    }

    @Override
    public void evaluateError() {
        finishLayout.setVisibility(View.VISIBLE);
        finishButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent("wake.to.course.order");
                getActivity().sendBroadcast(intent);
                getActivity().finish();
            }
        });
    }

    /**
     * Lays out one button per tip in centered horizontal rows of up to three. The loop runs total
     * / 3 + 1 times, and a pass with no tips left is skipped by continue. Example with 7 tips:
     * passes 0, 1 and 2 build rows of 3, 3 and 1. With 6 tips, passes 0 and 1 build two rows and
     * pass 2 adds nothing. With no tips (empty list), the single pass is skipped.
     */
    private void showImpressTips() {
        successLoading();
        if (allTips != null) {
            int totalTipsNumber = allTips.size();
            int tipsLeftNumber = totalTipsNumber;
            for (int i = 0; i <= totalTipsNumber / TIPS_EACH_LINE_NUMBER; i++) {
                mLinearLayout = new LinearLayout(getActivity());
                LinearLayout.LayoutParams paramsLinearLayout = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (totalTipsNumber > 0) {
                    paramsLinearLayout.setMargins(0, DensityUtil.dip2px(getActivity(), 10), 0, 0);
                }
                paramsLinearLayout.gravity = Gravity.CENTER;
                mLinearLayout.setLayoutParams(paramsLinearLayout);
                mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                // Number of tips in this row: 3, or whatever remains if fewer. tipsLeftNumber
                // drops by 3 only after a row is built, because continue skips that step.
                int fixedTipsLeftNumber = tipsLeftNumber >= TIPS_EACH_LINE_NUMBER ? TIPS_EACH_LINE_NUMBER : tipsLeftNumber;
                if (fixedTipsLeftNumber == 0) {
                    continue;
                } else {
                    for (int j = 0; j < fixedTipsLeftNumber; j++) {
                        Button button = new Button(getActivity());
                        // Each tip is 100 by 40 dp; every button except the first in a row gets a
                        // 10 dp left gap.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 100), DensityUtil.dip2px(getActivity(), 40));
                        params.gravity = Gravity.CENTER_VERTICAL;
                        if (j != 0) {
                            params.setMargins(DensityUtil.dip2px(getActivity(), 10), 0, 0, 0);
                        }
                        button.setLayoutParams(params);
                        button.setBackgroundResource(R.drawable.crowdsource_evaluate_tips_normal);
                        // The tag is the tip's index in allTips. Buttons are appended in the same
                        // order, so the tag is also the index in tipsButtons.
                        Integer tag = i * TIPS_EACH_LINE_NUMBER + j;
                        button.setTag(tag);
                        button.setTextColor(getResources().getColor(R.color.crowdsource_evaluate_type_selected_button_select_color));
                        button.setText(allTips.get(tag));
                        button.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Clicks on unselected tips are ignored once the selection limit is reached.
                                if (((Button) v).isSelected() || !isTipsButtonFull()) {
                                    // Passes true to select an unselected tip and false to
                                    // deselect a selected one.
                                    resetTipsButtonStatus(!((Button) v).isSelected(), (Button) v);
                                }
                            }

                        });
                        mLinearLayout.addView(button);
                        tipsButtons.add(button);
                        unselectedTips.add(tag);
                    }
                }
                mTipsLayout.addView(mLinearLayout);
                tipsLeftNumber -= TIPS_EACH_LINE_NUMBER;
            }
        }
    }

    /**
     * Selecting moves the tag into selectedTips before the limit check, so the third selection
     * disables the other buttons at once. Deselecting resets the button and, if three were
     * selected, re-enables the unselected ones; the tag moves back only after that check, so the
     * count still reads three. Example: with tags 0, 2 and 4 selected, tapping 2 re-enables the
     * other tips, and selectedTips becomes [0, 4].
     */
    final void resetTipsButtonStatus(boolean status, Button button) {
        Integer tag = (Integer) button.getTag();
        button.setSelected(status);
        if (status) {
            selectedTips.add(tag);
            // The tag is an Integer, so remove(Object) deletes it by value instead of treating it
            // as a position.
            unselectedTips.remove(tag);
        }
        setTipsButtonStatus(button, status ? ButtonStatus.PRESSED : ButtonStatus.NORAML);
        boolean status2 = !status;
        if (isTipsButtonFull()) {
            modifyOtherButtonStatis(status2);
        }
        if (!status) {
            selectedTips.remove(tag);
            unselectedTips.add(tag);
        }

    }

    /**
     * true sets every tip in unselectedTips to normal and false disables them; selected tips are
     * not touched.
     */
    private void modifyOtherButtonStatis(boolean status) {
        for (Integer integer : unselectedTips) {
            setTipsButtonStatus(tipsButtons.get(integer), status ? ButtonStatus.NORAML : ButtonStatus.DISABLED);
        }
    }

    public void setTipsButtonStatus(Button button, ButtonStatus status) {
        switch (status) {
            case NORAML:
                button.setClickable(true);
                button.setTextColor(getResources().getColor(R.color.crowdsource_evaluate_type_selected_button_select_color));
                button.setBackgroundResource(R.drawable.crowdsource_evaluate_tips_normal);
                break;
            case PRESSED:
                button.setTextColor(getResources().getColor(R.color.crowdsource_evaluate_impress_text_pressed));
                button.setBackgroundResource(R.drawable.crowdsource_evaluate_tips_selected);
                break;
            case DISABLED:
                button.setClickable(false);
                button.setTextColor(getResources().getColor(R.color.crowdsource_evaluate_impress_text_disabled));
                button.setBackgroundResource(R.drawable.crowdsource_evaluate_tips_disabled);
                break;
            default:
                break;
        }
    }

    /**
     * True once three or more tips are selected.
     */
    private boolean isTipsButtonFull() {
        return selectedTips.size() >= TIPS_MAX_LIMITE;
    }

    @Override
    public void setHeadImage(String url) {
        mHeadUrl = url;
        String imageThumbnailUrl = ThumbnailsUtil.getCustomCdnThumbURL(mHeadUrl, 200);
        ImageLoader.getInstance().loadImage(imageThumbnailUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The callback can fire after onDestroyView has unbound the views; returning here
                // keeps it away from the released layout.
                if (mHeadImageView == null) {
                    return;
                }
                successLoading();
                mHeadImageView.setImageBitmap(loadedImage);
                refreshTipsByLatestInfo();
            }
        });
    }

    @Override
    public void switchToCompleteFragment() {
        // Posts the list-update event first, then hands the order code and station to the host
        // activity's orderCompleted.
        upDateList();
        ((EntrustOrderActivity) getActivity()).orderCompleted(proxyOrderCode, stationId);
    }

    @Override
    public BasePresenter getPresenter() {
        return this.mPresent;
    }

    @Override
    public void finishActivity() {
        // Posts the task-list update before closing, so a screen that subscribes later can still
        // receive it.
        upDateMyTaskList();
        getActivity().finish();
    }

    public void upDateMyTaskList() {
        // Reads the position from the launching intent, with -1 when the extra is absent, and
        // posts it sticky with 4 so that later subscribers still receive the event.
        int position = getActivity().getIntent().getIntExtra("is_courier_item_position", -1);
        EventBus.getDefault().postSticky(new CourierWorkingUpdateEvent(4, position));
    }

    public void upDateList() {
        // A sticky event carrying 4, with proxyOrderStatus and proxyOrderOptions both 3; EventBus
        // keeps the last sticky event of each type for subscribers that register later.
        SelfPickBagesListUpdateEvent event = new SelfPickBagesListUpdateEvent(4);
        event.proxyOrderStatus = 3;
        event.proxyOrderOptions = 3;
        EventBus.getDefault().postSticky(event);
    }
}
