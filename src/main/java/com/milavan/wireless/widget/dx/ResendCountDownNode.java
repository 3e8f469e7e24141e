/*
 * Creates a DxCountDownView and configures it from the "bizData" entry of the runtime context
 * data. cP builds the view and, when getResendDTO yields a DTO, applies the DTO's colours and
 * button texts, then its enabled state, then its phone number. The status property is stored
 * through f and copied between nodes by a. eZ reports "0" as the status default. f(Context, View)
 * is empty, so the view is configured only when cP creates it.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.relation.dto.RelationResendDTO;
import com.milavan.wireless.widget.view.DxCountDownView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class ResendCountDownNode extends DXWidgetNode {

    public static final long STATUS_PROP_ID = 10152453284241450L;
    public static final long CLASS_ID = 7275270418334526474L;
    /**
     * Starts at "0", the same value eZ returns as the status default.
     */
    private String status = "0";

    @Override
    public DXWidgetNode build(Object o) {
        return new ResendCountDownNode();
    }

    @Override
    public void a(DXWidgetNode node, boolean z) {
        if (node == null || !(node instanceof ResendCountDownNode)) {
            return;
        }
        super.a(node, z);
        // Status is copied only from a source of the same class. Any other source returns early
        // without calling super.a.
        this.status = ((ResendCountDownNode) node).status;
    }

    @Override
    public View cP(Context context) {
        DxCountDownView countDownView = new DxCountDownView(context);
        RelationResendDTO relationResendDTO = getResendDTO();
        // When bizData is absent or of an unexpected type, the view is returned without style,
        // state or phone number.
        if (null != relationResendDTO) {
            countDownView.setButtonStyle(relationResendDTO.enableColor, relationResendDTO.disenableColor, relationResendDTO.enableContent, relationResendDTO.disEnableContent);
            countDownView.init(relationResendDTO.btnEnable);
            countDownView.setPhoneNumber(relationResendDTO.phoneNumber);
        }
        return countDownView;
    }

    /**
     * Reads the "bizData" entry of the template data, either as a ready DTO or as JSON.
     */
    private RelationResendDTO getResendDTO() {
        Object object = getDXRuntimeContext().getData().get("bizData");
        RelationResendDTO relationResendDTO = null;
        // A ready RelationResendDTO is used as is, and a fastjson JSONObject is converted field by
        // field. Any other type, or a missing key, leaves the result null.
        if (object instanceof RelationResendDTO){
            relationResendDTO = (RelationResendDTO) object;
        }else if (object instanceof JSONObject){
            relationResendDTO = JSON.toJavaObject((JSONObject) getDXRuntimeContext().getData().get("bizData"), RelationResendDTO.class);
        }
        return relationResendDTO;
    }

    @Override
    public void a(Context context, View view, long l) {
        super.a(context, view, l);
    }

    @Override
    public void onMeasure(int i, int i1) {
        super.onMeasure(i, i1);
    }

    @Override
    public void f(long l, String propValue) {

        if (l == STATUS_PROP_ID){
            // Stores the value as given, with no check on its content.
            status =propValue;
        }else {
            super.f(l, propValue);
        }
    }

    @Override
    public String eZ(long l) {
        if (l == STATUS_PROP_ID){
            // The default for the status ID is "0". Other IDs fall back to the base class.
            return "0";
        }
        return super.eZ(l);
    }

    @Override
    public void f(Context context, View view) {
    }


    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new ResendCountDownNode();
        }
    }
}
