/*
 * Downloads a model from the given URL through DownloadManager2, builds a Predict from the local
 * file once it is on disk, and resolves the task with that predictor. The outcome arrives later in
 * the listener callbacks, not before process returns. An empty local path, a missing file, a
 * failed predictor setup and a download failure each reject with an Error that carries a short
 * message. Releasing the task also releases the predictor held as its result.
 */
package com.milavan.wireless.mvp.activities.fragments.imageclassifier.tasks

import android.text.TextUtils
import com.ant.phone.xmedia.algorithm.Predict
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.downloader.DownloadManager2
import com.milavan.wireless.downloader.config.DownloadConfig
import com.milavan.wireless.downloader.listener.CNDownloaderListener
import java.io.File

class PreparePredictTask : FutureTask<Any?, Predict>() {
    companion object {
        private const val TAG = "PreparePredictTask"
    }

    override fun process(input: Any?) {
        val uri = input as String
        downloadModel(uri)
    }

    fun downloadModel(uri: String) {
        val manager = DownloadManager2.getInstance(ServiceLocator.env2.application)
        val downloadConfig = DownloadConfig()
        downloadConfig.bizName = "package"
        downloadConfig.moduleName = "package_image_classifier_model"
        downloadConfig.setUrl(uri)
        manager.submit(downloadConfig, object : CNDownloaderListener {
            override fun onSuccess(downloadUrl: String, localPath: String, isCache: Boolean) {
                if (TextUtils.isEmpty(localPath)) {
                    reject(java.lang.Error("localPath is empty"))
                    return
                }
                val file = File(localPath)
                if (!file.exists()) {
                    reject(java.lang.Error("file is not exists"))
                    return
                }
                val predict = initPredictor(file)
                if (predict == null) {
                    reject(java.lang.Error("createPredict failed"))
                } else {
                    resolve(predict)
                }
            }

            override fun onFail(errorMsg: String) {
                reject(java.lang.Error(errorMsg))
            }
        })
    }

    /**
     * Returns null both when Predict.isSupported is false and when init returns false, so
     * onSuccess reports either case as "createPredict failed".
     */
    private fun initPredictor(file: File): Predict? {
        if (Predict.isSupported(TAG))
        {
            val predict = Predict()
            if (predict.init(TAG, TAG, file.absolutePath, null)) {
                return predict
            }
        }
        return null
    }

    override fun onRelease() {
        super.onRelease()
        // The ?. call skips release when getResult gives null.
        val predict = getResult() as Predict?
        predict?.release()
    }

}
