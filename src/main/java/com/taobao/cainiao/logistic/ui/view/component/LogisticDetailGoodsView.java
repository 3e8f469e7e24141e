/*
 * Shows a package goods card that switches between a collapsed row and a 223dp expanded panel with
 * a 200ms animation. initGoodsDetailStatus must run first: on the next layout pass it records the
 * collapsed height and the screen positions that later translations are computed from. showDetail
 * and hideDetail then animate the root height, move and resize the picture, and move the
 * description block, with mCurrentCardStatus guarding against repeats. Clicks choose expand,
 * collapse or a picture callback based on whether the detail layout is visible. swapData pushes
 * package data into the child views and an optional function view supplied by a listener service.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.service.business.LogisticDetailGoodsViewListener;
import com.taobao.cainiao.service.manager.CNBusinessManager;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.milavan.util.DroidUtils;

/**
 * 包裹商品卡片，点击可展开或收起商品详情
 */
public class LogisticDetailGoodsView extends FrameLayout implements View.OnClickListener {


    private RelativeLayout mActionBarRl;
    private LogisticActionBar mActionBar;
    private LogisticETAView mDesLl;
    private ImageView mArrowIv;

    private RelativeLayout mGoodsDetailRl;
    private LinearLayout mGoodsFunctionLayout;
    private RelativeLayout mGoodExtraInfoRl;
    private LogisticItemPicView mGoodsPicLayout;


    /**
     * The last package accepted by swapData, which picture clicks hand to the listener.
     */
    private LogisticsPackageDO mBagDatas;
    // 图片和描述在屏幕上的起止坐标，用于计算位移
    private int[] mPicBigXY = new int[2];
    private int[] mTransDesNewXY = new int[2];
    private int[] mPicSmallXY = new int[2];
    private int[] mTransDesOriginXY = new int[2];

    /**
     * Collapsed root height, measured on the first layout pass and used as the start and end of
     * the height animations.
     */
    private int mDetailHeight;
    /**
     * Stays 0 until the first layout pass is measured, so it also marks whether the positions
     * below are ready.
     */
    private int mDetailMaxHeight;
    /**
     * Flips at the start of each show or hide call, before its animations finish.
     */
    public CARD_STATUS mCurrentCardStatus = CARD_STATUS.SMALL;

    private LogisticDetailGoodsViewListener mViewListener;

    public LogisticDetailGoodsView(@NonNull Context context) {
        this(context, null);
    }

    public LogisticDetailGoodsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailGoodsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        // The listener comes from a service lookup and may be null; every use below checks for
        // that.
        mViewListener = (LogisticDetailGoodsViewListener) CNBusinessManager.getInstance().findServiceByInterface(LogisticDetailGoodsViewListener.class.getName());

    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_goods_view_layout, this);
        mActionBarRl = (RelativeLayout) findViewById(R.id.root_goods);
        mDesLl = (LogisticETAView) findViewById(R.id.desc_container_layout);

        mGoodsDetailRl = (RelativeLayout) findViewById(R.id.good_big_layout);
        mGoodsFunctionLayout = (LinearLayout) findViewById(R.id.goods_name_layout);
        mGoodExtraInfoRl = (RelativeLayout) findViewById(R.id.extra_info_layout);
        mGoodsPicLayout = (LogisticItemPicView) findViewById(R.id.goods_pic_layout);
        mActionBar = (LogisticActionBar) findViewById(R.id.custom_action_bar);
        mArrowIv = (ImageView) findViewById(R.id.title_back_arrow);

        // Sets the collapsed look: divider shown, no title, transparent bar, transit status
        // hidden.
        mActionBar.setDividerVisible(true);
        mActionBar.hideTitle();
        mActionBar.setBgColor(android.R.color.transparent);
        mDesLl.setTransStatusVisibility(View.GONE);

        mGoodExtraInfoRl.setOnClickListener(this);
        mGoodsPicLayout.setOnClickListener(this);
        mActionBarRl.setOnClickListener(this);

        MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_goodscard_display");

    }

    public enum CARD_STATUS {
        BIG, SMALL
    }


    public void initGoodsDetailStatus() {
        // Returns once measurements exist; before that, each call registers another one-shot
        // layout listener.
        if (mDetailMaxHeight != 0) return;
        mActionBarRl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the measurements are taken only once, from the collapsed
                // layout.
                mActionBarRl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mDetailHeight = mActionBarRl.getHeight();
                // 展开后的固定高度
                mDetailMaxHeight = DensityUtil.dip2px(getContext(), 223);
                mGoodsPicLayout.getLocationOnScreen(mPicSmallXY);
                mDesLl.getLocationOnScreen(mTransDesOriginXY);
                // Centers an 80dp picture horizontally; for example a 1080px-wide screen at
                // density 3 gives (1080 - 240) / 2 = 420px.
                mPicBigXY[0] = (DroidUtils.getDisplayMetrics(getContext()).widthPixels - DensityUtil.dip2px(getContext(), 80)) / 2;
                mPicBigXY[1] = mPicSmallXY[1] + DensityUtil.dip2px(getContext(), 13);

                int[] location = new int[2];
                mArrowIv.getLocationOnScreen(location);
                mTransDesNewXY[0] = location[0] + DensityUtil.dip2px(getContext(), 15);
                // Places the description 15dp right of the arrow and bottom-aligned 22dp above the
                // expanded card's bottom edge, using the arrow's top as the card's top.
                mTransDesNewXY[1] = location[1] + mDetailMaxHeight - DensityUtil.dip2px(getContext(), 22) - mDesLl.getHeight();
            }
        });
    }

    public void hideDetail() {
        // Status flips here, but the detail layout turns GONE only when the height animation ends,
        // so for those 200ms clicks still see the card as expanded.
        if (mCurrentCardStatus == CARD_STATUS.SMALL) return;
        mCurrentCardStatus = CARD_STATUS.SMALL;
        mActionBar.setDividerVisible(true);
        mDesLl.setTransStatusVisibility(View.GONE);
        // Each action-bar item is hidden only if it is currently shown.
        if (mActionBar.isShowComplaint()) {
            mActionBar.hideShowComplain(true);
        }
        if (mActionBar.isShowOnlineHelp()) {
            mActionBar.hideShowOnlineHelp(true);
        }
        if (mActionBar.isShowAttentionHelp()) {
            mActionBar.hideAttentionHelp(true);
        }
        mGoodsPicLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.logistic_detail_item_small_bg));
        // Shrinks from the fixed expanded height back to the measured collapsed height.
        startDropAnimator(mActionBarRl, mDetailMaxHeight, mDetailHeight, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mGoodsDetailRl.setVisibility(GONE);
            }
        });
        // Translation targets are absolute, so 0, 0 returns the picture to its laid-out position
        // whatever offset it had.
        setTranslationAnim(mGoodsPicLayout, 0, 0);
        squardSizeAnimator(mGoodsPicLayout, 32, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Image, mask and description styling switch only after the shrink completes, so
                // the expanded styling stays during the animation.
                mGoodsPicLayout.setImageAndMask(mCurrentCardStatus);
                mDesLl.setTextColor(getResources().getColor(R.color.logistic_detail_goods_desc_textcolor));
                mDesLl.setTagVisibility(View.VISIBLE);
            }
        });
        setTranslationAnim(mDesLl, 0, 0);

        mGoodsPicLayout.setGoodsCountVisible(false);

        MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_goodscard_fold");

    }

    public void showDetail() {
        if (mCurrentCardStatus == CARD_STATUS.BIG) return;
        mCurrentCardStatus = CARD_STATUS.BIG;
        mActionBar.setDividerVisible(false);
        // Made visible before the height grows so its content is revealed as the root expands.
        mGoodsDetailRl.setVisibility(VISIBLE);
        mDesLl.setTransStatusVisibility(View.VISIBLE);
        // Passing false brings the attention, complaint and online-help items back, the reverse of
        // hideDetail.
        mActionBar.hideAttentionHelp(false);
        mActionBar.hideShowComplain(false);
        mActionBar.hideShowOnlineHelp(false);

        startDropAnimator(mActionBarRl, mDetailHeight, mDetailMaxHeight, null);
        // Moves the picture by the gap between its measured collapsed position and the computed
        // centered target.
        setTranslationAnim(mGoodsPicLayout, mPicBigXY[0] - mPicSmallXY[0], mPicBigXY[1] - mPicSmallXY[1]);
        squardSizeAnimator(mGoodsPicLayout, 80, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mGoodsPicLayout.setImageAndMask(mCurrentCardStatus);
            }
        });
        // The description moves to its bottom-aligned target at the same time, all three
        // animations sharing a 200ms duration.
        setTranslationAnim(mDesLl, mTransDesNewXY[0] - mTransDesOriginXY[0], mTransDesNewXY[1] - mTransDesOriginXY[1]);

        mGoodsPicLayout.setGoodsCountVisible(true);
        mGoodsPicLayout.refreshPackageBackground();
        // The expanded style takes effect at once, unlike the collapsed style, which waits for the
        // animation to end.
        mDesLl.setTextColor(getContext().getResources().getColor(android.R.color.white));
        mDesLl.setTagVisibility(View.GONE);


        MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_goodscard_click");


    }


    public void swapData(LogisticsPackageDO newData, long mActiveIndex) {

        // A null package is ignored and the current content stays.
        if (newData == null) return;

        mBagDatas = newData;
        mActionBar.setData(mBagDatas, mActiveIndex);
        mGoodsPicLayout.setData(mBagDatas, true);
        mDesLl.setData(mBagDatas);
        // Collapsed description styling is reapplied on every swap, whatever the current card
        // status is.
        mDesLl.setTextColor(getResources().getColor(R.color.logistic_detail_goods_desc_textcolor));
        mDesLl.setTagVisibility(View.VISIBLE);

        // The function view is replaced only when the listener supplies one, clearing earlier
        // children first so views are not stacked.
        if (mViewListener != null && mViewListener.getGoodsFunctionView() != null) {
            mGoodsFunctionLayout.removeAllViews();
            mGoodsFunctionLayout.addView(mViewListener.getGoodsFunctionView());
            mViewListener.setFunctionData(newData, mActiveIndex);
        }

    }

    /**
     * Forwards the touch event to the listener and does nothing when no listener is registered.
     */
    public void hideKeyBoard(MotionEvent event) {
        if (mViewListener != null) {
            mViewListener.handleFunctionEvent(event);
        }
    }


    @Override
    public void onClick(View v) {
        // The header only expands; collapsing happens through the extra-info area.
        if (v.getId() == R.id.root_goods) {
            if (View.GONE == mGoodsDetailRl.getVisibility()) {
                showDetail();
            }
        } else if (v.getId() == R.id.goods_pic_layout) {
            // On an expanded card the picture opens the listener's picture handling with the
            // current package; on a collapsed card it expands the card.
            if (mGoodsDetailRl.getVisibility() == View.VISIBLE) {
                if (mViewListener != null) {
                    mViewListener.goodsPictureClick(mBagDatas);
                }
            } else
                showDetail();
        } else if (v.getId() == R.id.extra_info_layout) {
            if (mGoodsDetailRl.getVisibility() == View.VISIBLE) {
                hideDetail();
            }
        }
    }

    private void setTranslationAnim(View view, float transX, float transY) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Animates to the given absolute translation from the current one, so repeated calls do
        // not add up.
        ObjectAnimator transXObjAnimator = ObjectAnimator.ofFloat(view, "translationX", transX);
        ObjectAnimator transYObjAnimator = ObjectAnimator.ofFloat(view, "translationY", transY);
        animatorSet.playTogether(transXObjAnimator, transYObjAnimator);
        animatorSet.setDuration(200);
        animatorSet.start();
    }


    private void startDropAnimator(final View view, int start, int end, AnimatorListenerAdapter listener) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curValue = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Writes the animated height straight into the layout params on each frame, which
                // needs the view to already have params.
                layoutParams.height = curValue;
                view.setLayoutParams(layoutParams);
            }

        });
        if (listener != null)
            animator.addListener(listener);

        animator.start();

    }


    /**
     * Animates the view as a square, setting width and height to the same value each frame.
     */
    private void squardSizeAnimator(final View view, int size, AnimatorListenerAdapter listener) {
        int start = view.getHeight();
        int interval = 20;
        // 32 is the collapsed size, so the animation starts 20px below the current height; any
        // other size starts 20px above. For example, expanding a 96px picture at density 3 runs
        // from 116px to 240px.
        if (size == 32) {
            start -= interval;
        } else {
            start += interval;
        }
        // The target is in dp, but the 20px offset applied to the start is in raw pixels.
        ValueAnimator animator = ValueAnimator.ofInt(start, DensityUtil.dip2px(getContext(), size));
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curValue = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = curValue;
                layoutParams.width = curValue;
                view.setLayoutParams(layoutParams);
            }

        });
        if (listener != null)
            animator.addListener(listener);
        animator.start();
    }


    /**
     * Returns the same value as the public field, including a status that changed while an
     * animation is still running.
     */
    public CARD_STATUS getCurrentCardStatus() {
        return mCurrentCardStatus;
    }


}
