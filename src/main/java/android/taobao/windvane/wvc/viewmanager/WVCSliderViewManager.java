/*
 * Manages nodes named "Slider" by creating a WVCSliderView from the node and render engine. Child
 * hierarchy building is empty, and layout hands off to the view's own method instead of setting
 * child params.
 */
package android.taobao.windvane.wvc.viewmanager;

import android.content.Context;
import android.taobao.windvane.wvc.WVCRenderEngine;
import android.taobao.windvane.wvc.csslayout.WVCCSSNode;
import android.taobao.windvane.wvc.view.slider.WVCSliderView;

public class WVCSliderViewManager extends WVCViewGroupManager<WVCSliderView> {
    @Override
    public WVCSliderView createViewInstance(Context context, WVCCSSNode node, WVCRenderEngine renderEngine) {
        return new WVCSliderView(context, node, renderEngine);
    }

    @Override
    public void createViewHierarchy(WVCSliderView parent, WVCCSSNode cssNode,
                                    WVCRenderEngine renderEngine) {
    }


    @Override
    public void layout(WVCSliderView view, WVCCSSNode parentNode) {
        // The slider is passed both as the receiver and as the argument.
        view.setLayoutParamsBaseViewPager(view);
    }


    @Override
    public String getName() {
        return "Slider";
    }
}
