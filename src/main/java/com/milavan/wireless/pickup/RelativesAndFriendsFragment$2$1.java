/*
 * Handles taps on the reward banner's action button. onClick wraps the call in an AspectJ join
 * point and passes it to aroundOnClick, which runs the SingleClickAspectj click-throttling advice
 * in place and calls openRewardLink wherever the click is allowed through. The advice reads its
 * on/off switch and click interval from OrangeConfig and caches them in fields of the aspect
 * instance returned by aspectOf, so early clicks pay for config lookups and later clicks reuse the
 * cached values. openRewardLink logs the click and routes to the bound or unbound URL of the
 * captured bean, chosen by the owning observer's hasRelation flag.
 */
package com.milavan.wireless.pickup;

import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.mtop.datamodel.RelationRewardBean;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.aspectj.FilterClickUtil;
import com.milavan.wireless.utils.aspectj.IgnoreFastClick;
import com.milavan.wireless.utils.aspectj.SingleClick;
import com.milavan.wireless.utils.aspectj.SingleClickAspectj;
import com.taobao.orange.OrangeConfig;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class RelativesAndFriendsFragment$2$1 implements View.OnClickListener {
    /**
     * When set, each method that checks it forwards its call and arguments to this object and
     * skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Static description of the onClick join point, built once in ajc$preClinit; each click then
     * only allocates its own per-call join point from it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    /**
     * The observer that created this listener; its hasRelation picks the URL and the event name,
     * and its fragment supplies the routing context.
     */
    public final RelativesAndFriendsFragment$2 rewardObserver;
    /**
     * Reward data captured when the banner was drawn; a later bean gets a new listener rather than
     * updating this one.
     */
    public final RelationRewardBean bean;
    /**
     * Page name for the click statistic, chosen from the fragment's source when the banner was
     * drawn.
     */
    public final String pageName;

    static  {
        // Must run before any onClick, because onClick reads ajc$tjp_0; the static initializer
        // guarantees that order.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ajc$preClinit.()V", new Object[0]);
        } else {
            // The factory records the source file name and this class as the declaring type of the
            // join points it makes.
            Factory factory = new Factory("RelativesAndFriendsFragment.java", RelativesAndFriendsFragment$2$1.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.milavan.wireless.pickup.RelativesAndFriendsFragment$2$1", "android.view.View", "v", "", "void"), 453);
        }
    }

    public void onClick(View view) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        // The listener is both this and target, and the clicked view is the only argument, so the
        // advice's getArgs scan below finds that view.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, (Object) this, (Object) this, view);
        // The same object is passed as both JoinPoint and ProceedingJoinPoint; the cached switches
        // live on the aspect instance, not on this listener.
        aroundOnClick(this, view, joinPoint, SingleClickAspectj.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Decides whether the tap goes through. proceeded records whether openRewardLink has already
     * been reached, so the catch block can tell a failure before the click from a failure inside
     * it.
     */
    private static final void aroundOnClick(RelativesAndFriendsFragment$2$1 listener, View view, JoinPoint joinPoint, SingleClickAspectj singleClickAspectj, ProceedingJoinPoint proceedingJoinPoint) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/milavan/wireless/pickup/RelativesAndFriendsFragment$2$1;Landroid/view/View;Lorg/aspectj/lang/JoinPoint;Lcom/milavan/wireless/utils/aspectj/SingleClickAspectj;Lorg/aspectj/lang/ProceedingJoinPoint;)V", new Object[]{listener, view, joinPoint, singleClickAspectj, proceedingJoinPoint});
            return;
        }
        boolean proceeded = false;
        try {
            // Until hasGetOrangeSwitch latches, the switch is read again from OrangeConfig on
            // every click, with "true" as the default.
            if (!SingleClickAspectj.ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$hasGetOrangeSwitch(singleClickAspectj)) {
                SingleClickAspectj.ajc$inlineAccessFieldSet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$openAspectj(singleClickAspectj, OrangeConfig.getInstance().getConfig("common", "open_aspectj_single_click", "true"));
                if (SingleClickAspectj.ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$appStartTime(singleClickAspectj) == 0L) {
                    // appStartTime is loaded lazily from the stored START_TIME value, and only
                    // while the cached value is still zero.
                    SingleClickAspectj.ajc$inlineAccessFieldSet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$appStartTime(singleClickAspectj, SharedPreUtils.getInstance().getLongStorage("START_TIME"));
                }
                // Latches once more than limitTime has passed since appStartTime. For example,
                // with appStartTime 10,000 and limitTime 5,000, a click at 12,000 still reads the
                // switch, while a click at 16,000 stops any further reads.
                if (System.currentTimeMillis() - SingleClickAspectj.ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$appStartTime(singleClickAspectj) > SingleClickAspectj.ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$limitTime(singleClickAspectj)) {
                    SingleClickAspectj.ajc$inlineAccessFieldSet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$hasGetOrangeSwitch(singleClickAspectj, true);
                }
            }
            // Only the exact string "true" turns filtering on; an empty string, null or any other
            // value takes the else branch and lets every click through.
            if (!TextUtils.isEmpty(SingleClickAspectj.ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$openAspectj(singleClickAspectj)) && "true".equals(SingleClickAspectj.ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$openAspectj(singleClickAspectj))) {
                // Reflects on the advised method, onClick itself, to look for the click
                // annotations.
                Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
                // IgnoreFastClick bypasses all throttling.
                if (method.isAnnotationPresent(IgnoreFastClick.class)) {
                    proceeded = true;
                    openRewardLink(listener, view, proceedingJoinPoint);
                } else if (!method.isAnnotationPresent(SingleClick.class)) {
                    Object[] args = proceedingJoinPoint.getArgs();
                    View clickedView = null;
                    for (Object obj : args) {
                        if (obj instanceof View) {
                            clickedView = (View) obj;
                            break;
                        }
                    }
                    // With no View argument there is nothing to throttle on, so the click
                    // proceeds.
                    if (clickedView == null) {
                        proceeded = true;
                        openRewardLink(listener, view, proceedingJoinPoint);
                    }
                    // The interval is fetched from OrangeConfig at most once, defaulting to "800".
                    // hasGetOrange is set before the parse, so if Long.parseLong throws, the catch
                    // block lets this click through and the next click finds the interval still at
                    // zero and takes defaultIntervalTime below.
                    if (!SingleClickAspectj.ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$hasGetOrange(singleClickAspectj)
                            && SingleClickAspectj.ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$orangeIntervalTime(singleClickAspectj) <= 0L) {
                        SingleClickAspectj.ajc$inlineAccessFieldSet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$hasGetOrange(singleClickAspectj, true);
                        SingleClickAspectj.ajc$inlineAccessFieldSet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$orangeIntervalTime(singleClickAspectj, Long.parseLong(OrangeConfig.getInstance().getConfig("common", "single_click_interval_time", "800")));
                    }
                    // A configured value of zero or less also falls back to defaultIntervalTime;
                    // for example "0" or "-5" both end up using the default.
                    if (SingleClickAspectj.ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$orangeIntervalTime(singleClickAspectj) <= 0L) {
                        SingleClickAspectj.ajc$inlineAccessFieldSet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$orangeIntervalTime(singleClickAspectj, SingleClickAspectj.ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$defaultIntervalTime(singleClickAspectj));
                    }
                    // The click proceeds only when FilterClickUtil.isFastDoubleClick returns false
                    // for this view and interval.
                    if (!FilterClickUtil.isFastDoubleClick(clickedView, SingleClickAspectj.ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$orangeIntervalTime(singleClickAspectj))) {
                        proceeded = true;
                        openRewardLink(listener, view, proceedingJoinPoint);
                    }
                } else if (!FilterClickUtil.isAnnotationFastClick(method.getAnnotation(SingleClick.class).time())) {
                    // Reached when SingleClick is present: the annotation's own time() goes to
                    // isAnnotationFastClick, and the click proceeds only when that returns false.
                    proceeded = true;
                    openRewardLink(listener, view, proceedingJoinPoint);
                }
            } else {
                // With filtering switched off, the click goes straight through and the bypass is
                // logged.
                proceeded = true;
                openRewardLink(listener, view, proceedingJoinPoint);
                MilavanLog.d("SingleClickAspectj", "not open aspectj click ignore");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (proceeded) {
                // A failure raised after the click went through, including one from openRewardLink
                // itself, is rethrown rather than retried, so the link handler does not run a
                // second time.
                throw e;
            }
            // A failure before the click went through, such as an unparseable interval string,
            // still lets the tap act instead of dropping it.
            openRewardLink(listener, view, proceedingJoinPoint);
            MilavanLog.e("SingleClickAspectj", e.getMessage() + e.getStackTrace());
        }
    }

    /**
     * Built anew each time the observer's showRewardBean draws a non-null bean; all three values
     * are final.
     */
    public RelativesAndFriendsFragment$2$1(RelativesAndFriendsFragment$2 observer, RelationRewardBean relationRewardBean, String str) {
        this.rewardObserver = observer;
        this.bean = relationRewardBean;
        this.pageName = str;
    }

    private static final void openRewardLink(RelativesAndFriendsFragment$2$1 listener, View view, JoinPoint joinPoint) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/milavan/wireless/pickup/RelativesAndFriendsFragment$2$1;Landroid/view/View;Lorg/aspectj/lang/JoinPoint;)V", new Object[]{listener, view, joinPoint});
            return;
        }
        // Bound users get boundButtonActionUrl and others get unboundButtonActionUrl, matching the
        // button text the observer chose.
        String str = listener.rewardObserver.hasRelation ? listener.bean.boundButtonActionUrl : listener.bean.unboundButtonActionUrl;
        if (listener.rewardObserver.hasRelation) {
            // The event is logged even when the URL turns out to be empty.
            MilavanStatistics.ctrlClick(listener.pageName, "relation_reward_click");
        } else {
            MilavanStatistics.ctrlClick(listener.pageName, "no_relation_reward_click");
        }
        // An empty or null URL triggers no navigation, so the tap only records the statistic.
        if (!TextUtils.isEmpty(str)) {
            // Routes through the fragment's current context, handing the URL to Router unchanged.
            Router.from(listener.rewardObserver.fragment.getContext()).toUri(str);
        }
    }
}
