/*
 * Starts the gallery scan flow on an activity, either by reusing the headless ScanFragmentInner
 * already attached under a fixed tag or by adding a new one. Values given to the chained setters
 * before openAlbum become the new fragment's arguments. An existing fragment keeps the arguments
 * it was created with and is only asked to pick another image.
 */
package com.milavan.wireless.ocr.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.milavan.log.MilavanLog;

/**
 * OCR route
 */
public class ScanManager {
    private static final String TAG = "OcrRouter";

    /**
     * use to retrieve scan fragment
     */
    private static final String FRAGMENT_TAG = "ScanFragmentInner";

    private boolean jumpToDetailOnResult = true;

    /**
     * Null unless set; a null value makes the fragment fall back to its own default page name.
     */
    private String pageName;

    private final FragmentActivity activity;

    private ScanManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public static ScanManager create(FragmentActivity activity) {
        return new ScanManager(activity);
    }

    public ScanManager setJumpToDetailOnResult(boolean jumpToDetailOnResult) {
        this.jumpToDetailOnResult = jumpToDetailOnResult;
        return this;
    }

    public ScanManager setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public void openAlbum() {
        if (activity == null || activity.isFinishing()) return;
        try {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
            // instanceof is also false for null, so when no tagged fragment exists the code takes
            // the add branch.
            if (fragment instanceof ScanFragmentInner) {
                ((ScanFragmentInner) fragment).selectImage();
            } else {
                fragment = new ScanFragmentInner();
                Bundle bundle = new Bundle();
                bundle.putString("pageName", pageName);
                bundle.putBoolean("keyJumpToDetailOnResult", jumpToDetailOnResult);
                fragment.setArguments(bundle);
                // Container id 0 adds the fragment without a view, and its onCreate then opens the
                // picker. commitAllowingStateLoss lets the add go through even after the
                // activity's state has been saved.
                fragmentManager.beginTransaction().add(0, fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            // Any failure is only logged, and the call returns without a result.
            MilavanLog.i(TAG, "selectAlbum failed! " + e);
        }

    }
}
