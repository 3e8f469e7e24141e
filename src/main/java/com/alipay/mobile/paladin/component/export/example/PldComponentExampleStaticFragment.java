/*
 * Example StaticRichComponentFragment whose only addition is the layout resource it inflates,
 * pld_component_life_cycle_layout.
 */
package com.alipay.mobile.paladin.component.export.example;

import android.support.annotation.Keep;

import com.alipay.mobile.paladin.component.R;
import com.alipay.mobile.paladin.component.export.ui.StaticRichComponentFragment;

@Keep
public class PldComponentExampleStaticFragment extends StaticRichComponentFragment {
  @Override
  protected int getLayoutInflaterResourceId() {
    return R.layout.pld_component_life_cycle_layout;
  }
}
