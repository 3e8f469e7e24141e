/*
 * Drives the goods card at the top of the detail page, which switches between a SMALL and a BIG
 * state with 200 ms animations. prepareLayoutMetrics must run, and its layout callback fire,
 * before the first expandCard or foldCard, because those use the heights and screen positions it
 * records. expandCard and foldCard animate the root height, move and resize the item picture and
 * the ETA view by the recorded offsets, and switch the embedded action bar's items; cardStatus
 * keeps a repeated call from running a transition twice. swapData sends a package to the action
 * bar, picture and ETA view, and to an optional PhoneService from the ServiceLocator that supplies
 * an extra card view and receives forwarded touches and picture clicks.
 */
package com.taobao.milavan.logistic.ui.view.customer;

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

import com.taobao.milavan.logistic.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;

import unnamed.ActionTracker;
import com.milavan.wireless.utils.DensityUtil;
import unnamed.DisplayUtils;
import unnamed.PhoneService;
import unnamed.ServiceLocator;

public class LogisticDetailGoodsView extends FrameLayout implements View.OnClickListener {

    private RelativeLayout rootLayout;
    private LogisticItemPicView itemPicView;
    private LogisticActionBar actionBar;
    private ImageView backArrow;
    private LinearLayout goodsNameLayout;
    private LogisticETAView etaView;
    private RelativeLayout bigLayout;
    private RelativeLayout extraInfoLayout;
    /**
     * Set to 223dp in the layout callback; it stays zero until then, which prepareLayoutMetrics
     * uses as its "not yet measured" mark.
     */
    private int collapsedHeight;
    /**
     * The root layout's height as measured at the first global layout.
     */
    private int expandedHeight;
    /**
     * Screen x and y the picture moves to when the card is BIG; filled by the layout callback.
     */
    private int[] bigPicTarget = new int[2];
    private int[] bigDescTarget = new int[2];
    /**
     * Screen positions of the picture and ETA view at first layout; translations are computed from
     * them.
     */
    private int[] picOrigin = new int[2];
    private int[] descOrigin = new int[2];
    /**
     * Starts as SMALL and is switched by expandCard and foldCard before their animations start.
     */
    public CARD_STATUS cardStatus = CARD_STATUS.SMALL;
    private LogisticsPackageDO packageData;

    private PhoneService extraCardProvider;
    public LogisticDetailGoodsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailGoodsView(@NonNull Context context) {
        this(context, null);
    }

    public LogisticDetailGoodsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        // May be null; every later use checks for that first.
        extraCardProvider = (PhoneService) ServiceLocator.getInstance().get(PhoneService.class.getName(), true);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_goods_view_layout, this);
        rootLayout = (RelativeLayout) findViewById(R.id.root_goods);
        etaView = (LogisticETAView) findViewById(R.id.desc_container_layout);
        bigLayout = (RelativeLayout) findViewById(R.id.good_big_layout);
        goodsNameLayout = (LinearLayout) findViewById(R.id.goods_name_layout);
        extraInfoLayout = (RelativeLayout) findViewById(R.id.extra_info_layout);
        itemPicView = (LogisticItemPicView) findViewById(R.id.goods_pic_layout);
        actionBar = (LogisticActionBar) findViewById(R.id.custom_action_bar);
        // The back arrow id belongs to the embedded action bar's layout, and findViewById reaches
        // it through the child views.
        backArrow = (ImageView) findViewById(R.id.title_back_arrow);

        // Sets up the SMALL look: divider shown, title hidden, transit status hidden.
        actionBar.setDividerVisible(true);
        actionBar.hideTitle();
        actionBar.setBgColor(android.R.color.transparent);
        etaView.setTransStatusVisibility(View.GONE);

        extraInfoLayout.setOnClickListener(this);
        itemPicView.setOnClickListener(this);
        rootLayout.setOnClickListener(this);

        // One exposure event is recorded each time a card is constructed.
        ActionTracker.trackExpose("Page_CNMailDetail","detail_goodscard_display");
    }

    // 布局完成后记录卡片展开动画所需的高度与位置
    public void prepareLayoutMetrics() {
        // After the callback has run, collapsedHeight is 223dp rather than zero, so later calls
        // register nothing.
        if (0 == collapsedHeight) {
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself, so the measurements are taken at one layout
                    // only.
                    rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    LogisticDetailGoodsView.this.expandedHeight = rootLayout.getHeight();
                    LogisticDetailGoodsView.this.collapsedHeight = DensityUtil.dip2px(getContext(), 223);
                    itemPicView.getLocationOnScreen(picOrigin);
                    etaView.getLocationOnScreen(descOrigin);
                      // Centers an 80dp picture horizontally: (1080 − 240) / 2 = 420px for a
                      // 1080px screen at density 3.
                      bigPicTarget[0] = (DisplayUtils.getDisplayMetrics(LogisticDetailGoodsView.this.getContext()).widthPixels - DensityUtil.dip2px(LogisticDetailGoodsView.this.getContext(), 80)) / 2;
                    // The BIG picture sits 13dp below its SMALL position.
                    bigPicTarget[1] = picOrigin[1] + DensityUtil.dip2px(getContext(), 13);
                    int[] arrowLoc = new int[2];
                    backArrow.getLocationOnScreen(arrowLoc);
                    // The ETA view lines up 15dp to the right of the back arrow.
                    bigDescTarget[0] = arrowLoc[0] + DensityUtil.dip2px(getContext(), 15);
                    // The ETA view is placed so its bottom lies 37dp above arrow top plus
                    // collapsedHeight; with arrow y 60, density 3 and an ETA height of 90: 60 +
                    // 669 − 111 − 90 = 528.
                    bigDescTarget[1] = arrowLoc[1] + collapsedHeight - DensityUtil.dip2px(getContext(), 37) - etaView.getHeight();
                }
            });
        }
    }

    public void foldCard() {
        // A second fold while already SMALL does nothing, which also stops duplicate tracking.
        if (cardStatus == CARD_STATUS.SMALL) return;
        cardStatus = CARD_STATUS.SMALL;

        actionBar.setDividerVisible(true);
        etaView.setTransStatusVisibility(View.GONE);
        // expandCard hides both more-item buttons without condition, and fold restores each one
        // only when the more item reports the matching service.
        if (actionBar.isMoreItemExpanded()) {
            actionBar.setMoreItemSecondaryVisible(true);
        }
        if (actionBar.isMoreItemCollapsed()) {
            actionBar.setMoreItemPrimaryVisible(true);
        }
        itemPicView.setBackgroundDrawable(getResources().getDrawable(R.drawable.logistic_detail_item_small_bg));
        // Animates the root from collapsedHeight up to expandedHeight; bigLayout is hidden only at
        // the end, so onClick treats the card as BIG until the animation finishes.
        animateHeight(rootLayout, collapsedHeight, expandedHeight, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                bigLayout.setVisibility(View.GONE);
            }
        });

        // Translating to 0,0 puts the picture back at its layout position.
        translateView(itemPicView, 0, 0);
        // The picture and text colors are updated only when the shrink ends, using cardStatus as
        // it is at that moment.
        animateSizeDp(itemPicView, 32, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                itemPicView.setImageAndMask(cardStatus);
                etaView.setTextColor(getResources().getColor(R.color.logistic_detail_goods_desc_textcolor));
            }
        });
        translateView(etaView, 0, 0);
        itemPicView.setGoodsCountVisible(false);

        ActionTracker.ctrlClick("Page_CNMailDetail","detail_goodscard_fold");
        
    }

    public void expandCard() {
        if (cardStatus == CARD_STATUS.BIG) return;
        cardStatus = CARD_STATUS.BIG;
        actionBar.setDividerVisible(false);
        // bigLayout becomes visible right away, so onClick sees the BIG state while the animation
        // runs.
        bigLayout.setVisibility(View.VISIBLE);
        etaView.setTransStatusVisibility(View.VISIBLE);
        actionBar.setMoreItemSecondaryVisible(false);
        actionBar.setMoreItemPrimaryVisible(false);

        // Animates the root from the measured expandedHeight down to the 223dp collapsedHeight.
        animateHeight(rootLayout, expandedHeight, collapsedHeight, null);
        // Translation is relative to the layout position, so the offset is target minus origin.
        translateView(itemPicView, bigPicTarget[0] - picOrigin[0], bigPicTarget[1] - picOrigin[1]);
        animateSizeDp(itemPicView, 80, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                itemPicView.setImageAndMask(cardStatus);
            }
        });
        translateView(etaView, bigDescTarget[0] - descOrigin[0], bigDescTarget[1] - descOrigin[1]);

        itemPicView.setGoodsCountVisible(true);
        itemPicView.refreshGoodsCount();
        // Text turns white at once on expand, while foldCard restores the description color only
        // when its shrink ends.
        etaView.setTextColor(getContext().getResources().getColor(android.R.color.white));

        ActionTracker.ctrlClick("Page_CNMailDetail","detail_goodscard_click");
    }

    public void swapData(LogisticsPackageDO bagDatas) {
        // A null package is ignored and the previous data stays shown.
        if (null == bagDatas) return;
        packageData = bagDatas;
        actionBar.setData(packageData);
        itemPicView.setData(packageData, true);
        etaView.setData(packageData);
        etaView.setTextColor(getResources().getColor(R.color.logistic_detail_goods_desc_textcolor));

        // Without a provider or a card view, the goods name layout keeps its current children.
        if ( null == extraCardProvider || null == extraCardProvider.getCardView()) {
            return;
        }
        // Clearing first leaves only the provider's current card view in the layout after repeated
        // calls.
        goodsNameLayout.removeAllViews();
        goodsNameLayout.addView(extraCardProvider.getCardView());
        extraCardProvider.bindData(bagDatas);
    }

    public void forwardTouchEvent(MotionEvent motionEvent) {
        // Touches are dropped when there is no provider.
        if (null != extraCardProvider) {
            extraCardProvider.dispatchTouchEvent(motionEvent);
        }
    }

    @Override
    public void onClick(View view) {
        // A tap on the root can only expand; folding happens only through the extra info area.
        if (view.getId() == R.id.root_goods) {
            if (View.GONE == bigLayout.getVisibility()) {
                expandCard();
            }
        } else if (view.getId() == R.id.goods_pic_layout) {
            // When BIG, a picture tap goes to the provider; when SMALL, it expands the card.
            if (LogisticDetailGoodsView.this.bigLayout.getVisibility() == View.VISIBLE) {
                if ( null != extraCardProvider) {
                    extraCardProvider.onPicClick(packageData);
                }
            } else {
                expandCard();
            }
        } else if (view.getId() == R.id.extra_info_layout) {
            if (LogisticDetailGoodsView.this.bigLayout.getVisibility() == View.VISIBLE) {
                foldCard();
            }
        }
    }

    /**
     * Animates translationX and translationY together to absolute values over 200 ms, starting
     * from the view's current translation.
     */
    private void translateView(View view, float destOfX, float destOfY) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator moveLeftRight = ObjectAnimator.ofFloat(view, "translationX", destOfX);
        ObjectAnimator moveUpDown = ObjectAnimator.ofFloat(view, "translationY", destOfY);
        animatorSet.playTogether(moveLeftRight, moveUpDown);
        animatorSet.setDuration(200);
        animatorSet.start();
    }

    /**
     * Rewrites the layout height on each frame, which makes the view lay out again at every step.
     */
    private void animateHeight(final View v, int from, int to, AnimatorListenerAdapter listener) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                lp.height = currentValue;
                v.setLayoutParams(lp);
            }
        });
        if (null != listener) {
            valueAnimator.addListener(listener);
        }
        valueAnimator.start();
    }

    /**
     * Starts from the current height minus 20px when shrinking to 32dp, or plus 20px otherwise,
     * then animates width and height together to the target; at density 3, a 150px picture growing
     * to 80dp runs from 170 to 240px and stays square.
     */
    private void animateSizeDp(final View v, int destSizeDp, AnimatorListenerAdapter listener) {
        int width = v.getHeight();
        if (destSizeDp == 32) {
            width -= 20;
        } else {
            width += 20;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(width, DensityUtil.dip2px(getContext(), destSizeDp));
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                lp.height = currentValue;
                lp.width = currentValue;
                v.setLayoutParams(lp);
            }
        });
        if (null != listener) {
            valueAnimator.addListener(listener);
        }
        valueAnimator.start();
    }

    /**
     * Returns the same value as the public cardStatus field.
     */
    public CARD_STATUS getCurrentCardStatus() {
        return cardStatus;
    }

    public enum CARD_STATUS {
        BIG,
        SMALL
    }
}
