/*
 * Selection-reporting pager layout manager that adds a switch to lock horizontal scrolling and
 * reports a selection after programmatic scrolls as well as after user scrolls. All reports go
 * through notifyItemSelected, which reads the snap view from PickUpSnapPagerHelper and calls the
 * listener only when the snapped position differs from mCurSelectedPosition. The fromIdle flag is
 * true for reports from scroll-state changes and false for reports posted after scrollToPosition
 * or scrollToPositionWithOffset. mHandler holds a delayed fallback report while a scroll settles,
 * and every scroll-state change removes it.
 */
package com.milavan.wireless.pickup.view.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.pickup.view.widget.helper.PickUpSnapPagerHelper;

public class PickUpLayoutManagerV3 extends LinearLayoutManager {
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "PickUpLayoutManager";
    private final PickUpSnapPagerHelper pagerSnapHelper;
    private OnItemSelectedListener mOnItemSelectedListener;
    /**
     * Last reported position, starting at -1. It is only written together with a listener call, so
     * it stays unchanged while no listener is set.
     */
    private int mCurSelectedPosition;
    private RecyclerView recyclerView;
    /**
     * Created with no Looper argument, so it is bound to the Looper of the thread that builds this
     * manager. That thread must have one, which the UI thread does.
     */
    private Handler mHandler;
    /**
     * Consulted only by canScrollHorizontally. Turning it off blocks horizontal scrolling without
     * changing the orientation.
     */
    private boolean enableScroll = true;

    /**
     * The RecyclerView is kept because scrollToPosition and scrollToPositionWithOffset post their
     * selection report to it.
     */
    public PickUpLayoutManagerV3(Context context, RecyclerView recyclerView) {
        super(context, LinearLayoutManager.HORIZONTAL, false);
        this.mCurSelectedPosition = -1;
        this.pagerSnapHelper = new PickUpSnapPagerHelper();
        this.mHandler = new Handler();
        this.recyclerView = recyclerView;
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new InnerScrollListener());
    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, int position, boolean fromIdle);
    }

    public void setEnableScroll(boolean enableScroll) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f594a6bb", new Object[]{this, new Boolean(enableScroll)});
            return;
        }
        this.enableScroll = enableScroll;
    }

    /**
     * Horizontal scrolling is allowed only when the linear manager allows it and enableScroll is
     * true.
     */
    @Override
    public boolean canScrollHorizontally() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("ddc94599", new Object[]{this})).booleanValue();
        } else if (!super.canScrollHorizontally() || !enableScroll) {
            return false;
        } else {
            return true;
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener mOnItemSelectedListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b257f86c", new Object[]{this, mOnItemSelectedListener});
            return;
        }
        this.mOnItemSelectedListener = mOnItemSelectedListener;
    }

    /**
     * The jump only takes effect at the next layout, so the report is posted to run after it;
     * reading the snap view right away could see the old layout. The report uses fromIdle false.
     */
    @Override
    public void scrollToPosition(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("161fb68b", new Object[]{this, new Integer(position)});
            return;
        }
        super.scrollToPosition(position);
        this.recyclerView.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override // java.lang.Runnable
            public void run() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                } else {
                    PickUpLayoutManagerV3.this.notifyItemSelected(PickUpLayoutManagerV3.this.recyclerView, false);
                }
            }
        });
    }

    /**
     * Same deferred report as scrollToPosition, here after a jump with an offset.
     */
    @Override
    public void scrollToPositionWithOffset(int position, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8f5c5ef1", new Object[]{this, new Integer(position), new Integer(offset)});
            return;
        }
        super.scrollToPositionWithOffset(position, offset);
        this.recyclerView.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override // java.lang.Runnable
            public void run() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                } else {
                    PickUpLayoutManagerV3.this.notifyItemSelected(PickUpLayoutManagerV3.this.recyclerView, false);
                }
            }
        });
    }

    /**
     * Asks the snap helper for the view that would be snapped to in the view's current layout
     * manager. Nothing is reported if there is none, for example when no child is laid out.
     */
    private void notifyItemSelected(RecyclerView recyclerView, boolean fromIdle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9c4ebf68", new Object[]{this, recyclerView, new Boolean(fromIdle)});
            return;
        }
        View findSnapView = pagerSnapHelper.findSnapView(recyclerView.getLayoutManager());
        if (findSnapView != null) {
            int position = recyclerView.getLayoutManager().getPosition(findSnapView);
            MilavanLog.i(TAG, "select index: find selected position two:" + position);
            // Both checks must pass before mCurSelectedPosition changes. Example: with selection
            // 3, snapping again to 3 is silent, and snapping to 4 sets 4 and calls the listener
            // once.
            if (this.mOnItemSelectedListener != null && this.mCurSelectedPosition != position) {
                this.mCurSelectedPosition = position;
                this.mOnItemSelectedListener.onItemSelected(recyclerView, this.mCurSelectedPosition, fromIdle);
                MilavanLog.i(TAG, "current callback select index two :" + this.mCurSelectedPosition);
            }
        }
    }

    /**
     * Routes each recognised method-name hash to the super$ helper that matches it, with arguments
     * unboxed from os. The canScrollHorizontally result is boxed into a Boolean, and any unknown
     * hash throws.
     */
    public static Object ipc$super(PickUpLayoutManagerV3 v, String s, Object... os) throws InstantReloadException {
        int hashCode = s.hashCode();
        if (hashCode != -1889771791) {
            if (hashCode != -574012007) {
                if (hashCode != 371177099) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()),
                            "com/cainiao/wireless/pickup/view/widget/PickUpLayoutManagerV3"));
                }
                v.super$scrollToPosition(((Number) os[0]).intValue());
                return null;
            }
            boolean canScrollHorizontally = v.super$canScrollHorizontally();
            return new Boolean(canScrollHorizontally);
        }
        v.super$scrollToPositionWithOffset(((Number) os[0]).intValue(), ((Number) os[1]).intValue());
        return null;
    }

    /**
     * Drives the fromIdle = true reports. It is inner so it can reach the outer handler and
     * notifyItemSelected.
     */
    public class InnerScrollListener extends RecyclerView.OnScrollListener {
        public static transient volatile IpChange $ipChange;
        public int mState = 0;

        private InnerScrollListener() {
        }

        @Override // android.support.v7.widget.RecyclerView.OnScrollListener
        public void onScrollStateChanged(RecyclerView recyclerView, int i) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("7fb6f2bf", new Object[]{this, recyclerView, new Integer(i)});
                return;
            }
            super.onScrollStateChanged(recyclerView, i);
            this.mState = i;
            MilavanLog.i(PickUpLayoutManagerV3.TAG, "select index:onScrollStateChanged state:" + i);
            int i2 = this.mState;
            // State 0 is idle and state 2 is settling. Any state change drops a pending fallback;
            // a new settle schedules its own.
            PickUpLayoutManagerV3.this.mHandler.removeCallbacksAndMessages(null);
            // Idle reports at once. A fallback removed just above cannot report the same settle a
            // second time.
            if (i2 == 0) {
                PickUpLayoutManagerV3.this.notifyItemSelected(recyclerView, true);
            } else if (i2 == 2) {
                PickUpLayoutManagerV3.this.mHandler.postDelayed(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override // java.lang.Runnable
                    public void run() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 instanceof IpChange) {
                            ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                        } else {
                            PickUpLayoutManagerV3.this.notifyItemSelected(recyclerView, true);
                        }
                    }
                }, 500);
            }
        }

        /**
         * Only the onScrollStateChanged hash is recognised; any other name throws.
         */
        public static Object ipc$super(InnerScrollListener listener, String s, Object... os)
                throws InstantReloadException {
            if (s.hashCode() != 2142696127) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "com/milavan/wireless/pickup/view/widget/PickUpLayoutManagerV3$InnerScrollListener"));
            }
            listener.super$onScrollStateChanged((RecyclerView) os[0], ((Number) os[1]).intValue());
            return null;
        }

        private void super$onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    }

    /**
     * These helpers let the hook call the LinearLayoutManager implementations that the overrides
     * above replace.
     */
    private void super$scrollToPosition(int position) {
        super.scrollToPosition(position);
    }

    private boolean super$canScrollHorizontally() {
        return super.canScrollHorizontally();
    }

    private void super$scrollToPositionWithOffset(int position, int offset) {
        super.scrollToPositionWithOffset(position, offset);
    }
}
