package com.milavan.wireless.mvp.presenter;

import android.os.Handler;
import android.os.Looper;

import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IImageBucketView;
import com.milavan.wireless.widget.multiphotopick.PhotoBucket;

import java.util.ArrayList;

/**
 * Presenter of the photo picker's album list: the albums its view loads on a worker thread are
 * shown on the main thread, unless the view has been detached by then.
 */
public class BucketPresenter extends BasePresenter {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private IImageBucketView mView;

    public void attachView(IImageBucketView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    /** May be called from any thread. */
    public void onBucketsLoaded(final ArrayList<PhotoBucket> buckets) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                IImageBucketView view = mView;
                if (view != null) {
                    view.onQueryDataEventSuccess(buckets);
                }
            }
        });
    }
}
