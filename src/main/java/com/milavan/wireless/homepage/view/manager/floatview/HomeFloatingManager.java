/*
 * Shows two overlays on the home page, a VIP float and an ordinary floating ball, each filled from
 * an ad-engine response. requestVipAd asks for the VIP float first. It loads the floating ball
 * only when the VIP result is empty, has no link, or is later closed by the user. Three flags
 * track the VIP view: vipRemoved means there is no VIP content to show, vipClosed means it was
 * hidden outright, and vipHidden means it is off-screen. The shared handler holds a delayed
 * slide-in, which hideVip and dismissVipView cancel. The constructor subscribes to EventBus and to
 * the task guide, so refresh events and guide changes drive re-requests, hiding and re-showing.
 */
package com.milavan.wireless.homepage.view.manager.floatview;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.event.VipRefreshEvent;
import com.milavan.wireless.homepage.entity.HomePageFloatBean;
import com.milavan.wireless.homepage.entity.HomePageVipFloatBean;
import com.milavan.wireless.homepage.view.activity.HomePageActivity;
import com.milavan.wireless.homepage.view.widget.VipFloatingView;
import com.milavan.wireless.shop.task.guide.TaskGuideManager;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.widget.view.FloatingView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.PageTracker;

public class HomeFloatingManager {
    /**
     * Wait in milliseconds before restoreVipAfterDelay slides the VIP float back in.
     */
    private static final int DELAY_MILLIS = 800;
    private final HomePageActivity activity;
    private FloatingView mFloatingView;
    private HomePageFloatBean floatBean;
    private VipFloatingView vipView;
    /**
     * Carries only the delayed restore task; removeCallbacksAndMessages(null) in hideVip and
     * dismissVipView drops any pending one.
     */
    public final Handler handler = new Handler();
    /**
     * True while the VIP float is off-screen. It is set when moveOut ends or by hideVip, and
     * cleared when moveIn ends or by showVip.
     */
    private boolean vipHidden;
    /**
     * Set by hideVip and cleared by showVip; while it is true, restoreVipAfterDelay does nothing,
     * so a hard hide is not undone by the delayed slide-in.
     */
    private boolean vipClosed;
    /**
     * Set when there is no VIP content or the user tapped close; showVip refuses to show the view
     * until bindVipBean binds a new bean.
     */
    private boolean vipRemoved;

    public HomeFloatingManager(@NotNull  HomePageActivity homePageActivity) {
        this.activity = homePageActivity;
        // EventBus rejects registering the same subscriber twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // When the task guide appears while the home tab is active, both overlays are hidden; when
        // the guide's delay ends, refresh brings back whichever overlay is allowed.
        TaskGuideManager.getInstance().addStatusListener(activity, new TaskGuideManager.ShowStatusChangeListener() {
            @Override
            public void show() {
                if (activity.mTabKey == "homepage") {
                    hideAll();
                }
            }

            @Override
            public void dismissWhenDelayTimeEnd() {
                refresh();
            }
        });
    }

    /**
     * The callback gets requestResult once per VIP response and showStatusChanged when the user
     * closes the VIP float; a false in either case loads the floating ball instead.
     */
    public void requestVipAd() {
        // the ordinary floating ball is only requested when no VIP float is shown
        loadVipAd(new ShowStatueResult() {
            @Override
            public void requestResult(boolean show) {
                if (!show) {
                    loadFloatAd();
                }
            }

            @Override
            public void showStatusChanged(boolean show) {
                if (!show) {
                    loadFloatAd();
                }
            }
        });
    }

    /**
     * A failed request is passed on as a null list, so the callback still receives false and the
     * floating ball can load.
     */
    private void loadVipAd(ShowStatueResult callback) {
        AdRequest adRequest = new AdRequest();
        adRequest.pit = 365;
        adRequest.appName = "GUOGUO";

        AdEngine.getInstance()
            .getNewAdInfoByPitId(adRequest, new NewGetAdInfoListener<HomePageVipFloatBean>() {
                @Override
                public void notifyAdUpdate(List<HomePageVipFloatBean> list, boolean b) {
                    showVipFloat(list, callback);
                }

                @Override
                public void onFail(int i, int i1, String s) {
                    showVipFloat(null, callback);
                }
            });
    }

    private void loadFloatAd(){

        AdEngine.getInstance().queryNewAdsInfoByPitId(51l, new NewGetAdInfoListener<HomePageFloatBean>() {
            @Override
            public void notifyAdUpdate(List<HomePageFloatBean> list, boolean b) {
                showFloatBall(list);
            }

            @Override
            public void onFail(int i, int i1, String s) {

            }
        });
    }

    /**
     * Only the first bean is used; a null or empty list hides the ball.
     */
    private   void showFloatBall(List<HomePageFloatBean> homePageFloatBeans){
        if(homePageFloatBeans == null){
            bindFloatBean(null);
            return;
        }
        if(homePageFloatBeans.size() <= 0){
            bindFloatBean(null);
            return;
        }
        HomePageFloatBean result = homePageFloatBeans.get(0);
        bindFloatBean(result);


    }

    private  void showVipFloat(List<HomePageVipFloatBean> homePageFloatBeans, ShowStatueResult dismissed){
        // A VIP bean counts only with a non-empty link; for example, a list whose first item has
        // an empty link is treated like no result, and requestResult(false) follows.
        if(homePageFloatBeans != null && homePageFloatBeans.size() > 0 && homePageFloatBeans.get(0) != null && !TextUtils.isEmpty(homePageFloatBeans.get(0).link)){
            bindVipBean(homePageFloatBeans.get(0), dismissed);
        }else {
            bindVipBean(null, dismissed);
        }
    }


    private void bindFloatBean(HomePageFloatBean homePageFloatBean){
        if(homePageFloatBean == null){
            hideFloatBall();
            return;
        }
        this.floatBean = homePageFloatBean;

        // The view is created once and reused, so later beans only replace its image and click
        // listener.
        if(mFloatingView == null){
            createFloatView();
        }
        // The click listener reads the floatBean field at click time, so a later bind changes what
        // an already shown ball opens; reportFloatDisplay then decides whether the ball is
        // actually shown.
        setupFloatView();
        reportFloatDisplay();
        // This resource event is sent on every bind, even when reportFloatDisplay returned without
        // showing the ball.
        HashMap<String,String> map = new HashMap<>();
        map.put("iconUrl",homePageFloatBean.iconUrl);
        map.put("planid",""+homePageFloatBean.id);
        map.put("utArgs",floatBean.utLdArgs);
        map.put("version",SharedPreUtils.getInstance().getCurrentEditionVersion());
        map.put("user_id", RuntimeUtils.getInstance().getUserId());
        PageTracker.ctrlClickWithEventIdProps("Page_CNHome","FloatingBall_Resources",map);
    }

    private void bindVipBean(HomePageVipFloatBean homePageVipFloatBean, ShowStatueResult callback){
        if(homePageVipFloatBean == null){
            vipRemoved = true;
            hideVip();
            if(callback != null){
                callback.requestResult(false);
            }
            return;
        }
        // requestResult(true) is sent before the view exists; if createVipView makes nothing
        // because activity is null, the method returns with no VIP float shown and no floating
        // ball requested.
        if (callback != null) {
            callback.requestResult(true);
        }
        if(vipView == null){
            createVipView();
        }
        if(vipView == null){
            return;
        }
        // Binding a new bean clears the removed mark, so showVip and refresh may show it again.
        vipRemoved = false;
        vipView.show();
        vipView.setFloatingViewEvent(new VipFloatingView.FloatingViewEvent() {
            @Override
            public void clickEvent() {
                if (!TextUtils.isEmpty(homePageVipFloatBean.link)) {
                    PageTracker.ctrlClick("Page_CNHome","FloatingBall_VIP");
                    PageTracker.updateSpmUrl("a312p.7906039.FloatingBall_VIP.click");

                    Router.from(activity).toUri(homePageVipFloatBean.link);
                }
            }

            @Override
            public void closeEvent() {
                // Closing hides the view and marks it removed, then reports the change so
                // requestVipAd loads the floating ball in its place.
                vipView.hide();
                vipRemoved = true;
                if (callback != null) {
                    callback.showStatusChanged(false);
                }
            }
        });

        HashMap<String,String> map = new HashMap<>();
        map.put("version",SharedPreUtils.getInstance().getCurrentEditionVersion());
        map.put("user_id", RuntimeUtils.getInstance().getUserId());
        PageTracker.ctrlClickWithEventIdProps("Page_CNHome","FloatingBall_VIP",map);
    }

    private void hideFloatBall(){
        if(mFloatingView == null){
            return;
        }
        mFloatingView.hide();
    }

    private void hideVip(){
        if(vipView == null){
            return;
        }
        vipView.hide();
        // Both flags are set and any pending restore is cancelled, so only showVip can bring the
        // float back, not restoreVipAfterDelay.
        vipClosed = true;
        vipHidden = true;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Does nothing for removed content; while the task guide is showing it also leaves the view
     * hidden, otherwise it shows it and clears both flags that hideVip set.
     */
    private void showVip() {
        if (vipView == null || vipRemoved) {
            return;
        }
        if (!TaskGuideManager.getInstance().isShowing()) {
            vipView.show();
            vipClosed = false;
            vipHidden = false;
        }
    }

    private void createFloatView(){
        if(activity != null){
            RelativeLayout rv = new RelativeLayout(activity);
            mFloatingView = new FloatingView(activity, rv);
        }
    }

    private void createVipView(){
        if(activity != null){
            RelativeLayout rv = new RelativeLayout(activity);
            vipView = new VipFloatingView(activity, rv);
        }
    }

    private void setupFloatView(){
        if(floatBean == null){
            return;
        }
        if(mFloatingView == null){
            return;
        }
        mFloatingView.setImageUrl(floatBean.iconUrl);
        mFloatingView.setEventListener(new FloatingView.FloatingViewEvent() {
            @Override
            public void clickEvent() {
                if(!TextUtils.isEmpty(floatBean.linkUrl)){
                    PageTracker.ctrlClick("Page_CNHome","FloatingBall_Resources");
                    PageTracker.updateSpmUrl("a312p.7906039.FloatingBall_Resources");

                    Router.from(activity).toUri(floatBean.linkUrl);
                }

                if(!TextUtils.isEmpty(floatBean.utLdArgs)){
                    AdEngine.getInstance().reportAdsClick(floatBean.utLdArgs);

                    PageTracker.ctrlClick("Page_CNHome","marketing_big","actionId",floatBean.utLdArgs);
                }
            }
        });
    }

    // shows the floating ball only inside its valid time window and while no task guide is visible
    private  void reportFloatDisplay(){
        if(floatBean == null){
            return;
        }
        if(this.mFloatingView == null){
            return;
        }
        final long currentTime = System.currentTimeMillis();
        // The window is half-open, startTimestamp <= now < endTimestamp; for example, with start
        // 1000 and end 2000 the ball shows at 1999 ms but not at 2000.
        if(floatBean.startTimestamp > currentTime || floatBean.endTimestamp <= currentTime ){
            return;
        }
        if (TaskGuideManager.getInstance().isShowing()) {
            return;
        }
        mFloatingView.show();
        HashMap<String,String> map = new HashMap<>();
        map.put("actionId",floatBean.utLdArgs);
        PageTracker.ctrlClickWithEventIdProps("Page_CNHome","marketing_bigdisplay",map);
        // Exposure is reported each time the ball is shown, so every refresh that reaches this
        // point reports again.
        AdEngine.getInstance().reportAdsExpose(floatBean.utLdArgs);
    }

    /**
     * Acts only when the float is off-screen (vipHidden) and was not hard-hidden by hideVip
     * (vipClosed), then slides it in after DELAY_MILLIS.
     */
    public void restoreVipAfterDelay() {
        if (vipView == null || (!vipHidden) || vipClosed) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again when the task runs, because the activity may finish or the view
                // state may change during the 800 ms wait.
                if (activity == null || activity.isFinishing() || vipView == null || !vipHidden) {
                    return;
                }
                vipView.moveIn(new VipFloatingView.MoveAnimateEndListener() {
                    @Override
                    public void moveEnd() {
                        vipHidden = false;
                    }
                });
            }
        }, DELAY_MILLIS);
    }
    /**
     * Slides the VIP float out unless it is already off-screen, and cancels any pending restore so
     * that a dismiss during the delay wins.
     */
    public void dismissVipView() {
        if (vipView != null && !vipHidden) {
            vipView.moveOut(new VipFloatingView.MoveAnimateEndListener() {
                @Override
                public void moveEnd() {
                    vipHidden = true;
                }
            });
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * EventBus delivers VipRefreshEvent to this onEvent method, which reruns the whole
     * VIP-then-ball request.
     */
    public void onEvent(VipRefreshEvent refreshEvent) {
        requestVipAd();
    }

    public void hideAll() {
        hideFloatBall();
        hideVip();
    }

    /**
     * Shows the VIP float if allowed; the floating ball is shown only when the VIP view is not
     * showing, so refresh never puts both on screen.
     */
    public void refresh() {
        showVip();
        if (vipView != null && vipView.isShowing()) {
            return;
        }
        reportFloatDisplay();
    }

    /**
     * Unregisters from EventBus so onEvent stops firing, and removes the floating ball view,
     * nulling it so a later bind would create a new one.
     */
    public void destory() {
        EventBus.getDefault().unregister(this);
        if (mFloatingView != null) {
            mFloatingView.removeView();
            mFloatingView = null;
        }
    }

    /**
     * Callback for loadVipAd: requestResult tells whether a VIP bean was bound, and
     * showStatusChanged tells that the user closed it.
     */
    public interface ShowStatueResult {
        void requestResult(boolean show);
        void showStatusChanged(boolean show);
    }
}
