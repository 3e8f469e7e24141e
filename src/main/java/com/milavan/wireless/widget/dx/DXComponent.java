/*
 * Sets up the DinamicX engine when an "init" action arrives, registering custom widget builders,
 * an image loader, an app monitor and the debug flag, then reports success for that action and
 * starts an "init" action on the component named "CubeXDxManagerComponent". Any other action name
 * does nothing. The result reaches the caller through setActionResult keyed by the action id, not
 * through the return value.
 */
package com.milavan.wireless.widget.dx;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.component.IComponent;
import com.milavan.wireless.components.init.Initscheduler.initjob.dynamic.GuoGuoDXImageViewImpl;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.android.dinamicx.DXGlobalInitConfig;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.model.DXLongSparseArray;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class DXComponent implements IComponent {
    @Override
    public String getName() {
        return "DXComponent";
    }

    @Override
    public boolean onAction(ComponentAction componentAction) {

        // Comparing from the literal side means a null action name is treated as a non-"init"
        // action instead of throwing.
        if("init".equals(componentAction.getActionName())) {
            DXGlobalInitConfig.Builder builder = new DXGlobalInitConfig.Builder();

            // Each builder is stored under its widget type id. Some ids are literal longs and
            // others come from constants on the node classes.
            DXLongSparseArray<IDXBuilderWidgetNode> widgetMap = new DXLongSparseArray<>();

            widgetMap.put(4508840005068325402L, new DXCNImageViewWidgetNode.Builder());
            widgetMap.put(DXCNTextViewWidgetNode.NODE_TYPE_ID, new DXCNTextViewWidgetNode.Builder());
            widgetMap.put(DXCNScrollerIndicatorWidgetNode.NODE_TYPE_ID, new DXCNScrollerIndicatorWidgetNode.Builder());
            widgetMap.put(-332281452954749203L, new DXCNGGAnimatedViewWidgetNode.Builder());
            widgetMap.put(-9211561688430735430L, new DXCNGGNumberAnimViewWidgetNode.Builder());
            widgetMap.put(1798510317583396547L, new DXCNMultiFunctionScrollerLayoutWidgetNode.DXCNMultiFunctionScrollerLayoutWidgetNodeBuilder());
            widgetMap.put(DXCNTodoListSliderLayoutWidgetNode.NODE_TYPE_ID, new DXCNTodoListSliderLayoutWidgetNode.Builder());
            widgetMap.put(-1350775400297874202L, new DXCNGGIdentifyCodeWidgetNode.Builder());
            widgetMap.put(DXCNToDoSliderLayoutWidgetNode.NODE_TYPE_ID, new DXCNToDoSliderLayoutWidgetNode.Builder());
            widgetMap.put(-4925262037051294872L, new DXCNIconTextViewWidgetNode.Builder());
            widgetMap.put(-6413949943271736462L, new DXCNGSingularHighlightTextWidgetNode.Builder());
            widgetMap.put(-3804820207943497667L, new DXCNGGVerifyViewWidgetNode.Builder());
            widgetMap.put(PopBubbleNode.TYPE_KEY, new PopBubbleNode.PopBubbleBuilder());
            builder.withDxWidgetMap(widgetMap);
            builder.withWebImageInterface(new GuoGuoDXImageViewImpl());
            builder.withAppMonitor(new DXAppMonitorImpl());
            builder.withDebug(AppUtils.isDebugMode);
            builder.withScreenOrientation(1);

            // The engine is initialized before success is reported. If initialize throws, no
            // result is set and the follow-up action never runs.
            DinamicXEngine.initialize(MilavanApplication.getInstance(), builder.build());
            ComponentAction.Companion.setActionResult(componentAction.getActionId(), ComponentResult.successWithNoKey(true));

            // The follow-up starts only after this component's own result is set, so its init runs
            // against an engine that is already configured.
            ComponentAction action = ComponentAction.Companion.obtainBuilder("CubeXDxManagerComponent")
                    .setActionName("init")
                    .build();
            // If building the action yields null, the follow-up is silently skipped.
            if(action != null){
                action.doAction();
            }
        }
        // Returns false for every action, including a handled "init".
        return false;
    }
}
