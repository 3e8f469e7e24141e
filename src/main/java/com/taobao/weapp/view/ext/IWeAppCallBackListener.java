package com.taobao.weapp.view.ext;

import com.taobao.weapp.component.WeAppComponent;

/**
 * A callback the app registers with a WeApp engine by id (stand-in for the engine's type).
 */
public interface IWeAppCallBackListener {
    void callback(WeAppComponent component);
}
