/*
 * Renders a TextInputForDX phone-number field in a DinamicX template and writes each edit back as
 * a PhoneInputDTO passed to BindPhoneApi.updatePhoneInput. Template attributes arrive as numeric
 * ids through onSetStringAttribute and onSetIntAttribute. They are stored in fields that onClone
 * copies between nodes. onCreateView builds the field, hooks its change callback, and fills it
 * with the stored text color and size plus the phone number read from the page's bizData. When the
 * static $ipChange hook is set, every method hands its call and arguments to ipc$dispatch instead
 * of running its own body.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.relation.dto.PhoneInputDTO;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.widget.view.TextInputForDX;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import unnamed.BindPhoneApi;

/**
 * 输入手机号码
 */
public class PhoneInputNode extends DXWidgetNode {

    /**
     * Static hook checked at the start of each method; while it is null, the method's own body
     * runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Attribute ids that the setters and default-value methods compare against the id they are
     * given; ids matched nowhere in those methods go to the superclass.
     */
    public static final long KEY_SPARE_D = -3902634893952823824L;
    public static final long KEY_KEYBOARD = 4100686809917705561L;
    public static final long KEY_MAX_LENGTH = -2628107586387168847L;
    public static final long KEY_SPARE_G = 5288679823228297259L;
    public static final long KEY_TEXT_VALUE = 5980555813819279758L;
    public static final long KEY_INPUT_TYPE = 1205272363096125842L;
    public static final long KEY_TEXT = 38178040921L;
    public static final long KEY_TEXT_COLOR = 5737767606580872653L;
    public static final long KEY_TEXT_GRAVITY = -1564827143683948874L;
    public static final long KEY_TEXT_SIZE = 6751005219504497256L;

    public static final int KEYBOARD_DEFAULT = 0;
    public static final int KEYBOARD_NUMERIC = 1;
    public static final int KEYBOARD_PHONE = 2;
    public static final int GRAVITY_START = 0;
    public static final int GRAVITY_CENTER = 1;
    public static final int GRAVITY_END = 2;
    /**
     * Initial values match what the default-value methods return for the same ids: hint "null",
     * text "", and 0 for keyboard, maxLength and textGravity.
     */
    private int textColor;
    private int textSize;
    private int keyboard = 0;
    private int maxLength = 0;
    private String hint = "null";
    private int inputType;
    private String text = "";
    private int textGravity = 0;

    /**
     * Static bridge so the anonymous change callback in onCreateView can reach the private
     * parseBizData; it re-reads bizData on every call rather than caching a result.
     */
    public static PhoneInputDTO getPhoneInputDto(PhoneInputNode phoneInputNode) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? phoneInputNode.parseBizData() : (PhoneInputDTO) ipChange.ipc$dispatch("865199a0", new Object[]{phoneInputNode});
    }

    @Override
    public DXWidgetNode build(Object obj) {
        // Returns a fresh node with no attributes; its fields stay at their initial values until
        // onClone or the setters fill them.
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new PhoneInputNode() : (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, obj});
    }

    @Override
    public void onClone(DXWidgetNode dXWidgetNode, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null or foreign node is ignored outright, without calling super.onClone, so
            // nothing at all is copied.
            if (dXWidgetNode == null) {
                return;
            }
            if (!(dXWidgetNode instanceof PhoneInputNode)) {
                return;
            }
            super.onClone(dXWidgetNode, z);
            // Copies every attribute field from the source; no view is shared, so each clone
            // builds its own in onCreateView.
            PhoneInputNode phoneInputNode = (PhoneInputNode) dXWidgetNode;
            this.keyboard = phoneInputNode.keyboard;
            this.maxLength = phoneInputNode.maxLength;
            this.hint = phoneInputNode.hint;
            this.inputType = phoneInputNode.inputType;
            this.text = phoneInputNode.text;
            this.textColor = phoneInputNode.textColor;
            this.textGravity = phoneInputNode.textGravity;
            this.textSize = phoneInputNode.textSize;
            return;
        }
        ipChange.ipc$dispatch("c64337ed", new Object[]{this, dXWidgetNode, new Boolean(z)});
    }

    @Override
    public View onCreateView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("83317336", new Object[]{this, context});
        }
        TextInputForDX textInputForDX = new TextInputForDX(context);
        textInputForDX.setOnChangeCallback(new TextInputForDX.OnChangeCallback() {
            public static transient volatile IpChange $ipChange;

            @Override // com.milavan.wireless.widget.view.TextInputForDX.OnChangeCallback
            public void onChange(String phoneNumber) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("5bfd17c0", new Object[]{this, phoneNumber});
                    return;
                }
                // Each edit re-reads bizData; when bizData is a JSONObject, fastjson builds a new
                // DTO every time, so the fields set below exist only in the object handed to
                // updatePhoneInput.
                PhoneInputDTO phoneInputDto = PhoneInputNode.getPhoneInputDto(PhoneInputNode.this);
                if (phoneInputDto == null) {
                    return;
                }
                phoneInputDto.phoneNumber = phoneNumber;
                // close tracks whether the field holds anything, e.g. "138" gives "true" and ""
                // gives "false"; warn is reset to "false" on every edit.
                phoneInputDto.close = TextUtils.isEmpty(phoneNumber) ? "false" : "true";
                phoneInputDto.warn = "false";
                BindPhoneApi.updatePhoneInput(phoneInputDto);
            }
        });
        // Any exception from reading bizData or applying attributes is printed and shown as a
        // toast; the field is still returned, just without its initial attributes.
        try {
            PhoneInputDTO parseBizData = parseBizData();
            // With no usable bizData the input keeps its own defaults, so the stored text color
            // and size are not applied either.
            if (parseBizData != null) {
                textInputForDX.setInputAttribute(this.textColor, this.textSize, 11, 2, parseBizData.phoneNumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(context, "系统错误，请退出重试", 0);
        }
        return textInputForDX;
    }

    private PhoneInputDTO parseBizData() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // An existing PhoneInputDTO is returned as the same object, so edits land in it
            // directly; a JSONObject is converted into a new DTO; anything else, including a
            // missing key, gives null.
            Object obj2 = getDXRuntimeContext().getData().get("bizData");
            if (obj2 instanceof PhoneInputDTO) {
                return (PhoneInputDTO) obj2;
            } else if (obj2 instanceof JSONObject) {
                return JSON.toJavaObject((JSONObject) getDXRuntimeContext().getData().get("bizData"), PhoneInputDTO.class);
            } else {
                return null;
            }
        } else {
            return (PhoneInputDTO) ipChange.ipc$dispatch("5b856f6a", new Object[]{this});
        }
    }

    @Override
    public void onBindEvent(Context context, View view, long j) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // No events of its own are bound; the superclass handling is all that runs.
            super.onBindEvent(context, view, j);
        } else {
            ipChange.ipc$dispatch("34f84c92", new Object[]{this, context, view, new Long(j)});
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            ipChange.ipc$dispatch("26cb6a66", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
        }
    }

    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    public void onSetStringAttribute(long dxStringValueId, String stringValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("1991ec81", new Object[]{this, new Long(dxStringValueId), stringValue});
        } else if (dxStringValueId == KEY_TEXT_VALUE) {
            this.hint = stringValue;
        } else if (dxStringValueId == KEY_TEXT) {
            this.text = stringValue;
        } else {
            super.onSetStringAttribute(dxStringValueId, stringValue);
        }
    }

    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    public void onSetIntAttribute(long dxValueId, int intValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("343a12f", new Object[]{this, new Long(dxValueId), new Integer(intValue)});
        } else if (dxValueId == KEY_KEYBOARD) {
            this.keyboard = intValue;
        } else if (dxValueId == KEY_MAX_LENGTH) {
            this.maxLength = intValue;
        } else if (dxValueId == KEY_INPUT_TYPE) {
            this.inputType = intValue;
        } else if (dxValueId == KEY_TEXT_COLOR) {
            this.textColor = intValue;
        } else if (dxValueId == KEY_TEXT_GRAVITY) {
            this.textGravity = intValue;
        } else if (dxValueId == KEY_TEXT_SIZE) {
            this.textSize = intValue;
        } else {
            super.onSetIntAttribute(dxValueId, intValue);
        }
    }

    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    public String getDefaultValueForStringAttr(long dxStringValueId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("dd48adf8", new Object[]{this, new Long(dxStringValueId)});
        } else if (dxStringValueId == KEY_TEXT_VALUE) {
            return "null";
        } else {
            if (dxStringValueId == KEY_TEXT) {
                return "";
            }
            return super.getDefaultValueForStringAttr(dxStringValueId);
        }
    }

    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    public int getDefaultValueForIntAttr(long dxValueId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("949dbcec", new Object[]{this, new Long(dxValueId)})).intValue();
        } else if (dxValueId == KEY_KEYBOARD || dxValueId == KEY_MAX_LENGTH || dxValueId == KEY_TEXT_GRAVITY) {
            return 0;
        } else {
            return super.getDefaultValueForIntAttr(dxValueId);
        }
    }

    @Override
    public void onRenderView(Context context, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e69f3a77", new Object[]{this, context, view});
        }
    }

    /**
     * Factory that returns a fresh PhoneInputNode, the same result as build.
     */
    public static class PhoneInputBuilder implements IDXBuilderWidgetNode {
        public static transient volatile IpChange $ipChange;

        @Override // com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode
        public DXWidgetNode build(Object obj) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new PhoneInputNode() : (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, obj});
        }
    }
}
