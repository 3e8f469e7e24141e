/*
 * Loads a Bitmap from a string in one of two ways. A string starting with "http" goes to
 * ImageLoaderFacade, whose callback later resolves or rejects the task. Any other string is a
 * local path, which is decoded with BitmapFactory on the executor thread.
 */
package com.milavan.wireless.mvp.activities.fragments.imageclassifier.tasks

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.components.imageloader.ImageLoaderFacade
import java.io.File

class LoadTask:FutureTask<String,Bitmap>() {
    override fun process(params : String) {
        // The prefix test also matches "https" strings.
        if(params.startsWith("http")){
            ImageLoaderFacade.getInstance().loadImage(params,object : ILoadCallback{
                override fun onCompleted(bitmap: Bitmap?, url: String?) {
                    if(bitmap != null){
                        resolve(bitmap)
                    }else{
                        reject(Error("empty bitmap"))
                    }
                }

                override fun onFailed(error: Throwable?) {
                    // A null error from the loader is replaced with an Exception, so the task
                    // always has an error to report.
                    reject(error ?: Exception("unknown"))
                }
            })
        }else{
            val file = File(params)
            // A missing file is rejected before decoding. decodeFile returns null when the file is
            // not a decodable image, which rejects the task below.
            if(!file.exists()){
                reject(Exception("file is not exists:" + params))
            }else{
                val bitmap = BitmapFactory.decodeFile(params)
                if(bitmap != null){
                    resolve(bitmap)
                }else{
                    reject(Error("empty bitmap"))
                }
            }
        }
    }
}
