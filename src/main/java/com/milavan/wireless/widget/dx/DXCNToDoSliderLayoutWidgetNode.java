/*
 * Extends the base scroller layout with slider settings that arrive as int attributes from
 * templates: auto play, a play interval in milliseconds, touch interception, looping, manual
 * switching, a target page index and several behavior flags. onSetIntAttribute turns each int into
 * a field, reading booleans as zero or nonzero. getDefaultValueForIntAttr reports the values these
 * fields start with, and onClone copies them to a new node. Measuring, layout, rendering and event
 * binding go straight to the base class.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.widget.DXScrollerLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class DXCNToDoSliderLayoutWidgetNode extends DXScrollerLayout {

    /** The node type id that templates name this widget by (the 64-bit FNV-1a hash of its tag, "CNToDoSliderLayout"). */
    public static final long NODE_TYPE_ID = -4454621790436481917L;

    // 1.是否自动播放
    public static final long autoPlayAttrKey = 2618773720063865426L;
    private boolean autoPlayEnabled = false;

    // 轮播间隔
    public static final long intervalAttrKey = 5501313022839937951L;
    /**
     * Stored as given, with no lower bound; its starting value matches the 1000 reported for
     * intervalAttrKey.
     */
    private int intervalMs = 1000;

    public static final long avoidIncessantScrollAttrKey = 6175561478597347134L;
    private boolean avoidIncessantScroll = false;

    public static final long avoidIndexDeltaAttrKey = 4501425988663277281L;
    private boolean avoidIndexDeltaToLarge_Android = false;

    public static final long disablePageSelectAttrKey = -5411074322938787347L;
    private boolean disablePageSelectAndstartTimeOnPreRender = false;

    public static final long interceptTouchEventAttrKey = -3458159313298372122L;
    // 拦截策略 0=>不拦截， 1=>拦截部分，2=>完全拦截
    public final static int INTERCEPT_NONE = 0; //默认
    public final static int INTERCEPT_PARTIAL = 1;
    public final static int INTERCEPT_ALL = 2;
    /**
     * Holds the raw int from the template; onSetIntAttribute does not check the range, so values
     * other than the three constants are stored too.
     */
    private int interceptTouchEvent = INTERCEPT_NONE;

    public static final long isInfiniteAttrKey = -3537170322378136036L;
    private boolean isInfinite = false;

    public static final long interceptMultipointAttrKey = -4985343460365605412L;
    /**
     * Starts true, so getDefaultValueForIntAttr returns 1 for this key to keep the reported
     * default in line.
     */
    private boolean isInterceptMultipointTouch = true; // 截断多点触摸,true拦截/false不拦截

    //是否自动循环
    public static final long pageLoopAttrKey = 3654495503800387696L;
    private boolean pageLoopEnabled = false;

    //是否允许手动切换
    public static final long manualSwitchAttrKey = -7107533083539416402L;
    /**
     * Also starts true, and its key likewise reports a default of 1.
     */
    private boolean manualSwitchEnabled = true;
    
    //指定滑动的坐标
    public static final long pageIndexAttrKey = 7816489696776271262L;
    /**
     * Any int is kept, negatives included; nothing here checks it against the number of pages.
     */
    private int pageIndex = 0;

    //是否通过 postMsg 触发滚动
    public static final long scrollWithPostMsgAttrKey = -7857363928666175735L;
    private boolean scrollWithPostMsg = false;

    //是否允许手动拖拽
    public static final long pageDragAttrKey = -4690072508688974883L;
    private boolean pageDragEnabled = false;

    public static final long unusedAttrKeyC = -3679747402113414406L;
    public static final long unusedAttrKeyN = -8975195222378757716L;
    public static final long unusedAttrKeyO = -3492248032330035060L;


    @Override
    public DXWidgetNode build(Object token) {
        return new DXCNToDoSliderLayoutWidgetNode();
    }


    @Override
    public void onClone(DXWidgetNode oldWidgetNode, boolean isClone) {
        // Copying happens only from a node of this same class: base state first, then each of the
        // thirteen fields. A field added above must also be copied here, or a clone keeps its
        // default.
        if(oldWidgetNode instanceof DXCNToDoSliderLayoutWidgetNode){
            super.onClone(oldWidgetNode, isClone);
            DXCNToDoSliderLayoutWidgetNode old = (DXCNToDoSliderLayoutWidgetNode)oldWidgetNode;
            this.autoPlayEnabled = old.autoPlayEnabled;
            this.intervalMs = old.intervalMs;
            this.avoidIncessantScroll = old.avoidIncessantScroll;
            this.avoidIndexDeltaToLarge_Android = old.avoidIndexDeltaToLarge_Android;
            this.disablePageSelectAndstartTimeOnPreRender = old.disablePageSelectAndstartTimeOnPreRender;
            this.interceptTouchEvent = old.interceptTouchEvent;
            this.isInfinite = old.isInfinite;
            this.isInterceptMultipointTouch = old.isInterceptMultipointTouch;
            this.pageLoopEnabled = old.pageLoopEnabled;
            this.manualSwitchEnabled = old.manualSwitchEnabled;
            this.pageIndex = old.pageIndex;
            this.scrollWithPostMsg = old.scrollWithPostMsg;
            this.pageDragEnabled = old.pageDragEnabled;
        }
    }

    @Override
    public View onCreateView(Context context) {
        View view = super.onCreateView(context);
        return view;
    }

    @Override
    public void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
    }

    @Override
    public void onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onSetIntAttribute(long key, int value) {
        if ((key == autoPlayAttrKey)) {
            // Flags arrive as ints: 0 gives false, and any other value, such as 1, 2 or -1, gives
            // true.
            this.autoPlayEnabled = value == 0 ? false: true;
        } else if ((key == intervalAttrKey)) {
            // Taken as-is; for example, 500 sets a 500 ms interval, and 0 or a negative value is
            // not rejected.
            this.intervalMs = value;
        }else if ((key == avoidIncessantScrollAttrKey)) {
            this.avoidIncessantScroll = value == 0 ? false: true;
        }else if ((key == avoidIndexDeltaAttrKey)) {
            this.avoidIndexDeltaToLarge_Android = value == 0 ? false: true;
        }else if ((key == disablePageSelectAttrKey)) {
            this.disablePageSelectAndstartTimeOnPreRender = value == 0 ? false: true;
        }else if ((key == interceptTouchEventAttrKey)) {
            this.interceptTouchEvent = value;
        }else if ((key == isInfiniteAttrKey)) {
            this.isInfinite = value == 0 ? false: true;
        }else if ((key == interceptMultipointAttrKey)) {
            this.isInterceptMultipointTouch = value == 0 ? false: true;
        }else if ((key == pageLoopAttrKey)) {
            this.pageLoopEnabled = value == 0 ? false: true;
        }else if ((key == manualSwitchAttrKey)) {
            this.manualSwitchEnabled = value == 0 ? false: true;
        }else if ((key == pageIndexAttrKey)) {
            this.pageIndex = value;
        }else if ((key == scrollWithPostMsgAttrKey)) {
            this.scrollWithPostMsg = value == 0 ? false: true;
        }else if ((key == pageDragAttrKey)) {
            this.pageDragEnabled = value == 0 ? false: true;
        }else {
            // Keys not matched above go to the base scroller, so its own int attributes still
            // apply.
            super.onSetIntAttribute(key, value);
        }
    }

    @Override
    public int getDefaultValueForIntAttr(long key) {
        // Each branch must match the initializer of the field its key sets: 1000 for the interval,
        // 1 for the two flags that start true and 0 otherwise. The same thirteen keys are listed
        // here as in onSetIntAttribute.
        if ((key == autoPlayAttrKey)) {
            return 0;
        }else if ((key == intervalAttrKey)) {
            return 1000;
        }else if ((key == avoidIncessantScrollAttrKey)) {
            return 0;
        }else if ((key == avoidIndexDeltaAttrKey)) {
            return 0;
        }else if ((key == disablePageSelectAttrKey)) {
            return 0;
        }else if ((key == interceptTouchEventAttrKey)) {
            return 0;
        }else if ((key == isInfiniteAttrKey)) {
            return 0;
        }else if ((key == interceptMultipointAttrKey)) {
            return 1;
        }else if ((key == pageLoopAttrKey)) {
            return 0;
        }else if ((key == manualSwitchAttrKey)) {
            return 1;
        }else if ((key == pageIndexAttrKey)) {
            return 0;
        }else if ((key == scrollWithPostMsgAttrKey)) {
            return 0;
        }else if ((key == pageDragAttrKey)) {
            return 0;
        }else {
            return super.getDefaultValueForIntAttr(key);
        }
    }


    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object token) {
            // The token is not read; each call returns a new node with every field at its default.
            return new DXCNToDoSliderLayoutWidgetNode();
        }
    }


}
