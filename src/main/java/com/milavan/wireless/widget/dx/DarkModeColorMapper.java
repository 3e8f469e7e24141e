/*
 * Supplies DinamicX with dark-mode decisions and colour substitution. isDark combines ThemeUtils
 * flags, and disableForceDark turns off system forced darkening for a view. switchDarkModeColor
 * replaces a colour by looking up its hex string in one of two tables filled in the constructor,
 * picking the table by the mode value. The accessors let callers read either table or replace it
 * whole.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.util.ArrayMap;
import android.view.View;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.dpl.utils.ColorUtil;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.taobao.android.dinamicx.IDXDarkModeInterface;

public class DarkModeColorMapper implements IDXDarkModeInterface {

  /**
   * Keys must be lowercase because lookups lowercase the formatted input; values go to
   * Color.parseColor, which accepts either case.
   */
  private ArrayMap<String, String> lightColorMap = new ArrayMap<>();
  private ArrayMap<String, String> darkColorMap = new ArrayMap<>();

  public DarkModeColorMapper() {
    lightColorMap.put("#ff000000", "#ffffffff");
    lightColorMap.put("#ff222222", "#ffffffff");
    lightColorMap.put("#ff333333", "#ffC5CAD1");
    lightColorMap.put("#ff555555", "#ff808080");
    lightColorMap.put("#ff666666", "#ffffffff");
    lightColorMap.put("#ff00334c", "#ffffffff");
    lightColorMap.put("#ff002e4d", "#ffffffff");
    lightColorMap.put("#ff002f4e", "#ffffffff");
    lightColorMap.put("#ffff0000", "#ff808080");
    lightColorMap.put("#ff0f2a4d", "#ffffffff");

    darkColorMap.put("#ffffffff", "#ff1A1A1A");
    darkColorMap.put("#fff3f6fb", "#ff121212");
    darkColorMap.put("#fff2f6fa", "#ff121212");
    darkColorMap.put("#fff2f4f6", "#ff121212");
    darkColorMap.put("#fff2f4f7", "#ff121212");
    darkColorMap.put("#fff6f6f6", "#ff121212");
    darkColorMap.put("#ffffe8ed", "#ff332E2F");
    darkColorMap.put("#ffe6f1ff", "#ff262C42");
    darkColorMap.put("#fff2f5fa", "#ff121212");
    darkColorMap.put("#fff0f0f0", "#ff1A1A1A");
    darkColorMap.put("#ffdae2ea", "#ff1A1A1A");
    darkColorMap.put("#ffe3e8ef", "#ff1A1A1A");
    darkColorMap.put("#ffdddddd", "#ff1A1A1A");
    darkColorMap.put("#cdffffff", "#cd1A1A1A");
    darkColorMap.put("#80ffffff", "#801A1A1A");
    darkColorMap.put("#ffe5edf3", "#ff1A1A1A");
  }

  @Override
  public boolean isDark(Context context) {
    // Dark mode is reported only when it is supported, not disabled, and the theme says the
    // context is dark; the checks short-circuit in that order.
    if (!ThemeUtils.instance.isDarkModeSupported()) {
      return false;
    }
    if (ThemeUtils.instance.isDarkModeDisabled()) {
      return false;
    }
    return ThemeUtils.instance.isDarkMode(context);
  }

  @Override
  public void disableForceDark(View view) {
    // setForceDarkAllowed exists only from API 29, so older releases skip the call.
    if (Build.VERSION.SDK_INT >= 29) {
      view.setForceDarkAllowed(false);
    }
  }

  @ColorInt
  @Override
  public int switchDarkModeColor(int darkMode, @ColorInt int input) {
    try {
      // Mode 0 uses lightColorMap and mode 1 uses darkColorMap; any other value falls through and
      // returns the input. In mode 1, an input whose lowercased hex is "#ffffffff" returns the
      // colour parsed from "#ff1A1A1A".
      switch (darkMode) {
        case 0:
          if (lightColorMap.get(ColorUtil.toHexColor(input).toLowerCase()) != null) {
            //返回目标颜色
            return Color.parseColor(lightColorMap.get(ColorUtil.toHexColor(input).toLowerCase()));
          }
          break;
        case 1:
          if (darkColorMap.get(ColorUtil.toHexColor(input).toLowerCase()) != null) {
            //返回目标颜色
            return Color.parseColor(darkColorMap.get(ColorUtil.toHexColor(input).toLowerCase()));
          }
          break;
        default:
          break;
      }
    } catch (Exception ex) {
      MilavanLog.e("DXDarkModeImpl", "switchDarkModeColor error ", ex);
    }
    return input;
  }

  /**
   * Returns the live table, so a caller's changes affect later lookups.
   */
  public ArrayMap<String, String> getLightColorMap() {
    return lightColorMap;
  }

  /**
   * Replaces the whole table; with a null map, later lookups throw, and the catch turns that into
   * returning the input unchanged.
   */
  public void setLightColorMap(
    ArrayMap<String, String> lightColorMap) {
    this.lightColorMap = lightColorMap;
  }

  public ArrayMap<String, String> getDarkColorMap() {
    return darkColorMap;
  }

  public void setDarkColorMap(
    ArrayMap<String, String> darkColorMap) {
    this.darkColorMap = darkColorMap;
  }
}
