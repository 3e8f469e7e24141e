/*
 * Shows a scroll-to-top button. A tap resets an embedded recommendation list to its first item,
 * then scrolls the outer list to its last item and back up by the title bar height plus 7 dp. Only
 * the context-only constructor inflates the layout; views built with the other constructors have
 * no image, so setClickListener returns early on them. The click work lives in
 * ScrollTopClickListener, which holds both lists until the tap.
 */
package com.milavan.wireless.ads.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.recommend.CNRecommendView;

public class RecommendScrollTopView extends RelativeLayout {

    public static transient volatile IpChange $ipChange;

    private ImageView scrollTopImage;
    private Context mContext;

    public RecommendScrollTopView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public RecommendScrollTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendScrollTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        LayoutInflater.from(mContext).inflate(R.layout.widget_recommend_scroll_top, this);
        scrollTopImage = findViewById(R.id.iv_recommend_scroll_top);
    }

    public void setClickListener(RecyclerView parentRecyclerView, CNRecommendView mRecommendView, int position) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d85355e0", new Object[]{this, parentRecyclerView, mRecommendView, new Integer(position)});
            return;
        }
        if (scrollTopImage == null) {
            return;
        }
        // Replaces any listener set by an earlier call.
        scrollTopImage.setOnClickListener(new ScrollTopClickListener(parentRecyclerView, mRecommendView));
    }

    public static class ScrollTopClickListener implements OnClickListener {

        public static transient volatile IpChange $ipChange;

        public RecyclerView mParentRecyclerView;
        public CNRecommendView mRecommendView;

        public ScrollTopClickListener(RecyclerView recyclerView, CNRecommendView recommendView) {
            mParentRecyclerView = recyclerView;
            mRecommendView = recommendView;
        }

        @Override
        public void onClick(View v) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                return;
            }
            // The inner list is reset first, whether or not the outer list can scroll.
            if (mRecommendView != null && mRecommendView.getCurrentRecyclerView() != null) {
                mRecommendView.getCurrentRecyclerView().scrollToPosition(0);
            }
            // Stops here when the outer list or its adapter is missing or empty.
            if (mParentRecyclerView == null || mParentRecyclerView.getAdapter() == null
                    || mParentRecyclerView.getAdapter().getItemCount() < 1) {
                return;
            }
            // Jumps to the last outer item; scrollToPosition only takes effect at the next layout,
            // so the offset below is posted to run afterwards.
            mParentRecyclerView.scrollToPosition(mParentRecyclerView.getAdapter().getItemCount() - 1);
            mParentRecyclerView.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    if (mRecommendView == null) {
                        return;
                    }
                    // Scrolls back toward the start by the title bar height plus 7 dp; for example
                    // a 150 px title bar and 7 dp = 21 px at a density of 3 give scrollBy(0,
                    // -171).
                    mParentRecyclerView.scrollBy(0,
                            -(mRecommendView.getTitleBarHeight()
                                    + ServiceLocator.instance.getDevice2().dp2px(7.0f)));
                }
            });
        }
    }

}
