/*
 * Shows one pickup spot, picked by the index passed in the arguments, from the PickUpViewModel
 * shared across the host activity. When the view model's PickData changes, the spot at mIndex is
 * kept and, on the UI thread, its packages go to the recycler adapter and its action buttons are
 * rebuilt right to left, each with an optional marketing bubble. Button clicks forward the spot's
 * moduleMark and the button mark to the JS manager, so setJsManager must be called before any
 * click.
 */
package com.milavan.wireless.pickup.view.fragment;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.pickup.bifrost.IBifrostJsManager;
import com.milavan.wireless.pickup.entity.PickUpBaseButtonInfo;
import com.milavan.wireless.pickup.entity.page.PickUpSpotDTO;
import com.milavan.wireless.pickup.mvvm.PickUpViewModel;
import com.milavan.wireless.pickup.mvvm.bean.PickData;
import com.milavan.wireless.pickup.view.adapter.PickUpListRecyclerAdapter;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.widget.view.ArrowView;

import java.util.List;

public class PickUpListFragment extends BaseFragment {
    private static final String TAG = PickUpListFragment.class.getSimpleName();

    private PickUpViewModel mPickUpViewModel;
    private PickUpSpotDTO mPickUpSpotDTO;

    /**
     * Pixel width of each bottom button, recomputed on every refresh and reused by the button
     * builders and bubble placement.
     */
    private int buttonWidth = 0;
    /**
     * Button height in dp: 42 for one button, 38 for two, 33 for three or more.
     */
    private int buttonHeightDp = 0;
    /**
     * Pixel step between neighbouring buttons: one button width plus the footer margin.
     */
    private int bubbleMargin = 0;
    private int bubbleWidth = 0;
    /**
     * Per-character width estimate, added to pixel sums when sizing a bubble.
     */
    private int bubbleTextSize = 36;
    /**
     * List index of the button whose bubble was built last; -1 until one is shown.
     */
    private int bubbleIndex = -1;
    private int arrowViewId = 10;

    private final int MAX_BUTTON_COUNT = 3;

    private RecyclerView mRecyclerView = null;
    private StaggeredGridLayoutManager mLayoutManager;
    private PickUpListRecyclerAdapter mAdapter;
    private ViewGroup mBottomActionViewGroup;
    private RelativeLayout mBubbleLayout;
    private IBifrostJsManager mJsManager;
    /**
     * Position of this fragment's spot in the spot list; stays -1 without arguments, and data is
     * then ignored.
     */
    private int mIndex = -1;


    @SuppressLint("DefaultLocale")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MilavanLog.d(TAG, "onCreate", String.format("onCreate index:%d,savedInstanceState==null?:%b", mIndex, savedInstanceState == null));
        if (mPickUpViewModel == null) {
            // Scoped to the activity, so fragments of that activity share one view model and its
            // data.
            mPickUpViewModel = ViewModelProviders.of(getActivity()).get(PickUpViewModel.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pick_up_list, container, false);
        // Views must exist before data arrives, and mIndex must be read before the observer picks
        // a spot.
        initViews(view);
        initData();
        registerViewModel();
        return view;
    }

    private void registerViewModel() {
        mPickUpViewModel.getPickLiveData().observe(this, new Observer<PickData>() {
            @Override
            public void onChanged(@Nullable PickData pickData) {
                onPickDataReceived(pickData);
            }

            public void onPickDataReceived(@Nullable PickData pickData) {
                if (pickData != null) {
                    List<PickUpSpotDTO> pickUpSpotDTOS = pickData.spotsViewModels;
                    if (pickUpSpotDTOS != null && pickUpSpotDTOS.size() > 0) {
                        // mIndex must lie in 0..size-1; with 3 spots, 0, 1 and 2 are accepted.
                        boolean indexIsExit = (mIndex >= 0) & (mIndex <= pickUpSpotDTOS.size() - 1);
                        if (indexIsExit) {
                            // Kept for handleButtonClick, which needs the spot's moduleMark.
                            mPickUpSpotDTO = pickUpSpotDTOS.get(mIndex);

                            // The Runnable reads mPickUpSpotDTO when it runs, so a later delivery
                            // may already have replaced it.
                            UIThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setPickUpListData(mPickUpSpotDTO);
                                }
                            });
                        } else {
                            MilavanLog.e(TAG, "index not illegal is:" + mIndex);
                        }
                    } else {
                        MilavanLog.e(TAG, "pick up list data is illegal");
                    }
                } else {
                    MilavanLog.e(TAG, "station bean is  null");
                }
            }
        });

    }

    @SuppressLint("DefaultLocale")
    private void setPickUpListData(@Nullable PickUpSpotDTO pickUpSpotDTO) {
        if (pickUpSpotDTO != null) {
            List<PickUpBaseButtonInfo> mBottomActionList = pickUpSpotDTO.actionButtonArray;
            // With no buttons, refreshBottomActionArea is not called, so the old action area stays
            // as it was.
            if (mBottomActionList != null && mBottomActionList.size() > 0) {
                refreshBottomActionArea(pickUpSpotDTO.actionButtonArray);
            }

            if (pickUpSpotDTO.packageItems != null && pickUpSpotDTO.packageItems.size() > 0) {
                MilavanLog.d(TAG, String.format("select station title: %s,size:%d", pickUpSpotDTO.title, pickUpSpotDTO.packageItems.size()));
                refreshPickUpList(pickUpSpotDTO, mJsManager);
            }

        }
    }

    private void initData() {
        if (this.getArguments() != null) {
            Bundle bundle = getArguments();
            // A missing key yields 0 from Bundle.getInt.
            mIndex = bundle.getInt(PickUpSpotDTO.TAG);
        }
    }

    private void initViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.pick_up_list_view);
        initRecyclerView();
        mBottomActionViewGroup = (ViewGroup) view.findViewById(R.id.pick_up_list_action);
        mBubbleLayout = (RelativeLayout) view.findViewById(R.id.pick_up_list_action_bubble_layout);
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new StaggeredGridLayoutManager(
                1, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Only attached here; refreshPickUpList reads it back into mAdapter when first needed.
        PickUpListRecyclerAdapter recyclerAdapter = new PickUpListRecyclerAdapter(getActivity());
        mRecyclerView.setAdapter(recyclerAdapter);
    }

    public void refreshPickUpList(PickUpSpotDTO pickUpSpotDTO, IBifrostJsManager jsManager) {
        if (mAdapter == null) {
            // mAdapter is cleared in onDestroyView, so after a new view it is re-read from the new
            // RecyclerView.
            mAdapter = (PickUpListRecyclerAdapter) mRecyclerView.getAdapter();
        }
        mAdapter.setData(pickUpSpotDTO, jsManager);
    }

    /**
     * Rebuilds the buttons right to left: the first entry is pinned to the right edge with id 1,
     * and each later entry i gets id i+1 and sits left of id i.
     */
    public void refreshBottomActionArea(List<PickUpBaseButtonInfo> buttonInfos) {
        if (buttonInfos == null || buttonInfos.size() == 0) {
            mBottomActionViewGroup.setVisibility(View.GONE);
            return;
        }
        mBottomActionViewGroup.setVisibility(View.VISIBLE);

        // The buttons and bubbles are rebuilt from scratch on every refresh.
        mBottomActionViewGroup.removeAllViews();
        mBubbleLayout.removeAllViews();

        DisplayMetrics displayMetrics = DroidUtils.getDisplayMetrics(getContext());
        // Screen width less item margins on both sides, one footer margin between each pair of
        // buttons and 10dp per side. Example: 1080px wide, 30px item margin, 20px footer margin,
        // 10dp = 30px, 3 buttons: 1080-60-40-60 = 920, so each button is 306px.
        float buttonTotalWidth =
                displayMetrics.widthPixels - getResources().getDimension(R.dimen.homepage_item_to_screen_margin) * 2
                        - getResources().getDimension(R.dimen.homepage_footer_button_margin) * (buttonInfos.size() - 1)
                        - DensityUtil.dp2px(getContext(), 10) * 2;
        buttonWidth = (int) (buttonTotalWidth / buttonInfos.size());

        bubbleMargin = buttonWidth + (int) getResources().getDimension(R.dimen.homepage_footer_button_margin);
        PickUpBaseButtonInfo pickUpBaseButtonInfo = buttonInfos.get(0);
        if (buttonInfos.size() == 1) {
            buttonHeightDp = 42;
        } else if (buttonInfos.size() == 2) {
            buttonHeightDp = 38;
        } else {
            buttonHeightDp = 33;
        }
        if (pickUpBaseButtonInfo != null && !TextUtils.isEmpty(pickUpBaseButtonInfo.buttonText)) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // This 10dp right margin matches the 10dp subtracted per side from the total width.
            layoutParams.setMargins(0, 0, DensityUtil.dip2px(getViewContext(), 10), 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            mBottomActionViewGroup.addView(getFirstBottomButtonView(pickUpBaseButtonInfo), layoutParams);
            handleMarketingBubbleView(pickUpBaseButtonInfo, buttonInfos.size(), 0);
        }
        for (int i = 1; i < buttonInfos.size(); ++i) {
            PickUpBaseButtonInfo mPickUpBaseButtonInfo = buttonInfos.get(i);
            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // each further button sits left of the previous one, whose view id is i
            mLayoutParams.addRule(RelativeLayout.LEFT_OF, i);
            mLayoutParams.rightMargin = (int) getResources().getDimension(R.dimen.homepage_footer_button_margin);
            if (!TextUtils.isEmpty(mPickUpBaseButtonInfo.buttonText)) {
                // Id i+1 is the target of the next iteration's LEFT_OF rule, chaining buttons
                // leftwards.
                mBottomActionViewGroup.addView(getBottomOtherTextBt(mPickUpBaseButtonInfo, i + 1), mLayoutParams);
                handleMarketingBubbleView(mPickUpBaseButtonInfo, buttonInfos.size(), i);
            }
        }
    }

    /**
     * Builds a bubble and a downward arrow over the button at index, counted from the right, only
     * when the button enables the bubble and gives it text. Each call overwrites bubbleIndex, so
     * only the last bubble's index is remembered.
     */
    private void handleMarketingBubbleView(PickUpBaseButtonInfo buttonInfo, int buttonSize, int index) {
        if (!buttonInfo.showMarketingBubble) return;
        if (buttonInfo.marketingBubble == null) return;
        if (TextUtils.isEmpty(buttonInfo.marketingBubble.bubbleText)) return;
        bubbleIndex = index;
        mBubbleLayout.setVisibility(View.VISIBLE);
        // Fixed parts of 12dp twice, 15dp and 5dp, plus at most 10 characters at 36px each.
        // Example at 3px per dp with 10 or more characters: 72+45+15+360 = 492px.
        bubbleWidth = DensityUtil.dip2px(getContext(), 12) * 2 + DensityUtil.dip2px(getContext(), 15) +
                DensityUtil.dip2px(getContext(), 5) + Math.min(buttonInfo.marketingBubble.bubbleText.length(), 10) * bubbleTextSize;
        ArrowView arrowView = new ArrowView(getContext());
        // The fixed id lets the bubble below be placed ABOVE this arrow.
        arrowView.setId(arrowViewId);
        arrowView.setPaintColor(Color.parseColor("#333333"));
        RelativeLayout.LayoutParams arrowLayoutParam = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(getContext(), 5));
        arrowLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        arrowLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        // Centres the 10dp-wide arrow under the button: 10dp padding, half a button, minus half
        // the arrow, plus one bubbleMargin per button to its right. Example: 306px buttons, 20px
        // footer margin, 3px per dp, index 1: 30+153-15+326 = 494px.
        arrowLayoutParam.rightMargin = DensityUtil.dip2px(getContext(), 10)
                + buttonWidth / 2 - DensityUtil.dip2px(getContext(), 5) + bubbleMargin * index;
        mBubbleLayout.addView(arrowView, arrowLayoutParam);
        View bubbleView = LayoutInflater.from(getContext()).inflate(R.layout.layout_stagger_take, null);
        TextView bubbleText = (TextView) bubbleView.findViewById(R.id.stagger_take_bubble_text);
        bubbleText.setText(buttonInfo.marketingBubble.bubbleText);
        ImageView stagger_logo = (ImageView) bubbleView.findViewById(R.id.stagger_logo);
        ImageLoaderSupport.getInstance().loadImage(stagger_logo, buttonInfo.marketingBubble.bubbleIconUrl);
        RelativeLayout.LayoutParams pickSwitchLayoutParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pickSwitchLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        pickSwitchLayoutParam.addRule(RelativeLayout.ABOVE, arrowViewId);
        // Centres the bubble over the button the same way; a bubble wider than the button gets a
        // smaller, possibly negative, margin, e.g. 30+(306-492)/2 = -63 at index 0.
        pickSwitchLayoutParam.rightMargin = DensityUtil.dip2px(getViewContext(), 10) + (buttonWidth - bubbleWidth) / 2
                + bubbleMargin * index;
        // A bubble more than 12dp wider than a button is pinned instead: flush right for index 0,
        // and for the leftmost of several buttons its right margin becomes screen width minus both
        // item margins minus bubble width, e.g. 1080-60-492 = 528.
        if (bubbleWidth - buttonWidth > DensityUtil.dip2px(getContext(), 12)) {
            if (index == 0) {
                pickSwitchLayoutParam.rightMargin = 0;
            }
            if (buttonSize > 1 && index == buttonSize - 1) {
                pickSwitchLayoutParam.rightMargin = (int) (DroidUtils.getDisplayMetrics(getContext()).widthPixels -
                        getResources().getDimension(R.dimen.homepage_item_to_screen_margin) * 2) - bubbleWidth;
            }
        }
        mBubbleLayout.addView(bubbleView, pickSwitchLayoutParam);
    }

    /**
     * Primary-styled button with id 1, which later buttons chain from.
     */
    private View getFirstBottomButtonView(PickUpBaseButtonInfo actionInfo) {
        TextView firstTextView = new TextView(getViewContext());
        firstTextView.setWidth(buttonWidth);
        firstTextView.setHeight(DensityUtil.dip2px(getContext(), buttonHeightDp));
        firstTextView.setText(actionInfo.buttonText);
        firstTextView.setTextSize(14);
        firstTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        firstTextView.setId(1);
        firstTextView.setTextColor(getResources().getColor(R.color.white));
        firstTextView.setGravity(Gravity.CENTER);
        firstTextView.setBackgroundResource(R.drawable.pick_up_btn_bg);
        firstTextView.setOnClickListener(new PickUpListFragment$2(this, actionInfo));
        return firstTextView;
    }

    /**
     * i is both the view id and the value the listener uses to recover list index i-1.
     */
    private View getBottomOtherTextBt(PickUpBaseButtonInfo actionInfo, final int i) {
        TextView otherTextView = new TextView(getViewContext());
        otherTextView.setWidth(buttonWidth);
        otherTextView.setHeight(DensityUtil.dip2px(getContext(), buttonHeightDp));
        otherTextView.setText(actionInfo.buttonText);
        otherTextView.setTextSize(14);
        otherTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        otherTextView.setId(i);
        otherTextView.setTextColor(getResources().getColor(R.color.packagelist_bottom_button_text_color));
        otherTextView.setGravity(Gravity.CENTER);
        otherTextView.setBackgroundResource(R.drawable.packagelist_bottom_button_normal_background);
        otherTextView.setOnClickListener(new PickUpListFragment$3(this, actionInfo, i));
        return otherTextView;
    }

    /**
     * Hides the bubble only if it is visible and was built for this list index; clicks on other
     * buttons leave it shown.
     */
    final void hideBubbleLayout(int index) {
        if (mBubbleLayout.getVisibility() == View.VISIBLE) {
            if (bubbleIndex != -1) {
                if (bubbleIndex == index) {
                    mBubbleLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setJsManager(IBifrostJsManager jsManager) {
        this.mJsManager = jsManager;
    }

    /**
     * Does nothing until data has selected a spot; mJsManager must have been set by then.
     */
    public void handleButtonClick(String buttonMark) {
        if (mPickUpSpotDTO != null) {
            mJsManager.buttonClick(mPickUpSpotDTO.moduleMark, buttonMark);
        }
    }


    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPickUpViewModel != null) {
            // Observers owned by this fragment go with the view, and mAdapter is dropped so the
            // next view's adapter is fetched afresh.
            mPickUpViewModel.getPickLiveData().removeObservers(this);
        }
        mAdapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPickUpViewModel != null) {
            mPickUpViewModel.getPickLiveData().removeObservers(this);
        }
    }
}
