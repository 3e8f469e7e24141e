/*
 * Answers synchronous JS queries about app design tokens and theme, returning result maps built by
 * ProtocolHelper. getToken parses a JSON request into a DesignTokenModel, looks up a color or
 * dimension resource by name, and returns its value as a hex color string or a dip number, falling
 * back to the request's default value. isDarkMode reports the current theme as the string "true"
 * or "false". changeColor and To00Hex do the color-to-text formatting for getToken.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.graphics.Color;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.DesignTokenModel;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.res.ResUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * js暴露design token方法
 */
public class JsHybridDesignTokenGetModule extends BaseHybridModule {

    /**
     * When set, every method here, including the static helpers, returns whatever ipc$dispatch
     * gives instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public String moduleName() {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? (String) ipChange.ipc$dispatch("7224d442", new Object[]{this}) : "CNDesignTokenHybrid";
    }

    @JSSyncHybrid
    public Map getToken(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("4c17b5c9", new Object[]{this, str});
        }
        // A request that fails to parse into a model, or a module with no container context, gets
        // a parameter-exception response with null data.
        DesignTokenModel designTokenModel = BifrostJsonUtil.parseObject(str, DesignTokenModel.class);
        if (designTokenModel == null || mContainerContext == null) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
        Map<String, String> callBack = new HashMap();
        String tokenType = designTokenModel.type;
        String tokenName = designTokenModel.dtName;
        // The default value is kept whenever the type matches but no resource of that name exists,
        // and it may itself be null.
        String value = designTokenModel.defaultValue;
        // The type is compared against the resource-type names that ResUtil declares for colors
        // and for dimensions.
        if (TextUtils.equals(tokenType, ResUtil.ResType.Color.resName)) {
            int id = ResUtil.getResourceId(ResUtil.ResType.Color, tokenName);
            // An id of 0 means the name was not found, so the default value stays in place.
            if (id != 0) {
                value = changeColor(mContainerContext.getResources().getColor(id));
            }
        } else if (TextUtils.equals(tokenType, ResUtil.ResType.Dimen.resName)) {
            int id = ResUtil.getResourceId(ResUtil.ResType.Dimen, tokenName);
            if (id != 0) {
                // The pixel size is converted to dip through DensityUtil.px2dip and returned as
                // its decimal string.
                float dimen = mContainerContext.getResources().getDimensionPixelSize(id);
                value = String.valueOf(DensityUtil.px2dip(mContainerContext, dimen));
            }
        } else {
            // Any type other than color or dimension returns an empty string, even when a default
            // value was supplied.
            value = "";
        }
        callBack.put("value", value);
        return ProtocolHelper.getJsResponseData(true, callBack, JsResponseCodeType.CNJSResponseSuccess);
    }

    @JSSyncHybrid
    public Map isDarkMode(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("ac6a4f09", new Object[]{this, str});
        }
        try {
            Map<String, String> callBack = new HashMap();
            // The boolean is sent as the text "true" or "false".
            callBack.put("value", String.valueOf(ThemeUtils.dna.isDarkMode(mContainerContext)));
            return ProtocolHelper.getJsResponseData(true, callBack, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError);
        }
    }

    /**
     * Alpha is dropped and each RGB channel is written as two lowercase hex digits; for example
     * 0xFF336699 becomes "0x336699".
     */
    public static String changeColor(int i) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? (String) ipChange.ipc$dispatch("2a39d217", new Object[]{new Integer(i)}) : "0x" + To00Hex(Color.red(i)) + To00Hex(Color.green(i)) + To00Hex(Color.blue(i));
    }

    private static String To00Hex(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e5d85c04", new Object[]{new Integer(i)});
        }
        // Prefixing "00" and keeping the last two characters pads to exactly two digits: 5 gives
        // "005", which becomes "05", and 255 gives "00ff", which becomes "ff".
        String sb = "00" +
                Integer.toHexString(i);
        String s = sb;
        return s.substring(s.length() - 2, s.length());
    }

    /**
     * Always throws InstantReloadException naming s, its hash code, and this class's path; a null
     * s throws NullPointerException instead.
     */
    public static Object ipc$super(JsHybridDesignTokenGetModule module, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()),
                "com/milavan/wireless/components/bifrost/hybrid/JsHybridDesignTokenGetModule"));
    }
}
