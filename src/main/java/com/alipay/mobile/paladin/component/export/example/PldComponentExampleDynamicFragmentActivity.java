/*
 * Example activity that puts a DynamicRichComponentFragment into the fragment_container of its
 * layout. The fragment is made through generate with an app id string and is added only on a fresh
 * start. After a recreation the fragment manager restores the fragment it already had.
 */
package com.alipay.mobile.paladin.component.export.example;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.paladin.component.R;
import com.alipay.mobile.paladin.component.export.ui.DynamicRichComponentFragment;

@Keep
public class PldComponentExampleDynamicFragmentActivity extends BaseFragmentActivity {
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.pld_component_dynamic_fragment_layout);
    // On recreation the earlier fragment is restored automatically; adding another here would
    // stack a duplicate in the container.
    if (savedInstanceState != null) {
      return;
    }
    // 如果是动态加载组件，那么要给Fragment传入appId
    DynamicRichComponentFragment dynamicRichComponentFragment
            = DynamicRichComponentFragment.generate("YOUR_APP_ID");
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.add(R.id.fragment_container, dynamicRichComponentFragment);
    fragmentTransaction.commit();
  }
}
