/*
 * Binds a count-down timer widget node to a DXGGNativeCountDownTimerView. The string, int and long
 * handlers f, i and p match 64-bit keys and store the values in fields, and a(DXWidgetNode,
 * boolean) copies those fields from another node. cP creates the view, and f(Context, View) later
 * pushes the fields onto the view's hour, minute, second, millisecond, colon and see-more text
 * views, then starts or pauses the timer according to state. Every method first reads the static
 * $ipChange: when it is non-null, the call goes to its ipc$dispatch with a string key and boxed
 * arguments, and the body is skipped. ipc$super and the private super$ helpers let that dispatch
 * reach the superclass implementations.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.widget.view.DXGGNativeCountDownTimerView;
import com.taobao.android.dinamicx.expression.event.a_2;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

/**
 * CountDownTimer 组件节点类
 * 实现 DinamicX 渲染引擎的组件节点，负责属性管理和视图创建
 */
public class CountDownTimerNode extends DXWidgetNode {

    /**
     * $ipChange is checked at the top of every method, and the finish listener and NodeBuilder
     * each have their own copy; null runs the local body. The KEY_ constants below are only
     * compared for equality with attr in f, i, p and fJ, so each must stay distinct, since the
     * first matching branch wins and a duplicate would make a later one unreachable.
     */
    public static transient volatile IpChange $ipChange;public static final long KEY_COLON_TEXT_SIZE = 9031654720231161192L;
    public static final long KEY_CURRENT_TIME = 8195572952744500637L;
    public static final long KEY_LABEL_TEXT = 34149272427L;
    public static final long KEY_FONT_STYLE = -435593654112940591L;
    /**
     * Matched in p, where the incoming value is rounded up to a whole multiple of 1000 before
     * being stored.
     */
    public static final long KEY_FUTURE_TIME = 8766053855851211060L;
    public static final long KEY_MILLI_DIGIT_COUNT = -7371269035395216254L;
    public static final long KEY_MILLI_HALF_WIDTH = -8574960089337605395L;
    public static final long KEY_AUTO_START = -1682833381814543033L;
    /**
     * Not matched by any of the setters; it is passed to the a_2 constructor in the start listener
     * and again in the stop/pause path.
     */
    public static final long KEY_ON_FINISH_EVENT = -6786364507638278416L;
    public static final long KEY_REPEAT_ENABLED = 1973676344165887461L;
    public static final long KEY_PREFIX_TEXT = -7803598294486378310L;
    public static final long KEY_SEE_MORE_TEXT = 4189101800495477120L;
    public static final long KEY_SEE_MORE_TEXT_COLOR = 836506953899434884L;
    public static final long KEY_SEE_MORE_MARGIN_BOTTOM = -6389039416330352289L;
    public static final long KEY_SEE_MORE_MARGIN_LEFT = -991465590347635341L;
    public static final long KEY_SEE_MORE_MARGIN_RIGHT = 6878642454060075239L;
    public static final long KEY_SEE_MORE_MARGIN_TOP = -1982127542287307750L;
    public static final long KEY_SEE_MORE_TEXT_SIZE = -5268712888762272737L;
    public static final long KEY_ROUNDED_ENABLED = 6703320467817367019L;
    public static final long KEY_HOUR_VISIBLE = -8830056631125429559L;
    public static final long KEY_MILLI_VISIBLE = -2361257553306292445L;
    public static final long KEY_MINUTE_VISIBLE = 4747633075395742623L;
    public static final long KEY_SEE_MORE_VISIBLE = -502340563974947291L;
    /**
     * Read by i into state, which f(Context, View) compares with STATE_START and STATE_PAUSE after
     * the times are set.
     */
    public static final long KEY_STATE = 19483235491302L;
    public static final long KEY_TIMER_BACKGROUND_COLOR = -2066932502216216012L;
    public static final long KEY_TIMER_CORNER_RADIUS = -7541914668888054013L;
    public static final long KEY_RESERVED_S = 2947519520856315609L;
    public static final long KEY_ENABLED = -1618928292660898964L;
    public static final long KEY_COLON_TEXT = 7523271490450403529L;
    public static final long KEY_COLON_TEXT_COLOR = -7569082268550024243L;
    public static final long KEY_COLON_MARGIN_BOTTOM = -5446467777356887384L;
    public static final long KEY_COLON_MARGIN_LEFT = -2349968600282703684L;
    public static final long KEY_COLON_MARGIN_RIGHT = -4097512581907102928L;
    public static final long KEY_COLON_MARGIN_TOP = 2974479846771431523L;
    public static final long KEY_TIMER_TEXT_COLOR = 3586614778875286483L;
    public static final long KEY_TIMER_HEIGHT = -5195705055003868114L;
    public static final long KEY_TIMER_MARGIN_BOTTOM = 4113718844605699246L;
    public static final long KEY_TIMER_MARGIN_LEFT = 4975799217651406530L;
    public static final long KEY_TIMER_MARGIN_RIGHT = -5434794314794449098L;
    public static final long KEY_TIMER_MARGIN_TOP = -3498357187900469143L;
    public static final long KEY_TIMER_TEXT_SIZE = 5087222913038931822L;
    public static final long KEY_TIMER_WIDTH = 3588042683016644308L;
    /**
     * Matched in i; any non-zero value lets f(Context, View) replace currentTime with a positive
     * fetched time.
     */
    public static final long KEY_SYNC_SERVER_TIME = -1047143332071710891L;
    /**
     * A fontStyle of -1 skips setTypeface on every digit and colon view; any other value goes
     * through loadTypeface.
     */
    public static final int NO_FONT_STYLE = -1;
    /**
     * Only 0 maps to Typeface.NORMAL in loadTypeface; every other value, 1 included, yields
     * Typeface.BOLD.
     */
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_BOLD = 1;

    /**
     * state 1 makes f(Context, View) call a(view), which either starts the timer or takes the stop
     * path when no time is left.
     */
    public static final int STATE_START = 1;

    /**
     * state 2 calls a(view, false), which refreshes the displayed digits and pauses the timer.
     */
    public static final int STATE_PAUSE = 2;

    /**
     * fJ returns KIND_ZERO or KIND_ONE for the boolean and count keys, and KIND_ONE is also
     * compared with milliDigitCount to enable the half-width millisecond box and its separate
     * background.
     */
    public static final int KIND_ZERO = 0;
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    public static final int KIND_THREE = 3;
    private boolean enabled;
    /**
     * Written to all three colon views during rendering, hidden ones included; null is stored as
     * given.
     */
    private String colonText;
    private int colonTextColor;
    private int colonMarginBottom;
    private int colonMarginLeft;
    private int colonMarginRight;
    private int colonMarginTop;
    private int timerTextColor;
    /**
     * 0 leaves each digit view's existing layout height in place; any non-zero value is written to
     * the layout params as is.
     */
    private int timerHeight;
    private int timerMarginBottom;
    private int timerMarginLeft;
    private int timerMarginRight;
    private int timerMarginTop;
    private int timerTextSize;
    /**
     * Shared width for the hour, minute and second boxes; 0 keeps their existing width, and the
     * millisecond box may get half of it, so 45 becomes 22 by integer division.
     */
    private int timerWidth;
    /**
     * Set from p, or replaced during f(Context, View) when server sync is on and the fetched time
     * is positive; the replacement stays on the node, so later renders and copies carry it.
     */
    private long currentTime;
    /**
     * Rounded up by ceilToSecond whenever it is set through p; copying in a(DXWidgetNode, boolean)
     * takes the value from the other node as is.
     */
    private long futureTime;
    /**
     * Pixel size kept as int; it is widened to double for the helpers and narrowed to float at
     * setTextSize.
     */
    private int colonTextSize;
    private String labelText;
    /**
     * Starts at 0, so unless the attribute sets -1, the normal typeface is applied to digits and
     * colons on every render.
     */
    private int fontStyle;
    /** 毫秒位数，默认 1 */
    private int milliDigitCount = 1;
    /** 毫秒框宽度减半，默认 false */
    private boolean milliHalfWidth = false;
    private boolean autoStart = true;
    private boolean repeatEnabled = true;
    private String prefixText;
    private String seeMoreText;
    /**
     * Applied only through setShowSeeMoreText; the see-more text and layout are set whatever this
     * value is.
     */
    private boolean seeMoreVisible = true;
    private boolean roundedEnabled;
    private int seeMoreTextColor;
    private int seeMoreMarginBottom;
    private int seeMoreMarginLeft;
    private int seeMoreMarginRight;
    private int seeMoreMarginTop;
    private int seeMoreTextSize;
    /**
     * Controls both the hour box and the first colon; false sets both to GONE and skips restyling
     * their size and margins.
     */
    private boolean hourVisible = true;
    /**
     * Also decides the third colon, whether the millisecond background is set at all, and the
     * value given to setShowMilliSecond.
     */
    private boolean milliVisible;
    /**
     * Controls both the minute box and the second colon.
     */
    private boolean minuteVisible = true;
    /**
     * 1 starts and 2 pauses; the default 0 and any other value leave the timer untouched when
     * f(Context, View) runs.
     */
    private int state;
    /**
     * Passed through M with 1 as its second argument, while the three text colors pass 0.
     */
    private int timerBackgroundColor;
    /**
     * Used as the GradientDrawable corner radius, in pixels, on the digit backgrounds.
     */
    private int timerCornerRadius;
    /** 是否用服务器时间覆盖当前时间，默认 false */
    private boolean syncServerTime = false;
    /**
     * Ignores its argument and returns a fresh node; a fresh node carries only the field
     * initializers until the setters or a(DXWidgetNode, boolean) fill it.
     */
    @java.lang.Override
    public DXWidgetNode build(Object o) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return (DXWidgetNode) ipChange.ipc$dispatch("966917b0",new Object[]{this,o});
        } else {
            return new CountDownTimerNode();
        }
    }
    /**
     * Copies every rendering field from another CountDownTimerNode after the superclass copy. A
     * null argument or another node type returns before super.a is reached. A new field must also
     * be added here, or copies keep its initializer value.
     */
    @java.lang.Override
    public void a(DXWidgetNode dxWidgetNode, boolean b) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            ipChange.ipc$dispatch("c64337ed",new Object[]{this,dxWidgetNode,new Boolean(b)});
        } else {
            if(dxWidgetNode == null || !(dxWidgetNode instanceof CountDownTimerNode)){
                return;
            }
            super.a(dxWidgetNode, b);
            CountDownTimerNode countDownTimerNode = (CountDownTimerNode) dxWidgetNode;
            this.enabled = countDownTimerNode.enabled;
            this.colonText = countDownTimerNode.colonText;
            this.colonTextColor = countDownTimerNode.colonTextColor;
            this.colonMarginBottom = countDownTimerNode.colonMarginBottom;
            this.colonMarginLeft = countDownTimerNode.colonMarginLeft;
            this.colonMarginRight = countDownTimerNode.colonMarginRight;
            this.colonMarginTop = countDownTimerNode.colonMarginTop;
            this.colonTextSize = countDownTimerNode.colonTextSize;
            // Copied as it stands, including any synced value an earlier f(Context, View) wrote
            // into the other node.
            this.currentTime = countDownTimerNode.currentTime;
            this.labelText = countDownTimerNode.labelText;
            this.fontStyle = countDownTimerNode.fontStyle;
            this.futureTime = countDownTimerNode.futureTime;
            this.milliDigitCount = countDownTimerNode.milliDigitCount;
            this.milliHalfWidth = countDownTimerNode.milliHalfWidth;
            this.autoStart = countDownTimerNode.autoStart;
            this.repeatEnabled = countDownTimerNode.repeatEnabled;
            this.prefixText = countDownTimerNode.prefixText;
            this.seeMoreText = countDownTimerNode.seeMoreText;
            this.seeMoreTextColor = countDownTimerNode.seeMoreTextColor;
            this.seeMoreMarginBottom = countDownTimerNode.seeMoreMarginBottom;
            this.seeMoreMarginLeft = countDownTimerNode.seeMoreMarginLeft;
            this.seeMoreMarginRight = countDownTimerNode.seeMoreMarginRight;
            this.seeMoreMarginTop = countDownTimerNode.seeMoreMarginTop;
            this.seeMoreTextSize = countDownTimerNode.seeMoreTextSize;
            this.roundedEnabled = countDownTimerNode.roundedEnabled;
            this.hourVisible = countDownTimerNode.hourVisible;
            this.milliVisible = countDownTimerNode.milliVisible;
            this.minuteVisible = countDownTimerNode.minuteVisible;
            this.seeMoreVisible = countDownTimerNode.seeMoreVisible;
            this.state = countDownTimerNode.state;
            this.timerBackgroundColor = countDownTimerNode.timerBackgroundColor;
            this.timerCornerRadius = countDownTimerNode.timerCornerRadius;
            this.timerTextColor = countDownTimerNode.timerTextColor;
            this.timerHeight = countDownTimerNode.timerHeight;
            this.timerMarginBottom = countDownTimerNode.timerMarginBottom;
            this.timerMarginLeft = countDownTimerNode.timerMarginLeft;
            this.timerMarginRight = countDownTimerNode.timerMarginRight;
            this.timerMarginTop = countDownTimerNode.timerMarginTop;
            this.timerTextSize = countDownTimerNode.timerTextSize;
            this.timerWidth = countDownTimerNode.timerWidth;
            this.syncServerTime = countDownTimerNode.syncServerTime;
        }
    }
    /**
     * Creates the view type that f(Context, View) requires; f ignores any view that is not a
     * DXGGNativeCountDownTimerView.
     */
    @java.lang.Override
    public View cP(Context context) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return (View) ipChange.ipc$dispatch("83317336",new Object[]{this,context});
        } else {
            return new DXGGNativeCountDownTimerView(context);
        }
    }
    /**
     * Renders the stored fields in a fixed order: optional server time, millisecond flags, digit
     * boxes, colons, see-more text, the two times, then the state action. The millisecond flags
     * reach the view before the boxes are styled. The times are pushed before the state branch, so
     * a(view) checks getLastTime only after setFutureTime and setCurrentTime.
     */
    @java.lang.Override
    public void f(Context context, View view) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            ipChange.ipc$dispatch("e69f3a77",new Object[]{this,context,view});
        } else {
            if(view != null && view instanceof DXGGNativeCountDownTimerView){
                DXGGNativeCountDownTimerView dxggNativeCountDownTimerView = (DXGGNativeCountDownTimerView) view;
                long syncedTime;
                // Sync needs bvo() and bvo().bnC() non-null, a fetched time above 0 and
                // syncServerTime true; with sync on and a fetch of 0, the attribute currentTime is
                // kept.
                if(!((bvo() == null) || (bvo().bnC() == null)) && (syncedTime = bvo().bnC().fetchRemoteTimeSync()) > 0 && this.syncServerTime) {
                    // Writes into the node field, not only the view, so the synced value is what
                    // getCurrentTime and later copies see.
                    this.currentTime = syncedTime;
                }
                dxggNativeCountDownTimerView.setShowMilliSecond(this.milliVisible);
                dxggNativeCountDownTimerView.setMilliSecondDigitCount(this.milliDigitCount);
                // Each color passes through M with its attribute name before use; the raw fields
                // are left unchanged.
                int realColonTextColor = M("colonTextColor",0,this.colonTextColor);
                int realSeeMoreTextColor = M("seeMoreTextColor",0,this.seeMoreTextColor);
                int realTimerBackgroundColor = M("timerBackgroundColor",1,this.timerBackgroundColor);
                int realTimerTextColor = M("timerTextColor",0,this.timerTextColor);
                // Digit boxes: visibility, size, margins, text size and color, backgrounds and
                // typeface.
                this.a(dxggNativeCountDownTimerView,this.timerMarginLeft,this.timerMarginTop,this.timerMarginRight,this.timerMarginBottom,this.timerWidth,this.timerHeight,this.timerTextSize,realTimerTextColor,realTimerBackgroundColor,this.timerCornerRadius);
                // Colons: visibility tied to the digit flags, margins, size, color, text and
                // typeface; width and height are kept.
                this.a(dxggNativeCountDownTimerView,this.colonMarginLeft,this.colonMarginTop,this.colonMarginRight,this.colonMarginBottom,this.colonTextSize,realColonTextColor,this.colonText);
                // See-more view: text, margins, text size and color, with its own width and height
                // kept.
                this.a(dxggNativeCountDownTimerView,this.seeMoreText,this.seeMoreMarginLeft,this.seeMoreMarginTop,this.seeMoreMarginRight,this.seeMoreMarginBottom,this.seeMoreTextSize,realSeeMoreTextColor);
                // Set separately, so the see-more text and margins above are applied even when
                // seeMoreVisible is false.
                dxggNativeCountDownTimerView.setShowSeeMoreText(this.seeMoreVisible);
                // Future time first, then current time; both must be on the view before the start
                // or pause below.
                this.a(dxggNativeCountDownTimerView,this.futureTime,this.currentTime);
                if (this.state == STATE_START) {
                    // 控制启动
                    this.a(dxggNativeCountDownTimerView);
                } else if (this.state == STATE_PAUSE) {
                    // 控制暂停
                    this.a(dxggNativeCountDownTimerView,false);
                }
            }
        }
    }

    /**
     * 返回系统默认字体：0 为常规，其余为粗体
     */
    private Typeface loadTypeface(int fontStyle) {
        // Example: 0 gives Typeface.NORMAL, while 1, 2 or a negative value gives BOLD; both
        // callers skip the call when fontStyle is -1.
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return (Typeface) ipChange.ipc$dispatch("6bffffbb",new Object[]{this,new Integer(fontStyle)});
        } else {
            return Typeface.defaultFromStyle(fontStyle == STYLE_NORMAL ? Typeface.NORMAL : Typeface.BOLD);
        }
    }

    /**
     * 更新时间信息，确保View使用最新的时间参数
     *
     * @param view      绑定的视图
     * @param futureTime 新的目标时间
     * @param currentTime 新的当前时间
     */
    private void a(DXGGNativeCountDownTimerView view, long futureTime, long currentTime) {
        // Pushes the two values as given; futureTime is already rounded when it came through p,
        // while currentTime may be raw or synced.
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            ipChange.ipc$dispatch("3ed2d1ee",new Object[]{this,view,new Long(futureTime),new Long(currentTime)});
        } else {
            view.setFutureTime(futureTime);
            view.setCurrentTime(currentTime);
        }
    }

    /**
     * 启动倒计时：剩余时间不大于 0 时直接停止，否则启动计时并设置结束回调
     */
    public void a(DXGGNativeCountDownTimerView view) {
        // A null view is ignored. Each start passes a new anonymous listener to
        // setOnFinishListener, which builds its event from KEY_ON_FINISH_EVENT and hands it to the
        // enclosing node's e.
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            ipChange.ipc$dispatch("acaf7cee",new Object[]{this,view});
        } else {
            if(view == null){
                return;
            }
            // 剩余时间已到，直接停止
            if(view.getLastTime() <= 0) {
                this.a(view,true);
            } else {
                // The digits are refreshed even when getTimer() returns null and nothing is
                // started.
                view.updateLastTime();
                view.updateTimeViews();
                // A null timer skips the start, but the finish listener is still installed.
                if(view.getTimer() != null){
                    view.getTimer().start();
                }
                view.setOnFinishListener(new DXGGNativeCountDownTimerView.OnFinishListener(){

                    public static transient volatile IpChange $ipChange;
                    @java.lang.Override
                    public void onFinish() {
                        IpChange ipChange = $ipChange;
                        if(ipChange!=null&& ipChange instanceof IpChange){
                            ipChange.ipc$dispatch("badeed9",new Object[]{this});
                        } else {
                            // CountDownTimerNode.this is needed because the call is made inside
                            // the anonymous listener class.
                            a_2 onFinishEvent = new a_2(KEY_ON_FINISH_EVENT);
                            CountDownTimerNode.this.e(onFinishEvent);
                        }
                    }
                });
            }
        }
    }

    /**
     * true resets the digits and then stops; false refreshes the digits and then pauses. An a_2
     * event built from KEY_ON_FINISH_EVENT is passed to e afterwards in both cases, even when
     * getTimer() is null; only a null view returns without it.
     */
    public void a(DXGGNativeCountDownTimerView view,boolean stopStart) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            ipChange.ipc$dispatch("e940d3a6",new Object[]{this,view,new Boolean(stopStart)});
        } else {
            if(view == null){
                return;
            }
            // 控制停止或暂停
            if(view.getTimer() != null){
                if(stopStart){
                    // Reset happens before stop, while the pause branch refreshes with
                    // updateLastTime and updateTimeViews first.
                    view.resetTimeViews();
                    view.getTimer().stop();
                }else{
                    view.updateLastTime();
                    view.updateTimeViews();
                    view.getTimer().pause();
                }
            }
            a_2 onFinishEvent = new a_2(KEY_ON_FINISH_EVENT);
            e(onFinishEvent);
        }
    }

    /**
     * Sets the text, then reuses the layout helper with width and height 0, so the see-more view
     * keeps its own size; getSeeMoreView() must return a view, as it is used without a null check.
     */
    private void a(DXGGNativeCountDownTimerView view, String seeMoreText, int seeMoreMarginLeft, int seeMoreMarginTop, int seeMoreMarginRight, int seeMoreMarginBottom, double seeMoreTextSize, int seeMoreTextColor) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            ipChange.ipc$dispatch("9f3b507d",new Object[]{this,view,seeMoreText,new Integer(seeMoreMarginLeft),new Integer(seeMoreMarginTop),new Integer(seeMoreMarginRight),new Integer(seeMoreMarginBottom),new Double(seeMoreTextSize),new Integer(seeMoreTextColor)});
        } else {
            TextView textView = view.getSeeMoreView();
            textView.setText(seeMoreText);
            this.a(textView,seeMoreMarginLeft, seeMoreMarginTop,seeMoreMarginRight,seeMoreMarginBottom,0,0,seeMoreTextSize,seeMoreTextColor);
        }
    }

    /**
     * Hour and minute boxes follow their flags, while the second box is always styled and never
     * hidden here. The millisecond box gets half the width only when milliDigitCount is 1,
     * milliHalfWidth is on and timerWidth is positive. A timerWidth of 0 stays 0, so the helper
     * keeps the existing width.
     */
    private void a(DXGGNativeCountDownTimerView view, int timerMarginLeft, int timerMarginTop, int timerMarginRight, int timerMarginBottom, int timerWidth, int timerHeight, double timerTextSize, int timerTextColor, int timerBackgroundColor, int timerCornerRadius) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            ipChange.ipc$dispatch("953c6233",new Object[]{this,view,new Integer(timerMarginLeft),new Integer(timerMarginTop),new Integer(timerMarginRight),new Integer(timerMarginBottom),new Integer(timerWidth),new Integer(timerHeight),new Double(timerTextSize),new Integer(timerTextColor),new Integer(timerBackgroundColor),new Integer(timerCornerRadius)});
        } else {
            TextView hourView = view.getHour();
            TextView minuteView = view.getMinute();
            TextView secondView = view.getSecond();
            TextView milliSecondView = view.getMilli();
            if (this.hourVisible) {
                hourView.setVisibility(View.VISIBLE);
                this.a(hourView, timerMarginLeft, timerMarginTop, timerMarginRight, timerMarginBottom, timerWidth, timerHeight, timerTextSize, timerTextColor);
            } else {
                // Hidden boxes keep whatever size and margins they had before; only visible ones
                // are restyled.
                hourView.setVisibility(View.GONE);
            }
            if (this.minuteVisible) {
                minuteView.setVisibility(View.VISIBLE);
                this.a(minuteView, timerMarginLeft, timerMarginTop, timerMarginRight, timerMarginBottom, timerWidth, timerHeight, timerTextSize, timerTextColor);
            } else {
                minuteView.setVisibility(View.GONE);
            }
            this.a(secondView, timerMarginLeft, timerMarginTop, timerMarginRight, timerMarginBottom, timerWidth, timerHeight, timerTextSize, timerTextColor);
            if (this.milliVisible) {
                milliSecondView.setVisibility(View.VISIBLE);
                // 毫秒框半宽：仅毫秒位数为 1 且开启半宽时生效
                int milliWidth = (milliDigitCount == KIND_ONE && milliHalfWidth && timerWidth > 0)
                        ? timerWidth / 2
                        : timerWidth;
                this.a(milliSecondView, timerMarginLeft, timerMarginTop, timerMarginRight, timerMarginBottom, milliWidth, timerHeight, timerTextSize, timerTextColor);
            } else {
                milliSecondView.setVisibility(View.GONE);
            }
            // Backgrounds are set on the hour, minute and second views even when hour or minute is
            // hidden.
            this.a(hourView, minuteView, secondView, milliSecondView, timerBackgroundColor, timerCornerRadius);
            // The typeface is applied to all four boxes, hidden ones included, unless fontStyle is
            // -1.
            if (this.fontStyle != NO_FONT_STYLE) {
                Typeface typeFace = this.loadTypeface(this.fontStyle);
                hourView.setTypeface(typeFace);
                milliSecondView.setTypeface(typeFace);
                minuteView.setTypeface(typeFace);
                secondView.setTypeface(typeFace);
            }
        }
    }

    /**
     * The first colon follows hourVisible, the second minuteVisible and the third milliVisible;
     * visible ones get margins, size and color, with width and height 0 so their layout size is
     * kept. Text and typeface are then set on all three, hidden ones included.
     */
    private void a(DXGGNativeCountDownTimerView view, int colonMarginLeft, int colonMarginTop, int colonMarginRight, int colonMarginBottom, double colonTextSize, int colonTextColor, String colonText) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            ipChange.ipc$dispatch("2940e8bd",new Object[]{this,view,new Integer(colonMarginLeft),new Integer(colonMarginTop),new Integer(colonMarginRight),new Integer(colonMarginBottom),new Double(colonTextSize),new Integer(colonTextColor),colonText});
        } else {
            TextView colonFirstView = view.getColonFirst();
            TextView colonSecondView = view.getColonSecond();
            TextView colonThirdView = view.getColonThird();
            if (this.hourVisible) {
                colonFirstView.setVisibility(View.VISIBLE);
                this.a(colonFirstView,colonMarginLeft,colonMarginTop,colonMarginRight,colonMarginBottom,0,0,colonTextSize, colonTextColor);
            } else {
                colonFirstView.setVisibility(View.GONE);
            }
            if (this.minuteVisible) {
                colonSecondView.setVisibility(View.VISIBLE);
                this.a(colonSecondView,colonMarginLeft,colonMarginTop,colonMarginRight,colonMarginBottom,0,0,colonTextSize, colonTextColor);
            } else {
                colonSecondView.setVisibility(View.GONE);
            }
            if (this.milliVisible) {
                colonThirdView.setVisibility(View.VISIBLE);
                this.a(colonThirdView,colonMarginLeft,colonMarginTop,colonMarginRight,colonMarginBottom,0,0,colonTextSize, colonTextColor);
            } else {
                colonThirdView.setVisibility(View.GONE);
            }
            colonFirstView.setText(colonText);
            colonSecondView.setText(colonText);
            colonThirdView.setText(colonText);
            if (this.fontStyle != NO_FONT_STYLE) {
                Typeface typeFace = this.loadTypeface(this.fontStyle);
                colonFirstView.setTypeface(typeFace);
                colonSecondView.setTypeface(typeFace);
                colonThirdView.setTypeface(typeFace);
            }
        }
    }

    /**
     * Applies text size, color, optional size and margins to any TextView; digits, colons and the
     * see-more view all use it. getLayoutParams() must already be a non-null MarginLayoutParams,
     * or the cast or setMargins fails. Width or height 0 means keep the current value: passing 0
     * and 40 changes only the height to 40.
     */
    private void a(TextView prefixTextView, int prefixTextMarginLeft, int prefixTextMarginTop, int prefixTextMarginRight, int prefixTextMarginBottom, int timerWidth, int timerHeight, double prefixTextSize, int prefixTextColor) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            ipChange.ipc$dispatch("61264e81",new Object[]{this,prefixTextView,new Integer(prefixTextMarginLeft),new Integer(prefixTextMarginTop),new Integer(prefixTextMarginRight),new Integer(prefixTextMarginBottom),new Integer(timerWidth),new Integer(timerHeight),new Double(prefixTextSize),new Integer(prefixTextColor)});
        } else {
            // COMPLEX_UNIT_PX takes the size as raw pixels; the double is narrowed to float here.
            prefixTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float) prefixTextSize);
            prefixTextView.setTextColor(prefixTextColor);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) prefixTextView.getLayoutParams();
            if (timerWidth != 0) {
                params.width = timerWidth;
            }
            if (timerHeight != 0) {
                params.height = timerHeight;
            }
            params.setMargins(prefixTextMarginLeft,prefixTextMarginTop,prefixTextMarginRight,prefixTextMarginBottom);
            // The mutated params object is set back on the view, so the new size and margins reach
            // layout.
            prefixTextView.setLayoutParams(params);
        }
    }

    /**
     * A single GradientDrawable instance serves the hour, minute and second views, so they share
     * one color and radius object. The millisecond view is touched only when milliVisible is true.
     * It then gets its own instance when milliDigitCount is 1 and milliHalfWidth is on, even if
     * timerWidth is 0, and the shared one otherwise.
     */
    private void a(TextView hourView, TextView minuteView, TextView secondView, TextView milliSecondView, int timerBackgroundColor, int timerCornerRadius) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            ipChange.ipc$dispatch("f3ac47c8",new Object[]{this,hourView,minuteView,secondView,milliSecondView,new Integer(timerBackgroundColor),new Integer(timerCornerRadius)});
        } else {
            // 圆角背景：小时、分钟、秒共用同一个GradientDrawable
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(timerCornerRadius);
            gradientDrawable.setColor(timerBackgroundColor);
            hourView.setBackgroundDrawable(gradientDrawable);
            minuteView.setBackgroundDrawable(gradientDrawable);
            secondView.setBackgroundDrawable(gradientDrawable);
            // 毫秒背景：毫秒位数为 1 且开启半宽时使用独立背景，否则共用统一背景
            if (milliVisible) {
                boolean useMilliSeparateBackground = (milliDigitCount == KIND_ONE && milliHalfWidth);
                if (useMilliSeparateBackground) {
                    GradientDrawable milliGradientDrawable = new GradientDrawable();
                    milliGradientDrawable.setCornerRadius(timerCornerRadius);
                    milliGradientDrawable.setColor(timerBackgroundColor);
                    milliSecondView.setBackgroundDrawable(milliGradientDrawable);
                } else {
                    milliSecondView.setBackgroundDrawable(gradientDrawable);
                }
            }
        }
    }
    /**
     * Adds nothing to the superclass behavior; all three arguments are forwarded unchanged.
     */
    @java.lang.Override
    public void a(Context context, View view, long nativeViewPtr) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            ipChange.ipc$dispatch("34f84c92",new Object[]{this,context,view,new Long(nativeViewPtr)});
        } else {
            super.a(context, view, nativeViewPtr);
        }
    }
    /**
     * Forwards both measure specs unchanged; measurement comes entirely from the superclass.
     */
    @java.lang.Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            ipChange.ipc$dispatch("26cb6a66",new Object[]{this,new Integer(widthMeasureSpec),new Integer(heightMeasureSpec)});
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
    /**
     * Stores the four string attributes as given, null included; a key not listed here is passed
     * to super.f.
     */
    @java.lang.Override
    public void f(long attr, String dynamicAttrVal) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            ipChange.ipc$dispatch("1991ec81",new Object[]{this,new Long(attr),dynamicAttrVal});
        } else {
            if (attr == KEY_COLON_TEXT) {
                this.colonText = dynamicAttrVal;
            } else if (attr == KEY_LABEL_TEXT) {
                this.labelText = dynamicAttrVal;
            } else if (attr == KEY_PREFIX_TEXT) {
                this.prefixText = dynamicAttrVal;
            } else if (attr == KEY_SEE_MORE_TEXT) {
                this.seeMoreText = dynamicAttrVal;
            } else {
                super.f(attr, dynamicAttrVal);
            }
        }
    }
    /**
     * Maps int attributes to fields by key. Boolean fields take attrVal != 0, so 2 or -1 both read
     * as true and only 0 as false. Ints are stored without range checks, so a milliDigitCount of 0
     * or 5 is kept and simply disables the half-width case. Unmatched keys go to super.i.
     */
    @java.lang.Override
    public void i(long attr, int attrVal) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            ipChange.ipc$dispatch("343a12f",new Object[]{this,new Long(attr),new Integer(attrVal)});
        } else {
            if (attr == KEY_ENABLED) {
                this.enabled = attrVal != 0;
            } else if (attr == KEY_COLON_TEXT_COLOR) {
                this.colonTextColor = attrVal;
            } else if (attr == KEY_COLON_MARGIN_BOTTOM) {
                this.colonMarginBottom = attrVal;
            } else if (attr == KEY_COLON_MARGIN_LEFT) {
                this.colonMarginLeft = attrVal;
            } else if (attr == KEY_COLON_MARGIN_RIGHT) {
                this.colonMarginRight = attrVal;
            } else if (attr == KEY_COLON_MARGIN_TOP) {
                this.colonMarginTop = attrVal;
            } else if (attr == KEY_COLON_TEXT_SIZE) {
                this.colonTextSize = attrVal;
            } else if (attr == KEY_FONT_STYLE) {
                this.fontStyle = attrVal;
            } else if (attr == KEY_MILLI_DIGIT_COUNT) {
                // Stored as given and later pushed to the view through setMilliSecondDigitCount in
                // f(Context, View).
                this.milliDigitCount = attrVal;
            } else if (attr == KEY_MILLI_HALF_WIDTH) {
                this.milliHalfWidth = attrVal != 0;
            } else if (attr == KEY_AUTO_START) {
                this.autoStart = attrVal != 0;
            } else if (attr == KEY_REPEAT_ENABLED) {
                this.repeatEnabled = attrVal != 0;
            } else if (attr == KEY_SEE_MORE_TEXT_COLOR) {
                this.seeMoreTextColor = attrVal;
            } else if (attr == KEY_SEE_MORE_MARGIN_BOTTOM) {
                this.seeMoreMarginBottom = attrVal;
            } else if (attr == KEY_SEE_MORE_MARGIN_LEFT) {
                this.seeMoreMarginLeft = attrVal;
            } else if (attr == KEY_SEE_MORE_MARGIN_RIGHT) {
                this.seeMoreMarginRight = attrVal;
            } else if (attr == KEY_SEE_MORE_MARGIN_TOP) {
                this.seeMoreMarginTop = attrVal;
            } else if (attr == KEY_SEE_MORE_TEXT_SIZE) {
                this.seeMoreTextSize = attrVal;
            } else if (attr == KEY_ROUNDED_ENABLED) {
                this.roundedEnabled = attrVal != 0;
            } else if (attr == KEY_HOUR_VISIBLE) {
                this.hourVisible = attrVal != 0;
            } else if (attr == KEY_MILLI_VISIBLE) {
                this.milliVisible = attrVal != 0;
            } else if (attr == KEY_MINUTE_VISIBLE) {
                this.minuteVisible = attrVal != 0;
            } else if (attr == KEY_SEE_MORE_VISIBLE) {
                this.seeMoreVisible = attrVal != 0;
            } else if (attr == KEY_STATE) {
                // Any int is accepted; only 1 and 2 trigger an action in f(Context, View).
                this.state = attrVal;
            } else if (attr == KEY_TIMER_BACKGROUND_COLOR) {
                this.timerBackgroundColor = attrVal;
            } else if (attr == KEY_TIMER_CORNER_RADIUS) {
                this.timerCornerRadius = attrVal;
            } else if (attr == KEY_TIMER_TEXT_COLOR) {
                this.timerTextColor = attrVal;
            } else if (attr == KEY_TIMER_HEIGHT) {
                this.timerHeight = attrVal;
            } else if (attr == KEY_TIMER_MARGIN_BOTTOM) {
                this.timerMarginBottom = attrVal;
            } else if (attr == KEY_TIMER_MARGIN_LEFT) {
                this.timerMarginLeft = attrVal;
            } else if (attr == KEY_TIMER_MARGIN_RIGHT) {
                this.timerMarginRight = attrVal;
            } else if (attr == KEY_TIMER_MARGIN_TOP) {
                this.timerMarginTop = attrVal;
            } else if (attr == KEY_TIMER_TEXT_SIZE) {
                this.timerTextSize = attrVal;
            } else if (attr == KEY_TIMER_WIDTH) {
                this.timerWidth = attrVal;
            } else if (attr == KEY_SYNC_SERVER_TIME) {
                this.syncServerTime = attrVal != 0;
            } else {
                super.i(attr, attrVal);
            }
        }
    }
    /**
     * Only the two time keys are handled here. futureTime is rounded up to a whole thousand while
     * currentTime is stored raw: an input of 12345 becomes 13000 for the future time but stays
     * 12345 for the current time. Other keys go to super.p.
     */
    @java.lang.Override
    public void p(long attr, long attrVal) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            ipChange.ipc$dispatch("758f43b7",new Object[]{this,new Long(attr),new Long(attrVal)});
        } else {
            if (attr == KEY_CURRENT_TIME) {
                this.currentTime = attrVal;
            } else if (attr == KEY_FUTURE_TIME) {
                this.futureTime = ceilToSecond(attrVal);
            } else {
                super.p(attr, attrVal);
            }
        }
    }

    /**
     * Rounds up to the next multiple of 1000 through double division: 12345 gives 12.345, ceil 13,
     * result 13000; 12000 stays 12000; -1500 gives -1.5, ceil -1, result -1000. Values beyond 2^53
     * lose precision in the double conversion.
     */
    private long ceilToSecond(long mills) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("98076e2b",new Object[]{this,new Long(mills)})).longValue();
        } else {
            return ((long) (Math.ceil((double) mills / 1000) * 1000));
        }
    }
    /**
     * Returns 1 or 0 per key, matching the initializers of the fields: 1 for milliDigitCount,
     * autoStart, repeatEnabled and hour, minute and see-more visibility, and 0 for milliHalfWidth,
     * roundedEnabled, milliVisible and syncServerTime. Other keys go to super.fJ.
     */
    @java.lang.Override
    public int fJ(long attr) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("949dbcec",new Object[]{this,new Long(attr)})).intValue();
        } else {
            if (attr == KEY_MILLI_DIGIT_COUNT) {
                return KIND_ONE;
            } else if (attr == KEY_MILLI_HALF_WIDTH) {
                return KIND_ZERO;
            } else if (attr == KEY_AUTO_START) {
                return KIND_ONE;
            } else if (attr == KEY_REPEAT_ENABLED) {
                return KIND_ONE;
            } else if (attr == KEY_ROUNDED_ENABLED) {
                return KIND_ZERO;
            } else if (attr == KEY_HOUR_VISIBLE) {
                return KIND_ONE;
            } else if (attr == KEY_MILLI_VISIBLE) {
                return KIND_ZERO;
            } else if (attr == KEY_MINUTE_VISIBLE) {
                return KIND_ONE;
            } else if (attr == KEY_SEE_MORE_VISIBLE) {
                return KIND_ONE;
            } else if (attr == KEY_SYNC_SERVER_TIME) {
                return KIND_ZERO;
            }
            return super.fJ(attr);
        }
    }
    /**
     * Returns the stored colon text, which is null until f sets it.
     */
    public String getColonText() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return (String) ipChange.ipc$dispatch("ed2ffafb",new Object[]{this});
        } else {
            return colonText;
        }
    }
    /**
     * Returns the stored color before it passes through M, which may differ from the color shown
     * on the view.
     */
    public int getColonTextColor() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("a0ef83b9",new Object[]{this})).intValue();
        } else {
            return colonTextColor;
        }
    }
    public int getColonMarginBottom() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("a0fd9b3a",new Object[]{this})).intValue();
        } else {
            return colonMarginBottom;
        }
    }
    public int getColonMarginLeft() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("a10bb2bb",new Object[]{this})).intValue();
        } else {
            return colonMarginLeft;
        }
    }
    public int getColonMarginRight() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("a119ca3c",new Object[]{this})).intValue();
        } else {
            return colonMarginRight;
        }
    }
    public int getColonMarginTop() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("a127e1bd",new Object[]{this})).intValue();
        } else {
            return colonMarginTop;
        }
    }
    public String getSeeMoreText() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return (String) ipChange.ipc$dispatch("14525ab5",new Object[]{this});
        } else {
            return seeMoreText;
        }
    }
    public int getSeeMoreTextColor() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("a14410bf",new Object[]{this})).intValue();
        } else {
            return seeMoreTextColor;
        }
    }
    public int getSeeMoreMarginBottom() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("a1522840",new Object[]{this})).intValue();
        } else {
            return seeMoreMarginBottom;
        }
    }
    public int getSeeMoreMarginLeft() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("a369a566",new Object[]{this})).intValue();
        } else {
            return seeMoreMarginLeft;
        }
    }
    public int getSeeMoreMarginRight() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("a377bce7",new Object[]{this})).intValue();
        } else {
            return seeMoreMarginRight;
        }
    }
    public int getSeeMoreMarginTop() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("a385d468",new Object[]{this})).intValue();
        } else {
            return seeMoreMarginTop;
        }
    }
    /**
     * The field is int; the double return only widens it, so 24 becomes 24.0.
     */
    public double getSeeMoreTextSize() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("a393ebe4",new Object[]{this})).doubleValue();
        } else {
            return seeMoreTextSize;
        }
    }
    public int getTimerBackgroundColor() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("a3a2036a",new Object[]{this})).intValue();
        } else {
            return timerBackgroundColor;
        }
    }
    public int getTimerCornerRadius() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("a3b01aeb",new Object[]{this})).intValue();
        } else {
            return timerCornerRadius;
        }
    }
    public int getTimerTextColor() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("a3be326c",new Object[]{this})).intValue();
        } else {
            return timerTextColor;
        }
    }
    public int getTimerHeight() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("a3cc49ed",new Object[]{this})).intValue();
        } else {
            return timerHeight;
        }
    }
    public int getTimerWidth() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("a3da616e",new Object[]{this})).intValue();
        } else {
            return timerWidth;
        }
    }
    public int getTimerMarginBottom() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("a3e878ef",new Object[]{this})).intValue();
        } else {
            return timerMarginBottom;
        }
    }
    public int getTimerMarginLeft() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("a3f69070",new Object[]{this})).intValue();
        } else {
            return timerMarginLeft;
        }
    }
    public int getTimerMarginRight() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("a404a7f1",new Object[]{this})).intValue();
        } else {
            return timerMarginRight;
        }
    }
    public int getTimerMarginTop() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("a412bf72",new Object[]{this})).intValue();
        } else {
            return timerMarginTop;
        }
    }
    /**
     * After f(Context, View) runs with sync on and a positive fetch, this reports the fetched time
     * rather than the attribute value.
     */
    public long getCurrentTime() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("a420d6f4",new Object[]{this})).longValue();
        } else {
            return currentTime;
        }
    }
    /**
     * Reports the rounded value, for example 13000 after p received 12345.
     */
    public long getFutureTime() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("4786f4a1",new Object[]{this})).longValue();
        } else {
            return futureTime;
        }
    }
    /**
     * Widened from the int field, so fractional sizes never appear here.
     */
    public double getColonTextSize() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("a42eee6f",new Object[]{this})).doubleValue();
        } else {
            return colonTextSize;
        }
    }
    /**
     * Widened from the int field, the same value the digit boxes receive as their pixel text size.
     */
    public double getTimerTextSize() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("a43d05f0",new Object[]{this})).doubleValue();
        } else {
            return timerTextSize;
        }
    }
    /**
     * true until an attribute sets it to 0, matching the value fJ returns for its key.
     */
    public boolean getSeeMoreVisible() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Boolean) ipChange.ipc$dispatch("a44b1d87",new Object[]{this})).booleanValue();
        } else {
            return seeMoreVisible;
        }
    }
    /**
     * false until an attribute sets it to a non-zero value, matching the value fJ returns for its
     * key.
     */
    public boolean getMilliVisible() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Boolean) ipChange.ipc$dispatch("a4593508",new Object[]{this})).booleanValue();
        } else {
            return milliVisible;
        }
    }

    /**
     * 获取毫秒位数
     */
    public int getMilliDigitCount() {
        // Returns the stored count unchanged; only a value of 1 enables the half-width box and the
        // separate millisecond background.
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("a4674c78",new Object[]{this})).intValue();
        } else {
            return milliDigitCount;
        }
    }

    /**
     * 获取毫秒框宽度减半配置
     */
    public boolean isMilliHalfWidth() {
        // Takes effect only together with a digit count of 1, and changes the width only when
        // timerWidth is positive.
        IpChange ipChange = $ipChange;
        if(ipChange!=null&& ipChange instanceof IpChange){
            return (Boolean) ipChange.ipc$dispatch("a475640a",new Object[]{this});
        } else {
            return milliHalfWidth;
        }
    }

    /**
     * Lets the dispatch call superclass implementations, which a static method cannot reach with
     * super. It switches on the hash of methodKey and calls the matching private super$ helper,
     * returning a boxed Integer for fJ and null for the void ones. An unknown key throws
     * InstantReloadException with the key and its hash in the message.
     */
    public static Object ipc$super(CountDownTimerNode node, String methodKey, Object... args) throws InstantReloadException {
        switch (methodKey.hashCode()) {
            case -1801601812:
                return new Integer(node.super$fJ(((Number) args[0]).longValue()));
            case -968673299:
                node.super$a((DXWidgetNode) args[0], ((Boolean) args[1]).booleanValue());
                return null;
            case 54763823:
                node.super$i(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
                return null;
            case 428993665:
                node.super$f(((Number) args[0]).longValue(), (String) args[1]);
                return null;
            case 650865254:
                node.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
                return null;
            case 888687762:
                node.super$a((Context) args[0], (View) args[1], ((Number) args[2]).longValue());
                return null;
            case 1972323255:
                node.super$p(((Number) args[0]).longValue(), ((Number) args[1]).longValue());
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()), "com/milavan/wireless/widget/dx/as"));
        }
    }

    /**
     * Factory whose build ignores the tag and returns a new CountDownTimerNode, as the node's own
     * build does; its $ipChange is a separate static from the node's.
     */
    public static class NodeBuilder implements IDXBuilderWidgetNode {

        public static transient volatile IpChange $ipChange;
        @Override
        public DXWidgetNode build(Object tag) {
            IpChange ipChange = $ipChange;
            if(ipChange!=null&& ipChange instanceof IpChange){
                return (DXWidgetNode) ipChange.ipc$dispatch("966917b0",new Object[]{this,tag});
            } else {
                return new CountDownTimerNode();
            }
        }
    }

    /**
     * Each super$ helper only wraps one super call, so that ipc$super can reach it; its argument
     * list must match the unboxing in the corresponding case there.
     */
    private int super$fJ(long attr) {
        return super.fJ(attr);
    }

    private void super$a(DXWidgetNode dxWidgetNode, boolean b) {
        super.a(dxWidgetNode, b);
    }

    private void super$i(long attr, int attrVal) {
        super.i(attr, attrVal);
    }

    private void super$f(long attr, String dynamicAttrVal) {
        super.f(attr, dynamicAttrVal);
    }

    private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void super$a(Context context, View view, long nativeViewPtr) {
        super.a(context, view, nativeViewPtr);
    }

    /**
     * Wrapper for super.p, used by the ipc$super case that unboxes two long arguments.
     */
    private void super$p(long attr, long attrVal) {
        super.p(attr, attrVal);
    }
}
