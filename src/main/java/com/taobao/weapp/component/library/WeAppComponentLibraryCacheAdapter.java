package com.taobao.weapp.component.library;

import com.taobao.weapp.WeAppEngine;

/**
 * Where the component library keeps its modules, verify code and update time (stand-in for the
 * engine's type); the SQLite cache implements it.
 */
public interface WeAppComponentLibraryCacheAdapter {

    String findModuleFromLibCache(WeAppEngine engine, String moduleName);

    void updateLibCache(WeAppEngine engine, WeAppComponentLibraryUpdateResponse resp);

    String getVerifyFromCache(WeAppEngine engine);

    long getTimestampFromCache(WeAppEngine engine);

    void destroy();
}
