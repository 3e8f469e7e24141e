/*
 * Runs a Predict model on one image's float data and turns its scores into an
 * ImageClassifierResult. The score array comes from the model's first result; the code picks the
 * highest score's index from it. Index 0 with a score at or above threshold gives
 * LOGISTIC_SCREENSHOT; anything else gives OTHER. process resolves the inherited FutureTask with
 * that result. Any exception is reported to TryCatchExceptionHandler and then rejects the task.
 */
package com.milavan.wireless.mvp.activities.fragments.imageclassifier.tasks

import com.ant.phone.xmedia.algorithm.Predict
import com.milavan.log.MilavanLog
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.mvp.activities.fragments.imageclassifier.ImageClassifierResult
import java.nio.FloatBuffer

/**
 * threshold is compared with >= against the best score, and only when that score is at index 0.
 */
class ClassifyTask(private val threshold:Float):FutureTask<ClassifyTask.Params, ImageClassifierResult>() {

    companion object{
        private const val TAG = "ClassifyTask"
    }

    data class Params(val predict: Predict, val imageBuffer:FloatBuffer)


    override fun process(params : Params) {
        try {
            this.resolve(classifyImage(params))
        }catch (e: Exception){
            TryCatchExceptionHandler.process(
                e,
                "com/milavan/wireless/mvp/activities/fragments/imageclassifier/tasks/ClassifyTask",
                "",
                "run",
                0
            )
            reject(e)
        }
    }

    private fun classifyImage(`object` : Params): ImageClassifierResult {
        val predict = `object`.predict
        // array() returns the whole backing array and ignores the buffer's position. A read-only
        // buffer, or one with no backing array, throws here; process catches that and rejects the
        // task.
        val fs = `object`.imageBuffer.array()
        val startTime = System.currentTimeMillis()
        val rets: List<Predict.Result>? = predict.run(fs)
        var mHistData: FloatArray? = null
        // Only the first Result is read. A null or empty list leaves mHistData null, which ends in
        // the exception below.
        if (rets != null && !rets.isEmpty()) {
            mHistData = rets[0].data
        }
        // can not get hist.
        if (mHistData == null) {
            throw Exception("get null result")
        }
        MilavanLog.d(TAG, "run time:" + (System.currentTimeMillis() - startTime))
        // Starting at -1 means ties keep the earliest index. An empty array, or one with every
        // score at or below -1, leaves the index at -1 and gives OTHER.
        var maxPrediction = -1f
        var maxPredictionIndex = -1
        for (i in mHistData.indices) {
            if (mHistData[i] > maxPrediction) {
                maxPrediction = mHistData[i]
                maxPredictionIndex = i
            }
        }

        // Example: scores [0.7, 0.2, 0.1] give index 0 and 0.7. With threshold 0.6 that is
        // LOGISTIC_SCREENSHOT; with threshold 0.8 it is OTHER, still carrying 0.7.
        val result = if (maxPredictionIndex == 0 && maxPrediction >= threshold) {
            ImageClassifierResult(
                ImageClassifierResult.Classification.LOGISTIC_SCREENSHOT,
                maxPrediction
            )
        } else {
            ImageClassifierResult(ImageClassifierResult.Classification.OTHER, maxPrediction)

        }
        MilavanLog.d(
            TAG,
            "run result: label=" + result.classification.desc + ", prediction=" + result.prediction
        )
        return result
    }

}
