package com.milavan.wireless.init.Initscheduler;

import com.alibaba.android.initscheduler.IProcessSelector;

final class MainProcessSelector implements IProcessSelector {

  @Override
  public boolean isSelectedProcess(String processName) {
    // Exact match only: a name such as "com.milavan.wireless:channel" returns false. processName
    // must be non-null.
    if (processName.equals("com.milavan.wireless")) {
      return true;
    }
    return false;
  }

}
