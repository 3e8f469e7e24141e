package com.milavan.wireless.elder;

import com.alibaba.fastjson.JSONArray;
import com.milavan.wireless.mvp.view.BaseView;

/**
 * The elder-mode screen that shows the package list the web layer hands over.
 */
public interface IElderPackageListView extends BaseView {
    void packageListChange(JSONArray packageList);
}
