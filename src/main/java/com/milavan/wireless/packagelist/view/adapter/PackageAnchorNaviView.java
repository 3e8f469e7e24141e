/*
 * Header view with two anchor tabs plus a nested PackageAnchorView of second-level tabs. initViews
 * must run first, since every other method uses the views it looks up.
 * setItemInfo(BasePackageModel) resets selectedIndex to the configured default, fills the two tabs
 * from the main anchor items and binds the nested view to the same DTO. Tapping the root toggles
 * selectedIndex between 0 and 1. animateTabSwitch then swaps the visible anchor layouts and moves
 * the tab strip's margins. When a button mark is given, it slides the animated layout by 47dp and,
 * once the slide ends, reports the click to the presenter.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.homepage.view.widget.HomeAnchorConfig;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageAnchorDTO;
import com.milavan.wireless.newpackagelist.entity.PackageAnchorItem;
import com.milavan.wireless.utils.DensityUtil;

import java.util.List;

import unnamed.PageTracker;

public class PackageAnchorNaviView extends BasePackageView {

    private int selectedIndex = 0;
    /**
     * Not assigned anywhere in this class, so getTabFilterStatusOpenIndex returns -1.
     */
    private int tabFilterOpenIndex = -1;

    private LinearLayout rootView;

    private RelativeLayout leftAnchorLayout;
    private RelativeLayout rightAnchorLayout;

    private PackageAnchorView anchorView;

    private ImageView leftAnchorIcon;
    private ImageView rightAnchorIcon;
    private TextView leftTabText;
    private TextView rightTabText;

    private LinearLayout tabLayout;

    private FrameLayout animateLayout;

    private OnParentAnchorClickListener parentClickListener;
    private View.OnClickListener subTabClickListener;

    /**
     * Null until the first list bind; getTabCount reports 0 in that state.
     */
    private List<PackageAnchorItem> anchorItems = null;

    public PackageAnchorNaviView(Context context) {
        this(context, null);
    }

    public PackageAnchorNaviView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageAnchorNaviView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.package_anchor_navi_item, this, true);

        rootView = (LinearLayout)findViewById(R.id.layout_rootview);
        animateLayout = (FrameLayout)findViewById(R.id.animate_layout);
        leftAnchorLayout = (RelativeLayout)findViewById(R.id.layout_left_anchor);
        rightAnchorLayout = (RelativeLayout)findViewById(R.id.layout_right_anchor);
        anchorView = (PackageAnchorView)findViewById(R.id.package_anchor_view);
        leftAnchorIcon = (ImageView)findViewById(R.id.iv_left_anchor);
        leftTabText = (TextView)findViewById(R.id.tv_left_anchor);
        rightAnchorIcon = (ImageView)findViewById(R.id.iv_right_anchor);
        rightTabText = (TextView)findViewById(R.id.tv_right_anchor);

        tabLayout = (LinearLayout)findViewById(R.id.layout_tab);

        setTabLayoutMargins(true);
    }

    /**
     * True gives the strip a 70dp right and 8dp left margin, false gives 70dp left and 12dp right,
     * leaving 70dp on the side where the visible anchor sits.
     */
    private void setTabLayoutMargins(boolean isRight) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)tabLayout.getLayoutParams();
        if (isRight) {
            layoutParams.rightMargin = DensityUtil.dip2px(mContext, 70);
            layoutParams.leftMargin = DensityUtil.dip2px(mContext, 8);
        }else {
            layoutParams.leftMargin = DensityUtil.dip2px(mContext, 70);
            layoutParams.rightMargin = DensityUtil.dip2px(mContext, 12);
        }
    }

    @Override
    public void setItemInfo(BasePackageModel item) {
        if (!(item instanceof PackageAnchorDTO)) {
            return;
        }
        PackageAnchorDTO modZoneItem = (PackageAnchorDTO) item;
        //设置本地默认选中
        selectedIndex = HomeAnchorConfig.getDefaultSelectedIndex();

        setItemInfo(modZoneItem.mainAnchors);

        // The nested view gets its height, presenter and sub-tab listener before its data, so the
        // bind can use them; the listener may still be null here.
        anchorView.setTabHeightDp(PackageAnchorView.getHeightDP());
        anchorView.setPresenter(presenter);
        anchorView.setOnTabClickListener(subTabClickListener);

        anchorView.setItemInfo(modZoneItem);

        PageTracker.trackEvent("Page_CNHome", "home_anchor_display");

    }

    @Override
    public void setMark(String title) {
        anchorView.setMark(title);
    }

    public int getTabCount() {
        return anchorItems != null ? anchorItems.size() : 0;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @SuppressLint("DefaultLocale")
    public void setItemInfo(List<PackageAnchorItem> items) {
        this.anchorItems = items;
        // An empty or null list updates only anchorItems: the labels, click listener and layout
        // from a previous bind stay as they were.
        if (anchorItems != null && anchorItems.size() > 0) {
            for (int i = 0; i < anchorItems.size(); i++) {
                PackageAnchorItem item = anchorItems.get(i);
                // Counts are capped for display, so an item with title "Pkg" and count 150 shows
                // "Pkg 99".
                int count = Math.min(item.count, 99);
                if (i == 0) {
                    loadImage(leftAnchorIcon, item.iconUrl, R.drawable.package_feedback_img_default);
                    leftTabText.setText(item.title + " " + count);
                }else {
                    loadImage(rightAnchorIcon, item.iconUrl, R.drawable.package_feedback_img_default);
                    rightTabText.setText(item.title + " " + count);
                }

                if (i == 0) {
                    leftTabText.setTag(item);
                }else {
                    rightTabText.setTag(item);
                }
            }

            OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (anchorItems == null || anchorItems.isEmpty()) {
                        return;
                    }
                    // Stops when selectedIndex is past the list size; the target index gets its
                    // own bounds check below.
                    if (anchorItems.size() < selectedIndex) {
                        return;
                    }

                    TextView textView;
                    int index;

                    // The target is always the other tab: selection 0 moves to 1, and any other
                    // selection moves to 0.
                    if (selectedIndex == 0) {
                        textView = rightTabText;
                        index = 1;
                    }else {
                        textView = leftTabText;
                        index = 0;
                    }

                    // The parent listener hears of the target tab before the bounds check. With a
                    // single item it still fires, even though the switch to index 1 is then
                    // abandoned.
                    if (parentClickListener != null) {
                        parentClickListener.onClick(textView);
                    }

                    if (index >= anchorItems.size()) {
                        return;
                    }

                    String mark = anchorItems.get(index).buttonMark;
                    applyTabSelection(index, mark);
                }
            };

            rootView.setOnClickListener(onClickListener);

            // The initial layout passes an empty mark, so margins and visibility are set without
            // the slide animation or the presenter callback.
            if (getTabCount() > selectedIndex) {
                animateTabSwitch(selectedIndex, "");
            }
        }
    }

    private void applyTabSelection(int index, String mark) {

        animateTabSwitch(index, mark);

        // Recording the new index after switching means the next root tap toggles back the other
        // way.
        selectedIndex = index;
    }

    /**
     * The id argument is ignored, and nothing is redrawn. The stored index affects only the next
     * root tap or list bind; a model bind overwrites it with the default.
     */
    public void setSelectedIndex(String id, int index) {
        this.selectedIndex = index;
    }

    private void animateTabSwitch(int targetIndex, String mark) {

        if (targetIndex < 0) {
            return;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)animateLayout.getLayoutParams();
        // Selecting tab 0 shows the right anchor layout and hides the left; any other index does
        // the reverse, so the visible anchor is always the one a tap switches to.
        if (targetIndex == 0) {
            // Margins of the animated layout change only when a mark is present: zero for tab 0,
            // or -47dp left and +47dp right for the other tab.
            if (!TextUtils.isEmpty(mark)) {
                layoutParams.rightMargin = 0;
                layoutParams.leftMargin = 0;
            }
            setTabLayoutMargins(true);
            rightAnchorLayout.setVisibility(View.VISIBLE);
            leftAnchorLayout.setVisibility(View.GONE);
        }else {
            if (!TextUtils.isEmpty(mark)) {
                layoutParams.leftMargin = -DensityUtil.dip2px(mContext, 47);
                layoutParams.rightMargin = DensityUtil.dip2px(mContext, 47);
            }
            setTabLayoutMargins(false);
            rightAnchorLayout.setVisibility(View.GONE);
            leftAnchorLayout.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mark)) {
            // Posting defers the animation to the view's message queue, so it starts after this
            // call returns.
            animateLayout.post(new Runnable() {
                @Override
                public void run() {
                    animateLayout.clearAnimation();
                    ObjectAnimator objectAnimator;
                    if (targetIndex == 0) {
                        // Tab 0 slides the layout from +47dp back to 0; the other tab slides it
                        // from 0 to +47dp, over 300 ms.
                        objectAnimator = ObjectAnimator.ofFloat(animateLayout,"translationX",DensityUtil.dip2px(mContext, 47),0);
                    }else {
                        objectAnimator = ObjectAnimator.ofFloat(animateLayout,"translationX",0,DensityUtil.dip2px(mContext, 47));
                    }

                    objectAnimator.setDuration(300);
                    objectAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            MilavanLog.e("anchor-animate", "onAnimationStart");
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            MilavanLog.e("anchor-animate", "onAnimationEnd");
                            // The presenter is told of the click only when the slide ends, using
                            // the index from HomeAnchorConfig rather than targetIndex, with the
                            // mark captured for this switch.
                            presenter.packageButtonClick(HomeAnchorConfig.getPackageButtonIndex(), mark);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    objectAnimator.start();
                }
            });
        }
    }

    public int getTabFilterStatusOpenIndex() {
        return tabFilterOpenIndex;
    }

    public void setOnTabClickListener(OnParentAnchorClickListener listener) {
        parentClickListener = listener;
    }

    public PackageAnchorView getSecondAnchorView() {
        return anchorView;
    }

    /**
     * A non-null listener goes to the nested view at once; the stored value is also passed on the
     * next model bind, where null is passed as well.
     */
    public void setOnSubTabClickListener(OnClickListener listener) {
        subTabClickListener = listener;
        if (subTabClickListener != null) {
            anchorView.setOnTabClickListener(listener);
        }
    }

    public interface OnParentAnchorClickListener {
        void onClick(View v);
    }

    /**
     * The first child loses its left margin, and a white colour plus the given JSON string go to
     * setCardBackground.
     */
    public void setShadowBackground(String jsonString) {
        View childView = getChildAt(0);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)childView.getLayoutParams();
        layoutParams.leftMargin = DensityUtil.dip2px(mContext, 0);

        int bgColor = Color.parseColor("#FFFFFF");

        setCardBackground(bgColor , "", 0 , jsonString);
    }

    /**
     * 重置默认样式
     */
    public void resetRootStyle() {
        View lv = this.getChildAt(0);
        // Returns early when the view has no child yet or initViews has not run, because rootView
        // is then null.
        if (lv == null || rootView == null) {
            return;
        }
        lv.setBackground(null);
        ViewGroup.MarginLayoutParams layoutParams =  (ViewGroup.MarginLayoutParams) lv.getLayoutParams();
        // Restores 12dp side margins with no top or bottom margin on the first child and a white
        // root. setLayoutParams is called so the change is laid out.
        layoutParams.leftMargin = DensityUtil.dip2px(mContext, 12);
        layoutParams.rightMargin = DensityUtil.dip2px(mContext, 12);
        layoutParams.bottomMargin = 0;
        layoutParams.topMargin = 0;
        lv.setLayoutParams(layoutParams);
        rootView.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    public void setMargin() {
        if (rootView != null) {
            rootView.setPadding(DensityUtil.dip2px(mContext, 12),0,DensityUtil.dip2px(mContext, 12),0);
        }
    }


    /**
     * Simulates a tap on the left label for index 0 and on the right label for any other index, so
     * the result depends on the click handling attached to those labels.
     */
    public void  setTabSelected(int index) {
        if (index == 0) {
            leftTabText.performClick();
        } else {
            rightTabText.performClick();
        }
    }

    public void selectSecondAnchor(int index) {
        anchorView.selectSubTab(index);
    }

}
