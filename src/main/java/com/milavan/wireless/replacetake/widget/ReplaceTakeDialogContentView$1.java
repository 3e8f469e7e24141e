/*
 * Routes clicks on the dialog's bottom button through a single-click filter before they reach the
 * share button listener. onClick builds an AspectJ join point from the static part prepared when
 * the class loads. It hands that join point, with the SingleClickAspectj instance, to
 * onSingleClick_aroundBody0, which decides whether to run performClick_aroundBody2. The filter's
 * state (config switch, start time, interval) lives in the aspect object returned by aspectOf, not
 * in this listener. Every method except the constructor first hands off to $ipChange when that
 * field is set, and then skips its own body.
 */
package com.milavan.wireless.replacetake.widget;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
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

public class ReplaceTakeDialogContentView$1 implements View.OnClickListener {
    /**
     * When non-null, each method here passes its name, signature and arguments to this object's
     * ipc$dispatch and returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Describes the execution of onClick. It is set once by ajc$preClinit from the static
     * initializer and reused for every click's join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Dialog view whose share listener and log tag performClick_aroundBody2 reads through the
     * view's static accessors.
     */
    public final ReplaceTakeDialogContentView contentView;

    static {
        // Must run at class load so that ajc$tjp_0 is set before the first onClick builds a join
        // point from it.
        ajc$preClinit();
    }

    public ReplaceTakeDialogContentView$1(ReplaceTakeDialogContentView contentView) {
        this.contentView = contentView;
    }

    private static void ajc$preClinit() {
        IpChange localIpChange = $ipChange;
        if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
            localIpChange.ipc$dispatch("ajc$preClinit.()V",  new Object[0]);
            return;
        }
        // The Factory binds the static part to this class and to its source file name.
        Factory localFactory = new Factory("ReplaceTakeDialogContentView.java", ReplaceTakeDialogContentView$1.class);
        // The signature names onClick with one View parameter v and a void return, matching the
        // method it describes.
        ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.milavan.wireless.replacetake.widget.ReplaceTakeDialogContentView$1", "android.view.View", "v", "", "void"), 148);
    }

    // Single-click filter wrapped around onClick by SingleClickAspectj.
    private static final void onSingleClick_aroundBody0(ReplaceTakeDialogContentView$1 clickListener, View view, JoinPoint joinPoint, SingleClickAspectj aspect, ProceedingJoinPoint proceedingJoinPoint) {
        IpChange localIpChange = $ipChange;
        if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
            localIpChange.ipc$dispatch("a.(Lcom/milavan/wireless/replacetake/widget/ReplaceTakeDialogContentView$1;Landroid/view/View;Lorg/aspectj/lang/JoinPoint;Lcom/milavan/wireless/utils/aspectj/SingleClickAspectj;Lorg/aspectj/lang/ProceedingJoinPoint;)V",  new Object[] { clickListener, view, joinPoint, aspect, proceedingJoinPoint });
            return;
        }
        try
        {
            // Until hasGetOrangeSwitch is set, each click re-reads the switch from remote config,
            // with "true" as the default, so a changed value takes effect during the early period
            // after app start.
            if (!SingleClickAspectj.ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$hasGetOrangeSwitch(aspect))
            {
                SingleClickAspectj.ajc$inlineAccessFieldSet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$openAspectj(aspect, OrangeConfig.getInstance().getConfig("common", "open_aspectj_single_click", "true"));
                // appStartTime is loaded from the START_TIME preference only while it is still 0.
                if (SingleClickAspectj.ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$appStartTime(aspect) == 0L)
                    SingleClickAspectj.ajc$inlineAccessFieldSet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$appStartTime(aspect, SharedPreUtils.getInstance().getLongStorage("START_TIME"));
                // Example: START_TIME 10000 ms and now 15000 ms give elapsed 5000. Only if that
                // exceeds limitTime does the switch stop being re-read on later clicks.
                long elapsed = System.currentTimeMillis() - SingleClickAspectj.ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$appStartTime(aspect);
                if (elapsed > SingleClickAspectj.ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$limitTime(aspect))
                    SingleClickAspectj.ajc$inlineAccessFieldSet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$hasGetOrangeSwitch(aspect, true);
            }
            // Filtering applies only when the switch is exactly "true". A null, empty or any other
            // value falls to the else branch, which runs the click unfiltered.
            if ((!TextUtils.isEmpty(SingleClickAspectj.ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$openAspectj(aspect))) && ("true".equals(SingleClickAspectj.ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$openAspectj(aspect))))
            {
                Method method = ((MethodSignature)proceedingJoinPoint.getSignature()).getMethod();
                // The annotations are read from the method behind the join point, which is onClick
                // here, and they pick one of three paths.
                if (method.isAnnotationPresent(IgnoreFastClick.class))
                {
                    performClick_aroundBody2(clickListener, view, proceedingJoinPoint);
                }
                else if (!method.isAnnotationPresent(SingleClick.class))
                {
                    // The first View among the join point arguments is the one passed to the
                    // fast-click check.
                    Object[] args = proceedingJoinPoint.getArgs();
                    View clickedView = null;
                    int length = args.length;
                    for (int i = 0; i < length; i++)
                    {
                        Object arg = args[i];
                        if ((arg instanceof View))
                        {
                            clickedView = (View) arg;
                            break;
                        }
                    }
                    if (clickedView == null)
                        performClick_aroundBody2(clickListener, view, proceedingJoinPoint);
                    // The interval is read from config at most once: only while hasGetOrange is
                    // false and no positive interval is held.
                    if ((!SingleClickAspectj.ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$hasGetOrange(aspect)) && (SingleClickAspectj.ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$orangeIntervalTime(aspect) <= 0L))
                    {
                        SingleClickAspectj.ajc$inlineAccessFieldSet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$hasGetOrange(aspect, true);
                        // A non-numeric config value makes parseLong throw, and the catch below
                        // then still performs the click.
                        SingleClickAspectj.ajc$inlineAccessFieldSet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$orangeIntervalTime(aspect, Long.parseLong(OrangeConfig.getInstance().getConfig("common", "single_click_interval_time", "800")));
                    }
                    // Example: a config value of "0" leaves the interval at 0, so
                    // defaultIntervalTime is used instead.
                    if (SingleClickAspectj.ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$orangeIntervalTime(aspect) <= 0L)
                        SingleClickAspectj.ajc$inlineAccessFieldSet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$orangeIntervalTime(aspect, SingleClickAspectj.ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$defaultIntervalTime(aspect));
                    // The click goes through only when isFastDoubleClick, given the view and the
                    // interval, returns false. Otherwise it is dropped.
                    if (!FilterClickUtil.isFastDoubleClick(clickedView, SingleClickAspectj.ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$orangeIntervalTime(aspect)))
                        performClick_aroundBody2(clickListener, view, proceedingJoinPoint);
                    return;
                }
                else if (!FilterClickUtil.isAnnotationFastClick(method.getAnnotation(SingleClick.class).time()))
                {
                    // Reached only with @SingleClick. The annotation's time() replaces the config
                    // interval, and the click runs only when isAnnotationFastClick returns false.
                    performClick_aroundBody2(clickListener, view, proceedingJoinPoint);
                }
            }
            else
            {
                // With the switch off, the click runs unfiltered and the skip is logged.
                performClick_aroundBody2(clickListener, view, proceedingJoinPoint);
                MilavanLog.d("SingleClickAspectj", "not open aspectj click ignore");
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            // Any failure inside the filter still delivers the click, so the button keeps working
            // when reading config or reflection throws.
            performClick_aroundBody2(clickListener, view, proceedingJoinPoint);
            MilavanLog.e("SingleClickAspectj", exception.getMessage() + exception.getStackTrace());
        }
    }

    // Body of onClick: forwards the click to the share button listener.
    private static final void performClick_aroundBody2(ReplaceTakeDialogContentView$1 clickListener, View view, JoinPoint joinPoint)
    {
        IpChange localIpChange = $ipChange;
        if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
            localIpChange.ipc$dispatch("a.(Lcom/milavan/wireless/replacetake/widget/ReplaceTakeDialogContentView$1;Landroid/view/View;Lorg/aspectj/lang/JoinPoint;)V",  new Object[] { clickListener, view, joinPoint });
            return;
        }
        // With no listener registered, the click is consumed without effect.
        if (ReplaceTakeDialogContentView.getShareButtonClickListener(clickListener.contentView) == null) {
            return;
        }
        MilavanLog.i(ReplaceTakeDialogContentView.getLogTag(clickListener.contentView), "找人代取点击了分享button");
        Log.d(ReplaceTakeDialogContentView.getLogTag(clickListener.contentView), "找人代取点击了分享button");
        // The listener is fetched again through the accessor and called with the argument 0.
        ReplaceTakeDialogContentView.getShareButtonClickListener(clickListener.contentView).onShareButtonClick(0);
    }

    @Override
    public void onClick(View view) {
        IpChange localIpChange = $ipChange;
        if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
            localIpChange.ipc$dispatch("onClick.(Landroid/view/View;)V",  new Object[] { this, view });
            return;
        }
        // The join point records this listener as both this and target, with the clicked view as
        // its only argument; the filter scans that argument for a View.
        JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        // aspectOf supplies the aspect whose fields hold the filter's switch, start time and
        // interval.
        onSingleClick_aroundBody0(this, view, localJoinPoint, SingleClickAspectj.aspectOf(), (ProceedingJoinPoint)localJoinPoint);
    }
}
