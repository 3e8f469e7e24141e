/*
 * Defines a slider layout widget node that turns on avoid-incessant-scroll on its native view
 * whenever that view is a DXNativeAutoLoopRecyclerView, once the base class has set the view up.
 * It also keeps a string property under its own property id, copies it from an earlier node of the
 * same type, and reports "false" as that property's default.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.view.DXNativeAutoLoopRecyclerView;
import com.taobao.android.dinamicx.widget.DXSliderLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

//防连滑滚动动效
public class FixedAvoidScrollSliderLayout extends DXSliderLayout {
    // identifier of this widget type
    public static final long WIDGET_ID = -60849230270878600L;
    public static final long DXSLIDERLAYOUT_AVOIDINCESSANTSCROLL = 6175561478597347134L;

    /**
     * Each call creates a fresh node, and the tag argument is not used.
     */
    public static class Builder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object tag) {
            return new FixedAvoidScrollSliderLayout();
        }

    }
    @Override
    public DXWidgetNode build(Object tag) {
        return new FixedAvoidScrollSliderLayout();
    }
    private String avoidIncessantScroll = "false";

    @Override
    public void a(DXWidgetNode oldWidgetNode, boolean isCreate) {
        // If the old node is null or another widget type, this returns before the base class runs,
        // so nothing is copied, including the stored property.
        if(oldWidgetNode == null || !(oldWidgetNode instanceof FixedAvoidScrollSliderLayout)){
            return;
        }
        super.a(oldWidgetNode, isCreate);
        FixedAvoidScrollSliderLayout ov = (FixedAvoidScrollSliderLayout)oldWidgetNode;
        // Copies the stored property string as-is from the old node.
        avoidIncessantScroll = ov.avoidIncessantScroll;
    }

    @Override
    public View cP(Context context) {
        return super.cP(context);
    }

    @Override
    public void f(Context context, View view) {
        super.f(context, view);
        // Views of any other type are left exactly as the base class set them up.
        if(!(view instanceof DXNativeAutoLoopRecyclerView)){
            return;
        }
        DXNativeAutoLoopRecyclerView nativeAutoLoopRecyclerView= (DXNativeAutoLoopRecyclerView)view;
        // A fixed true is passed, so every matching view gets the mode switched on.
        nativeAutoLoopRecyclerView.setAvoidIncessantScroll(true);
    }


    @Override
    public void a(Context context, View view, long bindId) {
        super.a(context, view, bindId);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void f(long propertyId, String value) {
        // This property id is stored as the raw string and never reaches the base class; every
        // other id is passed on.
        if(propertyId == DXSLIDERLAYOUT_AVOIDINCESSANTSCROLL){
            this.avoidIncessantScroll = value;
        }
        else {
            super.f(propertyId, value);
        }
    }

    @Override
    public String eZ(long propertyId) {
        if (propertyId == DXSLIDERLAYOUT_AVOIDINCESSANTSCROLL) {
            return "false"; // default is false
        }else {
            return super.eZ(propertyId);
        }
    }
}
