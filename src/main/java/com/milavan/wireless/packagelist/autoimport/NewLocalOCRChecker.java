/*
 * Filters a batch of gallery images down to those an on-device classifier labels
 * LOGISTIC_SCREENSHOT and reports them to a listener on the main thread. classify dedupes the
 * inputs by path, arms a timeout and starts one ImageClassifierStage. onCompleted or the timeout
 * then runs finish on the main looper, which cancels the run before reporting once.
 */
package com.milavan.wireless.packagelist.autoimport;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.mvp.activities.fragments.imageclassifier.ImageClassifierResult;
import com.milavan.wireless.mvp.activities.fragments.imageclassifier.ImageClassifierStage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ImageGallery.ImageInfo2;

@TryCatchMonitor(moduleName = "QueryPackage")
public class NewLocalOCRChecker {

    private static final String TAG = "NewLocalOCRChecker";

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final AtomicBoolean cancelled = new AtomicBoolean(false);
    private int timeout = 5000;
    private final List<ImageInfo2> results = new CopyOnWriteArrayList<>();
    private final ScanResultListener listener;

    /**
     * Set by the first classify and never cleared, so each instance runs at most one
     * classification.
     */
    private ImageClassifierStage classifier;

    private long startTime;

    public NewLocalOCRChecker(ScanResultListener listener) {
        this.listener = listener;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Returns without starting any work when cancelled, when a classification has already started,
     * or when input is empty.
     */
    public void classify(final ImageInfo2... inputs) {
        if (cancelled.get()) {
            return;
        }
        if (classifier != null) {
            MilavanLog.e(TAG, "has running task");
            return;
        }
        if (inputs != null && inputs.length > 0) {
            onPreExecute();
            // Duplicate paths are classified once, and the last ImageInfo2 given for a path is the
            // one reported.
            final Map<String, ImageInfo2> pathMap = new HashMap<>();
            for (ImageInfo2 imageInfo : inputs) {
                pathMap.put(imageInfo.getPath(), imageInfo);
            }

            MilavanLog.i(TAG, "======== classify input size:" + inputs.length);
            classifier = new ImageClassifierStage();
            classifier.classify(new ArrayList<>(pathMap.keySet()), new ImageClassifierStage.OnClassifyResultListener() {
                @Override
                public void onResult(@NonNull String path, @NonNull ImageClassifierResult result) {
                    // 筛选出LOGISTIC_SCREENSHOT类型的图片
                    if (result.classification == ImageClassifierResult.Classification.LOGISTIC_SCREENSHOT) {
                        results.add(pathMap.get(path));
                    }
                    MilavanLog.i(TAG, "onResult:" + result.classification + ", prediction:" + result.prediction);
                }

                @Override
                public void onError(@NonNull String path, @NonNull Throwable throwable) {
                    // A failed image is only logged and is left out of the results.
                    MilavanLog.e(TAG, "classify error：" + path, throwable);
                }

                @Override
                public void onCompleted() {
                    MilavanLog.i(TAG, "========  onCompleted, LOGISTIC_SCREENSHOT size:" + results.size());
                    onPostExecute(results);
                }
            });
        }
    }

    public void onPreExecute() {
        startTime = System.nanoTime();
        if (timeout > 0) {
            // With the default 5000 ms, a run still going after five seconds reports the
            // screenshots found so far; the cancel that follows is then a no-op.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish(results);
                    cancel();
                }
            }, timeout);
        }
    }

    /**
     * Only the first call acts: it releases the classifier and drops every pending handler
     * message, including the timeout and any posted finish.
     */
    public void cancel() {
        if (cancelled.get()) {
            return;
        }
        cancelled.set(true);
        if (classifier != null) {
            classifier.release();
        }
        handler.removeCallbacksAndMessages(null);
    }


    public void onPostExecute(final List<ImageInfo2> results) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                finish(results);
            }
        });
    }

    private void finish(List<ImageInfo2> results) {
        if (cancelled.get()) {
            return;
        }
        // Cancelling before notifying marks the run done, so a later timeout or completion cannot
        // report again.
        cancel();
        if (listener != null) {
            listener.onResult(results);
        }
        MilavanLog.i(TAG, "cost time " + (System.nanoTime() - startTime) / 1000000L);
    }


    public interface ScanResultListener {
        void onResult(List<ImageInfo2> results);
    }

}
