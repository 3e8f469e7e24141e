package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.view.View;

import com.milavan.wireless.widget.view.TopViewCountDownView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

/**
 * The count-down shown on the home banner while a top view ad plays: a TopViewCountDownView whose
 * text the top view manager sets.
 */
public class TopViewCountDownWidgetNode extends DXWidgetNode {

    private String countDownText;

    @Override
    public DXWidgetNode build(Object object) {
        return new TopViewCountDownWidgetNode();
    }

    @Override
    public View cP(Context context) {
        TopViewCountDownView view = new TopViewCountDownView(context);
        if (countDownText != null) {
            view.setDateText(countDownText);
        }
        return view;
    }

    public void setCountDownText(String text) {
        this.countDownText = text;
        if (bvo() != null && bvo().bpb() instanceof TopViewCountDownView) {
            ((TopViewCountDownView) bvo().bpb()).setDateText(text);
        }
    }
}
