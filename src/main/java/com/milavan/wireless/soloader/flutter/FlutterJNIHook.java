/*
 * Starts the Flutter engine through FlutterJNI.nativeInit, first pointing its library paths at a
 * downloaded copy when one is present and verified. nativeInit reads the app's ApplicationInfo and
 * asks getNativeLibraryDir which folder to use. It rewrites every launch argument that mentions
 * the installed library folder, then hands the new array to flutterJNI_nativeInit, which calls the
 * engine by reflection. getNativeLibraryDir picks the files-dir copy only when both libflutter.so
 * and libapp.so there match the MD5 values recorded by SoLoaderManager; otherwise it returns the
 * installed folder. Every failure is logged and swallowed, so nativeInit never throws.
 */
package com.milavan.wireless.soloader.flutter;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.milavan.wireless.soloader.NativeLibInfo;
import com.milavan.wireless.soloader.SoLoaderManager;
import com.milavan.wireless.soloader.utils.CpuArchUtil;
import com.milavan.wireless.soloader.utils.FileDigest;
import com.milavan.wireless.soloader.utils.LogUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Keep
public class FlutterJNIHook {

    /**
     * Takes the same parameters, in the same order, as the FlutterJNI.nativeInit it forwards to.
     * Any Throwable, including a null args array or a failed reflective call, is caught below and
     * only logged, so the caller is not told when the engine call did not run.
     */
    public static void nativeInit(
            @NonNull Context context,
            @NonNull String[] args,
            @Nullable String bundlePath,
            @NonNull String appStoragePath,
            @NonNull String engineCachesPath,
            long initTimeMillis) {
        LogUtil.w("SoLoader", "------------- FlutterJNIHook nativeInit ------------");

        try {
            for (String arg : args) {
                LogUtil.i("SoLoader", arg);
            }
            // A null result means the package lookup failed; path rewriting is then skipped and
            // the original args are forwarded.
            ApplicationInfo applicationInfo = getApplicationInfo(context);
            List<String> argList;
            if(applicationInfo != null){
                String nativeLibraryDir = applicationInfo.nativeLibraryDir;
                LogUtil.w("SoLoader", "nativeLibraryDir: " + nativeLibraryDir);
                // Either the verified files-dir folder or nativeLibraryDir itself; when the two
                // are equal, the loop below copies every argument unchanged.
                String libFlutterNativeDir = getNativeLibraryDir(applicationInfo, context);
                LogUtil.w("SoLoader", "externalNativeLibraryDir: " + libFlutterNativeDir);
                argList = new ArrayList<>();
                // 将参数中的系统so目录替换为外部so目录
                for (String arg : args) {
                    // Replaces every occurrence of the installed folder inside the argument, not
                    // only a leading prefix. An argument holding ".../lib/arm64/libapp.so" becomes
                    // "<returned folder>/libapp.so", while arguments without that folder pass
                    // through.
                    if (arg.contains(nativeLibraryDir) && !TextUtils.equals(nativeLibraryDir, libFlutterNativeDir)) {
                        argList.add(arg.replace(nativeLibraryDir, libFlutterNativeDir));
                    } else {
                        argList.add(arg);
                    }
                }

                String[] newArgs = argList.toArray(new String[0]);
                for (String arg : newArgs) {
                    LogUtil.i("SoLoader", arg);
                }
                // The rewritten array replaces args in the call; the caller's own array is left
                // untouched.
                flutterJNI_nativeInit(context, newArgs, bundlePath, appStoragePath, engineCachesPath, initTimeMillis);
            }else{
                flutterJNI_nativeInit(context, args, bundlePath, appStoragePath, engineCachesPath, initTimeMillis);
            }

            LogUtil.w("SoLoader", "------------- FlutterJNIHook nativeInit success------------");

        }catch (Throwable t){
            LogUtil.e("SoLoader", "------------- FlutterJNIHook nativeInit error------------");
            LogUtil.e("SoLoader", t.toString());
        }

    }

    /**
     * 通过反射调用 FlutterJNI.nativeInit()
     */
    private static void flutterJNI_nativeInit(
            Context context,
            String[] args,
            String bundlePath,
            String appStoragePath,
            String engineCachesPath,
            long initTimeMillis) throws Throwable{

        LogUtil.w("SoLoader", "----------- flutterJNI_nativeInit start ----------");
        LogUtil.i("SoLoader", "context: " + context);
        LogUtil.i("SoLoader", "args: " + Arrays.toString(args));
        LogUtil.i("SoLoader", "bundlePath: " + bundlePath);
        LogUtil.i("SoLoader", "appStoragePath: " + appStoragePath);
        LogUtil.i("SoLoader", "engineCachesPath: " + engineCachesPath);
        LogUtil.i("SoLoader", "initTimeMillis: " + initTimeMillis);
        // The class and method are resolved by name on every call, with nothing cached. The
        // parameter types must match the declared signature exactly, including the primitive long.
        // A ClassNotFoundException or NoSuchMethodException propagates to nativeInit, which logs
        // it.
        Class<?> clazz = Class.forName("io.flutter.embedding.engine.FlutterJNI");
        Method nativeInit = clazz.getDeclaredMethod("nativeInit", Context.class, String[].class, String.class, String.class, String.class, long.class);
        // The receiver is null because the target is static; an exception thrown inside it arrives
        // wrapped in InvocationTargetException.
        nativeInit.invoke(null, context, args, bundlePath, appStoragePath, engineCachesPath, initTimeMillis);
        LogUtil.w("SoLoader", "----------- flutterJNI_nativeInit end ----------");
    }

    /**
     * Reads this package's own ApplicationInfo with GET_META_DATA. It returns null only when the
     * package manager does not know the name.
     */
    private static ApplicationInfo getApplicationInfo(@NonNull Context context){
        try{
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        }catch(PackageManager.NameNotFoundException ignore){
        }
        return null;
    }


    /**
     * Returns the files-dir ABI folder only if all of these hold: the context is the Application;
     * SoLoaderManager lists MD5 values for both libflutter.so and libapp.so under the matching
     * lib/<abi>/ path; and both files exist in that folder with matching digests. Any other
     * outcome, including a thrown error, falls through to applicationInfo.nativeLibraryDir.
     */
    private static String getNativeLibraryDir(ApplicationInfo applicationInfo, Context context){
        if(context instanceof Application){
            try{
                Application application = (Application)context;
                // One flag drives both the lookup key prefix and the folder name, so the two
                // always name the same ABI.
                boolean is64Bit = CpuArchUtil.is64Bit(context);
                LogUtil.i("SoLoader","flutter JNI getNativeLibraryDir with ABI: " + is64Bit);

                // NativeLibInfo paths are compared whole. For a 64-bit result, the key for the
                // engine library is "lib/arm64-v8a/libflutter.so".
                String libPathPrefix = is64Bit ? "lib/arm64-v8a/" : "lib/armeabi-v7a/";
                String libFlutterMD5 = null;
                String libAppMD5 = null;
                List<NativeLibInfo> nativeLibInfos = SoLoaderManager.readNativeLibInfos(application);
                if(nativeLibInfos != null && !nativeLibInfos.isEmpty()){
                    LogUtil.w("SoLoader", "nativeLibInfos: " + nativeLibInfos.toString());
                    // If the list holds several entries for the same path, the md5 of the last one
                    // wins.
                    for(NativeLibInfo nativeLibInfo: nativeLibInfos){
                        if(TextUtils.equals(nativeLibInfo.path, libPathPrefix + "libflutter.so")){
                            libFlutterMD5 = nativeLibInfo.md5;
                        }

                        if(TextUtils.equals(nativeLibInfo.path, libPathPrefix + "libapp.so")){
                            libAppMD5 = nativeLibInfo.md5;
                        }
                    }

                    LogUtil.i("SoLoader","libFlutterMD5: " + libFlutterMD5);
                    LogUtil.i("SoLoader","libAppMD5: " + libAppMD5);

                    // Both recorded digests must be non-empty; a missing record for either library
                    // means the installed folder is used.
                    if(!TextUtils.isEmpty(libFlutterMD5) && !TextUtils.isEmpty(libAppMD5)
                            && application.getFilesDir() != null){
                        String nativeLibraryDirPath = application.getFilesDir().getAbsolutePath() + "/native-lib";
                        String abiArchFileName = is64Bit ? "arm64-v8a" : "armeabi-v7a";

                        File sofilePath = new File(nativeLibraryDirPath, abiArchFileName);
                        if(sofilePath.exists() && sofilePath.isDirectory()){
                            File libFlutterFile = new File(sofilePath, "libflutter.so");
                            File libAppFile = new File(sofilePath, "libapp.so");
                            // Each file's digest is recomputed on every call and compared exactly
                            // to the recorded MD5, so an altered or partly written file counts as
                            // absent. Both sides must use the same text form.
                            boolean libFlutterExist = libFlutterFile.exists() && libFlutterFile.isFile()
                                    && TextUtils.equals(FileDigest.fileDigest(libFlutterFile, "MD5"), libFlutterMD5);
                            boolean libAppExist = libAppFile.exists() && libAppFile.isFile()
                                    && TextUtils.equals(FileDigest.fileDigest(libAppFile, "MD5"), libAppMD5);
                            LogUtil.w("SoLoader", "libFlutterExist: " + libFlutterExist + ", libAppExist: " + libAppExist);

                            // If only one library passes, the installed folder is used for both.
                            if(libFlutterExist && libAppExist){
                                LogUtil.w("SoLoader", "Flutter nativeLib path: " + nativeLibraryDirPath);
                                // Returns the ABI subfolder, such as
                                // ".../files/native-lib/arm64-v8a", not the native-lib parent that
                                // the log line above prints.
                                return sofilePath.getAbsolutePath();
                            }
                        }
                    }
                }
            }catch (Throwable t){
                LogUtil.e("SoLoader",t.toString());
                t.printStackTrace();
            }
        }
        // Reached for non-Application contexts, missing records, missing or mismatched files, and
        // any caught error.
        String nativeLibraryDir = applicationInfo.nativeLibraryDir;
        LogUtil.w("SoLoader", "Flutter nativeLib path: " + nativeLibraryDir);
        return nativeLibraryDir;
    }

}
