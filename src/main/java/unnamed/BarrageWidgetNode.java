/*
 * Wraps a CNNewDetailBarrageView as a widget node that carries one JSON array. The array is stored
 * by the key-matched a(long, JSONArray) setter, copied from an older node of the same type by
 * a(DXWidgetNode, boolean), and pushed into the view by f(Context, View). cP(Context) builds and
 * initialises the view that f checks for.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.milavan.wireless.ads.view.CNNewDetailBarrageView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class BarrageWidgetNode extends DXWidgetNode {

    public static final long ALT_KEY = -8930287046606858384L;

    private JSONArray barrageData;
    public static final long BARRAGE_DATA_KEY = 3639641818325796475L;

    private CNNewDetailBarrageView barrageView;

    @Override
    public DXWidgetNode build(Object user) {
        return new BarrageWidgetNode();
    }

    @Override
    public void a(DXWidgetNode oldWidgetNode, boolean isUpdate) {
        if (oldWidgetNode != null
                && oldWidgetNode instanceof BarrageWidgetNode) {
            super.a(oldWidgetNode, isUpdate);

            BarrageWidgetNode oldBarrageWidgetNode = (BarrageWidgetNode) oldWidgetNode;
            this.barrageData = oldBarrageWidgetNode.barrageData;
        }
    }

    @Override
    public View cP(Context context) {
        barrageView = new CNNewDetailBarrageView(context);
        barrageView.initView();
        return barrageView;
    }

    @Override
    public void f(Context context, View view) {
        super.f(context, view);

        // A view of any other type gets only the superclass handling, so barrageData is never
        // applied to it.
        if (!(view instanceof CNNewDetailBarrageView)) {
            return;
        }
        ((CNNewDetailBarrageView)view).setBarrageData(barrageData);
    }

    @Override
    public void a(Context context, View view, long eventId) {
        super.a(context, view, eventId);
    }

    @Override
    public void onMeasure(int width, int height) {
        super.onMeasure(width, height);
    }

    @Override
    public void a(long key, JSONArray value) {
        if (key == BARRAGE_DATA_KEY) {
            this.barrageData = value;
        } else {
            super.a(key, value);
        }
    }

    public static class Builder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object user) {
            return new BarrageWidgetNode();
        }
    }
}
