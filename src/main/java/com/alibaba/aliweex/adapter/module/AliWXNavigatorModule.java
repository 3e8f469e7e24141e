/*
 * Before the default options-menu setup, lets a navigation bar adapter add its items, taking the
 * globally registered one first and falling back to the page instance's own adapter.
 */
package com.alibaba.aliweex.adapter.module;

import android.view.Menu;

import com.taobao.weex.appfram.navigator.WXNavigatorModule;

import unnamed.NavigationBarAdapter;
import unnamed.WeexAdapterRegistry;
import unnamed.WeexPageInstance;

public class AliWXNavigatorModule extends WXNavigatorModule {

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    NavigationBarAdapter holder = WeexAdapterRegistry.getInstance().getNavigationBarAdapter();
    if (holder == null && mWXSDKInstance instanceof WeexPageInstance) {
      holder = ((WeexPageInstance) mWXSDKInstance).getNavigationBarAdapter();
    }

    if (holder != null) {
      holder.onCreateOptionsMenu(mWXSDKInstance, menu);
    }
    // The superclass result is returned whether or not an adapter ran.
    return super.onCreateOptionsMenu(menu);
  }

}
