/*
 * Lazily creates and caches one small round badge per tab index of a SlidingTabLayout, so callers
 * can mark or unmark a tab by position. showBadge and hideBadge both go through getBadgeView,
 * which builds and styles a badge on first use and keeps it in a sparse array keyed by index.
 * Later calls for that index reuse the same view. Each method first checks the static $ipChange
 * field and, when it is set, forwards the call and its arguments to it and skips its own body.
 */
package com.milavan.wireless.im.ui.widget.tab;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;

public class SlidingTabProxy {
    public static  transient volatile IpChange $ipChange;
    /**
     * Size in dp used for both width and height, so the badge is square before the background
     * drawable is applied.
     */
    private static final int BADGE_WIDTH=8;
    private SlidingTabLayout mSlidingTabLayout;
    private Context mContext;
    /**
     * Maps tab index to its badge; entries are only added, never removed individually.
     */
    private SparseArray<BadgeView> mBadgeViews=new SparseArray<>();

    public SlidingTabProxy(Context context,SlidingTabLayout slidingTabLayout){
        this.mContext=context;
        this.mSlidingTabLayout=slidingTabLayout;
    }

    public void showBadge(int position){
        IpChange ipChange=$ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9c9b9076",new Object[]{this,new Integer(position)});
            return;
        }
        BadgeView badgeView=getBadgeView(position);
        // Only shows when not already visible, so repeated calls for the same tab do nothing.
        if (!badgeView.isShown()){
            badgeView.show(true);
        }
    }
    public void hideBadge(int position){
        IpChange ipChange=$ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9e0407b",new Object[]{this,new Integer(position)});
            return;
        }
        BadgeView badgeView=getBadgeView(position);
        if (badgeView.isShown()){
            badgeView.hide(true);
        }
    }

    private BadgeView getBadgeView(int tabIndex){
        IpChange ipChange=$ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return (BadgeView)ipChange.ipc$dispatch("4bb93ea0",new Object[]{this,new Integer(tabIndex)});
        }
        BadgeView badgeView=mBadgeViews.get(tabIndex);
        if (badgeView==null){
            // The badge is attached to the layout's tab strip at tabIndex, so the index must be a
            // valid tab position in that strip.
            badgeView=new BadgeView(mContext,mSlidingTabLayout.mTabStrip,tabIndex);
            badgeView.setBadgePosition(Gravity.RIGHT);
            badgeView.setBadgeBackgroundColor(mContext.getResources().getColor(R.color.colorRed));
            badgeView.setBackgroundResource(R.drawable.tab_badge);
            // For example, on a screen with density 2.75, 8 dp becomes 8 * 2.75 + 0.5 = 22.5,
            // truncated to 22 px.
            int badgeWidth=dip2px(mContext,BADGE_WIDTH);
            badgeView.setWidth(badgeWidth);
            badgeView.setHeight(badgeWidth);
            // The second margin is the negated 18 dp value; at density 1.5 that is -(27.5
            // truncated) = -27 px.
            badgeView.setBadgeMargin(dip2px(mContext,10),-dip2px(mContext,18));
            mBadgeViews.put(tabIndex,badgeView);
        }
        return badgeView;
    }

    public void onDestory(){
        IpChange ipChange=$ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cbef83c",new Object[]{this});
            return;
        }
        if (mBadgeViews!=null) {
            mBadgeViews.clear();
            mBadgeViews=null;
        }
    }

    public static int dip2px(Context context, float dpValue) {
        IpChange ipChange=$ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("8536afc1",new Object[]{context,new Float(dpValue)})).intValue();
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values; for
        // example, 10 dp at density 1.5 gives 15.5, which becomes 15.
        return (int) (dpValue * scale + 0.5f);
    }
}
