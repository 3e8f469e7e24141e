/*
 * Process-wide singleton that shows one bottom layer per activity. It adds the view built by a
 * generator to the activity's content FrameLayout, tags it with a private marker object, and
 * removes it again by that tag. Showing reports success or a coded failure to AppMonitor and calls
 * the show listener; dismissing calls the dismiss listener. On the first show the generator falls
 * back to BaseLayerGenerator, and that generator is then kept. The trailing setLayer, showLayer
 * and dismissLayer methods only delegate to the older names.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.widget.bottomLayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.alibaba.mtl.appmonitor.AppMonitor;

public class LayerManager {
    private final static String MODULE = "LayerManager";
    private final static String LAYER_SHOW_EVENT = "layerShow";

    /**
     * Plain Object equality is identity, so findViewWithTag matches only views this manager
     * tagged. The single instance shares this tag across all activities.
     */
    private Object layerTag = new Object();

    // 浮层的显示回调接口，在浮层被显示的时候回调
    public interface LayerShowListener {
        void show(int layerId);
    }

    public interface LayerDismissListener {
        void dismiss(int layerId);
    }

    private LayerShowListener showListener;

    private LayerDismissListener dismissListener;

    /**
     * 设置Layer 的显示回调监听器
     * @param showListener 显示回调监听器
     */
    public void setShowListener(LayerShowListener showListener) {
        this.showListener = showListener;
    }

    /**
     * 设置Layer 的移除回调监听器
     * @param dismissListener 移除回调监听器
     */
    public void setDismissListener(LayerDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setGenerator(BaseLayerGenerator generator) {
        this.generator = generator;
    }

    private BaseLayerGenerator generator;

    private static LayerManager instance;


    private LayerManager() {
    }

    /**
     * Lazily creates the single instance under a class lock, checking twice so that later calls
     * skip the lock.
     */
    public static LayerManager getInstance() {
        if (instance == null) {
            synchronized (LayerManager.class) {
                if (instance == null) {
                    instance = new LayerManager();
                }
            }
        }

        return instance;
    }

    /**
     * 显示底部浮层，generator 未设置时使用默认生成器，没有任何点击事件
     * @param context 上下文
     */
    public void show2(Context context) {
        showWithAnimation(context, null);
    }

    /**
     * 显示底部浮层，并执行一个动画。
     * @param context context
     * @param animation 动画对象
     */
    public void showWithAnimation(Context context, Animation animation) {
        showWithAnimationAndTrack(context, animation, null);
    }

    /**
     * 显示底部浮层，并执行一个动画，上报显示结果的监控
     * @param context context
     * @param animation 动画对象
     * @param associateUrl 上报监控时附带的参数
     */
    public void showWithAnimationAndTrack(Context context, Animation animation, String associateUrl) {
        // A non-Activity, finishing or destroyed context is reported with code 101, and nothing is
        // shown.
        if (!(context instanceof Activity) || ((Activity)(context)).isFinishing() || ((Activity)(context)).isDestroyed()) {
            AppMonitor.Alarm.commitFail(MODULE, LAYER_SHOW_EVENT, associateUrl, "101", "必要上下文缺失");
            return;
        }

        Activity activity = (Activity) context;
        FrameLayout content = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);

        // 如果已经显示了，那就不再显示
        if (content.findViewWithTag(layerTag) != null) {
            // A view already carrying the tag means a layer is showing, so a second one is refused
            // with code 102.
            AppMonitor.Alarm.commitFail(MODULE, LAYER_SHOW_EVENT, associateUrl, "102", "找不到需要的view");
            return;
        }

        // generator 未设置时使用默认生成器
        if (generator == null) {
            generator = new BaseLayerGenerator();
        }

        View view = generator.createView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.gravity = generator.getGravity();
        layoutParams.setMargins(generator.getLeftMargin(), generator.getTopMargin(), generator.getRightMargin(), generator.getBottomMargin());
        // addView gives the view default parameters; the next line replaces them with wrap-content
        // size plus the generator's gravity and margins.
        content.addView(view);
        view.setLayoutParams(layoutParams);
        // The duplicate check above and dismiss2 both search for this tag.
        view.setTag(layerTag);

        if (animation != null) {
            // startNow sets the animation's start time to the current time so it plays at once.
            view.setAnimation(animation);
            // 立即执行动画
            animation.startNow();
        }
        // 执行显示回调
        if (showListener != null) {
            showListener.show(generator.getLayerId());
        }

        // associateUrl is null when the call comes through show2 or showWithAnimation.
        AppMonitor.Alarm.commitSuccess(MODULE, LAYER_SHOW_EVENT, associateUrl);
    }

    /**
     * 移除底部浮层
     * @param context 上下文
     */
    public void dismiss2(final Context context) {
        // Unlike showing, an unusable context or a missing layer ends here silently, with no
        // monitor report and no callback.
        if (!(context instanceof Activity) || ((Activity)context).isFinishing() || ((Activity)context).isDestroyed()) {
            return;
        }

        Activity activity = (Activity) context;

        FrameLayout content = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);

        // 没有的情况下，不需要删除
        if (content.findViewWithTag(layerTag) == null) {
            return;
        }

        content.removeView(content.findViewWithTag(layerTag));

        // 执行移除回调
        if (dismissListener != null) {
            // The id comes from the generator held now, which setGenerator may have replaced since
            // the view was shown.
            dismissListener.dismiss(generator.getLayerId());
        }
    }


    public void setLayerGenerator(BaseLayerGenerator generator) {
        setGenerator(generator);
    }

    public void setLayerShowListener(LayerShowListener showListener) {
        setShowListener(showListener);
    }

    public void showLayer(Context context, Animation animation) {
        showWithAnimation(context, animation);
    }

    public void dismissLayer(Context context) {
        dismiss2(context);
    }
}
