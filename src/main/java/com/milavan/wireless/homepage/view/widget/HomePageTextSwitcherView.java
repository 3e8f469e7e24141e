/*
 * Runs a one-line notice ticker. A Timer fires every 3000 ms on its own thread, each
 * PageSwitchTask tick posts a message id to SwitchHandler, and the handler, on the view's looper,
 * animates the next text into a TextSwitcher and loads an icon. setItems walks a list once and
 * hides the view past its end, while restoreCachedPackage shows one stored item for one interval.
 * cacheItems only saves the current item as JSON under a user-scoped key for a later restore. The
 * handler reaches the shared index, list and pending item through static accessors, and each
 * method defers to $ipChange when one is set.
 */
package com.milavan.wireless.homepage.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Dimension;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.newpackagelist.entity.NewPackageItem;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.StatisticsTracker;

/**
 * Implements ViewFactory so the TextSwitcher asks this view, through makeView, for each of its
 * child TextViews.
 */
@TryCatchMonitor(
        moduleName = "Launch"
)
public class HomePageTextSwitcherView extends LinearLayout implements ViewSwitcher.ViewFactory {


    /**
     * When set, each method hands its call to this object's ipc$dispatch with a string key and its
     * arguments, and skips its own body.
     */
    public static transient volatile /* synthetic */ IpChange $ipChange;
    private final String TAG = HomePageTextSwitcherView.class.getSimpleName();
    public static final int MSG_SHOW_NEXT = 1001;
    public static final int MSG_SHOW_CACHED = 1002;

    /**
     * Both the delay between ticks and the time each text stays on screen. The first tick runs at
     * once, so a list of n items is hidden about n × 3000 ms after switching starts.
     */
    private final int switchIntervalMs = 3000;
    /**
     * Read once at construction and used to prefix the storage key, so each user has a separate
     * cached notice.
     */
    private final String userId = RuntimeUtils.getInstance().getUserId();
    private Timer mTimer;
    /**
     * Built in a field initializer with the no-argument Handler constructor, so it is bound to the
     * Looper of the thread that creates the view. The Timer thread only posts to it, and all view
     * changes happen on that looper.
     */
    private SwitchHandler handler = new SwitchHandler(this);

    /**
     * Position of the next item to show. The handler advances it after each MSG_SHOW_NEXT, and
     * every cancelTimer call resets it to 0.
     */
    private int mCurrentIndex;
    /**
     * Holds the caller's list by reference, not a copy. hasItemsToShow clears that same list when
     * it runs out, and restoreCachedPackage sets the field to null.
     */
    private List<NewPackageItem> items = new ArrayList<>();
    private TextSwitcher textSwitcher;
    private Context mContext;
    private LinearLayout mContainer;
    private ImageView mImageView;

    /**
     * The single restored item. The first MSG_SHOW_CACHED tick shows it and sets it back to null,
     * so the next tick hides the view.
     */
    private NewPackageItem pendingItem = null;

    public HomePageTextSwitcherView(Context context) {
        this(context, null);
    }

    public HomePageTextSwitcherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePageTextSwitcherView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    /**
     * Always sets the view to GONE, but inflates only on the first call. Later calls return after
     * hiding, so the animations and sizes below are applied once; startSwitching makes the view
     * visible again right after.
     */
    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        setVisibility(GONE);
        if (this.getChildCount() != 0) {
            return;
        }
        LayoutInflater.from(mContext).inflate(R.layout.customer_textswitcher_layout, this);
        mContainer = (LinearLayout) findViewById(R.id.customer_container);
        textSwitcher = (TextSwitcher) findViewById(R.id.customer_textSwitcher);
        mImageView = (ImageView) findViewById(R.id.customer_image);
        // Must come before any setText, because the TextSwitcher builds its two TextViews through
        // makeView when the factory is set.
        textSwitcher.setFactory(this);
        Animation in = AnimationUtils.loadAnimation(mContext, R.anim.textswitcher_push_up_in);
        Animation out = AnimationUtils.loadAnimation(mContext, R.anim.textswitcher_push_up_out);
        // These animations run on every setText; setCurrentText bypasses them.
        textSwitcher.setInAnimation(in);
        textSwitcher.setOutAnimation(out);


        mContainer.setBackgroundResource(R.drawable.home_package_switch_bg_new_style);
        ViewGroup.LayoutParams layoutParams = mContainer.getLayoutParams();
        // Heights and margins are given in dp and turned into pixels by DensityUtil for the
        // current screen density.
        layoutParams.height = DensityUtil.dip2px(mContext, 34.5f);
        mContainer.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
        imageParams.width = DensityUtil.dip2px(mContext, 15);
        imageParams.height = DensityUtil.dip2px(mContext, 15);
        imageParams.leftMargin = DensityUtil.dip2px(mContext, 9);
        mImageView.setLayoutParams(imageParams);

        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) textSwitcher.getLayoutParams();
        textParams.leftMargin = DensityUtil.dip2px(mContext, 6);
        textParams.rightMargin = DensityUtil.dip2px(mContext, 10);
        textSwitcher.setLayoutParams(textParams);
    }

    /**
     * Turns each tick into a view update on the looper it was created on. It holds the view weakly
     * so a queued message does not keep the view from being collected, and it drops the message
     * once the view is gone.
     */
    public static class SwitchHandler extends Handler {
        public static transient volatile /* synthetic */ IpChange $ipChange;
        private final WeakReference<HomePageTextSwitcherView> mView;

        public SwitchHandler(HomePageTextSwitcherView switcherView) {
            mView = new WeakReference<>(switcherView);
        }

        @Override
        public void handleMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("282a8c19", new Object[]{this, msg});
                return;
            }
            HomePageTextSwitcherView view = mView.get();
            if (null == view) {
                return;
            }


            NewPackageItem item = null;

            // MSG_SHOW_NEXT walks the list. With items [A, B], the ticks show A (index 0→1), then
            // B (1→2), and the third tick finds index 2 ≥ size 2, so canShowItem clears the list,
            // stops the timer and hides the view.
            switch (msg.what) {
                case MSG_SHOW_NEXT:
                    if (!HomePageTextSwitcherView.canShowItem(view)) {
                        return;
                    }
                    item = (NewPackageItem) HomePageTextSwitcherView.getItems(view).get(HomePageTextSwitcherView.getCurrentIndex(view));
                    // Must follow the get: it leaves mCurrentIndex pointing at the next item.
                    HomePageTextSwitcherView.advanceIndex(view);
                    break;
                // Shows the pending item once. Clearing it means the next tick, 3000 ms later,
                // finds nothing, stops the timer and hides the view.
                case MSG_SHOW_CACHED:
                    if (!HomePageTextSwitcherView.isPendingItemReady(view)) {
                        return;
                    }
                    item = HomePageTextSwitcherView.getPendingItem(view);
                    HomePageTextSwitcherView.setPendingItem(view, null);
                    break;
            }

            // item stays null for any other message id, so unknown ids change nothing.
            if (item != null) {
                HomePageTextSwitcherView.getTextSwitcher(view).setText(item.desStr);
                String imageUrl = item.iconUrl;
                imageUrl = "https://img.alicdn.com/imgextra/i4/O1CN01XTCrqA1TGdU5DJySD_!!6000000002355-2-tps-30-30.png";
                ImageLoaderFacade.getInstance().loadImage(HomePageTextSwitcherView.getImageView(view), imageUrl);
                // One tracking event with count 1 is sent per item shown, in both list and cached
                // modes.
                HashMap<String, String> params = new HashMap<>();
                params.put("count", "1");
                StatisticsTracker.trackCustomEvent("Page_CNHome_Button", "importpackage_num", params);
            }
        }

        /**
         * Always throws: any name passed in is reported with its hashCode and the class path.
         */
        public static Object ipc$super(SwitchHandler switchHandler, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/milavan/wireless/homepage/view/widget/HomePageTextSwitcherView$a"));
        }
    }


    /**
     * Shared start path for both modes. It stops any earlier timer, makes sure the layout exists,
     * and starts a fixed-rate timer whose task posts messageWhat on each tick.
     */
    private void startSwitching(int messageWhat) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("79471c72", new Object[]{this, Integer.valueOf(messageWhat)});
            return;
        }
        // Returns only when there is neither a list item nor a pending item. An empty list with a
        // pending item still starts, and in MSG_SHOW_NEXT mode the first tick then hides the view
        // again.
        if ((items == null || items.size() == 0) && pendingItem == null) {
            return;
        }

        // Runs first so only one timer posts at a time. It also resets mCurrentIndex to 0, so a
        // new list starts from its first item.
        cancelTimer();
        initView();
        // Clears the shown text without animation, so the first tick animates in from a blank line
        // rather than from the last text shown.
        textSwitcher.setCurrentText(null);
        mTimer = new Timer();
        StatisticsTracker.ctrlClickEvent("login_noticedisplay");
        setVisibility(VISIBLE);
        PageSwitchTask task = new PageSwitchTask(messageWhat);
        // Must be set before scheduling, because run reads it to find the handler.
        task.view = this;
        // A delay of 0 posts the first message at once. Later ones follow every switchIntervalMs,
        // measured from the scheduled start rather than from the end of the previous run.
        mTimer.scheduleAtFixedRate(task, 0, switchIntervalMs);
    }


    /**
     * 读取缓存的包裹提示并展示
     */
    public void restoreCachedPackage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dd98b114", new Object[]{this});
            return;
        }
        // A missing or unreadable entry leaves pendingItem null, and nothing is shown.
        pendingItem = getCachedPackageData();
        if (pendingItem == null) {
            return;
        }

        // Starts before the stored entry is erased below, so a saved notice is shown at most once
        // per save.
        startSwitching(MSG_SHOW_CACHED);
        // 清理缓存中内容
        SharedPreUtils.getInstance().saveStorage(userId + "homepage_new_package_notification_info", null);
        // Any list set earlier is discarded; a later setItems or cacheItems call supplies a new
        // one.
        items = null;
    }

    /**
     * Stores the list without starting the ticker, and saves the item at mCurrentIndex as JSON so
     * the next restoreCachedPackage can show it.
     */
    public void cacheItems(List<NewPackageItem> items) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f2873559", new Object[]{this, items});
            return;
        }
        this.items = items;
        // Side effect: a null list, an empty list or an index past the end hides the view and
        // stops any timer. For an empty list, index 0 ≥ size 0, so nothing is saved.
        if (!hasItemsToShow()) {
            return;
        }
        NewPackageItem item = this.items.get(mCurrentIndex);
        // Only items with description text are saved; a null item or an empty desStr leaves the
        // earlier stored entry in place.
        if (null != item && !TextUtils.isEmpty(item.desStr)) {
            SharedPreUtils.getInstance().saveStorage(userId + "homepage_new_package_notification_info", JSONObject.toJSONString(item));
        }

        // Logs even when nothing was saved.
        MilavanLog.i(TAG, "save new package info which need toast:" + JSONObject.toJSONString(item));
    }

    /**
     * Returns the stored item for this user, or null when the entry is empty or cannot be parsed
     * by fastjson.
     */
    public NewPackageItem getCachedPackageData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (NewPackageItem) ipChange.ipc$dispatch("99d56754", new Object[]{this});
        }
        String cachedPackageString = SharedPreUtils.getInstance().getStringStorage(userId + "homepage_new_package_notification_info");
        MilavanLog.i(TAG, "cachedPackageString" + cachedPackageString);
        if (!TextUtils.isEmpty(cachedPackageString)) {
            try {
                NewPackageItem cachedPackageItem = JSONObject.parseObject(cachedPackageString, NewPackageItem.class);
                return cachedPackageItem;
            } catch (Exception e) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/view/widget/HomePageTextSwitcherView", "", "getCachedPackageData", 0);
                SharedPreUtils.getInstance().saveStorage(userId + "homepage_new_package_notification_info", null);
                MilavanLog.e(TAG, "the cached new package info is not a json-->", e);
            }
        }
        return null;
    }

    /**
     * Runs on the Timer's own background thread, so it does no view work and only posts its
     * message id to the view's handler. It keeps a strong reference to the view until the timer is
     * cancelled.
     */
    public static class PageSwitchTask extends TimerTask {
        public static transient volatile /* synthetic */ IpChange $ipChange;

        /**
         * Fixed per timer, so one timer either walks the list or shows the cached item, never
         * both.
         */
        private int messageWhat;
        private HomePageTextSwitcherView view;

        public PageSwitchTask(int messageWhat) {
            this.messageWhat = messageWhat;
        }

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                return;
            }
            HomePageTextSwitcherView.getHandler(view).sendEmptyMessage(messageWhat);
        }

        public static Object ipc$super(PageSwitchTask task, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/milavan/wireless/homepage/view/widget/HomePageTextSwitcherView$b"));
        }
    }

    /**
     * 填充显示数据
     */
    public void setItems(List<NewPackageItem> items) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ff202ada", new Object[]{this, items});
            return;
        }
        this.items = items;
        // Replacing the list restarts from index 0, because startSwitching cancels the old timer
        // first.
        startSwitching(MSG_SHOW_NEXT);
    }

    /**
     * Returns true while mCurrentIndex points inside items. Otherwise it clears the list, cancels
     * the timer and hides the view before returning false, so a failed check also ends the cycle.
     */
    private boolean hasItemsToShow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("dda6c899", new Object[]{this});
        }
        if (null == items || mCurrentIndex >= items.size()) {
            if (null != items) {
                items.clear();
            }
            hideAndReset();
            return false;
        }
        return true;
    }

    /**
     * Returns true while a cached item waits. Otherwise it hides the view and stops the timer,
     * which is how cached mode ends after one tick.
     */
    private boolean hasPendingItem() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("ddb4e01a", new Object[]{this});
        }
        if (pendingItem != null) return true;
        hideAndReset();
        return false;
    }


    /**
     * Stops the timer, resets the index and hides the view; items and pendingItem are left as they
     * are.
     */
    public void hideAndReset() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ddc2f797", new Object[]{this});
            return;
        }
        cancelTimer();
        setVisibility(GONE);
    }

    /**
     * Child views for the TextSwitcher: centered, 14 sp, white text.
     */
    @Override
    public View makeView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("f2361e7c", new Object[]{this});
        }
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(Dimension.SP, 14);
        textView.setTextColor(getResources().getColor(R.color.white));
        return textView;
    }

    /**
     * Safe to call with no timer running, and mCurrentIndex is reset to 0 either way. purge drops
     * the cancelled tasks from the timer's queue.
     */
    public void cancelTimer() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ddd10f18", new Object[]{this});
            return;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        mCurrentIndex = 0;
    }

    /**
     * SwitchHandler and PageSwitchTask reach the view's private state only through these static
     * accessors.
     */
    public static int getCurrentIndex(HomePageTextSwitcherView view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a7ab3d50", new Object[]{view})).intValue();
        }
        return view.mCurrentIndex;
    }

    /**
     * Returns the index before the increment, e.g. 0 while mCurrentIndex becomes 1.
     */
    public static int advanceIndex(HomePageTextSwitcherView view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("35c30b52", new Object[]{view})).intValue();
        }
        return view.mCurrentIndex++;
    }

    /**
     * Not a pure check: it delegates to hasItemsToShow, which may hide the view.
     */
    public static boolean canShowItem(HomePageTextSwitcherView view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("e09f5660", new Object[]{view});
        }
        return view.hasItemsToShow();
    }

    public static boolean isPendingItemReady(HomePageTextSwitcherView view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("fccef264", new Object[]{view});
        }
        return view.hasPendingItem();
    }

    public static NewPackageItem getPendingItem(HomePageTextSwitcherView view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (NewPackageItem) ipChange.ipc$dispatch("4df67612", new Object[]{view});
        }
        return view.pendingItem;
    }

    /**
     * Returns the value just stored.
     */
    public static NewPackageItem setPendingItem(HomePageTextSwitcherView view, NewPackageItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (NewPackageItem) ipChange.ipc$dispatch("e5759eda", new Object[]{view, item});
        }
        view.pendingItem = item;
        return item;
    }

    /**
     * Returns the raw list, which is null after restoreCachedPackage.
     */
    public static List getItems(HomePageTextSwitcherView view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("3b1a629", new Object[]{view});
        }
        return view.items;
    }

    public static TextSwitcher getTextSwitcher(HomePageTextSwitcherView view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TextSwitcher) ipChange.ipc$dispatch("f158e1a", new Object[]{view});
        }
        return view.textSwitcher;
    }

    public static ImageView getImageView(HomePageTextSwitcherView view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ImageView) ipChange.ipc$dispatch("fd3cdd8d", new Object[]{view});
        }
        return view.mImageView;
    }

    public static SwitchHandler getHandler(HomePageTextSwitcherView view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SwitchHandler) ipChange.ipc$dispatch("e47b77c9", new Object[]{view});
        }
        return view.handler;
    }

    /**
     * Always throws InstantReloadException naming the requested name and its hashCode.
     */
    public static Object ipc$super(HomePageTextSwitcherView view, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/milavan/wireless/homepage/view/widget/HomePageTextSwitcherView"));
    }
}
