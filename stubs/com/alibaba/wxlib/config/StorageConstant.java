// Stand-in for the IM SDK's storage settings (com.alibaba.wxlib.config): the folder where chat media
// (recorded and downloaded audio) is kept, under the application's files (SysUtil's context).
package com.alibaba.wxlib.config;

import com.alibaba.wxlib.util.SysUtil;

import java.io.File;

public class StorageConstant {

    public static String getFilePath() {
        File base = SysUtil.sApp != null ? SysUtil.sApp.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(base, "wxim");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
