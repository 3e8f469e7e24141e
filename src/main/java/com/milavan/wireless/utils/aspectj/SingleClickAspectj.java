/*
 * Wraps every click handler matched by the four pointcuts and either runs it or drops it as a fast
 * repeat click. A remote Orange switch turns filtering on or off. Methods marked IgnoreFastClick
 * run unfiltered, and methods marked SingleClick are checked with their annotation's interval.
 * Other handlers are checked against their clicked View with an Orange-controlled interval. All
 * state sits in one shared instance, so the switch, interval and start time serve the whole app
 * rather than each handler.
 */
package com.milavan.wireless.utils.aspectj;

import android.text.TextUtils;
import android.view.View;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.orange.OrangeConfig;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * 切片控制点击处理快速点击
 *
 */
@Aspect
public class SingleClickAspectj {
    private static final String TAG = "SingleClickAspectj";

    /**
     * Returned by aspectOf, so every advised handler reads and writes these same fields.
     */
    private static final SingleClickAspectj INSTANCE = new SingleClickAspectj();

    /**
     * The aspect's one instance, as the AspectJ weaver gives a singleton aspect: the woven click
     * handlers call their advice through it.
     */
    public static SingleClickAspectj aspectOf() {
        return INSTANCE;
    }

    /*
     * The accessors the AspectJ weaver gives the woven click handlers, whose inlined advice reads
     * and writes the aspect's private state.
     */
    public static long ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$orangeIntervalTime(SingleClickAspectj aspect) {
        return aspect.orangeIntervalTime;
    }

    public static void ajc$inlineAccessFieldSet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$orangeIntervalTime(SingleClickAspectj aspect, long value) {
        aspect.orangeIntervalTime = value;
    }

    public static long ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$defaultIntervalTime(SingleClickAspectj aspect) {
        return aspect.defaultIntervalTime;
    }

    public static boolean ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$hasGetOrange(SingleClickAspectj aspect) {
        return aspect.hasGetOrange;
    }

    public static void ajc$inlineAccessFieldSet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$hasGetOrange(SingleClickAspectj aspect, boolean value) {
        aspect.hasGetOrange = value;
    }

    public static boolean ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$hasGetOrangeSwitch(SingleClickAspectj aspect) {
        return aspect.hasGetOrangeSwitch;
    }

    public static void ajc$inlineAccessFieldSet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$hasGetOrangeSwitch(SingleClickAspectj aspect, boolean value) {
        aspect.hasGetOrangeSwitch = value;
    }

    public static String ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$openAspectj(SingleClickAspectj aspect) {
        return aspect.openAspectj;
    }

    public static void ajc$inlineAccessFieldSet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$openAspectj(SingleClickAspectj aspect, String value) {
        aspect.openAspectj = value;
    }

    public static long ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$appStartTime(SingleClickAspectj aspect) {
        return aspect.appStartTime;
    }

    public static void ajc$inlineAccessFieldSet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$appStartTime(SingleClickAspectj aspect, long value) {
        aspect.appStartTime = value;
    }

    public static long ajc$inlineAccessFieldGet$com_milavan_wireless_utils_aspectj_SingleClickAspectj$com_milavan_wireless_utils_aspectj_SingleClickAspectj$limitTime(SingleClickAspectj aspect) {
        return aspect.limitTime;
    }

    /**
     * 点击间隔时间
     */
    private long orangeIntervalTime = 0;
    /**
     * Fallback interval in milliseconds, used when the Orange value is zero or negative.
     */
    private long defaultIntervalTime = 800;
    /**
     * One-shot flag set before the Orange interval is parsed, so a value that fails to parse is
     * never read again and the default takes over.
     */
    private boolean hasGetOrange = false;
    private boolean hasGetOrangeSwitch = false;

    private String openAspectj = "";

    /**
     * Zero means not yet loaded; the first click loads it from SharedPreUtils.
     */
    private long appStartTime;
    /**
     * Window after app start, 30 * 1000 = 30 seconds, during which the switch is re-read on every
     * click; after it openAspectj keeps its last value.
     */
    private  long limitTime = 30*1000;

    //切片所有的单击事件执行
    @Around("viewClick() ||  singleClick() || ignoreFastClick() || viewClickListener()")
    public void aroundJoinPoint(final ProceedingJoinPoint joinPoint) throws Throwable {
        // Set just before the handler is invoked, so the catch block can tell the handler's own
        // exceptions from failures in the filtering steps.
        boolean proceeded = false;
        try {
            if(!hasGetOrangeSwitch) {
                //启动后一段时间内每次都读取开关，之后不再读取
                openAspectj = OrangeConfig.getInstance().getConfig("common",
                        "open_aspectj_single_click", "true");
                // If the stored start time is 0, runningTime equals the current epoch time, which
                // exceeds 30 seconds, so the switch is read once and then frozen.
                if(appStartTime == 0) {
                    appStartTime = SharedPreUtils.getInstance().getLongStorage(SharedPreUtils.APP_START_TIME);
                }
                long runningTime = System.currentTimeMillis() - appStartTime;
                if(runningTime > limitTime) {
                    hasGetOrangeSwitch = true;
                }
            }
            // Only the exact string "true" enables filtering; any other value runs the handler
            // unfiltered.
            if(!TextUtils.isEmpty(openAspectj) && "true".equals(openAspectj)) {
                MethodSignature signature = (MethodSignature) joinPoint.getSignature();
                //获取到执行的方法
                Method method = signature.getMethod();
                //是否有忽略快速点击的注解,如果有则直接执行，不做快速点击处理
                if (method.isAnnotationPresent(IgnoreFastClick.class)) {
                    proceeded = true;
                    joinPoint.proceed();
                } else {
                    //是否有单击的注解
                    if (method.isAnnotationPresent(SingleClick.class)) {
                        // When the filter reports a fast click, the handler is skipped without any
                        // log line, unlike the View path below.
                        boolean isFastDoubleClick = FilterClickUtil.isAnnotationFastClick(method.getAnnotation(SingleClick.class).time());
                        if (!isFastDoubleClick) {
                            proceeded = true;
                            joinPoint.proceed();
                        }
                    } else {
                        //没有单击注解的，获取执行的点击方法参数，看其是否是view，ImageView，TextView。如果不是不处理直接执行
                        //如果是则使用获取参数中的的view，和Orange控制的间隔时间进行判断
                        Object[] args = joinPoint.getArgs();
                        View view = null;
                        // The first View among the arguments is the one timed; without one the
                        // handler runs unfiltered.
                        for (Object arg : args) {
                            if (arg instanceof View) {
                                view = (View) arg;
                                break;
                            }
                        }
                        if (view == null) {
                            proceeded = true;
                            joinPoint.proceed();
                            return;
                        }
                        // Read at most once per process: "500" gives 500 ms for all later clicks;
                        // "0" or "-1" is replaced by 800 below; a non-number throws, the click
                        // still runs through the catch block, and later clicks use 800.
                        if (!hasGetOrange && orangeIntervalTime <= 0) {
                            hasGetOrange = true;
                            orangeIntervalTime = Long.parseLong(OrangeConfig.getInstance().getConfig("common",
                                    "single_click_interval_time", "800"));
                        }
                        if (orangeIntervalTime <= 0) {
                            orangeIntervalTime = defaultIntervalTime;//默认值
                        }
                        // When FilterClickUtil reports a fast click for this View and interval,
                        // the handler is not run and only a debug line is logged.
                        if (!FilterClickUtil.isFastDoubleClick(view, orangeIntervalTime)) {
                            proceeded = true;
                            joinPoint.proceed();
                        } else {
                            MilavanLog.d(TAG, "is fast click ,ignore");
                        }
                    }
                }
            } else {
                proceeded = true;
                joinPoint.proceed();
                MilavanLog.d(TAG, "not open aspectj click ignore");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // An exception after the handler started came from the handler and is rethrown so it
            // is not run twice; one before that came from the filtering steps, so the handler runs
            // anyway. Errors that are not Exceptions pass through uncaught.
            if (proceeded) {
                throw ex;
            }
            joinPoint.proceed();
            MilavanLog.e(TAG, ex.getMessage()+ex.getStackTrace());
        }
    }


    /**
     * Matches execution of any method annotated with IgnoreFastClick, in any class and with any
     * parameters.
     */
    @Pointcut("execution(@com.milavan.wireless.utils.aspectj.IgnoreFastClick * *(..))")
    public void ignoreFastClick() {

    }

    @Pointcut("execution(@com.milavan.wireless.utils.aspectj.SingleClick * *(..))")
    public void singleClick() {

    }

    //方法切入点
    @Pointcut("execution(* android.view.View.onClick(..))")
    public void viewClick() {
    }

    //方法切入点
    @Pointcut("execution(* android.view.View.OnClickListener.onClick(android.view.View))")
    public void viewClickListener() {
    }
}
