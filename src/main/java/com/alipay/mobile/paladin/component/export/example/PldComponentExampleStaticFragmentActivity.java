/*
 * Example activity that runs no fragment transaction of its own; everything it shows comes from
 * the pld_component_static_fragment_layout resource.
 */
package com.alipay.mobile.paladin.component.export.example;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.paladin.component.R;

@Keep
public class PldComponentExampleStaticFragmentActivity extends BaseFragmentActivity {
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.pld_component_static_fragment_layout);
  }
}
