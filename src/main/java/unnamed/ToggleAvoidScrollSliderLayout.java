/*
 * Defines a slider layout widget node that, after the base class has set up its native view,
 * switches avoid-incessant-scroll on or off on that view according to a string property, provided
 * the view is a DXNativeAutoLoopRecyclerView. The property is kept as given under its own property
 * id and copied from an earlier node of the same type. Because the field starts as "false" and
 * "false" is also the reported default, the mode stays off until the property is set to "true".
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.taobao.android.dinamicx.view.DXNativeAutoLoopRecyclerView;
import com.taobao.android.dinamicx.widget.DXSliderLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

//防连滑滚动动效
public class ToggleAvoidScrollSliderLayout extends DXSliderLayout {
    // identifier of this widget type
    public static final long WIDGET_ID = -7257393136306643072L;
    public static final long DXSLIDERLAYOUT_AVOIDINCESSANTSCROLL = 6175561478597347134L;
    /**
     * Each call creates a fresh node, and the tag argument is not used.
     */
    public static class Builder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object tag) {
            return new ToggleAvoidScrollSliderLayout();
        }

    }
    @Override
    public DXWidgetNode build(Object tag) {
        return new ToggleAvoidScrollSliderLayout();
    }
    private String avoidIncessantScroll = "false";

    @Override
    public void a(DXWidgetNode oldWidgetNode, boolean isCreate) {
        // If the old node is null or another widget type, this returns before the base class runs,
        // and the property keeps its own current value.
        if(oldWidgetNode == null || !(oldWidgetNode instanceof ToggleAvoidScrollSliderLayout)){
            return;
        }
        super.a(oldWidgetNode, isCreate);
        ToggleAvoidScrollSliderLayout ov = (ToggleAvoidScrollSliderLayout)oldWidgetNode;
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
        // Only the exact, case-sensitive string "true" turns the mode on. For example, "TRUE", "1"
        // or null all turn it off, because TextUtils.equals returns false for each of them.
        nativeAutoLoopRecyclerView.setAvoidIncessantScroll(TextUtils.equals("true",avoidIncessantScroll));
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
        // This property id is stored as the raw string without any parsing; every other id is
        // passed on to the base class.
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
