/*
 * Extends ViewPager so that, when enabled, a tap on a partly visible neighbouring page selects it.
 * dispatchTouchEvent records the down point; on an up within 10 px on both axes, it asks
 * obtainViewByMotionEvent which child lies under the finger. That hit-test needs the zoom
 * transformer from setZoomTransformer and the "position" entry in each child's tag map. If the
 * tapped page is not the current one, the listener is told first and the pager then moves to it,
 * and the event still reaches ViewPager's own handling.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class GalleryViewPager extends ViewPager{

    public static transient volatile /* synthetic */ IpChange $ipChange;

    /**
     * Tap tolerance in pixels on each axis; a larger move between down and up counts as a swipe.
     */
    private static final float MINSCROLL = 10;

    /**
     * Set only by setZoomTransformer; without it obtainViewByMotionEvent returns null and no tap
     * is resolved.
     */
    private GalleryBannerView.BaseZoomPageTransformer mTransformer;
    private boolean mCanClickUnCurrentItem;
    private GalleryBannerView.OnClickGalleryItemListener mListener;

    private float touchDownX;
    private float touchDownY;

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomTransformer(boolean reverseDrawingOrder, GalleryBannerView.BaseZoomPageTransformer transformer){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fbadb51a", new Object[]{this, new Boolean(reverseDrawingOrder), transformer});
            return;
        }
        if(transformer == null){
            return;
        }
        this.mTransformer = transformer;
        super.setPageTransformer(reverseDrawingOrder,transformer);
    }

    public void setCanClickUnCurrentItemAtZoomTransformer(boolean canClickUnCurrentItem){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b5f6a3b3", new Object[]{this, new Boolean(canClickUnCurrentItem)});
            return;
        }
        this.mCanClickUnCurrentItem = canClickUnCurrentItem;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("7bb68bd5", new Object[]{this, ev})).booleanValue();
        }
        if(!mCanClickUnCurrentItem){
            // While the flag is false, which is its default, only standard ViewPager handling
            // runs.
            return super.dispatchTouchEvent(ev);
        }

        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float move = ev.getX();
                float moveY = ev.getY();
                // E.g. a down at (200, 50) and an up at (205, 58) stay within 10 on both axes and
                // count as a tap; an up at (215, 50) passes on as a swipe.
                if(Math.abs(move-touchDownX) > MINSCROLL||Math.abs(moveY-touchDownY) > MINSCROLL){
                    return super.dispatchTouchEvent(ev);
                }

                View view = obtainViewByMotionEvent(ev);
                //判断当前坐标在哪个view内
                if(view!= null){
                    HashMap<String,Object> tagMap;
                    int position;
                    tagMap = (HashMap<String, Object>) view.getTag();
                    position = (int) tagMap.get("position");
                    if(getCurrentItem() != position){
                        if(mListener != null){
                            mListener.clickItem(position);
                        }
                        // The listener runs before setCurrentItem, so getCurrentItem inside
                        // clickItem still returns the old page.
                        setCurrentItem(position);
                    }
                }
                break;
        }
        // The up event still reaches ViewPager after a tap has selected a page, so its own up
        // handling runs too.
        return super.dispatchTouchEvent(ev);
    }

    private View obtainViewByMotionEvent(MotionEvent ev){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("78e5b601", new Object[]{this, ev});
        }
        if(mTransformer == null){
            return null;
        }
        // GalleryBannerView sets an offscreen limit of 3, so the children can include several
        // pages on each side of the current one.
        int size = getChildCount();
        int curItem = getCurrentItem();
        int[] location = new int[2];
        int pos;
        for (int i = 0;i < size;i++){
            View view = getChildAt(i);
            HashMap<String,Object> tagMap;
            tagMap = (HashMap<String, Object>) view.getTag();
            pos = (int) tagMap.get("position");
            // Both sides of the test use screen coordinates: the view's on-screen origin here and
            // getRawX/getRawY below.
            view.getLocationOnScreen(location);
            double left = location[0];
            double top = location[1];
            double right = location[0] + view.getWidth();
            double bottom = location[1] + view.getHeight();
            // Each side page's box is shifted by half the width lost at the minimum scale; e.g.
            // width 1000 with min scale 0.5 shifts it 250 px, left for pages before the current
            // one and right for those after. The current page is skipped because a tap on it
            // selects nothing.
            if(pos < curItem){
                //表示在左边
                right = right - view.getWidth()*(1 - mTransformer.obtainMinScale())*0.5;
                left = left - view.getWidth()*(1 - mTransformer.obtainMinScale())*0.5;
            }else if(pos == curItem){
                //当前
                continue;
            }else {
                //表示再右边
                right = right + view.getWidth()*(1 - mTransformer.obtainMinScale())*0.5;
                left = left + view.getWidth()*(1 - mTransformer.obtainMinScale())*0.5;
            }


            // The bounds are exclusive, and the first child in child order whose box contains the
            // point wins.
            if(ev.getRawX() > left&&ev.getRawX() < right&&ev.getRawY() > top&&ev.getRawY() < bottom){
                return view;
            }
        }
        return null;
    }

    public void setOnClickItemListenerAtZoomTransformer(GalleryBannerView.OnClickGalleryItemListener listener){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("afc40f1d", new Object[]{this, listener});
            return;
        }
        this.mListener = listener;
    }

}
