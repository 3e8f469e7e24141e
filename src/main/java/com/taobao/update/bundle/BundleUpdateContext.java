/*
 * Per-update state that the processors share: the update data, bundle name, downloaded patch path
 * and a free-form extras map.
 */
package com.taobao.update.bundle;

import com.taobao.update.framework.TaskContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 具体某个bundle更新的上下文
 */
public class BundleUpdateContext extends TaskContext {

    public BundleUpdateData updateData;
    public String bundleName;
    public String patchPath;
    public Map<String, Object> extras = new HashMap<>();
}
