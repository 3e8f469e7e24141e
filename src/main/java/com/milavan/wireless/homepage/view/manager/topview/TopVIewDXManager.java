/*
 * Manages the homepage "top view" feature on top of the DinamicX banner area built by a
 * HomeHeaderFragment's CubeX engine, as a single shared instance. Each accessor takes the
 * DXRootView the engine returns for "banner_area_v860" and walks to a named node (banner frame,
 * slide layout, spacer, countdown). It returns null as soon as any step is missing. The instance
 * also holds state shared across callers: shown and closed flags, an 8-second CountDownTimer and
 * the last text it displayed. injectTopView uses the flags while it rewrites the page's module
 * JSON to put a "topView" item in the banner area before saving it.
 */
package com.milavan.wireless.homepage.view.manager.topview;

import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.cubex.utils.CubeXDataUtils;
import com.milavan.wireless.AppGlobals;
import com.milavan.wireless.homepage.view.widget.cubex.HomeHeaderFragment;
import com.milavan.wireless.widget.dx.BannerSlideLayoutWidgetNode;
import com.milavan.wireless.widget.dx.TopViewCountDownWidgetNode;
import com.milavan.wireless.widget.view.TopViewCountDownView;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.view.DXNativePageIndicator;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.h;

/**
 * 首页顶部焦点图管理类
 */

public class TopVIewDXManager {
    public static final String TAG = "TopViewManager";
    private final String bannerLayoutName = "guoguo_operation_banner_view_new";
    private final String slideLayoutName = "guoguo_banner_area_slide_layout";
    private final String countDownLayoutName = "topView_countDown_layout";
    private final String bannerSpaceName = "banner_area_space";
    private final String indicatorName = "banner_indicator";
    /**
     * startCountDown only builds this timer; the caller must call start() on the object from
     * getCountDownTimer() for ticks to begin.
     */
    private CountDownTimer countDownTimer;
    private final long countDownInterval = 1000L;
    /**
     * Either flag being true makes injectTopView mark an existing banner's bizData with isTopView.
     */
    private boolean  topViewShown = false;
    private boolean  topViewClosed = false;
    /**
     * Last countdown text written by onTick; it stays empty until the first tick and keeps its
     * last value after the timer finishes.
     */
    private String dateText = "";

    /**
     * Computed once when the class initializes, so AppGlobals' screen utilities must be ready by
     * then, and later changes to screen metrics are not reflected. The top sits at 352dp (323 +
     * 29) and the height is 60dp.
     */
    private final static int bannerTop = AppGlobals.INSTANCE.getScreenUtils().dp2px(323 + 29);
    private final static int bannerHeight = AppGlobals.INSTANCE.getScreenUtils().dp2px(60);

    private TopVIewDXManager() {
    }

    public static TopVIewDXManager getInstance() {
        // The holder class loads on the first call, so the JVM creates the instance once, lazily
        // and thread-safely.
        return TopVIewDXManager.InstanceHolder.instance;
    }

    public FrameLayout getBannerFrameLayout(HomeHeaderFragment homeHeaderFragment) {
        if (homeHeaderFragment == null) {
            return null;
        }
        DXRootView mBannerView = homeHeaderFragment.getCubeXEngine().getGuideMask("banner_area_v860");
        if(mBannerView != null && mBannerView.getExpandWidgetNode() != null){
            DXWidgetNode widgetNode = mBannerView.getExpandWidgetNode().LK(bannerLayoutName);
            // Only a node of type h is accepted; any other node type gives null.
            if(widgetNode instanceof h){
                return (FrameLayout)((h)widgetNode).bvo().bpb();
            }
        }
        return null;
    }

    public View getIconsView(HomeHeaderFragment homeHeaderFragment) {
        if (homeHeaderFragment == null || homeHeaderFragment.getCubeXEngine() == null) {
            return null;
        }

        // The returned view may be null when the engine has nothing for the icons key.
        return homeHeaderFragment.getCubeXEngine().getGuideMask(getIconsGuideKey());
    }


    public BannerSlideLayoutWidgetNode getSlideLayout(HomeHeaderFragment homeHeaderFragment) {
        if (homeHeaderFragment == null) {
            return null;
        }
        DXRootView mBannerView = homeHeaderFragment.getCubeXEngine().getGuideMask("banner_area_v860");
        if(mBannerView != null && mBannerView.getExpandWidgetNode() != null){
            DXWidgetNode widgetNode = mBannerView.getExpandWidgetNode().LK(slideLayoutName);
            if(widgetNode instanceof BannerSlideLayoutWidgetNode){
                return (BannerSlideLayoutWidgetNode)widgetNode;
            }
        }
        return null;
    }

    public View getBannerSpaceView(HomeHeaderFragment homeHeaderFragment){
        if (homeHeaderFragment == null) {
            return null;
        }
        DXRootView mBannerView = homeHeaderFragment.getCubeXEngine().getGuideMask("banner_area_v860");
        if (mBannerView == null || mBannerView.getExpandWidgetNode() == null) {
            return null;
        }
        DXWidgetNode widgetNode = mBannerView.getExpandWidgetNode().LK(bannerSpaceName);
        // The whole chain is checked, so a node with no view behind it gives null instead of
        // throwing.
        if(widgetNode != null
                && widgetNode.bvo() != null
                && widgetNode.bvo().bpb() != null){
            return widgetNode.bvo().bpb();
        }
        return null;
    }

    /**
     * Enabling makes the page indicator fully opaque, resumes auto-looping and smooth-scrolls to
     * position 1; disabling only pauses the loop. Nothing happens when the slide layout cannot be
     * found.
     */
    public void setBannerScrollable(HomeHeaderFragment homeHeaderFragment, boolean scrollable){

        BannerSlideLayoutWidgetNode slideLayout = getSlideLayout(homeHeaderFragment);
        if(slideLayout != null){
            slideLayout.setScrollAble(scrollable);
            if(scrollable){
                DXWidgetNode widgetNode = slideLayout.LK(indicatorName);
                if(widgetNode != null && widgetNode.bvo() != null
                        && widgetNode.bvo().bpb() instanceof DXNativePageIndicator){
                    widgetNode.bvo().bpb().setAlpha(1.0f);
                }
                slideLayout.resumeAutoLoop();
                slideLayout.smoothScrollToPosition(1);
            } else {
                slideLayout.pauseAutoLoop();
            }
        }
    }


    public TopViewCountDownWidgetNode getCountDownLayout(HomeHeaderFragment homeHeaderFragment) {
        if (homeHeaderFragment == null) {
            return null;
        }
        DXRootView mBannerView = homeHeaderFragment.getCubeXEngine().getGuideMask("banner_area_v860");
        if (mBannerView != null && mBannerView.getExpandWidgetNode() != null) {
            DXWidgetNode widgetNode = mBannerView.getExpandWidgetNode().LK(countDownLayoutName);
            if (widgetNode instanceof TopViewCountDownWidgetNode) {
                return (TopViewCountDownWidgetNode) widgetNode;
            }
        }
        return null;
    }

    public void hideCountDown(HomeHeaderFragment homeHeaderFragment) {
        // Each getCountDownLayout call walks the tree again. GONE removes the countdown from
        // layout space as well as from sight.
        if (homeHeaderFragment != null && getCountDownLayout(homeHeaderFragment) != null
                && getCountDownLayout(homeHeaderFragment).bvo() != null
                && getCountDownLayout(homeHeaderFragment).bvo().bpb() != null) {

            getCountDownLayout(homeHeaderFragment).bvo().bpb().setVisibility(View.GONE);
        }
    }

    public TopViewCountDownView getCountDownView(HomeHeaderFragment homeHeaderFragment) {
        if (homeHeaderFragment != null && getCountDownLayout(homeHeaderFragment) != null
                && getCountDownLayout(homeHeaderFragment).bvo() != null
                && getCountDownLayout(homeHeaderFragment).bvo().bpb() != null) {

            // The cast assumes the countdown node's view is a TopViewCountDownView; any other view
            // type throws ClassCastException.
            return (TopViewCountDownView) getCountDownLayout(homeHeaderFragment).bvo().bpb();
        }
        return null;
    }

    public void startCountDown(final HomeHeaderFragment homeHeaderFragment,
                               final CountDownTimerListener countDownListener) {
        if (homeHeaderFragment == null) {
            return;
        }
        if (getCountDownLayout(homeHeaderFragment) != null) {
            // Seeds the label with "8 s", matching the 8000 ms total, so text shows before the
            // first tick arrives.
            getCountDownLayout(homeHeaderFragment).setCountDownText("8 s");
        }
        // Runs 8000 ms in total, with one tick per countDownInterval (1000 ms).
        countDownTimer = new CountDownTimer(8000, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (getCountDownView(homeHeaderFragment) != null) {
                    // Adding one interval before the integer division rounds up. For example, 6998
                    // ms left gives (6998 + 1000) / 1000 = 7, shown as "7 s"; 995 ms left gives "1
                    // s", so the label never shows "0 s".
                    dateText = ((millisUntilFinished + countDownInterval) / 1000) + " s";
                    getCountDownView(homeHeaderFragment).setDateText(dateText);
                }
            }

            @Override
            public void onFinish() {
                // With a null listener the finish does nothing, and the label keeps its last text.
                if (countDownListener != null) {
                    countDownListener.onFinish();
                }

            }
        };
    }

    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    public void setTopViewShown(boolean shown){
        this.topViewShown = shown;
    }

    public boolean isTopViewShown(){
        return topViewShown;
    }

    public void setTopViewClosed(boolean closed){
        this.topViewClosed = closed;
    }

    public boolean isTopViewClosed(){
        return topViewClosed;
    }

    public String getDateText(){
        return dateText;
    }

    public Rect getBannerRect(){
        final Rect rect = new Rect();
        // Left is an 11dp inset and right mirrors it from the screen width, so the rect is
        // centered horizontally. For example, if 11dp is 33px on a 1080px-wide screen, left is 33
        // and right is 1047.
        rect.left = AppGlobals.INSTANCE.getScreenUtils().dp2px(11);
        rect.right = AppGlobals.INSTANCE.getScreenUtils().getWidthPixel() - rect.left ;
        rect.top = bannerTop;
        rect.bottom = rect.top + bannerHeight;
        return rect;
    }

    public Rect getBannerFrameRect(View view, int playIndex){
        MilavanLog.i("CN_TopView", "getBannerFrameRect position: " + playIndex);
        // Only a playIndex of zero or less yields a rect; any positive index gives null.
        if(playIndex > 0){
            return null;
        }
        Rect mView = new Rect();
        // A null view skips the visibility check and returns an empty all-zero rect rather than
        // null.
        if(view != null){
            // Fills mView with the visible part of the view in root-view (global) coordinates, and
            // returns false when none of it is visible.
            boolean visible = view.getGlobalVisibleRect(mView);
            MilavanLog.i("CN_TopView", "getBannerFrameRect visible: " + visible);
            if(!visible){
                return null;
            }
        }
        MilavanLog.i("CN_TopView", "getBannerFrameRect " + mView.left + ", " + mView.top + ", " + mView.right + ", " + mView.bottom);
        return mView;
    }

    /**
     * 注入焦点图数据
     */
    public void injectTopView(JSONArray modules){

        // Each index holds the last matching module, or -1 when none matches.
        int icons = -1;
        int banner = -1;
        for(int i = 0;i<modules.size();i++){
            // Null entries in the array are skipped.
            if(modules.getJSONObject(i) != null){
                String type = modules.getJSONObject(i).getString("type");
                if(TextUtils.equals(getIconsGuideKey(), type)){
                    icons = i;
                } else if(TextUtils.equals("banner_area_v860", type)){
                    banner = i;
                }
            }
        }
        if(banner != -1){
            JSONObject bizData = modules.getJSONObject(banner).getJSONObject("bizData");
            // Without an items key the method returns early, and nothing is inserted or saved.
            if(!bizData.containsKey("items")) {
                return;
            }
            JSONArray items = bizData.getJSONArray("items");
            JSONObject item = new JSONObject();
            item.put("type", "topView");
            // The topView item goes to the front, shifting every existing banner item down by one.
            items.add(0, item);
            // The flag is stored as the string "true" and is added only when a banner module
            // already exists.
            if(isTopViewShown() || isTopViewClosed()){
                bizData.put("isTopView","true");
            }
        } else {
            // With no banner module, a new one is built whose only item is topView.
            JSONObject banObj = new JSONObject();
            JSONObject item = new JSONObject();
            item.put("type", "topView");
            JSONArray items = new JSONArray();
            items.add(item);
            JSONObject bizData = new JSONObject();
            bizData.put("items", items);
            banObj.put("type", "banner_area_v860");
            banObj.put("bizData", bizData);
            // Inserted right after the icons module: with icons at index 2 it lands at 3. When no
            // icons module exists (-1), it goes to index 0.
            modules.add(icons + 1,banObj);
        }
        // The caller's array is changed in place and then saved, so the caller also sees the
        // inserted item.
        CubeXDataUtils.saveData("pegasus_2607342", modules);
    }

    /**
     * Module type shared by getIconsView and injectTopView for locating the icons area.
     */
    private String getIconsGuideKey() {
        return "icons_v840";
    }

    //计时接口
    public interface CountDownTimerListener {
        /**
         * Called once the 8-second countdown completes.
         */
        void onFinish();
    }

    public static class InstanceHolder {
        /**
         * Created when the holder class first loads, which happens on the first getInstance call.
         */
        public static TopVIewDXManager instance = new TopVIewDXManager();

        private InstanceHolder() {
        }
    }
}
