/*
 * Reads a scene name and bar styling from intent extras, applies status bar visibility, status bar
 * tint, navigation bar colour and light mode, then places a DefaultCubeXJSFragment that receives
 * the same extras. Colour strings are normalised to the # form before parsing, and a status bar
 * colour may instead name a colour resource. Title styling arrives as JSON through setTextSize,
 * and activity results are passed on to every attached fragment.
 */
package com.milavan.wireless.cubex.mvvm.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.dpl.utils.ColorUtil;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.dpl.utils.ICubexActivity;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.res.ResUtil;
import com.milavan.wireless.widget.dx.DarkModeColorMapper;

import org.jetbrains.annotations.NotNull;

public class CubeXJSActivity extends BaseFragmentActivity implements ICubexActivity {

  /**
   * Taken from the sceneName extra; getSceneName returns an empty string in place of null.
   */
  public String mSceneName;
  public String mStatusBar;
  public String mStatusBarColor;
  public String mBottomBarColor;
  public String mStatusBarLightMode;
  private TitleBarView mTitleBarView;
  /**
   * Only this exact statusBar value calls setNeedFillActionBar.
   */
  private static final String STATUS_BAR_GONE = "gone";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The extras are read and the fill flag is set before super.onCreate, so they are in place
    // while the base class creates itself.
    getIntentData();
    setStatusBarVisibility();
    super.onCreate(savedInstanceState);

    setContentView(R.layout.cubex_js_activity);
    mTitleBarView = (TitleBarView) findViewById(R.id.js_title_bar);
    setActionBarColor();
    setBottomBarColor();
    setStatusBarLightMode();
    // After recreation the fragment manager restores the earlier fragment, so a new one is added
    // only when the container is empty.
    if (getSupportFragmentManager().findFragmentById(R.id.js_fragment_container) == null) {
      addFragment(new DefaultCubeXJSFragment());
    }
  }

  private void setStatusBarLightMode() {
    try {
      if (TextUtils.isEmpty(mStatusBarLightMode)) {
        return;
      }
      // Values other than light or dark leave the mode as it is.
      if (TextUtils.equals("light", mStatusBarLightMode)) {
        setActionBarMode(true);
      } else if (TextUtils.equals("dark", mStatusBarLightMode)) {
        setActionBarMode(false);
      }

      // Runs after the explicit choice, so dark theme overrides a light request.
      if (ThemeUtils.instance.isDarkMode(this)) {//夜间模式自动适配
        setActionBarMode(false);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void setBottomBarColor() {
    try {
      if (StringUtil.isEmpty(mBottomBarColor)) {
        return;
      }
      // Accepts 0xRRGGBB, RRGGBB or #RRGGBB; for example 0xFF0000 and FF0000 both become #FF0000.
      // An unparsable value throws into the catch and the navigation bar keeps its colour.
      if (mBottomBarColor.startsWith("0x")) {
        mBottomBarColor = mBottomBarColor.replace("0x", "#");
      }
      if (!mBottomBarColor.startsWith("#")) {
        mBottomBarColor = "#" + mBottomBarColor;
      }
      int color = Color.parseColor(mBottomBarColor);
      setNavBarColor(color);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void getIntentData() {
    if (getIntent() != null && getIntent().getExtras() != null) {
      mSceneName = getIntent().getExtras().getString("sceneName");
      mStatusBar = getIntent().getExtras().getString("statusBar");
      mStatusBarColor = getIntent().getExtras().getString("statusBarColor");
      mBottomBarColor = getIntent().getExtras().getString("bottomSafeColor");
      mStatusBarLightMode = getIntent().getExtras().getString("statusBarLightMode");
    }
  }

  public void initTitleBar(String title) {
    if (mTitleBarView != null) {
      mTitleBarView.updateTitle(title);
      mTitleBarView.setRightButtonVisible(true);
    }
  }

  private void setStatusBarVisibility() {
    if (STATUS_BAR_GONE.equals(mStatusBar)) {
      setNeedFillActionBar(true);
    }

  }

  private void setActionBarColor() {
    try {
      if (StringUtil.isEmpty(mStatusBarColor)) return;

      int color;

      // A name that matches a colour resource wins and is used as is, skipping the dark-mode
      // mapping; getTokenColor returns an empty string when no such resource exists.
      String tokenColor = getTokenColor(mStatusBarColor);
    if(!TextUtils.isEmpty(tokenColor)) {
      color = Color.parseColor(tokenColor);
    } else {


    if (mStatusBarColor.startsWith("0x")) {
        mStatusBarColor = mStatusBarColor.replace("0x", "#");
    }
    if (!mStatusBarColor.startsWith("#")) {
        mStatusBarColor = "#" + mStatusBarColor;
    }
    if(ThemeUtils.instance.isDarkMode(this)){//夜间模式自动适配
      DarkModeColorMapper darkModeColor = new DarkModeColorMapper();
      // The dark map is keyed by lowercase colours with an alpha byte, so #1A2B3C is looked up as
      // #ff1a2b3c; with no entry the normalised colour is kept.
      String tempColor = mStatusBarColor.toLowerCase().replace("#", "#ff");
    if(!TextUtils.isEmpty(darkModeColor.getDarkColorMap().get(tempColor))){
        mStatusBarColor = darkModeColor.getDarkColorMap().get(tempColor);
    }
  }
      color = Color.parseColor(mStatusBarColor);
  }
      // Any earlier parse failure jumps to the catch, so the tint is left unchanged.
      mSystemBarTintManager.setStatusBarTintColor(color);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private String getTokenColor(String tokenColorName) {
    int resId = ResUtil.getResourceId(ResUtil.ResType.Color, tokenColorName);
    if (resId == 0) {
      return "";
    }
    // The resource colour is turned back into a hex string so the caller can parse it the same way
    // as intent colours.
    int color = getResources().getColor(resId);
    return ColorUtil.colorToHex(color);
  }

  private void setStatusBarColor(int mColor) {
    Window window = this.getWindow();
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

    window.setStatusBarColor(mColor);
  }

  private void addFragment(Fragment fragment) {
    try {
      // The fragment gets the activity's intent extras as its arguments.
      fragment.setArguments(getIntent().getExtras());
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      ft.add(R.id.js_fragment_container, fragment);
      // commitAllowingStateLoss lets the add run even after state has been saved, at the cost of
      // the change being lost if the activity is then restored.
      ft.commitAllowingStateLoss();
    } catch (Exception e) {
      MilavanLog.e("CubeXJSActivity", "addFragment error. ", e);
    }
  }

  public void setTextSize(JSONObject params) {
    try {
      if (null != mTitleBarView && mTitleBarView.getTitleTV() != null && mTitleBarView.getTitleTV() instanceof TextView) {
        // Only "true" hides the title bar; a missing navHidden keeps it shown.
        if ("true".equals(params.getString("navHidden"))) {
          mTitleBarView.setVisibility(params.getString("navHidden").equals("true") ? View.GONE : View.VISIBLE);
        } else {
          // getInteger and getBoolean return boxed values, so a missing titleSize or isBold throws
          // on unboxing and is logged; a missing titleColor makes parseColor throw after the size
          // has already been applied.
          int textSize = params.getInteger("titleSize");
          boolean isBold = params.getBoolean("isBold");
          String color = params.getString("titleColor");

          if (!TextUtils.isEmpty(color) && !color.startsWith("#")) {
            color = "#" + color;
          }

          TextView titleTV = (TextView) mTitleBarView.getTitleTV();
          titleTV.setTextSize(textSize);
          titleTV.setTextColor(Color.parseColor(color));
          // Bold is only ever added, so a title made bold earlier stays bold.
          if (isBold) {
            titleTV.setTypeface(Typeface.DEFAULT_BOLD);
          }
        }
      }
    } catch (Exception e) {
      MilavanLog.e("CubeXJSActivity", "setTextSize error " + e.getMessage());
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Passes the result to each attached fragment so hosted fragments see results of requests made
    // through this activity.
    if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
      for (Fragment fragment : getSupportFragmentManager().getFragments()) {
        fragment.onActivityResult(requestCode, resultCode, data);
      }
    }
  }

  @NotNull
  @Override
  public String getSceneName() {
    return mSceneName == null ? "" : mSceneName;
  }

  @Override
  public BasePresenter getPresenter() {
    return null;
  }
}
