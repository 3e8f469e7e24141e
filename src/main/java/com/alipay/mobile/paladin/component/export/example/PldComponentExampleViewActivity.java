/*
 * Example activity that shows pld_component_life_cycle_layout, the same layout the static example
 * fragment inflates. The startComponentExample bridge action opens it.
 */
package com.alipay.mobile.paladin.component.export.example;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.paladin.component.R;

@Keep
public class PldComponentExampleViewActivity extends BaseFragmentActivity {
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.pld_component_life_cycle_layout);
  }
}
