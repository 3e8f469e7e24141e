/*
 * Shows a single-line TextSwitcher that cycles through hints taken from the text attribute, split
 * on '@'. String and int attributes fill the fields. onCreateView builds the switcher with
 * fade-and-slide animations and a TextView factory that uses the node's size and color.
 * onRenderView builds a TextHintFetcher, shows the first hint and arms a main-thread Handler that
 * shows the next hint every switchInterval milliseconds while the view is attached. An
 * attach-state listener pauses and resumes this loop. A static weak map records which node's
 * listener owns each view, so a view rendered by a new node stops the previous node's loop.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class DXCNTextSwitcherWidgetNode extends DXWidgetNode {
    public static final long fallbackAttrId = -3034144495721658227L;

    /**
     * Opaque keys compared by equality in the attribute setters below.
     */
    public static final long fontFamilyAttrId = 9423384817756195L;

    public static final long textAttrId = 38178040921L;

    public static final long textColorAttrId = 5737767606580872653L;

    public static final long textSizeAttrId = 6751005219504497256L;

    public static final long switchIntervalAttrId = 665407185429534629L;

    private String fontFamily;

    private String text;

    /**
     * An unset color stays 0, which as ARGB is fully transparent.
     */
    private int textColor;

    /**
     * Filled from an int attribute and applied as a pixel size.
     */
    private float textSize;

    // 切换间隔
    private int switchInterval = 5000;

    /**
     * Set in onCreateView and again from the rendered view in onRenderView. The handler always
     * shows text through the most recent one.
     */
    private TextSwitcher textSwitcher;

    private AnimationSet inAnimation;

    private AnimationSet outAnimation;

    /**
     * Created once per node on the main looper and reused across renders. Its only message is what
     * = 1.
     */
    private Handler switchHandler;

    /**
     * Replaced on every render, so the running loop picks up the new hints on its next tick.
     */
    private TextHintFetcher hintFetcher;

    /**
     * Stops the rotation when the view leaves the window and starts it again when it returns.
     */
    private View.OnAttachStateChangeListener attachListener;

    /**
     * The attach listener of the node that last rendered each view.
     */
    private static final Map<View, WeakReference<View.OnAttachStateChangeListener>> attachListeners = new WeakHashMap<>();

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object tag) {
            return new DXCNTextSwitcherWidgetNode();
        }
    }

    /**
     * The anonymous handler, factory and listener read node state through these accessors at call
     * time, so they see values set by later renders.
     */
    public static float getTextSize(DXCNTextSwitcherWidgetNode node) {
        return node.textSize;
    }

    public static int getTextColor(DXCNTextSwitcherWidgetNode node) {
        return node.textColor;
    }

    public static TextHintFetcher getHintFetcher(DXCNTextSwitcherWidgetNode node) {
        return node.hintFetcher;
    }

    public static TextSwitcher getTextSwitcher(DXCNTextSwitcherWidgetNode node) {
        return node.textSwitcher;
    }

    public static int getSwitchInterval(DXCNTextSwitcherWidgetNode node) {
        return node.switchInterval;
    }

    public static Handler getSwitchHandler(DXCNTextSwitcherWidgetNode node) {
        return node.switchHandler;
    }

    /**
     * 新建一个自定义Widget节点。
     *
     * @param tag 给Widget节点的特定标志
     * @return 创建一个新的dxWidget节点
     */
    @Override
    public DXWidgetNode build(Object tag) {
        // 创建一个新的DXWidgetNode
        return new DXCNTextSwitcherWidgetNode();
    }

    /**
     * 在Clone过程中调用，复制自定义属性。
     *
     * @param widgetNode 复制来源的节点
     * @param deep       是否是深拷贝
     */
    @Override
    public void onClone(DXWidgetNode widgetNode, boolean deep) {
        // Only attributes are copied. The view, handler, fetcher and listener belong to each node
        // and are built when the clone renders.
        if (widgetNode == null
            || !(widgetNode instanceof DXCNTextSwitcherWidgetNode)) {
            return;
        }

        super.onClone(widgetNode, deep);

        DXCNTextSwitcherWidgetNode node = (DXCNTextSwitcherWidgetNode)widgetNode;
        this.fontFamily = node.fontFamily;
        this.text = node.text;
        this.textColor = node.textColor;
        this.textSize = node.textSize;
        this.switchInterval = node.switchInterval;
    }

    /**
     * 插件提供View给框架使用。
     *
     * @param context inflate用的Context
     * @return 使用的View
     */
    @Override
    public View onCreateView(Context context) {
        textSwitcher = new TextSwitcher(context);
        // getHeight() is read inside, at view-creation time. If it is 0 at this point, the slide
        // has no distance and only the fade shows.
        initAnimations();
        textSwitcher.setInAnimation(inAnimation);
        textSwitcher.setOutAnimation(outAnimation);
        // TextSwitcher calls the factory to make its child TextViews. Size and color are read
        // then, so later attribute changes do not restyle existing children.
        textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(context);
                // COMPLEX_UNIT_PX treats textSize as pixels, not sp.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getTextSize(DXCNTextSwitcherWidgetNode.this));
                textView.setMaxLines(1);
                textView.setTextColor(getTextColor(DXCNTextSwitcherWidgetNode.this));
                return textView;
            }
        });
        return textSwitcher;
    }

    /**
     * 渲染最终的View。
     * <p>
     * 如果要修改View的显示，请在这个方法内处理，而且只能在这个方法里。
     *
     * @param context 渲染的Context
     * @param view    渲染的目标
     */
    @Override
    public void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        textSwitcher = (TextSwitcher) view;
        if(switchHandler == null) {
            switchHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // A tick that arrives before any render has built a fetcher does nothing and
                    // does not reschedule.
                    if(getHintFetcher(DXCNTextSwitcherWidgetNode.this) == null) return;
                    getTextSwitcher(DXCNTextSwitcherWidgetNode.this).setText(getHintFetcher(DXCNTextSwitcherWidgetNode.this).nextText());
                    // Reschedules itself, forming a loop that runs until something calls
                    // removeCallbacksAndMessages.
                    getSwitchHandler(DXCNTextSwitcherWidgetNode.this).sendEmptyMessageDelayed(1,getSwitchInterval(DXCNTextSwitcherWidgetNode.this));
                }
            };
        }
        if(attachListener == null) {
            attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    Handler handler = getSwitchHandler(DXCNTextSwitcherWidgetNode.this);
                    TextHintFetcher fetcher = getHintFetcher(DXCNTextSwitcherWidgetNode.this);
                    // Clearing the queue first keeps re-attaching from starting a second loop.
                    // Rotation resumes only when there is more than one hint.
                    if(handler != null && fetcher != null && fetcher.size() > 1) {
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessageDelayed(1,getSwitchInterval(DXCNTextSwitcherWidgetNode.this));
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    Handler handler = getSwitchHandler(DXCNTextSwitcherWidgetNode.this);
                    // Detaching stops the loop, so no ticks run for an off-screen view.
                    if(handler != null) handler.removeCallbacksAndMessages(null);
                }
            };
        }
        // The same view may last have been rendered by another node. That node's listener is told
        // the view detached, so its loop stops, and is then removed so it cannot restart on a
        // later attach.
        WeakReference<View.OnAttachStateChangeListener> previousRef = attachListeners.get(view);
        View.OnAttachStateChangeListener previous = previousRef != null ? previousRef.get() : null;
        if(previous != null && previous != attachListener) {
            previous.onViewDetachedFromWindow(view);
            view.removeOnAttachStateChangeListener(previous);
        }
        // Removing before adding keeps repeated renders from registering this listener twice.
        view.removeOnAttachStateChangeListener(attachListener);
        view.addOnAttachStateChangeListener(attachListener);
        // Both key and value are weak, so the map does not keep views or listeners, and through
        // them nodes, alive.
        attachListeners.put(view, new WeakReference<>(attachListener));
        // Drops any pending tick from the previous hints before the list is replaced.
        switchHandler.removeCallbacksAndMessages(null);
        // For example, "A@B@C" gives [A, B, C]. A null or empty text gives [""], one hint, so
        // nothing rotates. String.split drops trailing empty parts, so "A@B@" gives [A, B].
        List<String> hints = Arrays.asList((text == null ? "" : text).split("@"));
        hintFetcher = new TextHintFetcher(hints);
        // Shows the first hint without animation and moves the fetcher's index to 0.
        textSwitcher.setCurrentText(hintFetcher.nextText());
        // A single hint is shown statically and no rotation starts. A detached view starts rotating
        // once it is attached.
        if(hintFetcher.size() > 1 && view.isAttachedToWindow()) {
            // The first animated switch happens switchInterval milliseconds after this render.
            switchHandler.sendEmptyMessageDelayed(1,switchInterval);
        }
    }

    /**
     * 事件绑定，在Widget定义中设置的事件会自动绑定。
     *
     * @param context        上下文Context
     * @param view           Widget对应的View
     * @param eventHandlerId 事件对应的ID
     */
    @Override
    public void onBindEvent(Context context, View view, long eventHandlerId) {
        super.onBindEvent(context, view, eventHandlerId);
    }

    /**
     * 声明控件的实际宽和高。
     *
     * @param widthMeasureSpec  宽的测量值
     * @param heightMeasureSpec 高的测量值
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSetStringAttribute(long key, String value) {

        if (key == fontFamilyAttrId) {
            this.fontFamily = value;
        } else if (key == textAttrId) {
            this.text = value;
        } else {
            // 如果没有找到对应的key，继续往父类查找。
            super.onSetStringAttribute(key, value);
        }
    }

    @Override
    public void onSetIntAttribute(long key, int value) {
        // switchInterval is in milliseconds and is read on every tick, so a new value applies from
        // the next scheduled switch.
        if (key == textColorAttrId) {
            this.textColor = value;
        } else if (key == textSizeAttrId) {
            this.textSize = value;
        } else if(key == switchIntervalAttrId) {
            this.switchInterval = value;
        } else {
            // 如果没有找到对应的key，继续往父类查找。
            super.onSetIntAttribute(key, value);
        }
    }

    /**
     * The entering text fades in while sliding up from one node height below. The leaving text
     * fades out while sliding up by one height. Both take 400 ms, so the new line appears to push
     * the old one up. With a height of 60 px, the new text starts 60 px lower.
     */
    private void initAnimations() {
        inAnimation = new AnimationSet(true);
        outAnimation = new AnimationSet(true);

        AlphaAnimation animIn = new AlphaAnimation(0, 1);
        TranslateAnimation pushDown = new TranslateAnimation(
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0,
            Animation.ABSOLUTE, getHeight(), Animation.ABSOLUTE, 0f);

        inAnimation.addAnimation(animIn);
        inAnimation.addAnimation(pushDown);
        inAnimation.setDuration(400); // 动画持续时间为400毫秒

        // 设置退出动画的属性
        AlphaAnimation animOut = new AlphaAnimation(1, 0);
        TranslateAnimation pushUp = new TranslateAnimation(
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0,
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -getHeight());

        outAnimation.addAnimation(animOut);
        outAnimation.addAnimation(pushUp);
        outAnimation.setDuration(400); // 动画持续时间为400毫秒
    }

    /**
     * Cycles through a fixed list of hints in order, wrapping back to the start.
     */
    public static class TextHintFetcher {

        private final List<String> texts;

        /**
         * Starting at -1 makes the first nextText return index 0.
         */
        private int currentIndex = -1;

        public TextHintFetcher(List<String> texts) {
            this.texts = texts;
        }

        public String nextText() {
            // The index advances before the empty check, so an empty or null list still returns ""
            // on every call.
            currentIndex++;
            if(texts == null || texts.isEmpty()) return "";
            // Wraps around: with three hints, calls return indexes 0, 1, 2, 0, 1.
            if(currentIndex >= texts.size()) currentIndex = 0;
            if(currentIndex < 0 || currentIndex >= texts.size()) return "";
            return texts.get(currentIndex);
        }

        public int size() {
            // A null list counts as zero hints, which keeps rotation off.
            return texts != null ? texts.size() : 0;
        }
    }
}
