/*
 * Holds the file name of a local JavaScript file that serves as the package list's default script.
 */
package com.milavan.wireless.packagelist.manager;

import com.android.alibaba.ip.runtime.IpChange;

public class PackageListJsFileConst {

    public static transient volatile IpChange $ipChange;
    public static final String DEFAULT_JS_FILE_NAME = "package_list_local_js_file_2.0.466.js";

}
