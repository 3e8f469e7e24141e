/*
 * Resolves a design-token expression for DinamicX templates, mapping a token name to the app's
 * current color or dimension resource and falling back to the template's own value when tokens are
 * disabled or the token has no resource. Color tokens come back as a hex string and dimension
 * tokens as a dp string. Any exception is logged, shown as a toast in debug builds, and yields an
 * empty string.
 */
package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.dpl.utils.ColorUtil;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.res.ResUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;

public class DesignTokenExpression extends com.taobao.android.dinamicx.expression.parser.a_2 {

    /**
     * Identifier under which this parser is registered with the DinamicX expression engine; keep
     * it unchanged or templates referring to it will no longer resolve.
     */
    public static final long DX_PARSER_DESIGN_TOKEN = -7881153068132769799L;

    private static final String unsupportedVersions = "guoguo_kingking_v840,guoguo_kingkong_v840_5";

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        if (args == null || args.length == 0) {
            return null;
        } else {
            try {
                if (args.length >= 3) {
                    String resourceType = (String) args[0];
                    String designToken = (String) args[1];
                    String originString = (String) args[2];
                    // designToken关闭时直接使用原来的值
                    if (ThemeUtils.INSTANCE.isDesignTokenDisabled()) {
                        return originString;
                    }
                    if (TextUtils.equals(resourceType, ResUtil.ResType.Color.resName)) {
                        // A resource id of 0 means the token has no matching resource, so the
                        // original template value is kept.
                        int colorResID = ResUtil.getResourceId(ResUtil.ResType.Color, designToken);
                        if (colorResID == 0) {
                            return originString;
                        }
                        int colorValue = dxRuntimeContext.getContext().getResources().getColor(colorResID);
                        return ColorUtil.toHexString(colorValue);
                    }
                    if (TextUtils.equals(resourceType, ResUtil.ResType.Dimen.resName)) {
                        int dimenResID = ResUtil.getResourceId(ResUtil.ResType.Dimen, designToken);
                        if (dimenResID == 0) {
                            return originString;
                        }
                        // The token is read as whole pixels from the application's resources, not
                        // from the template context, and then converted back to dp, because the
                        // template expects a density-independent number.
                        float pxValue = ServiceLocator.INSTANCE.getEnv().getApplication().getResources().getDimensionPixelSize(dimenResID);
                        return String.valueOf(DensityUtil.px2dip(ServiceLocator.INSTANCE.getEnv().getApplication(), pxValue));
                    }
                }
            } catch (Exception e) {
                if (AppUtils.isDebug()) {
                    ToastUtil.show(ServiceLocator.INSTANCE.getEnv().getApplication(),
                        "DX模板：" + dxRuntimeContext.getDxTemplateItem().name + "DesignToken表达式错误");
                }
                MilavanLog.e("DXDataParserCNDesignToken", "get token error:" + e.getMessage());
            }
        }

        // Reached after an exception or for unsupported argument shapes; callers get an empty
        // string rather than null.
        return "";
    }
}
