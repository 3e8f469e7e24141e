/*
 * Public data holder for one bundle update: name, version name, md5, full and patch sizes and
 * URLs, signature and dependency names.
 */
package com.taobao.update.common.business;

import java.util.List;

public class BundleUpdateInfo {

    public String name = null;

    public String versionName = null;

    public String md5 = null;

    public long size = 0;

    public long patchSize = 0;

    public String url = null;

    public String patchUrl = null;

    public String signature = null;

    public List<String> dependencies = null;


}
