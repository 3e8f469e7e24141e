/*
 * Shows a pinned header of ad cells that slides down from above the screen and back up.
 * setGuideAdsRefreshData rebuilds the header from the pinning elements of the data, one wrapper
 * per cell, while slideInView and slideOutView animate translationY over 300 ms. The shown flag
 * lets each slide method act only from the opposite state. Both slide methods assign mRootView,
 * and the data setter needs it set before it changes visibility.
 */
package com.milavan.wireless.homepage.view.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.view.guide_ads.data.GuideAdsRefreshData;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.data.dynamic.dx.DynamicCellBinder;
import com.milavan.wireless.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.CubeXDxManager;

public class GuideAdsAnchorView extends FrameLayout {

    private static final String TAG = "GuideAdsAnchorView";

    private Context mContext;
    private LinearLayout headerLayout;

    private GuideAdsRefreshData refreshData;

    private View mRootView;
    /**
     * Used twice: as the top margin of the first header cell, and as extra distance when hiding so
     * the view clears the status bar.
     */
    private final int statusBarHeight = ServiceLocator.INSTANCE.getDevice2().statusBarHeight();
    private final int animationDuration = 300;
    /**
     * Flipped before the animation starts, so a repeat call while the animation runs returns
     * early.
     */
    private boolean shown = false;

    private boolean firstVisibleStart = false;

    public GuideAdsAnchorView(@NonNull Context context) {
        this(context, null);
    }

    public GuideAdsAnchorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideAdsAnchorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_guide_ads_anchor_view, this);

        headerLayout = (LinearLayout) this.findViewById(R.id.view_guide_ads_header);

        //防止头部点击穿透
        headerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //do nothing
            }
        });
    }

    public void setGuideAdsRefreshData(GuideAdsRefreshData data,boolean isDxCacheData){
        // When advertise/guide_ads_header_pinning_by_update is true (default false), this call
        // does nothing and keeps the old data and header.
        if (ServiceLocator.INSTANCE.getConfig3().isTrue("advertise", "guide_ads_header_pinning_by_update", false)) {
            return;
        }
        if(headerLayout == null){
            return;
        }

        // Stored before the element checks, so slideInView can still run with data that has no
        // pinning elements, and the old header stays in place.
        refreshData = data;

        if(data == null || data.getViewModel() == null || data.getViewModel().getPinning() == null || data.getViewModel().getPinning().getElements() == null || data.getViewModel().getPinning().getElements().isEmpty()){
            return;
        }
        List<DynamicCellInfo> elements = data.getViewModel().getPinning().getElements();
        // mRootView is null until a slide method runs. After that, cached data or a false
        // firstVisibleStart hides the view, otherwise it is shown, and the shown flag is left as
        // it was.
        if (mRootView != null) {
            if (isDxCacheData || !firstVisibleStart) {
                this.mRootView.setVisibility(View.GONE);
            } else {
                this.mRootView.setVisibility(View.VISIBLE);
            }
        }
        headerLayout.removeAllViews();
        for (int i = 0; i < elements.size(); i++) {
            DynamicCellInfo cellInfo = elements.get(i);
            FrameLayout frameLayout = new FrameLayout(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the first wrapper gets a top margin, equal to the status bar height: three
            // elements with a 75 px bar get margins 75, 0, 0.
            params.setMargins(0, i == 0 ? statusBarHeight : 0, 0, 0);
            frameLayout.setLayoutParams(params);

            List<DynamicCellInfo> cellInfoList = new ArrayList<>(1);
            cellInfoList.add(cellInfo);
            DynamicCellBinder.bindCells(cellInfoList, frameLayout, DensityUtil.getScreenMetrics().widthPixels, -2, CubeXDxManager.Companion.getDxManager());
            headerLayout.addView(frameLayout);
        }


    }

    public void slideInView(){
        this.mRootView = this;
        if(shown){
            return;
        }

        // With nothing stored yet it returns with shown still false, so a later call can still
        // slide in.
        if(refreshData == null){
            return;
        }
        MilavanLog.i(TAG, "GuideAdsAnchorView slideInView");

        shown = true;
        this.mRootView.setVisibility(View.VISIBLE);
        // Placed above the screen before being shown; the animator then runs from minus the height
        // to 0, e.g. -200 to 0 for a 200 px view.
        this.mRootView.setTranslationY(-(this.mRootView.getHeight() + statusBarHeight));
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.mRootView, "translationY", -this.mRootView.getHeight(), 0);
        animator.setDuration(animationDuration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        animator.start();
    }

    public void slideOutView(){
        this.mRootView = this;
        if(!shown){
            return;
        }

        MilavanLog.i(TAG, "GuideAdsAnchorView slideOutView");

        shown = false;
        // Moves up by the height plus the status bar, e.g. a height of 200 and a bar of 75 end at
        // -275. onAnimationEnd then sets GONE, so the hidden view takes no layout space.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.mRootView, "translationY", 0, -(this.mRootView.getHeight() + statusBarHeight));
        animator.setDuration(animationDuration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mRootView.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    public void setFirstVisibleStart(boolean firstVisibleStart) {
        this.firstVisibleStart = firstVisibleStart;
    }
}
