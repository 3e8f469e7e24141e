/*
 * Unpacks a bundled native library archive into the app's private "libs_unzip" directory and
 * reports the result through UnzipCallback. Each library name gets its own lock object, created
 * once under lockMap, so different libraries can unpack at the same time while two requests for
 * the same name run one after the other. Any throwable raised during extraction is logged and
 * passed to onError.
 */
package com.taobao.tphome.solibs;

import android.content.Context;
import android.util.Log;

import com.taobao.tphome.solibs.bean.SoInfo;
import com.taobao.tphome.solibs.unso.Un7ZipSo;
import com.taobao.tphome.solibs.unso.UnRemote7ZipSo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SoZip {
    public static final String TAG = "XL=>SoZip";
    private static Context mContext;
    private static Map<String,Object> lockMap=new HashMap<String,Object>();

    public static void unZipSo(Context context, SoInfo info, final UnzipCallback callback){
        mContext=context;
        Object object;
        // Guarding lockMap stops two first-time callers for one name from creating separate lock
        // objects, which would let both extract at once.
        synchronized (lockMap){
            object=lockMap.get(info.name);
            if(object==null){
                object=new Object();
                lockMap.put(info.name,object);
            }
        }
        synchronized (object){
            File unzip=new File(mContext.getFilesDir(),"libs_unzip");
            if(!unzip.exists()){
                unzip.mkdirs();
            }
            try{
                Un7ZipSo un7ZipSo;
                // Type 2 selects the remote variant; every other value uses the plain extractor.
                if(info.type == 2){
                    un7ZipSo=new UnRemote7ZipSo();
                }else{
                    un7ZipSo=new Un7ZipSo();
                }
                un7ZipSo.unZipSo(mContext,info,unzip,callback);
            }catch (Throwable e){
                e.printStackTrace();
                Log.e(TAG,"uncompress error "+e.getMessage());
                if(callback!=null){
                    callback.onError(e);
                }
            }
        }
    }

    public interface UnzipCallback{
        void onSuccess(String name, String path);
        void onError(Throwable t);
    }
}
