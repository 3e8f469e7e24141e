/*
 * Builds a horizontally paged banner: this RelativeLayout inflates a layout holding a
 * GalleryViewPager, makes the pager narrower than the screen, and sets its page margin and
 * offscreen limit. Callers supply a GalleryBannerAdapter subclass that creates and binds the page
 * views. The adapter tags each view with a map holding its position and its data's toString;
 * getItemPosition uses that map to keep or rebuild pages after setData, and GalleryViewPager reads
 * it to resolve taps on side pages. Transformers such as ZoomOutPageTransformer scale pages by
 * their distance from the centre, and the zoom kind also reports the minimum scale used for that
 * tap hit-testing. Most methods first check a $ipChange field and, when it is set, forward their
 * arguments to it instead of running their own body.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalleryBannerView extends RelativeLayout {

    /**
     * When non-null, the methods that check it pass a method key and their arguments to it and
     * skip their own logic; a null value fails the instanceof test, so the local code runs.
     */
    public static transient volatile /* synthetic */ IpChange $ipChange;

    /**
     * Keys of the tag map that each page view carries; GalleryViewPager reads the literal
     * "position", which must stay equal to POSITION.
     */
    public static final String POSITION = "position";
    public static final String KEY_TO_STRING = "toString";
    private GalleryViewPager viewPager;
    private GalleryBannerAdapter adapter;
    private float touchDownX;
    private float touchDownY;
    /**
     * True by default, which leaves onInterceptTouchEvent with no custom handling; only false
     * enables the horizontal-move interception.
     */
    private boolean canScroll = true;

    public GalleryBannerView(Context context) {
        this(context, null);
    }

    public GalleryBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the pager exists before any setter runs; most setters use
     * viewPager without a null check.
     */
    public GalleryBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Has no behaviour of its own beyond forwarding to $ipChange when it is set; onPageSelected
     * and onPageScrollStateChanged below do the same.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f4c13b05", new Object[]{this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)});
        }
    }

    public void onPageSelected(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("184d6f33", new Object[]{this, new Integer(position)});
        }
    }

    public void onPageScrollStateChanged(int state) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6581cc1e", new Object[]{this, new Integer(state)});
        }
    }

    private void init(Context context, AttributeSet attrs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("16013b5d", new Object[]{this, context, attrs});
            return;
        }
        //初始化布局
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's children directly to this view; the
        // cast requires gallery_banner_viewpager to be a GalleryViewPager.
        viewPager = (GalleryViewPager) mInflater.inflate(R.layout.gallery_banner, this).findViewById(R.id.gallery_banner_viewpager);
        // Width is the screen width minus 24 dp converted by dp2px; e.g. a 1080 px screen with
        // dp2px returning 72 gives 1008 px. The height is set later, in onMeasure.
        setPageWidth(getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(context, 24));
        // Keeps up to 3 pages on each side of the current one instantiated, so the pager has
        // several side pages among its children for tap hit-testing.
        setOffscreenPageLimit(3);
        setPageMargin(DensityUtil.dp2px(context, 6));
        //需要将banner_layout中的触摸事件转发到pager上
        findViewById(R.id.gallery_banner_layout).setOnTouchListener(new OnTouchListener() {

            public transient volatile /* synthetic */ IpChange $ipChange;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return ((Boolean) ipChange.ipc$dispatch("d4aa3aa4", new Object[]{this, v, event})).booleanValue();
                }
                // The layout consumes the event exactly when the pager does; the event's
                // coordinates are those of the view that received it.
                return viewPager.dispatchTouchEvent(event);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e7b587fe", new Object[]{this, ev})).booleanValue();
        }
        // With scrolling disabled, a horizontal move of more than 10 px from the down point makes
        // this view intercept, so the pager gets ACTION_CANCEL and cannot page. Vertical movement
        // is ignored; e.g. a down at x=100 followed by a move to x=111 intercepts, while a move to
        // x=110 does not.
        if (!canScroll) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = ev.getX();
                    touchDownY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float move = ev.getX();
                    float moveY = ev.getY();
                    if (Math.abs(move - touchDownX) > 10) {
                        return true;
                    }
                    break;
            }
        }
        // In every other case RelativeLayout's default decision applies.
        return super.onInterceptTouchEvent(ev);
    }

    public void setCanScroll(boolean canScroll) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("98fe6b92", new Object[]{this, new Boolean(canScroll)});
            return;
        }
        this.canScroll = canScroll;
    }

    /**
     * Only stores the flag on the pager; taps on side pages are resolved only after
     * setZoomTransformer, because the pager's hit-test returns null without a zoom transformer.
     */
    public void setCanClickUnCurrentItemAtZoomTransformer(boolean canClickUnCurrentItem) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b5f6a3b3", new Object[]{this, new Boolean(canClickUnCurrentItem)});
            return;
        }
        viewPager.setCanClickUnCurrentItemAtZoomTransformer(canClickUnCurrentItem);
    }

    public void setOnClickItemListenerAtZoomTransformer(OnClickGalleryItemListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("afc40f1d", new Object[]{this, listener});
            return;
        }
        viewPager.setOnClickItemListenerAtZoomTransformer(listener);
    }

    /**
     * Receives the adapter position of a tapped page that is not the current one, before the pager
     * scrolls to it.
     */
    public interface OnClickGalleryItemListener {
        void clickItem(int position);
    }

    /**
     * Changes made through the returned pager bypass the range and null checks in this class's
     * setters.
     */
    public GalleryViewPager getPager() {
        IpChange ipChange = $ipChange;
        return (GalleryViewPager) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("4a20cb7f", new Object[]{this}) : viewPager);
    }

    /**
     * A null transformer is ignored and any previous one stays; the zoom version is also kept by
     * the pager for tap hit-testing.
     */
    public void setZoomTransformer(boolean reverseDrawingOrder, BaseZoomPageTransformer transformer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fbadb51a", new Object[]{this, new Boolean(reverseDrawingOrder), transformer});
        } else if (transformer == null) {
        } else {
            viewPager.setZoomTransformer(reverseDrawingOrder, transformer);
        }
    }

    /**
     * Installing a plain transformer this way does not clear the zoom transformer the pager keeps
     * for hit-testing.
     */
    public void setTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("af897280", new Object[]{this, new Boolean(reverseDrawingOrder), transformer});
        } else if (transformer == null) {
        } else {
            viewPager.setPageTransformer(reverseDrawingOrder, transformer);
        }
    }

    public void setOffscreenPageLimit(int limit) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("14b63529", new Object[]{this, new Integer(limit)});
        } else if (limit < 0) {
        } else {
            viewPager.setOffscreenPageLimit(limit);
        }
    }

    public void setPageMargin(int margin) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b7d279d", new Object[]{this, new Integer(margin)});
        } else {
            viewPager.setPageMargin(margin);
        }
    }

    /**
     * Non-positive widths are ignored. If the pager has no layout params, new ones are created
     * with MATCH_PARENT height.
     */
    public void setPageWidth(int width) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d352ca47", new Object[]{this, new Integer(width)});
        } else if (width <= 0) {
        } else {
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                params.width = width;
            }
            viewPager.setLayoutParams(params);
        }
    }

    /**
     * onMeasure calls this with the measured height; a zero height is skipped, so the previous
     * pager height stays.
     */
    public void setPageHeight(int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("231a5fc4", new Object[]{this, new Integer(height)});
        } else if (height <= 0) {
        } else {
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            } else {
                params.height = height;
            }
            viewPager.setLayoutParams(params);
        }
    }

    /**
     * Indices outside [0, getCount()) are ignored, as is any call before setAdapter; e.g. with 5
     * items, both 5 and -1 do nothing.
     */
    public void setCurrentPage(int currentPage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c18fd536", new Object[]{this, new Integer(currentPage)});
        } else if (currentPage >= 0 && adapter != null && currentPage < adapter.getCount()) {
            viewPager.setCurrentItem(currentPage);
        }
    }

    /**
     * A null adapter is ignored, so an adapter cannot be detached here; the stored reference is
     * what setCurrentPage checks its bounds against.
     */
    public void setAdapter(GalleryBannerAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3ab22c94", new Object[]{this, adapter});
        } else if (viewPager == null || adapter == null) {
        } else {
            this.adapter = adapter;
            viewPager.setAdapter(adapter);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26cb6a66", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        // The measured height is only valid after this call; the pager then takes this view's
        // height, whatever the layout file gave it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取measure之后的真实高度，并设置viewpager的高度
        setPageHeight(getMeasuredHeight());
    }

    /**
     * Subclasses create page views in obtainGalleryItemView and fill them in bindGalleryData,
     * while this class owns the data list and the tag map that identifies each page.
     */
    public static abstract class GalleryBannerAdapter<T> extends PagerAdapter {

        public static transient volatile /* synthetic */ IpChange $ipChange;

        /**
         * Holds its own copy of the caller's list, so later edits to that list take effect only
         * when setData is called again.
         */
        private List<T> mDatas = new ArrayList<>();

        /**
         * Null is ignored, and an empty list clears all pages; notifyDataSetChanged makes the
         * pager ask getItemPosition about each live page.
         */
        public void setData(List<T> data) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("28ddf4a4", new Object[]{this, data});
            } else if (data == null) {
            } else {
                mDatas.clear();
                mDatas.addAll(data);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            IpChange ipChange = $ipChange;
            return ((Integer) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("4fed2753", new Object[]{this}) : Integer.valueOf(mDatas.size()))).intValue();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            IpChange ipChange = $ipChange;
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return ((Boolean) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("9e758b33", new Object[]{this, view, object}) : view == object)).booleanValue();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ipChange.ipc$dispatch("1038d332", new Object[]{this, container, new Integer(position)});
            }
            // position indexes mDatas directly and must be below getCount().
            View view = obtainGalleryItemView(container, position);
            HashMap<String, Object> tagMap = new HashMap<>();
            tagMap.put(POSITION, position);
            tagMap.put(KEY_TO_STRING, mDatas.get(position).toString());
            // The tag is set before bindGalleryData runs, so a subclass that calls setTag there
            // replaces the map that getItemPosition and GalleryViewPager cast and read.
            view.setTag(tagMap);
            bindGalleryData(view, mDatas.get(position));
            // The view is attached here, and destroyItem later removes the same object.
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Integer) ipChange.ipc$dispatch("304bee8", new Object[]{this, object})).intValue();
            }
            // A page keeps its index only while that index still exists and the item there has the
            // same toString as when the view was built; otherwise POSITION_NONE makes the pager
            // rebuild it. E.g. when [A, B] becomes [B, A], the view tagged (0, "A") now finds "B"
            // at index 0 and is rebuilt.
            View view = (View) object;
            if (object == null || view.getTag() == null) {
                return PagerAdapter.POSITION_NONE;
            }
            HashMap<String, Object> tagMap = (HashMap<String, Object>) view.getTag();
            int position = (int) tagMap.get(POSITION);
            String s = (String) tagMap.get(KEY_TO_STRING);
            if (position >= mDatas.size() || s == null || !s.equals(mDatas.get(position).toString())) {
                return PagerAdapter.POSITION_NONE;
            } else {
                return position;
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("2a141ccc", new Object[]{this, container, new Integer(position), object});
                return;
            }
            View view = (View) object;
            container.removeView(view);
        }

        /**
         * Must return a view with no parent, since instantiateItem adds it to the container.
         */
        public abstract View obtainGalleryItemView(ViewGroup container, int position);

        public abstract void bindGalleryData(View view, T data);
    }


    /**
     * Its subclasses also report their scale bounds; GalleryViewPager reads obtainMinScale to move
     * the hit areas of side pages.
     */
    public static abstract class BaseZoomPageTransformer implements ViewPager.PageTransformer {

        public static transient volatile /* synthetic */ IpChange $ipChange;

        public abstract float obtainMaxScale();

        public abstract float obtainMinScale();

    }

    public static class ZoomOutPageTransformer extends BaseZoomPageTransformer {

        public static transient volatile /* synthetic */ IpChange $ipChange;

        /**
         * Pages are full size at the centre and shrink to MIN_SCALE at one page width away.
         */
        private static final float MAX_SCALE = 1.0f;
        private static final float MIN_SCALE = 0.5f;

        @Override
        public void transformPage(View view, float position) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("7b6a8f50", new Object[]{this, view, new Float(position)});
                return;
            }
            // position is the page's offset from the centre in page widths; values beyond ±1 are
            // clamped, so pages further out stay at the minimum scale.
            if (position < -1) {
                position = -1;
            } else if (position > 1) {
                position = 1;
            }
            float scale;
            // scale = 1 - |position|, which runs from 1 at the centre to 0 at ±1.
            if (position < 0) {
                scale = (1 + position);
            } else {
                scale = (1 - position);
            }
            // Maps that value onto 0.5..1.0: e.g. position -0.4 gives scale 0.6, 0.5 * 0.6 = 0.3,
            // and a final 0.8. The 0.5 factor equals MAX_SCALE - MIN_SCALE only for these
            // constants.
            float vertMargin = 0.5f * scale;
            view.setScaleX(vertMargin + MIN_SCALE);
            view.setScaleY(vertMargin + MIN_SCALE);
            if (Build.VERSION.SDK_INT < 19) {
                view.getParent().requestLayout();
            }
        }

        @Override
        public float obtainMaxScale() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("c3bcc902", new Object[]{this})).floatValue();
            }
            return MAX_SCALE;
        }

        @Override
        public float obtainMinScale() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("e003f3d4", new Object[]{this})).floatValue();
            }
            return MIN_SCALE;
        }

    }

}
