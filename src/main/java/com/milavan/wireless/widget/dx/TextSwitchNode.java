/*
 * Shows the items of an "@"-separated text attribute one at a time in a TextSwitcher, fading and
 * sliding each new item in every switchInterval milliseconds. onRenderView splits the text into a
 * TextCycler and shows the first item at once. If there are several items and the view is
 * attached, it posts a delayed message to a CycleHandler on the main looper, which shows the next
 * item and posts the following message, so the loop lives only in the message queue. An attach
 * listener clears that queue on detach and restarts it on attach, and a static weak map lets a
 * node that renders into a reused view stop the previous node's loop. Most methods forward to
 * ipc$dispatch when $ipChange is set.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 多文字切换的字符栏位
 */
public class TextSwitchNode extends DXWidgetNode {

    public static transient volatile IpChange $ipChange;
    /**
     * Attribute ids compared against the id passed to the setters; unmatched ids go to the
     * superclass.
     */
    public static final long KEY_SPARE_U = -3034144495721658227L;
    public static final long KEY_IS_BOLD = 9423384817756195L;
    public static final long KEY_TEXT = 38178040921L;
    public static final long KEY_TEXT_COLOR = 5737767606580872653L;
    public static final long KEY_TEXT_SIZE = 6751005219504497256L;
    public static final long KEY_SWITCH_INTERVAL = 665407185429534629L;
    /**
     * Created once per node on the main looper; every pending message is part of the cycling loop,
     * so removeCallbacksAndMessages(null) stops it.
     */
    private Handler cycleHandler;
    /**
     * Only a case-insensitive "true" makes the text bold; null or any other value leaves it
     * normal.
     */
    private String isBold;
    /**
     * Set in onCreateView and then replaced in onRenderView by the view actually being rendered.
     */
    private TextSwitcher textSwitcher;
    private AnimationSet inAnimation;
    private AnimationSet outAnimation;
    private TextCycler textCycler;
    private int textColor;
    /**
     * Filled from an int attribute and applied in pixels by the view factory.
     */
    private float textSize;
    /**
     * Raw attribute, e.g. "A@B@C" for three items; null gives no items at all.
     */
    private String text;
    /**
     * Delay in milliseconds between switches, 5000 unless the attribute sets it.
     */
    private int switchInterval = 5000;
    /**
     * Stops the cycling when the view leaves the window and starts it again when it returns.
     */
    private View.OnAttachStateChangeListener attachListener;
    /**
     * The attach listener of the node that last rendered each view.
     */
    private static final Map<View, WeakReference<View.OnAttachStateChangeListener>> attachListeners = new WeakHashMap<>();

    /**
     * Static accessors let CycleHandler, the view factory and the attach listener read this node's
     * fields at the moment they run.
     */
    public static float getTextSize(TextSwitchNode textSwitchNode) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? textSwitchNode.textSize : ((Number) ipChange.ipc$dispatch("53c330c6", new Object[]{textSwitchNode})).floatValue();
    }

    public static int getTextColor(TextSwitchNode textSwitchNode) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? textSwitchNode.textColor : ((Number) ipChange.ipc$dispatch("aae121a8", new Object[]{textSwitchNode})).intValue();
    }

    public static TextCycler getTextCycler(TextSwitchNode textSwitchNode) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? textSwitchNode.textCycler : (TextCycler) ipChange.ipc$dispatch("bc590184", new Object[]{textSwitchNode});
    }

    public static TextSwitcher getTextSwitcher(TextSwitchNode textSwitchNode) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? textSwitchNode.textSwitcher : (TextSwitcher) ipChange.ipc$dispatch("b7677dab", new Object[]{textSwitchNode});
    }

    public static int getSwitchInterval(TextSwitchNode textSwitchNode) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? textSwitchNode.switchInterval : ((Number) ipChange.ipc$dispatch("b03af445", new Object[]{textSwitchNode})).intValue();
    }

    public static Handler getCycleHandler(TextSwitchNode textSwitchNode) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? textSwitchNode.cycleHandler : (Handler) ipChange.ipc$dispatch("6938b1f5", new Object[]{textSwitchNode});
    }

    @Override
    public DXWidgetNode build(Object obj) {
        // Returns a fresh node; handler, switcher and cycler are built later, when it renders.
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new TextSwitchNode() : (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, obj});
    }

    @Override
    public void onClone(DXWidgetNode dXWidgetNode, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Null or a different node type is ignored without calling super, so nothing is
            // copied.
            if (dXWidgetNode == null) {
                return;
            }
            if (!(dXWidgetNode instanceof TextSwitchNode)) {
                return;
            }
            super.onClone(dXWidgetNode, z);
            // Only attributes are copied; handler, switcher, cycler and listener stay per node and
            // are created on render.
            TextSwitchNode textSwitchNode = (TextSwitchNode) dXWidgetNode;
            this.isBold = textSwitchNode.isBold;
            this.text = textSwitchNode.text;
            this.textColor = textSwitchNode.textColor;
            this.textSize = textSwitchNode.textSize;
            this.switchInterval = textSwitchNode.switchInterval;
            return;
        }
        ipChange.ipc$dispatch("c64337ed", new Object[]{this, dXWidgetNode, new Boolean(z)});
    }

    @Override
    public View onCreateView(final Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("83317336", new Object[]{this, context});
        }
        this.textSwitcher = new TextSwitcher(context);
        // Built before they are attached because getHeight() fixes the slide distance at this
        // moment.
        initAnimations();
        this.textSwitcher.setInAnimation(this.inAnimation);
        this.textSwitcher.setOutAnimation(this.outAnimation);
        // setFactory makes the switcher's two child TextViews right away, so size, color and
        // boldness are read from the node at that time.
        this.textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            public static transient volatile IpChange $ipChange;

            @Override // android.widget.ViewSwitcher.ViewFactory
            public View makeView() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    return (View) ipChange2.ipc$dispatch("f2361e7c", new Object[]{this});
                }
                TextView textView = new TextView(context);
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so textSize is taken as pixels; one line
                // per item keeps a long text from wrapping.
                textView.setTextSize(0, TextSwitchNode.getTextSize(TextSwitchNode.this));
                textView.setMaxLines(1);
                textView.setTextColor(TextSwitchNode.getTextColor(TextSwitchNode.this));
                if ("true".equalsIgnoreCase(TextSwitchNode.this.isBold)) {
                    textView.setTypeface(null, Typeface.BOLD);
                }
                return textView;
            }
        });
        return this.textSwitcher;
    }

    @Override
    public void onRenderView(Context context, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onRenderView(context, view);
            // Adopts the given view, which may have been built by another node; the cast requires
            // it to be a TextSwitcher.
            this.textSwitcher = (TextSwitcher) view;
            // Handler and listener are made once and reused across renders, so the identity checks
            // below can tell this node's listener apart.
            if (this.cycleHandler == null) {
                this.cycleHandler = new CycleHandler(this, Looper.getMainLooper());
            }
            if (this.attachListener == null) {
                this.attachListener = new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        TextCycler textCycler = TextSwitchNode.getTextCycler(TextSwitchNode.this);
                        // With one item or none there is nothing to switch; clearing first keeps a
                        // repeated attach from queuing a second message.
                        if (textCycler != null && textCycler.size() > 1) {
                            TextSwitchNode.getCycleHandler(TextSwitchNode.this).removeCallbacksAndMessages(null);
                            TextSwitchNode.getCycleHandler(TextSwitchNode.this).sendEmptyMessageDelayed(1, TextSwitchNode.getSwitchInterval(TextSwitchNode.this));
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // CycleHandler reschedules only from handleMessage, so clearing the queue
                        // ends the loop until the next attach or render.
                        TextSwitchNode.getCycleHandler(TextSwitchNode.this).removeCallbacksAndMessages(null);
                    }
                };
            }
            // If another node last rendered into this view, its listener is fired as a detach to
            // stop that node's handler and then removed, so the old loop stops writing into this
            // view.
            WeakReference<View.OnAttachStateChangeListener> previousRef = attachListeners.get(view);
            View.OnAttachStateChangeListener previous = previousRef != null ? previousRef.get() : null;
            if (previous != null && previous != this.attachListener) {
                previous.onViewDetachedFromWindow(view);
                view.removeOnAttachStateChangeListener(previous);
            }
            // Removing before adding keeps a re-render by the same node from registering its
            // listener twice.
            view.removeOnAttachStateChangeListener(this.attachListener);
            view.addOnAttachStateChangeListener(this.attachListener);
            // A weak value keeps the map from holding the listener, and through it this node; the
            // WeakHashMap entry goes once the view is collected.
            attachListeners.put(view, new WeakReference<>(this.attachListener));
            // Cancels the previous schedule so that a re-render restarts the interval from zero
            // instead of adding a second loop.
            this.cycleHandler.removeCallbacksAndMessages(null);
            // split drops trailing empty items: "A@B@" gives [A, B], while "" gives one empty
            // item, so size 1 and no timer.
            List asList = this.text == null ? null : Arrays.asList(this.text.split("@"));
            this.textCycler = new TextCycler(asList);
            // The first nextText returns item 0, shown without animation through setCurrentText.
            this.textSwitcher.setCurrentText(this.textCycler.nextText());
            // A single item never starts the timer. Otherwise the first switch comes one full
            // interval after render; a detached view starts once it is attached.
            if (this.textCycler.size() <= 1 || !view.isAttachedToWindow()) {
                return;
            }
            this.cycleHandler.sendEmptyMessageDelayed(1, this.switchInterval);
            return;
        }
        ipChange.ipc$dispatch("e69f3a77", new Object[]{this, context, view});
    }

    @Override
    public void onBindEvent(Context context, View view, long j) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // No events of its own; the superclass binding is all that runs.
            super.onBindEvent(context, view, j);
        } else {
            ipChange.ipc$dispatch("34f84c92", new Object[]{this, context, view, new Long(j)});
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            ipChange.ipc$dispatch("26cb6a66", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
        }
    }

    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    public void onSetStringAttribute(long dxStringValueId, String stringValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("1991ec81", new Object[]{this, new Long(dxStringValueId), stringValue});
        } else if (dxStringValueId == KEY_IS_BOLD) {
            // isBold and text are this node's only string attributes; others go to the superclass.
            this.isBold = stringValue;
        } else if (dxStringValueId == KEY_TEXT) {
            this.text = stringValue;
        } else {
            super.onSetStringAttribute(dxStringValueId, stringValue);
        }
    }

    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    public void onSetIntAttribute(long dxValueId, int intValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("343a12f", new Object[]{this, new Long(dxValueId), new Integer(intValue)});
        } else if (dxValueId == KEY_TEXT_COLOR) {
            this.textColor = intValue;
        } else if (dxValueId == KEY_TEXT_SIZE) {
            // The int attribute is widened to float here.
            this.textSize = intValue;
        } else if (dxValueId == KEY_SWITCH_INTERVAL) {
            // Applies from the next scheduled message on; a message already queued keeps its old
            // delay.
            this.switchInterval = intValue;
        } else {
            super.onSetIntAttribute(dxValueId, intValue);
        }
    }

    private void initAnimations() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Each set shares one interpolator and pairs a fade with a vertical slide, both
            // running 400 ms.
            this.inAnimation = new AnimationSet(true);
            this.outAnimation = new AnimationSet(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            // Type 0 is Animation.ABSOLUTE, so values are pixels: incoming text moves from y =
            // height up to 0, entering from below while fading in.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0.0f, 0, 0.0f, 0, getHeight(), 0, 0.0f);
            this.inAnimation.addAnimation(alphaAnimation);
            this.inAnimation.addAnimation(translateAnimation);
            this.inAnimation.setDuration(400L);
            AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0f, 0.0f);
            // Outgoing text moves from 0 to -height, leaving upward while fading out.
            TranslateAnimation translateAnimation2 = new TranslateAnimation(0, 0.0f, 0, 0.0f, 0, 0.0f, 0, -getHeight());
            this.outAnimation.addAnimation(alphaAnimation2);
            this.outAnimation.addAnimation(translateAnimation2);
            this.outAnimation.setDuration(400L);
            return;
        }
        ipChange.ipc$dispatch("a0b725c2", new Object[]{this});
    }

    /**
     * Round-robin cursor over the split items; it lives only until the next render replaces it.
     */
    public static class TextCycler {
        public static transient volatile IpChange $ipChange;
        private final List<String> texts;
        /**
         * Starts at -1 so that the first nextText returns item 0.
         */
        private int currentIndex = -1;

        public TextCycler(List<String> list) {
            this.texts = list;
        }

        public String nextText() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Increment, then wrap: for three items the calls return items 0, 1, 2, 0, 1 and
                // so on; a null or empty list always yields "".
                this.currentIndex++;
                List<String> list = this.texts;
                if (list != null && !list.isEmpty()) {
                    if (this.currentIndex >= this.texts.size()) {
                        this.currentIndex = 0;
                    }
                    int i = this.currentIndex;
                    if (i >= 0 && i < this.texts.size()) {
                        return this.texts.get(this.currentIndex);
                    }
                }
                return "";
            }
            return (String) ipChange.ipc$dispatch("2729b082", new Object[]{this});
        }

        /**
         * A null list counts as 0 items, which keeps the timer from starting.
         */
        public int size() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                List<String> list = this.texts;
                if (list != null) {
                    return list.size();
                }
                return 0;
            }
            return ((Number) ipChange.ipc$dispatch("32697bfb", new Object[]{this})).intValue();
        }
    }

    /**
     * Factory that returns a fresh TextSwitchNode, the same result as build.
     */
    public static class TextSwitchBuilder implements IDXBuilderWidgetNode {
        public static transient volatile IpChange $ipChange;

        @Override // com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode
        public DXWidgetNode build(Object obj) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new TextSwitchNode() : (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, obj});
        }
    }
}
