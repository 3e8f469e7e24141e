/*
 * Runnable that finishes the activity; posted one second after a successful order cancel.
 */
package com.milavan.wireless.mvp.activities;

class SendRecordDetailActivity$3 implements Runnable {

    final SendRecordDetailActivity activity;

    SendRecordDetailActivity$3(SendRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
