package com.milavan.wireless.homepage.presentation.view.listener;

/**
 * Told when the package remark dialog closes: isClose is true when the user shut it with the
 * remark text as typed, false after the remark was saved.
 */
public interface MarkPackageDialogListener {
    void onDialogClick(boolean isClose, String remark);
}
