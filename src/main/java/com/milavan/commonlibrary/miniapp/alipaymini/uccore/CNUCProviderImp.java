/*
 * Supplies the location of the UC WebView kernel for the Alipay mini-app container. Each path
 * starts from an app native library directory and adds the fixed archive file name. UCCore then
 * maps that archive to the directory it is extracted to, and the so-directory helper goes one
 * level further into that directory's lib subfolder.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.uccore;

import android.content.Context;

import com.alipay.mobile.nebulauc.provider.H5UCProviderImpl;
import com.milavan.wireless.MilavanApplication;
import com.uc.webview.export.extension.UCCore;

import java.io.File;

public class CNUCProviderImp extends H5UCProviderImpl{
    @Override
    public String getWebViewCoreSoPath() {
        String coreFilePath = ucCore7ZFilePath(MilavanApplication.getInstance().getApplicationContext());
        return UCCore.getExtractDirPath(MilavanApplication.getInstance(), coreFilePath);
    }

    public static String ucCore7ZFilePath(Context context) {
        return ucCore7ZFilePath(context.getApplicationInfo().nativeLibraryDir);
    }

    public static String ucCoreSoDirPath(Context context, String nativeLibDir) {
        String ucCore7ZFilePath = ucCore7ZFilePath(nativeLibDir);
       String  usCoreSoDirPath= UCCore.getExtractDirPath(context, ucCore7ZFilePath);
        return new File(usCoreSoDirPath,"lib").getAbsolutePath();
    }

    /**
     * For a parent of /data/app/x/lib/arm, the result is /data/app/x/lib/arm/libkernelu4_7z_uc.so;
     * a relative parent is resolved against the current working directory.
     */
    public static String ucCore7ZFilePath(String parent) {
        return new File(parent, "libkernelu4_7z_uc.so").getAbsolutePath();
    }

}
