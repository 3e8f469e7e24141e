/*
 * Overrides reload and replace so that, when the page runs in a fragment with a nested container
 * for this instance, the container reloads or renders the new URL; otherwise the inherited
 * behavior runs.
 */
package com.alibaba.aliweex.adapter.module;

import android.text.TextUtils;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.component.NestedContainer;

public class AliWXLocationModule extends WXLocationModule {
  @Override
  @JSMethod
  public void reload (final Boolean forceFromServer) {
    // With no context the call is dropped.
    if (mWXSDKInstance.getContext() == null) {
      return;
    }

    NestedContainer nc = null;
    WeexPageFragment weexPageFragment = findWeexPageFragment();
    if (weexPageFragment != null) {
      nc = weexPageFragment.getNestedContainer(mWXSDKInstance);
      if (nc != null) {
        nc.reload();
      }
    }
    // nc stays null only when there is no fragment or no container, and only then does the
    // superclass handle the call.
    if (nc == null) {
      super.reload(forceFromServer);
    }
  }

  @Override
  @JSMethod
  public void replace(String url) {
    if (TextUtils.isEmpty(url) || mWXSDKInstance.getContext() == null) {
      return;
    }

    NestedContainer nc = null;
    WeexPageFragment weexPageFragment = findWeexPageFragment();
    if (weexPageFragment != null) {
      nc = weexPageFragment.getNestedContainer(mWXSDKInstance);
      if (nc != null) {
        nc.renderNewURL(url);
      }
    }
    if (nc == null) {
      super.replace(url);
    }
  }
}
