/* Stand-in for the dynamic release SDK's bundle request callback: each step of a bundle download
 * and install; the base does nothing. */
package com.alipay.android.phone.mobilecommon.dynamicrelease.callback;

import java.util.List;

public abstract class DynamicReleaseCallback {

    public void onPreExecute() {
    }

    public void onStart(List<String> bundleNames, List<Long> sizes, long totalSize) {
    }

    public void onProgressUpdate(double percent) {
    }

    public void onInstall() {
    }

    public void onPostExecute() {
    }

    public void onFinish() {
    }

    public void onFailed(int errorCode, String reason) {
    }

    public void onCancelled() {
    }
}
