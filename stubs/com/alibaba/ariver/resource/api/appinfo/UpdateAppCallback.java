/* Stand-in for the mini-app kernel (a host program): the answer of a mini app update. */
package com.alibaba.ariver.resource.api.appinfo;

import com.alibaba.ariver.resource.api.models.AppModel;

import java.util.List;

public interface UpdateAppCallback {
    void onSuccess(List<AppModel> apps);

    void onError(UpdateAppException e);
}
