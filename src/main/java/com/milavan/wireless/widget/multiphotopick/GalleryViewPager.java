package com.milavan.wireless.widget.multiphotopick;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Pager of the photo gallery and preview screens. Its adapter records the image view of the page
 * being shown in mCurrentView; a tap that does not move the page is handed to the item click
 * listener with the current position.
 */
public class GalleryViewPager extends ViewPager {

    public ImageView mCurrentView;

    private OnItemClickListener mOnItemClickListener;

    private final int mTouchSlop;

    private float mDownX;

    private float mDownY;

    public GalleryViewPager(Context context) {
        this(context, null);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (mOnItemClickListener != null && Math.abs(ev.getX() - mDownX) < mTouchSlop
                        && Math.abs(ev.getY() - mDownY) < mTouchSlop) {
                    mOnItemClickListener.onItemClicked(mCurrentView, getCurrentItem());
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Told of a tap on the page being shown.
     */
    public interface OnItemClickListener {
        void onItemClicked(View view, int position);
    }
}
