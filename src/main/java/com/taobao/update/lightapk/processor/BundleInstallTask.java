package com.taobao.update.lightapk.processor;

import com.taobao.update.framework.TaskInfo;

import java.util.List;

/**
 * bundle 安装的 task
 *
 */
public class BundleInstallTask extends TaskInfo {

    //需要安装的bundle 对应的包名
    public String targetPackage;

    //需要安装的bundle及其依赖的包名
    public List<String> bundlePackages;
}
