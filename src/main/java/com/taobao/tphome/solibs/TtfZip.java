/*
 * Extracts a font archive bundled under assets/fonts into the app's "ttfs_unzip" directory, using
 * the same per-name locking as SoZip. The public unZipTtf resolves the lock and directory, then
 * the private overload drives the 7z extractor and turns its callbacks into UnzipCallback calls.
 * The path reported on success comes from ZipSystemLoader.getCustomTtfPathByName, so the archive
 * is expected to contain an entry named after the module with a ".ttf" extension.
 */
package com.taobao.tphome.solibs;

import android.content.Context;
import android.util.Log;

import com.hzy.lib7z.IExtractCallback;
import com.hzy.lib7z.Z7Extractor;
import com.taobao.tphome.solibs.bean.SoInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TtfZip {
    public static final String TAG = "XL=>SoZip";
    private static Context mContext;
    private static Map<String,Object> lockMap=new HashMap<String,Object>();

    public static void unZipTtf(Context context, SoInfo info, final UnzipCallback callback){
        mContext=context;
        Object object;
        synchronized (lockMap){
            object=lockMap.get(info.name);
            if(object==null){
                object=new Object();
                lockMap.put(info.name,object);
            }
        }
        synchronized (object){
            File unzip=new File(mContext.getFilesDir(),"ttfs_unzip");
            if(!unzip.exists()){
                unzip.mkdirs();
            }
            try{
                // Calls the private four-argument overload, not itself; anything it throws
                // synchronously lands in the catch below.
                unZipTtf(mContext,info,unzip,callback);
            }catch (Throwable e){
                e.printStackTrace();
                Log.e(TAG,"uncompress error "+e.getMessage());
                if(callback!=null){
                    callback.onError(e);
                }
            }
        }
    }

    private static void unZipTtf(final Context context, final SoInfo info, File unZipPath, final UnzipCallback callback){
        final String name=info.name;
        // For info.name "icons" this resolves to the asset "fonts/icons.7z".
        String assertPath="fonts/"+info.name+".7z";
        // Needs ZipSystemLoader.sApplication to be set, because the path is built from its files
        // directory.
        final String dst_path=ZipSystemLoader.getCustomTtfPathByName(name);
        Z7Extractor.extractAsset(context.getAssets(), assertPath, unZipPath.getPath(), new IExtractCallback() {
            @Override
            public void onStart() {
                Log.e(TAG,"UN7ZIP TTF "+name+" START");
            }
            @Override
            public void onGetFileNum(int fileCount) {

            }
            @Override
            public void onProgress(String name, long size) {

            }
            @Override
            public void onError(int errorCode, String message) {
                if(callback!=null){
                    callback.onError(new RuntimeException(message));
                }
            }
            @Override
            public void onSucceed() {
                if(callback!=null){
                    callback.onSuccess(name,dst_path);
                }
            }
        });
    }

    public interface UnzipCallback{
        void onSuccess(String name, String path);
        void onError(Throwable t);
    }
}
