/*
 * Shows a row of page-indicator dots in a DinamicX template by driving an IndicatorView. Integer
 * template attributes arrive through onSetIntAttribute and are stored in seven fields. onClone
 * copies these fields between nodes, and getDefaultValueForIntAttr reports the same defaults the
 * fields start with. onRenderView pushes every field into the view and then redraws it once.
 * onMeasure works out a wrap-content size from the dot count, gap, radius and current-indicator
 * length, and onEvent moves the highlighted dot on page-change events without a full render.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.view.View;

import com.milavan.wireless.widget.view.IndicatorView;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.expression.event.DXPageChangeEvent;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;

public class DXCNScrollerIndicatorWidgetNode extends DXWidgetNode {

    /** The node type id that templates name this widget by (the 64-bit FNV-1a hash of its tag, "CNScrollerIndicator"). */
    public static final long NODE_TYPE_ID = -6652031298089372469L;
    public static final long fallbackAttrId = 3444787664400059783L;

    /**
     * Each AttrId is an opaque key compared by equality in onSetIntAttribute and
     * getDefaultValueForIntAttr. Changing one value stops the matching template attribute from
     * reaching its field.
     */
    public static final long currentIndicatorColorAttrId = -3601912729152109900L;

    public static final long currentIndicatorAttrId = -3547056833633501779L;

    public static final long currentIndicatorLengthAttrId = 7439705734355618328L;

    public static final long indicatorColorAttrId = -5151416374116397110L;

    public static final long indicatorGapAttrId = 2507390880549142497L;

    public static final long indicatorNumAttrId = 2507390882464408057L;

    public static final long indicatorRadiusAttrId = -3394712782565958860L;


    /**
     * 当前指示针的颜色
     */
    private int currentIndicatorColor = 0xff5ebff9;
    /**
     * 当前指示指针
     */
    private int currentIndicator = DXScreenTool.ap2px(DinamicXEngine.getApplicationContext(),0);
    /**
     * 当前指示针长度
     */
    private int currentIndicatorLength = DXScreenTool.ap2px(DinamicXEngine.getApplicationContext(),30);
    /**
     * 指示剂的颜色
     */
    private int indicatorColor = 0xff5eaef8;
    /**
     * 指示剂的间距
     */
    private int indicatorGap = DXScreenTool.ap2px(DinamicXEngine.getApplicationContext(),12);
    /**
     * 指示剂的个数
     */
    private int indicatorNum = DXScreenTool.ap2px(DinamicXEngine.getApplicationContext(),0);
    /**
     * 指示剂的半径
     */
    private int indicatorRadius =  DXScreenTool.ap2px(DinamicXEngine.getApplicationContext(),6);
    /**
     * Creates a fresh node whose fields hold the initializer defaults, which are converted from ap
     * units to pixels when the node is constructed.
     */
    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object tag) {
            return new DXCNScrollerIndicatorWidgetNode();
        }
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
        return new DXCNScrollerIndicatorWidgetNode();
    }

    /**
     * 在Clone过程中调用，复制自定义属性。
     *
     * @param widgetNode    复制来源的节点
     * @param deep          是否是深拷贝
     */
    @Override
    public void onClone(DXWidgetNode widgetNode, boolean deep) {
        // A source of any other type is ignored completely, including the base-class copy, so this
        // node keeps its own values.
        if (widgetNode == null
                || !(widgetNode instanceof DXCNScrollerIndicatorWidgetNode)) {
            return;
        }

        // Base-class attributes are copied first, then the seven indicator fields.
        super.onClone(widgetNode, deep);
        DXCNScrollerIndicatorWidgetNode node = (DXCNScrollerIndicatorWidgetNode) widgetNode;
        this.currentIndicatorColor = node.currentIndicatorColor;
        this.currentIndicator = node.currentIndicator;
        this.currentIndicatorLength = node.currentIndicatorLength;
        this.indicatorColor = node.indicatorColor;
        this.indicatorGap = node.indicatorGap;
        this.indicatorNum = node.indicatorNum;
        this.indicatorRadius = node.indicatorRadius;
    }

    /**
     * 插件提供View给框架使用。
     *
     * @param context inflate用的Context
     * @return 使用的View
     */
    @Override
    public View onCreateView(Context context) {
        // The view starts unconfigured, and every attribute is applied later in onRenderView.
        return new IndicatorView(context);
    }

    /**
     * 渲染最终的View。
     *
     * 如果要修改View的显示，请在这个方法内处理，而且只能在这个方法里。
     * @param context 渲染的Context
     * @param view 渲染的目标
     */
    @Override
    public void onRenderView(Context context, View view) {
        if(view == null) return;
        // The cast relies on the view having come from onCreateView.
        IndicatorView indicatorView = (IndicatorView) view;
        indicatorView.setCurrentIndicator(currentIndicator);
        indicatorView.setCurrentIndicatorColor(currentIndicatorColor);
        indicatorView.setIndicatorColor(indicatorColor);
        indicatorView.setIndicatorGap(indicatorGap);
        indicatorView.setIndicatorNum(indicatorNum);
        indicatorView.setIndicatorRadius(indicatorRadius);
        indicatorView.setCurrentIndicatorLength(currentIndicatorLength);
        // Redraws only after every setter has run, so the view draws with the complete attribute
        // set rather than a partial one.
        indicatorView.renderView();

    }

    /**
     * 事件绑定，在Widget定义中设置的事件会自动绑定。
     *
     * @param context 上下文Context
     * @param view Widget对应的View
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
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int radius = indicatorRadius;
        // Counts the current indicator as currentIndicatorLength plus one diameter, then adds a
        // diameter and a gap for each of the other indicatorNum - 1 dots. With radius 6, length
        // 30, gap 12 and 3 dots, the width is 30 + 12 + 2*12 + 2*12 = 90.
        int resultWidth =currentIndicatorLength + 2* radius + (indicatorNum - 1) * indicatorGap + (indicatorNum -1) * (2* radius);
        // Height is one dot diameter plus 10 px, so radius 6 gives 22.
        int resultHeight =  2* radius + 10;
        // Only AT_MOST counts as wrap-content here. EXACTLY or UNSPECIFIED on both axes keeps
        // whatever super.onMeasure set.
        if (widthMode == View.MeasureSpec.AT_MOST
                && heightMode == View.MeasureSpec.AT_MOST) {
            // 宽高都为wrap_content时，使用根据指示器计算出的宽高
            setMeasuredDimension(resultWidth, resultHeight);
        } else if (widthMode == View.MeasureSpec.AT_MOST) {
            // 处理只有宽或者只有高为wrap_content的情况
            setMeasuredDimension(resultWidth, heightSize);
        } else if (heightMode == View.MeasureSpec.AT_MOST) {
            // Height wraps to the dots while the width keeps the size given by the parent.
            setMeasuredDimension(widthSize, resultHeight);
        }
    }

    @Override
    public void onSetIntAttribute(long key, int value) {
        // Values are stored as given and reach the view only at the next onRenderView.
        if (key == currentIndicatorColorAttrId) {
            this.currentIndicatorColor = value;
        } else if (key == currentIndicatorAttrId) {
            this.currentIndicator = value;
        } else if (key == currentIndicatorLengthAttrId) {
            this.currentIndicatorLength = value;
        }else if (key == indicatorColorAttrId) {
            this.indicatorColor = value;
        } else if (key == indicatorGapAttrId) {
            this.indicatorGap = value;
        } else if (key == indicatorNumAttrId) {
            this.indicatorNum = value;
        } else if (key == indicatorRadiusAttrId) {
            this.indicatorRadius = value;
        } else {
            // 如果没有找到对应的key，继续往父类查找。
            super.onSetIntAttribute(key, value);
        }
    }

    /**
     * These defaults must stay equal to the field initializers, or a reset attribute would differ
     * from a freshly built node.
     */
    @Override
    public int getDefaultValueForIntAttr(long attrName) {
        if (attrName == currentIndicatorColorAttrId) {
            return 0xff5ebff9;
        } else if (attrName == currentIndicatorAttrId) {
            return DXScreenTool.ap2px(DinamicXEngine.getApplicationContext(),0);
        } else if (attrName == currentIndicatorLengthAttrId) {
            return DXScreenTool.ap2px(DinamicXEngine.getApplicationContext(),30);
        } else if (attrName == indicatorColorAttrId) {
            return 0xff5eaef8;
        } else if (attrName == indicatorGapAttrId) {
            return DXScreenTool.ap2px(DinamicXEngine.getApplicationContext(),12);
        } else if (attrName == indicatorNumAttrId) {
            return DXScreenTool.ap2px(DinamicXEngine.getApplicationContext(),0);
        } else if (attrName == indicatorRadiusAttrId) {
            return DXScreenTool.ap2px(DinamicXEngine.getApplicationContext(),6);
        } else {
            return super.getDefaultValueForIntAttr(attrName);
        }
    }


    @Override
    public boolean onEvent(DXEvent event) {
        // The base class gets the first chance, and an event it consumes stops here.
        if(super.onEvent(event)) return true;
        // 页面切换事件
        if(event.getEventId() == -8975195222378757716L){
            // With no dots the page change is consumed without touching the view.
            if(indicatorNum <= 0) return true;
            DXPageChangeEvent pageChangeEvent = (DXPageChangeEvent) event;
            // Updates the view that already exists instead of going through the attribute and
            // render cycle. The currentIndicator field is not changed, so a later onRenderView
            // shows the field's value again.
            View nativeView = getDXRuntimeContext().getNativeView();
            // Before any view exists the event is reported as not handled.
            if(nativeView == null) return false;
            IndicatorView indicatorView = (IndicatorView) nativeView;
            if(indicatorView != null){
                // pageIndex is passed as-is, with no check against indicatorNum.
                indicatorView.setCurrentIndicator(pageChangeEvent.pageIndex);
                indicatorView.renderView();
            }
            return true;
        }
        // Any other event id is left unhandled.
        return false;
    }
}
