/*
 * Full-screen dimmed activity that creates a Paladin component, launches it off the UI thread and
 * then places its view on screen. onCreate reads the id, the size, the source id and the bundled
 * query and extraData from the intent, then creates the component unless one is already registered
 * under that id. The listener callbacks then run the chain: prepare success calls start, start
 * calls resume, and resume puts the component's layout into the parent frame with its view centred
 * at the requested size. Activity resume, pause and destroy are passed on only when a config newly
 * obtained for this activity matches the component's config.
 */
package com.alipay.mobile.paladin.component.export.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.paladin.component.ComponentConfig;
import com.alipay.mobile.paladin.component.PldComponent;
import com.alipay.mobile.paladin.component.PldComponentManager;
import com.alipay.mobile.paladin.component.lifecycle.ComponentLifecycleListener;
import com.alipay.mobile.paladin.component.view.PldComponentLayout;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;

@Keep
public class PldComponentTranslucentActivity
        extends BaseFragmentActivity implements ComponentLifecycleListener {
  private static final String TAG = "PldComponents:PldComponentTranslucentActivity";

  /**
   * Null when the id is missing; set to another owner's instance when the id is already
   * registered.
   */
  private PldComponent mComponent;
  /**
   * Config obtained for this activity and passed to create.
   */
  private ComponentConfig mNodeIdentity;
  /**
   * Full-screen root that holds the component layout and dims whatever is behind it.
   */
  private FrameLayout mParentLayout;
  /**
   * Requested size in pixels, used for the centred component view.
   */
  private int mComponentWidth;
  private int mComponentHeight;
  private String mComponentId;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mParentLayout = new FrameLayout(this);
    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    mParentLayout.setLayoutParams(lp);
    setContentView(mParentLayout);
    // ARGB: alpha 0x7f over black, a roughly half-transparent dim.
    mParentLayout.setBackgroundColor(0x7f000000);

    // Returning true claims the gesture from ACTION_DOWN onward, so the matching ACTION_UP reaches
    // this listener and a tap on the frame finishes the activity.
    mParentLayout.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
          finish();
        }
        return true;
      }
    });
    Intent intent = getIntent();
    mComponentId = intent.getStringExtra("componentId");

    // Without an id the activity stays an empty dim screen, which a tap closes.
    if (TextUtils.isEmpty(mComponentId)) {
      PaladinLogger.e(TAG, "mComponentId isEmpty");
      return;
    }

    WindowManager windowManager = getWindowManager();
    DisplayMetrics outMetrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(outMetrics);

    int width = outMetrics.widthPixels;
    int height = outMetrics.heightPixels;
    // If an extra is missing, the size falls back to the full screen, e.g. 1080x1920. The proxy
    // always sends both values.
    mComponentWidth = intent.getIntExtra("width", width);
    mComponentHeight = intent.getIntExtra("height", height);
    // if component is launched by other app, return
    PldComponentManager.getInstance();
    // When found, the existing component is kept but no listener is added, and the config checks
    // in resume, pause and destroy decide whether this activity drives it.
    mComponent = PldComponentManager.getComponent(mComponentId);
    if (mComponent != null) {
      PaladinLogger.e(TAG, "component is taken by other app");
      return;
    }

    mNodeIdentity = ComponentConfig.obtain(null, this);
    mComponent = PldComponentManager.getInstance().create(this, mComponentId, mNodeIdentity);
    // bundleData is the nested bundle built by PldComponentApiProxy.
    JSONObject query = (JSONObject)intent.getBundleExtra("bundleData").getSerializable("query");
    mComponent.setQuery(query);
    String sourceId = intent.getStringExtra("sourceId");
    mComponent.setAppId(sourceId);

    JSONObject extraData = (JSONObject)intent.getBundleExtra("bundleData").getSerializable("extraData");
    mComponent.setExtraData(extraData);
    // The listener is registered before launch, so the prepare callback that starts the chain is
    // not missed. Launch then runs on the NORMAL executor, off the UI thread.
    mComponent.addLifecycleListener(this);
    ExecutorUtils.execute(ExecutorType.NORMAL,
            new Runnable() {
              @Override
              public void run() {
                mComponent.launch();
              }
            });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The config match stops this activity from resuming, pausing or stopping a component it does
    // not own.
    if (mComponent != null
            && ComponentConfig.obtain(null, this).matches(mComponent.getConfig())) {
      mComponent.resume();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (mComponent != null
            && ComponentConfig.obtain(null, this).matches(mComponent.getConfig())) {
      mComponent.pause();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    if (mComponent != null
            && ComponentConfig.obtain(null, this).matches(mComponent.getConfig())) {
      mComponent.stop();
    }
  }

  @Override
  public void onComponentPrepareSuccess(PldComponent component) {
    // First step of the chain: a prepared component is started right away.
    component.start();
  }

  @Override
  public void onComponentPrepareFailed(PldComponent component, String msg) {
    PaladinLogger.e(TAG, "onComponentPrepareFailed:" + msg);
  }

  @Override
  public void onComponentStart(PldComponent component) {
    // Resumes on start, so the component runs and gets attached without waiting for the activity's
    // own onResume.
    component.resume();
  }

  @Override
  public void onComponentResume(final PldComponent component) {
    // The callback may arrive off the main thread, so the view changes are posted to the UI
    // executor.
    ExecutorUtils.execute(ExecutorType.UI,
            new Runnable() {
              @Override
              public void run() {
                PldComponentLayout rootView = component.getLayout();
                ViewGroup.LayoutParams rootViewLp
                        = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                rootView.setLayoutParams(rootViewLp);

                View componentView = component.getComponentView();
                // e.g. width 600 and height 400 give a 600x400 view centred in the full-screen
                // layout.
                FrameLayout.LayoutParams componentLp
                        = new FrameLayout.LayoutParams(
                        mComponentWidth, mComponentHeight);
                componentLp.gravity = Gravity.CENTER;
                componentView.setLayoutParams(componentLp);

                // Resume can fire more than once. Adding a view that already has a parent throws
                // IllegalStateException, so the layout is added only the first time.
                if (mParentLayout.indexOfChild(rootView) == -1) {
                  mParentLayout.addView(rootView);
                }
              }
            });
  }

  @Override
  public void onComponentPause(PldComponent component) {

  }

  @Override
  public void onComponentDestroy(PldComponent component) {
    // Detaches this activity once the component is destroyed, so it gets no further callbacks.
    component.removeLifecycleListener(this);
  }
}
