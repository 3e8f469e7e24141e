package com.milavan.wireless.soloader.utils;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

public final class NativeLibFinder {

    public static transient volatile IpChange $ipChange;

    /**
     * find so file path
     *
     * @param application context used to locate the library directories
     * @param stubSig not used
     * @param soName so file name
     * @return absolute path of the so file, or null if it is not found
     */
    public static String findNativeLibrary(Context application, String stubSig, String soName) {

        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("5225aa51", new Object[]{application, stubSig, soName});
        }

        if (application == null) {
            return null;
        }

        if (application.getApplicationInfo() == null) {
            return null;
        }

        String nativeLibraryDir = application.getApplicationInfo().nativeLibraryDir;
        File soFile = new File(nativeLibraryDir, soName);
        if (soFile.exists()) {
            return soFile.getAbsolutePath();
        }

        // 是否64bit
        final String abiName = CpuArchUtil.is64Bit(application) ? "arm64-v8a" : "armeabi-v7a";

        File soFile2 = new File(application.getFilesDir() + "/native-lib/" + abiName, soName);
        if (soFile2.exists()) {
            return soFile2.getAbsolutePath();
        }

        File soFile3 = new File(application.getFilesDir() + "/libs_unzip/" + abiName, soName);
        if (soFile3.exists()) {
            return soFile3.getAbsolutePath();
        }

        return null;
    }
}
