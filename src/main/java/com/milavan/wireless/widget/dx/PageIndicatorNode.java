/*
 * Describes a row of page indicator dots through seven int attributes and draws them with an
 * IndicatorView. The attributes arrive through onSetIntAttribute, are copied between nodes by
 * onClone, and are pushed into the view by onRenderView. onMeasure works out the node's size from
 * the same attributes. onEvent handles one event id by moving the current indicator on the native
 * view that is already rendered.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.view.View;

import com.milavan.wireless.widget.view.IndicatorView;
import com.taobao.android.dinamicx.ae;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.expression.event.DXPageChangeEvent;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import unnamed.DimensionUtils;

public class PageIndicatorNode extends DXWidgetNode {

    /**
     * These initial values must match what getDefaultValueForIntAttr returns for the same keys.
     * Otherwise a freshly built node and an attribute reset to its default would disagree.
     */
    private int currentIndicatorColor = 6209529;
    private int currentIndicator = DimensionUtils.dp2px(ae.getApplicationContext(), 0);
    private int currentIndicatorLength = DimensionUtils.dp2px(ae.getApplicationContext(), 30);
    private int indicatorColor = 6205176;
    private int indicatorGap = DimensionUtils.dp2px(ae.getApplicationContext(), 12);
    private int indicatorNum = DimensionUtils.dp2px(ae.getApplicationContext(), 0);
    private int indicatorRadius = DimensionUtils.dp2px(ae.getApplicationContext(), 6);

    /**
     * These keys arrive as attrName in onSetIntAttribute and getDefaultValueForIntAttr, and each
     * one maps to one of the fields above.
     */
    public static final long WIDGET_TYPE_ID = 3444787664400059783L;
    public static final long CURRENT_INDICATOR_COLOR_KEY = -3601912729152109900L;
    public static final long CURRENT_INDICATOR_KEY = -3547056833633501779L;
    public static final long CURRENT_INDICATOR_LENGTH_KEY = 7439705734355618328L;
    public static final long INDICATOR_COLOR_KEY = -5151416374116397110L;
    public static final long INDICATOR_GAP_KEY = 2507390880549142497L;
    public static final long INDICATOR_NUM_KEY = 2507390882464408057L;
    public static final long INDICATOR_RADIUS_KEY = -3394712782565958860L;


    /**
     * Ignores its argument and returns a node that holds only the field defaults.
     */
    @Override
    public DXWidgetNode build(Object o) {
        return new PageIndicatorNode();
    }

    @Override
    public void onClone(DXWidgetNode oldWidgetNode, boolean bSame) {
        // Copying happens only from another PageIndicatorNode; for any other type, even
        // super.onClone is skipped.
        if (oldWidgetNode instanceof PageIndicatorNode) {
            super.onClone(oldWidgetNode, bSame);
            PageIndicatorNode oldIndicator = (PageIndicatorNode) oldWidgetNode;
            this.currentIndicatorColor = oldIndicator.currentIndicatorColor;
            this.currentIndicator = oldIndicator.currentIndicator;
            this.currentIndicatorLength = oldIndicator.currentIndicatorLength;
            this.indicatorColor = oldIndicator.indicatorColor;
            this.indicatorGap = oldIndicator.indicatorGap;
            this.indicatorNum = oldIndicator.indicatorNum;
            this.indicatorRadius = oldIndicator.indicatorRadius;
        }
    }

    @Override
    public View onCreateView(Context context) {
        return new IndicatorView(context);
    }

    @Override
    public void onRenderView(Context context, View view) {
        // A null view returns early, so nothing below has to check for it.
        if (view == null) {
            return;
        }
        // The cast relies on the view having come from onCreateView, which always creates an
        // IndicatorView.
        IndicatorView indicatorView = (IndicatorView) view;
        // Every value is set before renderView, so the single render sees the whole attribute set
        // at once.
        indicatorView.setCurrentIndicator(currentIndicator);
        indicatorView.setCurrentIndicatorColor(currentIndicatorColor);
        indicatorView.setIndicatorColor(indicatorColor);
        indicatorView.setIndicatorGap(indicatorGap);
        indicatorView.setIndicatorNum(indicatorNum);
        indicatorView.setIndicatorRadius(indicatorRadius);
        indicatorView.setCurrentIndicatorLength(currentIndicatorLength);
        indicatorView.renderView();
    }

    @Override
    public void onBindEvent(Context context, View view, long attrName) {
        super.onBindEvent(context, view, attrName);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int specW = View.MeasureSpec.getMode(widthMeasureSpec);
        int specH = View.MeasureSpec.getMode(heightMeasureSpec);
        int sizeW = View.MeasureSpec.getSize(widthMeasureSpec);
        int sizeH = View.MeasureSpec.getSize(heightMeasureSpec);

        // The width is the current indicator's length plus each dot's diameter and each gap. For
        // example, with current length 30, radius 6, gap 12 and num 3 (all in pixels): 30 + 12 +
        // 2*12 + 2*12 = 90. The height is the diameter plus 10, which gives 22 for the same
        // radius.
        int allLength = currentIndicatorLength + indicatorRadius * 2 + (indicatorNum - 1) * indicatorGap + (indicatorNum - 1) * indicatorRadius * 2;
        int allHeight = indicatorRadius * 2 + 10;

        // A computed size replaces a dimension only when its mode is AT_MOST; any other mode keeps
        // the spec size. If neither mode is AT_MOST, the result set by super.onMeasure stands.
        if (specW == View.MeasureSpec.AT_MOST && specH == View.MeasureSpec.AT_MOST) {
            setMeasuredDimension(allLength, allHeight);
        } else if (specW == View.MeasureSpec.AT_MOST) {
            setMeasuredDimension(allLength, sizeH);
        } else if (specH == View.MeasureSpec.AT_MOST) {
            setMeasuredDimension(sizeW, allHeight);
        }
    }

    @Override
    public boolean onEvent(DXEvent dxExpressionEvent) {

        // The base class gets the first chance at the event, and if it consumes the event, nothing
        // else runs.
        if (super.onEvent(dxExpressionEvent)) {
            return true;
        }

        // page change event
        if (dxExpressionEvent.getEventId() == -8975195222378757716L) {
            //indicator不存在时不需要处理事件
            if (indicatorNum <= 0) {
                return true;
            }
            DXPageChangeEvent event = (DXPageChangeEvent)dxExpressionEvent;
            // The native view is null while the node has not been rendered; returning false then
            // reports the event as unhandled.
            IndicatorView indicatorView = (IndicatorView)getDXRuntimeContext().getNativeView();
            if (indicatorView == null) {
                return false;
            }
            if (indicatorView != null) {
                // Only the view changes here. The currentIndicator field keeps its attribute
                // value, and the next onRenderView pushes that value again.
                indicatorView.setCurrentIndicator(event.pageIndex);
                indicatorView.renderView();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onSetIntAttribute(long attrName, int value) {
        // Keys this node does not own fall through to the base class, so shared attributes still
        // apply.
        if (attrName == CURRENT_INDICATOR_COLOR_KEY) {
            currentIndicatorColor = value;
        } else if (attrName == CURRENT_INDICATOR_KEY) {
            currentIndicator = value;
        } else if (attrName == CURRENT_INDICATOR_LENGTH_KEY) {
            currentIndicatorLength = value;
        } else if (attrName == INDICATOR_COLOR_KEY) {
            indicatorColor = value;
        } else if (attrName == INDICATOR_GAP_KEY) {
            indicatorGap = value;
        } else if (attrName == INDICATOR_NUM_KEY) {
            indicatorNum = value;
        } else if (attrName == INDICATOR_RADIUS_KEY) {
            indicatorRadius = value;
        } else {
            super.onSetIntAttribute(attrName, value);
        }
    }

    @Override
    public int getDefaultValueForIntAttr(long attrName) {

        // These values mirror the field initializers and cover the same seven keys.
        if (attrName == CURRENT_INDICATOR_COLOR_KEY) {
            return 6209529;
        } else if (attrName == CURRENT_INDICATOR_KEY) {
            return DimensionUtils.dp2px(ae.getApplicationContext(), 0);
        } else if (attrName == CURRENT_INDICATOR_LENGTH_KEY) {
            return DimensionUtils.dp2px(ae.getApplicationContext(), 30);
        } else if (attrName == INDICATOR_COLOR_KEY) {
            return 6205176;
        } else if (attrName == INDICATOR_GAP_KEY) {
            return DimensionUtils.dp2px(ae.getApplicationContext(), 12);
        } else if (attrName == INDICATOR_NUM_KEY) {
            return DimensionUtils.dp2px(ae.getApplicationContext(), 0);
        } else if (attrName == INDICATOR_RADIUS_KEY) {
            return DimensionUtils.dp2px(ae.getApplicationContext(), 6);
        }

        return super.getDefaultValueForIntAttr(attrName);
    }

    /**
     * Creates nodes for this widget type and returns the same thing as build.
     */
    public static class Builder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object o) {
            return new PageIndicatorNode();
        }

    }

}
