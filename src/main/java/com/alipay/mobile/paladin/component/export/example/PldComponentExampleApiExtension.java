/*
 * Bridge extension exposing the startComponentExample action, which opens
 * PldComponentExampleViewActivity from the calling page's activity. The action runs on the NORMAL
 * executor and passes the activity start to the UI executor. The initialize and finalize hooks do
 * nothing, and permit returns null.
 */
package com.alipay.mobile.paladin.component.export.example;

import android.content.Intent;
import android.support.annotation.Keep;

import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;

@Keep
public class PldComponentExampleApiExtension implements BridgeExtension {

  @ActionFilter
  @ThreadType(ExecutorType.NORMAL)
  public void startComponentExample(@BindingApiContext final ApiContext apiContext) {
    // The action body runs on a worker thread, so the Intent is built and started from a task
    // posted to the UI executor.
    ExecutorUtils.execute(ExecutorType.UI,
            new Runnable() {
              @Override
              public void run() {
                Intent intent = new Intent();
                intent.setClass(apiContext.getActivity(), PldComponentExampleViewActivity.class);
                apiContext.getActivity().startActivity(intent);
              }
            });
  }

  @Override
  public void onInitialized() {

  }

  @Override
  public void onFinalized() {

  }

  @Override
  public Permission permit() {
    return null;
  }
}
