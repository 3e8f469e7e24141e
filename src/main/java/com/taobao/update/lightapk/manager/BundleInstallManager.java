/*
 * Installs one downloaded bundle archive into Atlas and reports a status code, where 40 is the
 * value BundleInstallProcessor treats as success. The package name is read from the archive
 * itself. Installation is skipped when Atlas already has that bundle. The archive file is deleted
 * after every attempt that gets past the initial file check.
 */
package com.taobao.update.lightapk.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.taobao.atlas.framework.Atlas;
import android.taobao.atlas.framework.BundleImpl;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import org.osgi.framework.Bundle;

/**
 * 安装 Bundle 的管理类
 */
public class BundleInstallManager {

    /**
     * 安装Bundle
     */
    public synchronized static int installBundleArchive(String apkPath, Context context ) {
        File apkFile = new File(apkPath);
        //文件无效时不安装，按成功返回
        if(!apkFile.exists()||TextUtils.isEmpty(apkPath)||apkPath.indexOf("_")==-1) {
            // Returns before the try block, so the finally clause does not delete a file rejected
            // here; a path without an underscore is rejected like a missing file.
            return 40;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath,0);
            if(packageInfo!=null) {
                Bundle b = Atlas.getInstance().getBundle(packageInfo.packageName);
                if(b!=null){
                    Log.d("BundleInstallManager", " bundle exist "+apkPath);
                    return 40;
                }

                b = Atlas.getInstance().installBundle(packageInfo.packageName, new File(apkPath));
                if (b != null) {
                    BundleImpl impl = (BundleImpl)b;
                    // Dex optimization runs only when the archive is not already optimized.
                    if(!impl.getArchive().isDexOpted()) {
                        impl.optDexFile();
                    }
                    Log.d("BundleInstallManager", "install bundle success "+apkPath);
                    return 40;
                } else {
                    Log.d("BundleInstallManager", "install bundle error "+apkPath+" >>-43");
                    return -43;
                }
            }else{
                // Reached when the archive cannot be parsed into package info; the finally clause
                // still deletes the file.
                return -42;
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return -43;
        }finally{
            apkFile.delete();//安装后，删除掉，不留下垃圾文件
        }
    }

}
